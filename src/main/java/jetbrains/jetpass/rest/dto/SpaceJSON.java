/*
 * Deprecated data object for a space, bound through JAXB field access and implementing the Space
 * API interface. The copy constructor takes the scalar values from another Space, turns its
 * resources into id-only ResourceJSON references, and normalises both collections through their
 * setters. Getters return the stored fields directly. append and appendFields render a
 * brace-wrapped, JSON-style text in which null fields are skipped and the two lists are written as
 * bracketed sequences.
 */
package jetbrains.jetpass.rest.dto;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

import jetbrains.jetpass.api.security.Resource;
import jetbrains.jetpass.api.security.Space;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Deprecated
@XmlRootElement(name = "space")
@XmlAccessorType(XmlAccessType.FIELD)
public class SpaceJSON implements Space {
    @Deprecated
    public SpaceJSON() {
    }

    /**
     * Copies id, alias ids, key, name, archived flag, description and icon URL. url is not part of
     * Space and is never copied. Because setAliasIds is always called, aliasIds is non-null
     * afterwards, even when the source has none.
     */
    @Deprecated
    public SpaceJSON(@NotNull final Space that) {
        super();
        setId(that.getId());
        setAliasIds(that.getAliasIds());
        setKey(that.getKey());
        setName(that.getName());
        setArchived(that.isArchived());
        setDescription(that.getDescription());
        setIconUrl(that.getIconUrl());
        // Resources are set only when the source has a list, so a null source leaves resources
        // null, while an empty source gives an empty list. Each reference keeps nothing but the
        // resource id; for example, two source resources give two ResourceJSON objects that hold
        // only their ids.
        if (that.getResources() != null) {
            final List<ResourceJSON> references = new ArrayList<ResourceJSON>();
            for (final Resource it : that.getResources()) {
                final ResourceJSON ref = new ResourceJSON();
                ref.setId(it.getId());
                references.add(ref);
            }
            setResources(references);
        }
    }

    @XmlElement(name = "id")
    private String id;

    @XmlElement(name = "aliasIds")
    private List<String> aliasIds;

    /**
     * Not declared in Space and not filled by the copy constructor, so it holds a value only after
     * setUrl or after reading a document.
     */
    @XmlElement(name = "url")
    private String url;

    @XmlElement(name = "key")
    private String key;

    @XmlElement(name = "name")
    private String name;

    @XmlElement(name = "archived")
    private Boolean archived;

    @XmlElement(name = "description")
    private String description;

    @XmlElement(name = "iconUrl")
    private String iconUrl;

    @XmlElement(name = "resources")
    private List<ResourceJSON> resources;

    @Override
    @Nullable
    public String getId() {
        return this.id;
    }

    /**
     * Returns the internal list itself under the Iterable type, so a caller that casts it and
     * changes it alters this object.
     */
    @Override
    @Nullable
    public Iterable<String> getAliasIds() {
        return this.aliasIds;
    }

    @Nullable
    public String getUrl() {
        return this.url;
    }

    @Override
    @Nullable
    public String getKey() {
        return this.key;
    }

    @Override
    @Nullable
    public String getName() {
        return this.name;
    }

    @Override
    @Nullable
    public Boolean isArchived() {
        return this.archived;
    }

    @Override
    @Nullable
    public String getDescription() {
        return this.description;
    }

    @Override
    @Nullable
    public String getIconUrl() {
        return this.iconUrl;
    }

    @Override
    @Nullable
    public Iterable<ResourceJSON> getResources() {
        return this.resources;
    }

    @XmlTransient
    public void setId(@Nullable final String id) {
        this.id = id;
    }

    /**
     * Always replaces the field with a fresh ArrayList filled from the argument, so a null
     * argument produces an empty list rather than null. Later changes to the caller's iterable are
     * then not seen here. In the output, an empty list still appears as "aliasIds": [].
     */
    @XmlTransient
    public void setAliasIds(@Nullable final Iterable<String> aliasIds) {
        this.aliasIds = new ArrayList<String>();
        if (aliasIds != null) {
            for (final String it : aliasIds) {
                this.aliasIds.add(it);
            }
        }
    }

    @XmlTransient
    public void setUrl(@Nullable final String url) {
        this.url = url;
    }

