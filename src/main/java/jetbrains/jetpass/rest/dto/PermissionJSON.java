/*
 * Carries a permission's identity, naming, service link, global flag, entity type and operation as
 * a bindable value object whose fields map to XML/JSON elements through field access. The copy
 * constructor reads values from any Permission and stores them through the setters, shrinking the
 * service to an id-only ServiceJSON reference. Getters return the stored fields directly. toString
 * builds brace-wrapped text in appendFields, which walks the non-null fields in declaration order
 * and delegates to ServiceJSON.append for the nested service. The boolean that appendFields
 * returns tells an overriding caller whether a comma is needed before the next field.
 */
package jetbrains.jetpass.rest.dto;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

import jetbrains.jetpass.api.security.Permission;

import org.jetbrains.annotations.Nullable;

@XmlRootElement(name = "permission")
@XmlAccessorType(XmlAccessType.FIELD)
public class PermissionJSON implements jetbrains.jetpass.api.security.Permission {
  @javax.xml.bind.annotation.XmlElement(name = "id")
  private java.lang.String id;

  @javax.xml.bind.annotation.XmlElement(name = "aliasIds")
  private java.util.List<java.lang.String> aliasIds;

  @javax.xml.bind.annotation.XmlElement(name = "key")
  private java.lang.String key;

  @javax.xml.bind.annotation.XmlElement(name = "url")
  private java.lang.String url;

  @javax.xml.bind.annotation.XmlElement(name = "name")
  private java.lang.String name;

  /**
   * Typed as ServiceJSON rather than the interface, so the nested object can be bound and can
   * write itself through append. getService returns this narrower type.
   */
  @javax.xml.bind.annotation.XmlElement(name = "service")
  private ServiceJSON service;

  @javax.xml.bind.annotation.XmlElement(name = "description")
  private java.lang.String description;

  @javax.xml.bind.annotation.XmlElement(name = "global")
  private java.lang.Boolean global;

  @javax.xml.bind.annotation.XmlElement(name = "entityType")
  private java.lang.String entityType;

  @javax.xml.bind.annotation.XmlElement(name = "operation")
  private java.lang.String operation;

  public PermissionJSON() {
  }

  /**
   * Copies the properties it reads from the source. url is not read here, so a copied permission
   * keeps url null until setUrl is called.
   */
  public PermissionJSON(@org.jetbrains.annotations.NotNull Permission that) {
    if (that == null) {
      throw new java.lang.IllegalArgumentException(java.lang.String.format("Argument for @NotNull parameter '%s' of %s.%s must not be null", "that", "jetbrains/jetpass/rest/dto/PermissionJSON", "<init>"));
    }
    setId(that.getId());
    // setAliasIds always allocates a list, so a source without aliases still leaves an empty list,
    // which toString prints as "aliasIds": [].
    setAliasIds(that.getAliasIds());
    setKey(that.getKey());
    setName(that.getName());
    // Only the service's id is carried into a new ServiceJSON, so the copy holds a reference to
    // the service rather than its full data. With no service the field stays null and toString
    // leaves it out.
    if (that.getService() != null) {
      ServiceJSON ref = new ServiceJSON();
      ref.setId(that.getService().getId());
      setService(ref);
    }
    setDescription(that.getDescription());
    setGlobal(that.isGlobal());
    setEntityType(that.getEntityType());
    setOperation(that.getOperation());
  }

  @org.jetbrains.annotations.Nullable
  @Override
  public java.lang.String getId() {
    return id;
  }

  @org.jetbrains.annotations.Nullable
  @Override
  public java.lang.Iterable<java.lang.String> getAliasIds() {
    // Returns the internal list itself, typed as Iterable. It is null only when alias ids were
    // never set, as after the no-arg constructor.
    return aliasIds;
  }

  /**
   * Returns the key of the permission.
   *
   * @return a key of the permission.
   */
  @org.jetbrains.annotations.Nullable
  @Override
  public java.lang.String getKey() {
    return key;
  }

  /**
   * Returns the URL of the permission.
   *
   * @return the URL.
   */
  @Nullable
  public java.lang.String getUrl() {
    return url;
  }

  /**
   * Returns human readable permission name.
   *
   * @return the name of the permission
   */
  @org.jetbrains.annotations.Nullable
  @Override
  public java.lang.String getName() {
    return name;
  }

  /**
   * Returns the service of this permission.
   *
   * @return the service of this permission.
   */
  @org.jetbrains.annotations.Nullable
  @Override
  public ServiceJSON getService() {
    return service;
  }

