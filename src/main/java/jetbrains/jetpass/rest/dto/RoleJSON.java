/*
 * Holds a role as a JAXB-mapped data object that can be built from any Role and rendered as
 * JSON-like text. The copy constructor copies the plain values and rebuilds each permission as a
 * PermissionJSON carrying only its id. JAXB works on the fields directly, as field access is set
 * and the setters are transient. toString calls append, which brackets appendFields; appendFields
 * writes non-null fields in declaration order and hands each permission to that permission's own
 * append.
 */
package jetbrains.jetpass.rest.dto;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

import jetbrains.jetpass.api.security.Permission;
import jetbrains.jetpass.api.security.Role;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * @see Role
 */
@XmlRootElement(name = "role")
@XmlAccessorType(XmlAccessType.FIELD)
public class RoleJSON implements Role {

    @XmlElement(name = "id")
    private String id;
    @XmlElement(name = "aliasIds")
    private List<String> aliasIds;
    @XmlElement(name = "url")
    private String url;
    @XmlElement(name = "key")
    private String key;
    @XmlElement(name = "name")
    private String name;
    @XmlElement(name = "description")
    private String description;
    /**
     * A Boolean rather than boolean, so null is possible and is left out of the text output, while
     * false is still written.
     */
    @XmlElement(name = "teamRole")
    private Boolean teamRole;
    /**
     * Null until set; the copy constructor leaves it null when the source has no permissions, but
     * setPermissions never does.
     */
    @XmlElement(name = "permissions")
    private List<PermissionJSON> permissions;

    public RoleJSON() {
    }

    /**
     * Permissions are reduced to id-only references, so any other permission data on the source is
     * not carried over. getPermissions is called twice on the source, once for the null check and
     * once to iterate.
     */
    public RoleJSON(@NotNull final Role that) {
        setId(that.getId());

        // setAliasIds gives an empty list for a null source, unlike permissions below, which stays
        // null in that case. toString therefore prints "aliasIds": [] for any copy but omits
        // permissions when the source has none.
        setAliasIds(that.getAliasIds());
        setKey(that.getKey());
        setName(that.getName());
        setDescription(that.getDescription());
        setTeamRole(that.isTeamRole());
        if (that.getPermissions() != null) {
            // Builds the reference list first and hands it to setPermissions, which copies it
            // again into a list of its own.
            final List<PermissionJSON> references = new ArrayList<PermissionJSON>();
            for (Permission it : that.getPermissions()) {
                final PermissionJSON ref = new PermissionJSON();
                ref.setId(it.getId());
                references.add(ref);
            }
            setPermissions(references);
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
    public String getDescription() {
        return description;
    }

    @Override
    @Nullable
    public Boolean isTeamRole() {
        return teamRole;
    }

    @Override
    @Nullable
    public Iterable<PermissionJSON> getPermissions() {
        // Returns the stored list, not a copy.
        return permissions;
    }

    @XmlTransient
    public void setId(@Nullable final String id) {
        this.id = id;
    }

    @XmlTransient
    public void setAliasIds(@Nullable final Iterable<String> aliasIds) {
        // Replaces the list with a new one and copies elements, so null becomes empty and the
        // caller's iterable is not shared.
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
    public void setDescription(@Nullable final String description) {
        this.description = description;
    }

    @XmlTransient
    public void setTeamRole(@Nullable final Boolean teamRole) {
        this.teamRole = teamRole;
    }

    @XmlTransient
    public void setPermissions(@Nullable final Iterable<PermissionJSON> permissions) {
        // Only the list is new; the PermissionJSON objects in it are the caller's own instances,
        // so changes to them show up here. A null argument gives an empty list.
        this.permissions = new ArrayList<PermissionJSON>();
        if (permissions != null) {
            for (PermissionJSON it : permissions) {
                this.permissions.add(it);
            }
        }
    }

    @Override
    public String toString() {
        return append(new StringBuilder()).toString();
    }

    public StringBuilder append(StringBuilder builder) {
        builder.append('{');
        appendFields(builder, true);
        builder.append('}');
        return builder;
    }

    /**
     * Appends each non-null field as "name": value with ", " before all but the first written, and
     * returns whether nothing was written yet. For id "r1", no alias ids, teamRole false and one
     * permission the text between the braces is "id": r1, "aliasIds": [], "teamRole": false,
     * "permissions": [...], where the bracketed part is whatever that permission's append writes.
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
        if (description != null) {
            if (firstProperty) {
                firstProperty = false;
            } else {
                builder.append(", ");
            }
            builder.append('"').append("description").append("\": ");
            builder.append(description);
        }
        if (teamRole != null) {
            if (firstProperty) {
                firstProperty = false;
            } else {
                builder.append(", ");
            }
            builder.append('"').append("teamRole").append("\": ");
            // The Boolean is written as true or false through its string form.
            builder.append(teamRole);
        }
        if (permissions != null) {
            if (firstProperty) {
                firstProperty = false;
            } else {
                builder.append(", ");
            }
            builder.append('"').append("permissions").append("\": ");
            builder.append('[');
            boolean firstV = true;
            for (PermissionJSON v : permissions) {
                if (firstV) {
                    firstV = false;
                } else {
                    builder.append(", ");
                }
                // Each permission writes itself, including its own braces, through its append
                // method.
                v.append(builder);
            }
            builder.append(']');
        }
        // True only when all fields were null, so the caller's output stays {}.
        return firstProperty;
    }
}
