/*
 * Holds one header item as plain data: id and alias ids, a name, home and icon URLs, an
 * application name and a vendor. The copy constructor fills the object from any HeaderItem through
 * the setters, and the alias ids are always copied into a new list. toString goes through append
 * and appendFields to produce a JSON-like text that skips null fields and prints the alias ids in
 * brackets.
 */
package jetbrains.jetpass.rest.dto;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

import jetbrains.jetpass.api.HeaderItem;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * FIELD access binds the annotated fields directly; the setters below are transient, so the
 * binding does not use them.
 */
@SuppressWarnings({"UnusedDeclaration", "SpellCheckingInspection"})
@XmlRootElement(name = "headerItem")
@XmlAccessorType(XmlAccessType.FIELD)
public class HeaderItemJSON implements HeaderItem {

    @XmlElement(name = "id")
    private String id;
    @XmlElement(name = "aliasIds")
    private List<String> aliasIds;
    @XmlElement(name = "name")
    private String name;
    @XmlElement(name = "homeUrl")
    private String homeUrl;
    @XmlElement(name = "iconUrl")
    private String iconUrl;
    @XmlElement(name = "applicationName")
    private String applicationName;
    @XmlElement(name = "vendor")
    private String vendor;

    // No-argument constructor for the binding and for setter-based filling; all fields start null,
    // so toString gives {}.
    public HeaderItemJSON() {
    }

    // Copies all seven interface values. Because setAliasIds turns null into an empty list, a
    // copied item always has non-null aliasIds, and its text always contains "aliasIds": [...].
    public HeaderItemJSON(@NotNull final HeaderItem that) {
        setId(that.getId());
        setAliasIds(that.getAliasIds());
        setName(that.getName());
        setHomeUrl(that.getHomeUrl());
        setIconUrl(that.getIconUrl());
        setApplicationName(that.getApplicationName());
        setVendor(that.getVendor());
    }

    @Override
    @Nullable
    public String getId() {
        return id;
    }

    @Override
    @Nullable

    public Iterable<String> getAliasIds() {
        // Returns the stored list itself, not a copy.
        return aliasIds;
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
    public String getIconUrl() {
        return iconUrl;
    }

    @Override
    @Nullable
    public String getApplicationName() {
        return applicationName;
    }

    @Override
    @Nullable
    public String getVendor() {
        return vendor;
    }

    @XmlTransient
    public void setId(@Nullable String id) {
        this.id = id;
    }

    // Always replaces the field with a new list holding the given string references; null input
    // leaves an empty list rather than null, and later changes to the argument do not reach this
    // object.
    @XmlTransient
    public void setAliasIds(@Nullable Iterable<String> aliasIds) {
        this.aliasIds = new ArrayList<String>();
        if (aliasIds != null) {
            for (final String it : aliasIds) {
                this.aliasIds.add(it);
            }
        }
    }

    @XmlTransient
    public void setName(@Nullable String name) {
        this.name = name;
    }

    @XmlTransient
    public void setHomeUrl(@Nullable String homeUrl) {
        this.homeUrl = homeUrl;
    }

    @XmlTransient
    public void setIconUrl(@Nullable String iconUrl) {
        this.iconUrl = iconUrl;
    }

    @XmlTransient
    public void setApplicationName(@Nullable String applicationName) {
        this.applicationName = applicationName;
    }

    @XmlTransient
    public void setVendor(@Nullable String vendor) {
        this.vendor = vendor;
    }

    @Override
    public String toString() {
        return append(new StringBuilder()).toString();
    }

    // Writes {...} into the caller's builder and returns it, so a larger text can embed this item.
    public StringBuilder append(final StringBuilder builder) {
        builder.append('{');
        appendFields(builder, true);
        builder.append('}');
        return builder;
    }

    @SuppressWarnings("UnusedAssignment")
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
            // The list keeps its own first-element flag because separators inside the brackets are
            // counted apart from the outer fields; an empty list prints just [].
            boolean firstV = true;
            for (final String v : aliasIds) {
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
        if (homeUrl != null) {
            if (firstProperty) {
                firstProperty = false;
            } else {
                builder.append(", ");
            }
            builder.append('"').append("homeUrl").append("\": ");

            builder.append(homeUrl);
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
        if (applicationName != null) {
            if (firstProperty) {
                firstProperty = false;
            } else {
                builder.append(", ");
            }
            builder.append('"').append("applicationName").append("\": ");

            builder.append(applicationName);
        }
        if (vendor != null) {
            if (firstProperty) {
                firstProperty = false;
            } else {
                builder.append(", ");
            }
            builder.append('"').append("vendor").append("\": ");

            builder.append(vendor);
        }
        // True only when the caller passed true and every field was null, which cannot happen
        // after the copy constructor, because it always sets aliasIds.
        return firstProperty;
    }
}
