/*
 * Describes a project, meaning its identity, key, name, archived flag, description, icon URL and
 * resources, as a bindable value object whose fields map to XML/JSON elements through field
 * access. The copy constructor reads these from any Project through the setters and turns each
 * resource into an id-only ResourceJSON reference. Both list setters copy their input into a fresh
 * ArrayList, and the getters hand those lists back as Iterables. toString builds brace-wrapped
 * text in appendFields, which writes the non-null fields, bracketed lists and each resource's own
 * append output.
 */
package jetbrains.jetpass.rest.dto;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

import jetbrains.jetpass.api.security.Project;
import jetbrains.jetpass.api.security.Resource;

import org.jetbrains.annotations.Nullable;

@XmlRootElement(name = "project")
@XmlAccessorType(XmlAccessType.FIELD)
public class ProjectJSON implements jetbrains.jetpass.api.security.Project {
  @javax.xml.bind.annotation.XmlElement(name = "id")
  private java.lang.String id;

  @javax.xml.bind.annotation.XmlElement(name = "aliasIds")
  private java.util.List<java.lang.String> aliasIds;

  @javax.xml.bind.annotation.XmlElement(name = "url")
  private java.lang.String url;

  @javax.xml.bind.annotation.XmlElement(name = "key")
  private java.lang.String key;

  @javax.xml.bind.annotation.XmlElement(name = "name")
  private java.lang.String name;

  @javax.xml.bind.annotation.XmlElement(name = "archived")
  private java.lang.Boolean archived;

  @javax.xml.bind.annotation.XmlElement(name = "description")
  private java.lang.String description;

  @javax.xml.bind.annotation.XmlElement(name = "iconUrl")
  private java.lang.String iconUrl;

  /**
   * Holds ResourceJSON references. Null means resources were never set, while an empty list means
   * they were set to none.
   */
  @javax.xml.bind.annotation.XmlElement(name = "resources")
  private java.util.List<ResourceJSON> resources;

  public ProjectJSON() {
  }

  /**
   * url is not read from the source, so a copied project keeps url null until setUrl is called.
   */
  public ProjectJSON(@org.jetbrains.annotations.NotNull Project that) {
    if (that == null) {
      throw new java.lang.IllegalArgumentException(java.lang.String.format("Argument for @NotNull parameter '%s' of %s.%s must not be null", "that", "jetbrains/jetpass/rest/dto/ProjectJSON", "<init>"));
    }
    setId(that.getId());
    // Even a source without aliases leaves an empty list here, because setAliasIds always
    // allocates one.
    setAliasIds(that.getAliasIds());
    setKey(that.getKey());
    setName(that.getName());
    setArchived(that.isArchived());
    setDescription(that.getDescription());
    setIconUrl(that.getIconUrl());
    // When the source has no resources the setter is skipped, so the field stays null and toString
    // omits resources entirely. aliasIds behaves differently and always becomes at least an empty
    // list.
    if (that.getResources() != null) {
      java.util.List<ResourceJSON> references = new java.util.ArrayList<ResourceJSON>();
      for (Resource it : that.getResources()) {
        // Each reference carries only the resource id. For example, source resources r1 and r2
        // give two ResourceJSON objects that hold just those ids.
        ResourceJSON ref = new ResourceJSON();
        ref.setId(it.getId());
        references.add(ref);
      }
      // setResources copies this list again into its own ArrayList, so the local list is not kept.
      setResources(references);
    }
  }

  @org.jetbrains.annotations.Nullable
  @Override
  public java.lang.String getId() {
    return id;
  }

  @org.jetbrains.annotations.Nullable
  @Override
  public java.lang.Iterable<java.lang.String> getAliasIds() {
    return aliasIds;
  }

  /**
   * Returns URL of the project.
   *
   * @return the URL of the project.
   */
  @Nullable
  public java.lang.String getUrl() {
    return url;
  }

  /**
   * Returns the key of the project.
   *
   * @return the key of the project.
   */
  @org.jetbrains.annotations.Nullable
  @Override
  public java.lang.String getKey() {
    return key;
  }

  /**
   * Returns the name of the project.
   *
   * @return the name of the project.
   */
  @org.jetbrains.annotations.Nullable
  @Override
  public java.lang.String getName() {
    return name;
  }

  /**
   * Determines whether the project is archived.
   *
   * @return {@code true} if the project is archived otherwise {@code false}.
   */
  @org.jetbrains.annotations.Nullable
  @Override
  public java.lang.Boolean isArchived() {
    return archived;
  }

  /**
   * Returns a description of the project.
   *
   * @return a description of the project.
   */
  @org.jetbrains.annotations.Nullable
  @Override
  public java.lang.String getDescription() {
    return description;
  }

  /**
   * Returns a URL of the icon which represents the project.
   *
   * @return the URL of the icon.
   */
  @org.jetbrains.annotations.Nullable
  @Override
  public java.lang.String getIconUrl() {
    return iconUrl;
  }

  @org.jetbrains.annotations.Nullable
  @Override
  public java.lang.Iterable<ResourceJSON> getResources() {
    // Returns the internal list itself rather than a copy.
    return resources;
  }

