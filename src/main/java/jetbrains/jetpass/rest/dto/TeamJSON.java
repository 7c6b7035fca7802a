/*
 * Carries a team (a role plus member users and groups, with optional totals) as a JAXB/JSON data
 * object that can be built from any Team. The copy constructor turns the source's role, users and
 * groups into id-only reference objects and leaves both totals null. List setters copy their input
 * into fresh lists. toString, append and appendFields together render the non-null fields as
 * brace-wrapped, JSON-like text, and appendFields reports back whether anything was written so a
 * subclass can add to it.
 */
package jetbrains.jetpass.rest.dto;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

import jetbrains.jetpass.api.authority.User;
import jetbrains.jetpass.api.authority.UserGroup;
import jetbrains.jetpass.api.security.Team;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * With field access, JAXB reads and writes the private fields directly, and the setters are marked
 * XmlTransient so they are not bound as extra properties.
 */
@XmlRootElement(name = "team")
@XmlAccessorType(XmlAccessType.FIELD)
public class TeamJSON implements Team {
    @XmlElement(name = "role")
    private RoleJSON role;
    @XmlElement(name = "users")
    private List<UserJSON> users;
    /**
     * Filled only through setUsersTotal. The copy constructor never sets it, so it stays null and
     * is left out of the text output unless set.
     */
    @XmlElement(name = "usersTotal")
    private Integer usersTotal;
    @XmlElement(name = "groups")
    private List<UserGroupJSON> groups;
    @XmlElement(name = "groupsTotal")
    private Integer groupsTotal;

    public TeamJSON() {
    }

    /**
     * Each nested object keeps only the id of its source, so a team built from a Team with two
     * users yields two UserJSON objects whose other fields are null. A null source collection
     * leaves the matching field null rather than empty.
     */
    public TeamJSON(@NotNull Team that) {
        if (that.getRole() != null) {
            RoleJSON ref = new RoleJSON();
            ref.setId(that.getRole().getId());
            setRole(ref);
        }
        if (that.getUsers() != null) {
            final List<UserJSON> references = new ArrayList<UserJSON>();
            for (User it : that.getUsers()) {
                UserJSON ref = new UserJSON();
                ref.setId(it.getId());
                references.add(ref);
            }
            setUsers(references);
        }
        // Groups are handled like users: each becomes a UserGroupJSON with only its id set.
        if (that.getGroups() != null) {
            final List<UserGroupJSON> references = new ArrayList<UserGroupJSON>();
            for (UserGroup it : that.getGroups()) {
                UserGroupJSON ref = new UserGroupJSON();
                ref.setId(it.getId());
                references.add(ref);
            }
            setGroups(references);
        }
    }

    @Override
    @Nullable
    public RoleJSON getRole() {
        return role;
    }

    @Override
    @Nullable
    public Iterable<UserJSON> getUsers() {
        // Returns the held list itself rather than a copy.
        return users;
    }

    @Nullable
    public Integer getUsersTotal() {
        return usersTotal;
    }

    @Override
    @Nullable
    public Iterable<UserGroupJSON> getGroups() {
        return groups;
    }

    @Nullable
    public Integer getGroupsTotal() {
        return groupsTotal;
    }

    @XmlTransient
    public void setRole(@Nullable RoleJSON role) {
        this.role = role;
    }

    @XmlTransient
    public void setUsers(@Nullable Iterable<UserJSON> users) {
        // Always replaces the field with a new list, so setUsers(null) stores an empty list, which
        // appendFields then prints as "users": [] instead of omitting it.
        this.users = new ArrayList<UserJSON>();
        if (users != null) {
            for (UserJSON it : users) {
                this.users.add(it);
            }
        }
    }

    @XmlTransient
    public void setUsersTotal(@Nullable Integer usersTotal) {
        this.usersTotal = usersTotal;
    }

    @XmlTransient
    public void setGroups(@Nullable Iterable<UserGroupJSON> groups) {
        this.groups = new ArrayList<UserGroupJSON>();
        if (groups != null) {
            for (UserGroupJSON it : groups) {
                this.groups.add(it);
            }
        }
    }

    @XmlTransient
    public void setGroupsTotal(@Nullable Integer groupsTotal) {
        this.groupsTotal = groupsTotal;
    }

    @Override
    public String toString() {
        return append(new StringBuilder()).toString();
    }

    /**
     * Wraps the fields in braces, so a team with no non-null fields renders as {}.
     */
    public StringBuilder append(StringBuilder builder) {
        builder.append('{');
        appendFields(builder, true);
        builder.append('}');
        return builder;
    }

    @SuppressWarnings("UnusedParameters")
    protected boolean appendFields(StringBuilder builder, boolean firstProperty) {
        if (role != null) {
            if (firstProperty) {
                firstProperty = false;
            } else {
                builder.append(", ");
            }
            builder.append('"').append("role").append("\": ");
            role.append(builder);
        }
        if (users != null) {
            if (firstProperty) {
                firstProperty = false;
            } else {
                builder.append(", ");
            }
            builder.append('"').append("users").append("\": ");
            builder.append('[');
            boolean firstV = true;
            for (UserJSON v : users) {
                if (firstV) {
                    firstV = false;
                } else {
                    builder.append(", ");
                }
                v.append(builder);
            }
            builder.append(']');
        }
        if (usersTotal != null) {
            if (firstProperty) {
                firstProperty = false;
            } else {
                builder.append(", ");
            }
            builder.append('"').append("usersTotal").append("\": ");
            builder.append(usersTotal);
        }
        if (groups != null) {
            if (firstProperty) {
                firstProperty = false;
            } else {
                builder.append(", ");
            }
            builder.append('"').append("groups").append("\": ");
            builder.append('[');
            boolean firstV = true;
            for (UserGroupJSON v : groups) {
                if (firstV) {
                    firstV = false;
                } else {
                    builder.append(", ");
                }
                v.append(builder);
            }
            builder.append(']');
        }
        if (groupsTotal != null) {
            if (firstProperty) {
                firstProperty = false;
            } else {
                builder.append(", ");
            }
            builder.append('"').append("groupsTotal").append("\": ");
            builder.append(groupsTotal);
        }
        return firstProperty;
    }
}
