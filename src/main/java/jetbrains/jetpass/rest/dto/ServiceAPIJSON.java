/*
 * Holds a service API description as a JAXB-mapped data object that can be built from any
 * ServiceAPI and rendered as JSON-like text. The copy constructor copies all five values through
 * the setters, so the alias ids become a fresh list. JAXB reads and writes the fields directly
 * because field access is set and the setters are transient. toString runs append, which puts
 * braces around the text from appendFields.
 */
package jetbrains.jetpass.rest.dto;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

import jetbrains.jetpass.api.ServiceAPI;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * @see ServiceAPI
 */
@XmlRootElement(name = "serviceAPI")
@XmlAccessorType(XmlAccessType.FIELD)
public class ServiceAPIJSON implements ServiceAPI {

    @XmlElement(name = "id")
    private String id;
    /**
     * Null until set; after setAliasIds it is at least an empty list.
     */
    @XmlElement(name = "aliasIds")
    private List<String> aliasIds;
    @XmlElement(name = "name")
    private String name;
    @XmlElement(name = "type")
    private String type;
    @XmlElement(name = "description")
    private String description;

    public ServiceAPIJSON() {
    }

    /**
     * Every value is copied directly and none is reduced to a reference; aliasIds comes out as an
     * empty list when the source returns null.
     */
    public ServiceAPIJSON(@NotNull final ServiceAPI that) {
        setId(that.getId());

        setAliasIds(that.getAliasIds());
        setName(that.getName());
        setType(that.getType());
        setDescription(that.getDescription());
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

    @Override
    @Nullable
    public String getName() {
        return name;
    }

    @Override
    @Nullable
    public String getType() {
        return type;
    }

    @Override
    @Nullable
    public String getDescription() {
        return description;
    }

    @XmlTransient
    public void setId(@Nullable final String id) {
        this.id = id;
    }

    @XmlTransient
    public void setAliasIds(@Nullable final Iterable<String> aliasIds) {
        // Always a new list, so a null argument gives an empty list and later changes to the
        // caller's iterable do not reach this object.
        this.aliasIds = new ArrayList<String>();
        if (aliasIds != null) {
            for (String it : aliasIds) {
                this.aliasIds.add(it);
            }
        }
    }

    @XmlTransient
    public void setName(@Nullable final String name) {
        this.name = name;
    }

    @XmlTransient
    public void setType(@Nullable final String type) {
        this.type = type;
    }

    @XmlTransient
    public void setDescription(@Nullable final String description) {
        this.description = description;
    }

    @Override
    public String toString() {
        return append(new StringBuilder()).toString();
    }

    /**
     * Returns the builder passed in, so the output can be chained or written inside a larger text.
     */
    public StringBuilder append(StringBuilder builder) {
        builder.append('{');
        appendFields(builder, true);
        builder.append('}');
        return builder;
    }

    /**
     * Writes non-null fields as "name": value in declaration order with ", " between them,
     * unquoted and unescaped. For id "a1", no aliases and type "rest" the full text is {"id": a1,
     * "aliasIds": [], "type": rest}. The return value is true only if nothing was written.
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
        if (name != null) {
            if (firstProperty) {
                firstProperty = false;
            } else {
                builder.append(", ");
            }
            builder.append('"').append("name").append("\": ");
            builder.append(name);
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
        if (description != null) {
            if (firstProperty) {
                firstProperty = false;
            } else {
                builder.append(", ");
            }
            builder.append('"').append("description").append("\": ");
            builder.append(description);
        }
        return firstProperty;
    }
}
