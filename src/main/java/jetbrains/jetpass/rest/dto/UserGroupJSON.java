/*
 * Holds a user group as a JAXB/JSON data object: identity, display data, role lists, members, a
 * parent and subgroups, the owning space or project, and several flags. The copy constructor fills
 * it from any UserGroup. It converts roles, project roles and subgroups in full, while reducing
 * users, parent, space and project to id-only references. List setters copy into fresh lists and
 * getters return the held objects. toString, append and appendFields render the non-null fields in
 * a fixed order as brace-wrapped, JSON-like text, recursing into nested objects.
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
import jetbrains.jetpass.api.security.ProjectRole;
import jetbrains.jetpass.api.security.SpaceRole;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * With field access, JAXB binds the private fields under the element names given here, while the
 * XmlTransient setters stay out of the binding.
 */
@XmlRootElement(name = "userGroup")
@XmlAccessorType(XmlAccessType.FIELD)
public class UserGroupJSON implements UserGroup {
    @XmlElement(name = "id")
    private String id;
    /**
     * Set to a new list whenever setAliasIds runs, including from the copy constructor, so a group
     * built from a UserGroup never has this null.
     */
    @XmlElement(name = "aliasIds")
    private List<String> aliasIds;
    /**
     * Not set by the copy constructor; only setUrl fills it.
     */
    @XmlElement(name = "url")
    private String url;
    @XmlElement(name = "name")
    private String name;
    @XmlElement(name = "description")
    private String description;
    @XmlElement(name = "iconUrl")
    private String iconUrl;
    /**
     * Boxed, so an unset value stays null and is left out of the text output.
     */
    @XmlElement(name = "autoJoin")
    private Boolean autoJoin;
    @XmlElement(name = "roles")
    private List<SpaceRoleJSON> roles;
    @XmlElement(name = "projectRoles")
    private List<ProjectRoleJSON> projectRoles;
    @XmlElement(name = "users")
    private List<UserJSON> users;
    @XmlElement(name = "userCount")
    private Integer userCount;
    /**
     * Holds a reference object when built by the copy constructor, with only its id filled.
     */
    @XmlElement(name = "parent")
    private UserGroupJSON parent;
    /**
     * Unlike parent, each entry built by the copy constructor is a full conversion of the
     * subgroup, including its own subgroups.
     */
    @XmlElement(name = "subgroups")
    private List<UserGroupJSON> subgroups;
    @XmlElement(name = "space")
    private SpaceJSON space;
    @XmlElement(name = "project")
    private ProjectJSON project;
    @XmlElement(name = "allUsers")
    private Boolean allUsers;
    /**
     * implicit and queriedSingleton are filled only through their setters; the copy constructor
     * leaves both null.
     */
    @XmlElement(name = "implicit")
    private Boolean implicit;
    @XmlElement(name = "queriedSingleton")
    private Boolean queriedSingleton;

    public UserGroupJSON() {
    }