    @XmlTransient
    public void setKey(@Nullable final String key) {
        this.key = key;
    }

    @XmlTransient
    public void setName(@Nullable final String name) {
        this.name = name;
    }

    @XmlTransient
    public void setArchived(@Nullable final Boolean archived) {
        this.archived = archived;
    }

    @XmlTransient
    public void setDescription(@Nullable final String description) {
        this.description = description;
    }

    @XmlTransient
    public void setIconUrl(@Nullable final String iconUrl) {
        this.iconUrl = iconUrl;
    }

    /**
     * Follows the same rule as setAliasIds: the references are copied into a new list, and null
     * becomes an empty list.
     */
    @XmlTransient
    public void setResources(@Nullable final Iterable<ResourceJSON> resources) {
        this.resources = new ArrayList<ResourceJSON>();
        if (resources != null) {
            for (final ResourceJSON it : resources) {
                this.resources.add(it);
            }
        }
    }

    @Override
    public String toString() {
        return append(new StringBuilder()).toString();
    }

    /**
     * Produces the braces around appendFields and hands back the same builder, which lets
     * SpaceRoleJSON embed a space inside its own output.
     */
    public StringBuilder append(final StringBuilder builder) {
        builder.append('{');
        appendFields(builder, true);
        builder.append('}');
        return builder;
    }

    /**
     * Writes each non-null field in declaration order, starting with a separator only after
     * something has been written. For example, id="s1" with empty aliasIds and nothing else set
     * gives "id": s1, "aliasIds": [], and the method returns false.
     */
    protected boolean appendFields(final StringBuilder builder, boolean firstProperty) {
        if (this.id != null) {
            if (firstProperty) {
                firstProperty = false;
            } else {
                builder.append(", ");
            }
            builder.append('"').append("id").append("\": ");
            builder.append(this.id);
        }
        if (this.aliasIds != null) {
            if (firstProperty) {
                firstProperty = false;
            } else {
                builder.append(", ");
            }
            builder.append('"').append("aliasIds").append("\": ");
            // List items get their own firstV flag, separate from the property flag, so commas are
            // placed only between items. Values go through StringBuilder.append, so a null alias
            // id prints as null.
            builder.append('[');
            boolean firstV = true;
            for (final String v : this.aliasIds) {
                if (firstV) {
                    firstV = false;
                } else {
                    builder.append(", ");
                }
                builder.append(v);
            }
            builder.append(']');
        }
        if (this.url != null) {
            if (firstProperty) {
                firstProperty = false;
            } else {
                builder.append(", ");
            }
            builder.append('"').append("url").append("\": ");
            builder.append(this.url);
        }
        if (this.key != null) {
            if (firstProperty) {
                firstProperty = false;
            } else {
                builder.append(", ");
            }
            builder.append('"').append("key").append("\": ");
            builder.append(this.key);
        }
        if (this.name != null) {
            if (firstProperty) {
                firstProperty = false;
            } else {
                builder.append(", ");
            }
            builder.append('"').append("name").append("\": ");
            builder.append(this.name);
        }
        if (this.archived != null) {
            if (firstProperty) {
                firstProperty = false;
            } else {
                builder.append(", ");
            }
            builder.append('"').append("archived").append("\": ");
            builder.append(this.archived);
        }
        if (this.description != null) {
            if (firstProperty) {
                firstProperty = false;
            } else {
                builder.append(", ");
            }
            builder.append('"').append("description").append("\": ");
            builder.append(this.description);
        }
        if (this.iconUrl != null) {
            if (firstProperty) {
                firstProperty = false;
            } else {
                builder.append(", ");
            }
            builder.append('"').append("iconUrl").append("\": ");
            builder.append(this.iconUrl);
        }
        if (this.resources != null) {
            if (firstProperty) {
                firstProperty = false;
            } else {
                builder.append(", ");
            }
            builder.append('"').append("resources").append("\": ");
            builder.append('[');
            boolean firstV = true;
            for (final ResourceJSON v : this.resources) {
                if (firstV) {
                    firstV = false;
                } else {
                    builder.append(", ");
                }
                // Each resource writes itself through its own append, so it appears as a nested
                // object inside the brackets.
                v.append(builder);
            }
            builder.append(']');
        }
        return firstProperty;
    }
}
