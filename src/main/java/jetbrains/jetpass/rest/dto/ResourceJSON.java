/*
 * Holds a resource as a JAXB-mapped data object that can be built from any Resource and rendered
 * as JSON-like text. The copy constructor fills the fields through the setters and turns service
 * and project into reference objects that carry only an id. JAXB reads and writes the fields
 * directly, because field access is set and every setter is marked transient. toString goes
 * through append, which wraps the output of appendFields in braces; appendFields walks the fields
 * in declaration order and skips nulls.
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

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * @see Resource
 */
@XmlRootElement(name = "resource")
@XmlAccessorType(XmlAccessType.FIELD)
public class ResourceJSON implements Resource {

    @XmlElement(name = "id")
    private String id;
    /**
     * Null until setAliasIds runs or JAXB fills it; setAliasIds never leaves it null, only empty.
     */
    @XmlElement(name = "aliasIds")
    private List<String> aliasIds;
    /**
     * The copy constructor does not touch this, so it stays null there unless setUrl or JAXB sets
     * it.
     */
    @XmlElement(name = "url")
    private String url;
    @XmlElement(name = "key")
    private String key;
    @XmlElement(name = "name")
    private String name;
    @XmlElement(name = "homeUrl")
    private String homeUrl;
    @XmlElement(name = "type")
    private String type;
    /**
     * When built by the copy constructor this holds only the source service's id, not its other
     * data.
     */
    @XmlElement(name = "service")
    private ServiceJSON service;
    @XmlElement(name = "project")
    private ProjectJSON project;

    public ResourceJSON() {
    }

    /**
     * Scalar values are copied as they are, but service and project are replaced by new objects
     * holding just the source's id. The source's getService and getProject are each called twice,
     * once for the null check and once to read the id.
     */
    public ResourceJSON(@NotNull final Resource that) {
        setId(that.getId());

        // setAliasIds makes a fresh list even for a null source, so a copy always has an aliasIds
        // list, possibly empty.
        setAliasIds(that.getAliasIds());
        setKey(that.getKey());
        setName(that.getName());
        setHomeUrl(that.getHomeUrl());
        setType(that.getType());
        if (that.getService() != null) {
            final ServiceJSON ref = new ServiceJSON();
            ref.setId(that.getService().getId());
            setService(ref);
        }
        if (that.getProject() != null) {
            final ProjectJSON ref = new ProjectJSON();
            ref.setId(that.getProject().getId());
            setProject(ref);
        }
    }

    @Override
    @Nullable
    public String getId() {
        return id;
    }

    @Override
    @Nullable
    public Iterable<String> getAliasIds() {
        // Returns the stored list, not a copy; removing through its iterator changes this object.
        return aliasIds;
    }

    @Nullable
    public String getUrl() {
        return url;
    }

    @Override
    @Nullable
    public String getKey() {
        return key;
    }

    @Override
    @Nullable
    public String getName() {
        return name;
    }

    @Override
    @Nullable
    public String getHomeUrl() {
        return homeUrl;
    }

    @Override
    @Nullable
    public String getType() {
        return type;
    }

    @Override
    @Nullable
    public ServiceJSON getService() {
        return service;
    }

    @Override
    @Nullable
    public ProjectJSON getProject() {
        return project;
    }

    @XmlTransient
    public void setId(@Nullable final String id) {
        this.id = id;
    }

    @XmlTransient
    public void setAliasIds(@Nullable final Iterable<String> aliasIds) {
        // Always replaces the list with a new one and copies the elements across. A null argument
        // therefore yields an empty list rather than null, and later changes to the caller's
        // iterable are not seen here.
        this.aliasIds = new ArrayList<String>();
        if (aliasIds != null) {
            for (String it : aliasIds) {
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
    public void setHomeUrl(@Nullable final String homeUrl) {
        this.homeUrl = homeUrl;
    }

    @XmlTransient
    public void setType(@Nullable final String type) {
        this.type = type;
    }

    @XmlTransient
    public void setService(@Nullable final ServiceJSON service) {
        this.service = service;
    }

    @XmlTransient
    public void setProject(@Nullable final ProjectJSON project) {
        this.project = project;
    }

    @Override
    public String toString() {
        // For id "r1", an empty alias list and name "Docs" this gives {"id": r1, "aliasIds": [],
        // "name": Docs}.
        return append(new StringBuilder()).toString();
    }

    /**
     * Writes this object as {...} into the given builder and returns that same builder, so the
     * object can be written in place inside a larger text, as appendFields does with service and
     * project.
     */
    public StringBuilder append(StringBuilder builder) {
        builder.append('{');
        appendFields(builder, true);
        builder.append('}');
        return builder;
    }

    /**
     * Appends each non-null field as "name": value and puts ", " before every field except the
     * first one written. firstProperty says whether nothing has been written yet, and the returned
     * value carries that state on so a caller can keep adding fields with correct separators.
     * Values are appended unquoted and unescaped.
     */
    protected boolean appendFields(StringBuilder builder, boolean firstProperty) {
        if (id != null) {
            if (firstProperty) {
                firstProperty = false;
            } else {
                builder.append(", ");
            }
            builder.append('"').append("id").append("\": ");
            builder.append(id);
        }
        // An empty list still prints as [], because only null skips this entry.
        if (aliasIds != null) {
            if (firstProperty) {
                firstProperty = false;
            } else {
                builder.append(", ");
            }
            builder.append('"').append("aliasIds").append("\": ");
            builder.append('[');
            boolean firstV = true;
            for (String v : aliasIds) {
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
        if (homeUrl != null) {
            if (firstProperty) {
                firstProperty = false;
            } else {
                builder.append(", ");
            }
            builder.append('"').append("homeUrl").append("\": ");
            builder.append(homeUrl);
        }
        if (type != null) {
            if (firstProperty) {
                firstProperty = false;
            } else {
                builder.append(", ");
            }
            builder.append('"').append("type").append("\": ");
            builder.append(type);
        }
        if (service != null) {
            if (firstProperty) {
                firstProperty = false;
            } else {
                builder.append(", ");
            }
            builder.append('"').append("service").append("\": ");
            // The nested object writes its own braces through its append method.
            service.append(builder);
        }
        if (project != null) {
            if (firstProperty) {
                firstProperty = false;
            } else {
                builder.append(", ");
            }
            builder.append('"').append("project").append("\": ");
            project.append(builder);
        }
        // Still true only when every field was null, in which case append yields {}.
        return firstProperty;
    }
}