  /**
   * Returns a description of the permission.
   *
   * @return a description of the permission.
   */
  @org.jetbrains.annotations.Nullable
  @Override
  public java.lang.String getDescription() {
    return description;
  }

  /**
   * Returns boolean flag whether grants with permission is global.
   *
   * @return {@code true} if grants with permission are global, otherwise {@code false}.
   */
  @org.jetbrains.annotations.Nullable
  @Override
  public java.lang.Boolean isGlobal() {
    return global;
  }

  /**
   * Returns type of entities associated with the permission.
   *
   * @return the type of entities.
   */
  @org.jetbrains.annotations.Nullable
  @Override
  public java.lang.String getEntityType() {
    return entityType;
  }

  @org.jetbrains.annotations.Nullable
  @Override
  public java.lang.String getOperation() {
    return operation;
  }

  @XmlTransient
  public void setId(@org.jetbrains.annotations.Nullable java.lang.String id) {
    this.id = id;
  }

  @XmlTransient
  public void setAliasIds(@org.jetbrains.annotations.Nullable java.lang.Iterable<java.lang.String> aliasIds) {
    // Copies into a new list on each call, so a null argument yields an empty list and later
    // changes to the caller's collection have no effect here.
    this.aliasIds = new java.util.ArrayList<java.lang.String>();
    if (aliasIds != null) {
      for (java.lang.String it : aliasIds) {
        this.aliasIds.add(it);
      }
    }
  }

  @XmlTransient
  public void setKey(@org.jetbrains.annotations.Nullable java.lang.String key) {
    this.key = key;
  }

  @XmlTransient
  public void setUrl(@Nullable java.lang.String url) {
    this.url = url;
  }

  @XmlTransient
  public void setName(@org.jetbrains.annotations.Nullable java.lang.String name) {
    this.name = name;
  }

  @XmlTransient
  public void setService(@org.jetbrains.annotations.Nullable ServiceJSON service) {
    // Stores the given reference as it is; unlike setAliasIds, nothing is copied.
    this.service = service;
  }

  @XmlTransient
  public void setDescription(@org.jetbrains.annotations.Nullable java.lang.String description) {
    this.description = description;
  }

  @XmlTransient
  public void setGlobal(@org.jetbrains.annotations.Nullable java.lang.Boolean global) {
    this.global = global;
  }

  @XmlTransient
  public void setEntityType(@org.jetbrains.annotations.Nullable java.lang.String entityType) {
    this.entityType = entityType;
  }

  @XmlTransient
  public void setOperation(@org.jetbrains.annotations.Nullable java.lang.String operation) {
    this.operation = operation;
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
   * Emits fields in declaration order, skips nulls and returns whether nothing has been written
   * yet. For example, a no-arg instance with key read and global true gives "key": read, "global":
   * true, because the flag drops the comma before the first field. String values are appended
   * without quotes.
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
      // The list has its own firstV flag, so the comma logic inside the brackets is separate from
      // the outer firstProperty flag. An empty list prints [].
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
    if (key != null) {
      if (firstProperty) {
        firstProperty = false;
      } else {
        builder.append(", ");
      }
      builder.append('"').append("key").append("\": ");
      builder.append(key);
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
    if (name != null) {
      if (firstProperty) {
        firstProperty = false;
      } else {
        builder.append(", ");
      }
      builder.append('"').append("name").append("\": ");
      builder.append(name);
    }
    if (service != null) {
      if (firstProperty) {
        firstProperty = false;
      } else {
        builder.append(", ");
      }
      builder.append('"').append("service").append("\": ");
      // Delegates to ServiceJSON.append, so the nested service is written inline on the same
      // builder instead of being turned into a String first.
      service.append(builder);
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
    if (global != null) {
      if (firstProperty) {
        firstProperty = false;
      } else {
        builder.append(", ");
      }
      builder.append('"').append("global").append("\": ");
      builder.append(global);
    }
    if (entityType != null) {
      if (firstProperty) {
        firstProperty = false;
      } else {
        builder.append(", ");
      }
      builder.append('"').append("entityType").append("\": ");
      builder.append(entityType);
    }
    if (operation != null) {
      if (firstProperty) {
        firstProperty = false;
      } else {
        builder.append(", ");
      }
      builder.append('"').append("operation").append("\": ");
      builder.append(operation);
    }
    // Returning the flag lets a subclass that calls this method first continue the same comma
    // sequence, as PrimitiveChangeJSON does with its own parent.
    return firstProperty;
  }

}