    /**
     * Scalars are copied as they are, including nulls. setAliasIds runs unconditionally, so a
     * source with no aliases gives an empty list, while every other collection is set only when
     * the source returns non-null. url, implicit and queriedSingleton are not copied.
     */
    public UserGroupJSON(@NotNull UserGroup that) {
        setId(that.getId());
        setAliasIds(that.getAliasIds());
        setName(that.getName());
        setDescription(that.getDescription());
        setIconUrl(that.getIconUrl());
        setAutoJoin(that.isAutoJoin());
        // Roles are converted through the SpaceRoleJSON copy constructor, so each keeps whatever
        // that constructor copies rather than just an id.
        if (that.getRoles() != null) {
            final List<SpaceRoleJSON> aggregated = new ArrayList<SpaceRoleJSON>();
            for (SpaceRole it : that.getRoles()) {
                aggregated.add(new SpaceRoleJSON(it));
            }
            setRoles(aggregated);
        }
        if (that.getProjectRoles() != null) {
            final List<ProjectRoleJSON> aggregated = new ArrayList<ProjectRoleJSON>();
            for (ProjectRole it : that.getProjectRoles()) {
                aggregated.add(new ProjectRoleJSON(it));
            }
            setProjectRoles(aggregated);
        }
        // Members are reduced to id-only references: a group with three users yields three
        // UserJSON objects with only the id set.
        if (that.getUsers() != null) {
            final List<UserJSON> references = new ArrayList<UserJSON>();
            for (User it : that.getUsers()) {
                UserJSON ref = new UserJSON();
                ref.setId(it.getId());
                references.add(ref);
            }
            setUsers(references);
        }
        // Copied as reported by the source, not computed from the users list.
        setUserCount(that.getUserCount());
        // The parent becomes an id-only reference rather than a full conversion, so building a
        // group does not convert its ancestors.
        if (that.getParent() != null) {
            UserGroupJSON ref = new UserGroupJSON();
            ref.setId(that.getParent().getId());
            setParent(ref);
        }
        // Recursive: each subgroup goes through this same constructor, so the whole subtree below
        // the source group is converted, and its depth sets the recursion depth.
        if (that.getSubgroups() != null) {
            final List<UserGroupJSON> aggregated = new ArrayList<UserGroupJSON>();
            for (UserGroup it : that.getSubgroups()) {
                aggregated.add(new UserGroupJSON(it));
            }
            setSubgroups(aggregated);
        }
        // Space and project are each stored as id-only references when present.
        if (that.getSpace() != null) {
            SpaceJSON ref = new SpaceJSON();
            ref.setId(that.getSpace().getId());
            setSpace(ref);
        }
        if (that.getProject() != null) {
            ProjectJSON ref = new ProjectJSON();
            ref.setId(that.getProject().getId());
            setProject(ref);
        }
        setAllUsers(that.isAllUsers());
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
    public String getIconUrl() {
        return iconUrl;
    }

    /**
     * Returns the boxed value, so null means no value was given. Callers that unbox it must check
     * for null first.
     */
    @Override
    @Nullable
    public Boolean isAutoJoin() {
        return autoJoin;
    }

    @Override
    @Deprecated
    @Nullable
    public Iterable<SpaceRoleJSON> getRoles() {
        return roles;
    }

    @Override
    @Nullable
    public Iterable<ProjectRoleJSON> getProjectRoles() {
        return projectRoles;
    }

    @Override
    @Nullable
    public Iterable<UserJSON> getUsers() {
        // Returns the held list; after the copy constructor its entries carry only ids.
        return users;
    }

    @Override
    @Nullable
    public Integer getUserCount() {
        return userCount;
    }

    /**
     * Returns the stored reference, which after the copy constructor has only its id set.
     */
    @Override
    @Nullable
    public UserGroupJSON getParent() {
        return parent;
    }

    @Override
    @Nullable
    public Iterable<UserGroupJSON> getSubgroups() {
        return subgroups;
    }

    @Override
    @Deprecated
    @Nullable
    public SpaceJSON getSpace() {
        return space;
    }

    @Override
    @Nullable
    public ProjectJSON getProject() {
        return project;
    }

    @Override
    @Nullable
    public Boolean isAllUsers() {
        return allUsers;
    }

    @Nullable
    public Boolean isImplicit() {
        return implicit;
    }

    @Nullable
    public Boolean isQueriedSingleton() {
        return queriedSingleton;
    }

    @XmlTransient
    public void setId(@Nullable String id) {
        this.id = id;
    }

    @XmlTransient
    public void setAliasIds(@Nullable Iterable<String> aliasIds) {
        // Replaces the field with a fresh list on every call, so later changes to the argument's
        // contents do not reach this object. A null argument gives an empty list, which
        // appendFields prints as "aliasIds": [].
        this.aliasIds = new ArrayList<String>();
        if (aliasIds != null) {
            for (String it : aliasIds) {
                this.aliasIds.add(it);
            }
        }
    }

    @XmlTransient
    public void setUrl(@Nullable String url) {
        this.url = url;
    }

    @XmlTransient
    public void setName(@Nullable String name) {
        this.name = name;
    }

    @XmlTransient
    public void setDescription(@Nullable String description) {
        this.description = description;
    }

    @XmlTransient
    public void setIconUrl(@Nullable String iconUrl) {
        this.iconUrl = iconUrl;
    }

    @XmlTransient
    public void setAutoJoin(@Nullable Boolean autoJoin) {
        this.autoJoin = autoJoin;
    }

    @XmlTransient
    @Deprecated
    public void setRoles(@Nullable Iterable<SpaceRoleJSON> roles) {
        this.roles = new ArrayList<SpaceRoleJSON>();
        if (roles != null) {
            for (SpaceRoleJSON it : roles) {
                this.roles.add(it);
            }
        }
    }

    @XmlTransient
    public void setProjectRoles(@Nullable Iterable<ProjectRoleJSON> projectRoles) {
        this.projectRoles = new ArrayList<ProjectRoleJSON>();
        if (projectRoles != null) {
            for (ProjectRoleJSON it : projectRoles) {
                this.projectRoles.add(it);
            }
        }
    }

    @XmlTransient
    public void setUsers(@Nullable Iterable<UserJSON> users) {
        this.users = new ArrayList<UserJSON>();
        if (users != null) {
            for (UserJSON it : users) {
                this.users.add(it);
            }
        }
    }

    @XmlTransient
    public void setUserCount(@Nullable Integer userCount) {
        this.userCount = userCount;
    }

    /**
     * Stores the object as given; the copy constructor passes an id-only reference here.
     */
    @XmlTransient
    public void setParent(@Nullable UserGroupJSON parent) {
        this.parent = parent;
    }

    @XmlTransient
    public void setSubgroups(@Nullable Iterable<UserGroupJSON> subgroups) {
        // Stores the given objects themselves; only the list holding them is new.
        this.subgroups = new ArrayList<UserGroupJSON>();
        if (subgroups != null) {
            for (UserGroupJSON it : subgroups) {
                this.subgroups.add(it);
            }
        }
    }

    @XmlTransient
    @Deprecated
    public void setSpace(@Nullable SpaceJSON space) {
        this.space = space;
    }

    @XmlTransient
    public void setProject(@Nullable ProjectJSON project) {
        this.project = project;
    }

    @XmlTransient
    public void setAllUsers(@Nullable Boolean allUsers) {
        this.allUsers = allUsers;
    }

    @XmlTransient
    public void setImplicit(@Nullable Boolean implicit) {
        this.implicit = implicit;
    }

    @XmlTransient
    public void setQueriedSingleton(@Nullable Boolean queriedSingleton) {
        this.queriedSingleton = queriedSingleton;
    }

    @Override
    public String toString(){
        // Builds a fresh builder on each call, so the text reflects the fields at that moment.
        return append(new StringBuilder()).toString();
    }

    /**
     * Emits braces around the fields. The parent and each subgroup call this same method, nesting
     * their text inside this one.
     */
    public StringBuilder append(StringBuilder builder) {
        builder.append('{');
        appendFields(builder, true);
        builder.append('}');
        return builder;
    }

    @SuppressWarnings("UnusedParameters")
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
            // Each alias id is appended as its plain string value, separated by a comma and a
            // space.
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
        if (iconUrl != null) {
            if (firstProperty) {
                firstProperty = false;
            } else {
                builder.append(", ");
            }
            builder.append('"').append("iconUrl").append("\": ");
            builder.append(iconUrl);
        }
        if (autoJoin != null) {
            if (firstProperty) {
                firstProperty = false;
            } else {
                builder.append(", ");
            }
            builder.append('"').append("autoJoin").append("\": ");
            builder.append(autoJoin);
        }
        //noinspection deprecation
        if (roles != null) {
            if (firstProperty) {
                firstProperty = false;
            } else {
                builder.append(", ");
            }
            builder.append('"').append("roles").append("\": ");
            builder.append('[');
            boolean firstV = true;
            // Each role renders through its own append method, separated by a comma and a space;
            // an empty list gives [].
            for (SpaceRoleJSON v : roles) {
                if (firstV) {
                    firstV = false;
                } else {
                    builder.append(", ");
                }
                v.append(builder);
            }
            builder.append(']');
        }
        if (projectRoles != null) {
            if (firstProperty) {
                firstProperty = false;
            } else {
                builder.append(", ");
            }
            builder.append('"').append("projectRoles").append("\": ");
            builder.append('[');
            boolean firstV = true;
            for (ProjectRoleJSON v : projectRoles) {
                if (firstV) {
                    firstV = false;
                } else {
                    builder.append(", ");
                }
                v.append(builder);
            }
            builder.append(']');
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
        if (userCount != null) {
            if (firstProperty) {
                firstProperty = false;
            } else {
                builder.append(", ");
            }
            builder.append('"').append("userCount").append("\": ");
            builder.append(userCount);
        }
        // Nested objects render through their own append method rather than through toString.
        if (parent != null) {
            if (firstProperty) {
                firstProperty = false;
            } else {
                builder.append(", ");
            }
            builder.append('"').append("parent").append("\": ");
            parent.append(builder);
        }
        if (subgroups != null) {
            if (firstProperty) {
                firstProperty = false;
            } else {
                builder.append(", ");
            }
            builder.append('"').append("subgroups").append("\": ");
            builder.append('[');
            boolean firstV = true;
            // Each subgroup renders its own fields, including its subgroups, so the text grows
            // with the whole subtree.
            for (UserGroupJSON v : subgroups) {
                if (firstV) {
                    firstV = false;
                } else {
                    builder.append(", ");
                }
                v.append(builder);
            }
            builder.append(']');
        }
        //noinspection deprecation
        if (space != null) {
            if (firstProperty) {
                firstProperty = false;
            } else {
                builder.append(", ");
            }
            builder.append('"').append("space").append("\": ");
            space.append(builder);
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
        // allUsers is copied by the constructor, so it appears whenever the source reports a
        // value.
        if (allUsers != null) {
            if (firstProperty) {
                firstProperty = false;
            } else {
                builder.append(", ");
            }
            builder.append('"').append("allUsers").append("\": ");
            builder.append(allUsers);
        }
        if (implicit != null) {
            if (firstProperty) {
                firstProperty = false;
            } else {
                builder.append(", ");
            }
            builder.append('"').append("implicit").append("\": ");
            builder.append(implicit);
        }
        if (queriedSingleton != null) {
            if (firstProperty) {
                firstProperty = false;
            } else {
                builder.append(", ");
            }
            builder.append('"').append("queriedSingleton").append("\": ");
            builder.append(queriedSingleton);
        }
        // Returns true only when every field was null, as for a group made with the no-argument
        // constructor and never set.
        return firstProperty;
    }
}