  @XmlTransient
  public void setId(@org.jetbrains.annotations.Nullable java.lang.String id) {
    this.id = id;
  }

  @XmlTransient
  public void setAliasIds(@org.jetbrains.annotations.Nullable java.lang.Iterable<java.lang.String> aliasIds) {
    this.aliasIds = new java.util.ArrayList<java.lang.String>();
    if (aliasIds != null) {
      for (java.lang.String it : aliasIds) {
        this.aliasIds.add(it);
      }
    }
  }

  @XmlTransient
  public void setUrl(@Nullable java.lang.String url) {
    this.url = url;
  }

  @XmlTransient
  public void setKey(@org.jetbrains.annotations.Nullable java.lang.String key) {
    this.key = key;
  }

  @XmlTransient
  public void setName(@org.jetbrains.annotations.Nullable java.lang.String name) {
    this.name = name;
  }

  @XmlTransient
  public void setArchived(@org.jetbrains.annotations.Nullable java.lang.Boolean archived) {
    this.archived = archived;
  }

  @XmlTransient
  public void setDescription(@org.jetbrains.annotations.Nullable java.lang.String description) {
    this.description = description;
  }

  @XmlTransient
  public void setIconUrl(@org.jetbrains.annotations.Nullable java.lang.String iconUrl) {
    this.iconUrl = iconUrl;
  }

  @XmlTransient
  public void setResources(@org.jetbrains.annotations.Nullable java.lang.Iterable<ResourceJSON> resources) {
    // Copies the references into a new list, so the caller's collection can change afterwards
    // without effect here. The ResourceJSON objects themselves are shared, not cloned, and a null
    // argument yields an empty list.
    this.resources = new java.util.ArrayList<ResourceJSON>();
    if (resources != null) {
      for (ResourceJSON it : resources) {
        this.resources.add(it);
      }
    }
  }

  @Override
  public java.lang.String toString() {
    return append(new java.lang.StringBuilder()).toString();
  }

  public java.lang.StringBuilder append(java.lang.StringBuilder builder) {
    builder.append('{');
    appendFields(builder, true);
    builder.append('}');
    return builder;
  }

  /**
   * The output order is id, aliasIds, url, key, name, archived, description, iconUrl, resources,
   * with nulls skipped. For example, id p1, no aliases and name Demo give "id": p1, "aliasIds":
   * [], "name": Demo.
   */
  protected boolean appendFields(java.lang.StringBuilder builder, boolean firstProperty) {
    if (id != null) {
      if (firstProperty) {
        firstProperty = false;
      } else {
        builder.append(", ");
      }
      builder.append('"').append("id").append("\": ");
      builder.append(id);
    }
    if (aliasIds != null) {
      if (firstProperty) {
        firstProperty = false;
      } else {
        builder.append(", ");
      }
      builder.append('"').append("aliasIds").append("\": ");
      builder.append('[');
      boolean firstV = true;
      for (java.lang.String v : aliasIds) {
        if (firstV) {
          firstV = false;
        } else {
          builder.append(", ");
        }
        builder.append(v);
      }
      builder.append(']');
    }
    if (url != null) {
      if (firstProperty) {
        firstProperty = false;
      } else {
        builder.append(", ");
      }
      builder.append('"').append("url").append("\": ");
      builder.append(url);
    }
    if (key != null) {
      if (firstProperty) {
        firstProperty = false;
      } else {
        builder.append(", ");
      }
      builder.append('"').append("key").append("\": ");
      builder.append(key);
    }
    if (name != null) {
      if (firstProperty) {
        firstProperty = false;
      } else {
        builder.append(", ");
      }
      builder.append('"').append("name").append("\": ");
      builder.append(name);
    }
    if (archived != null) {
      if (firstProperty) {
        firstProperty = false;
      } else {
        builder.append(", ");
      }
      builder.append('"').append("archived").append("\": ");
      builder.append(archived);
    }
    if (description != null) {
      if (firstProperty) {
        firstProperty = false;
      } else {
        builder.append(", ");
      }
      builder.append('"').append("description").append("\": ");
      builder.append(description);
    }
    if (iconUrl != null) {
      if (firstProperty) {
        firstProperty = false;
      } else {
        builder.append(", ");
      }
      builder.append('"').append("iconUrl").append("\": ");
      builder.append(iconUrl);
    }
    if (resources != null) {
      if (firstProperty) {
        firstProperty = false;
      } else {
        builder.append(", ");
      }
      builder.append('"').append("resources").append("\": ");
      builder.append('[');
      // A separate firstV flag places the commas between resources. Each resource writes itself
      // through ResourceJSON.append onto the same builder.
      boolean firstV = true;
      for (ResourceJSON v : resources) {
        if (firstV) {
          firstV = false;
        } else {
          builder.append(", ");
        }
        v.append(builder);
      }
      builder.append(']');
    }
    // Returning the flag lets an overriding appendFields add further fields after these with
    // correct commas, the same way PrimitiveChangeJSON builds on its parent.
    return firstProperty;
  }

}
