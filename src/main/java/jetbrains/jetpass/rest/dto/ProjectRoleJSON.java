/*
 * Carries a project role between the REST layer and the ProjectRole API as a JAXB-mapped object,
 * and prints it as a JSON-like string. The copy constructor reads any ProjectRole and copies its
 * id and alias ids. It reduces the role and project to new reference objects that hold only their
 * ids. JAXB reads and writes the annotated fields directly, and the setters are marked transient.
 * toString, append and appendFields share a comma flag, so a subclass can add its fields after
 * these.
 */
package jetbrains.jetpass.rest.dto;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

import jetbrains.jetpass.api.security.ProjectRole;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@XmlRootElement(name = "projectRole")
@XmlAccessorType(XmlAccessType.FIELD)
public class ProjectRoleJSON implements ProjectRole {

    @XmlElement(name = "id")
    private String id;

    @XmlElement(name = "aliasIds")
    private List<String> aliasIds;

    @XmlElement(name = "role")
    private RoleJSON role;

    @XmlElement(name = "project")
    private ProjectJSON project;

    public ProjectRoleJSON() {
    }

    /**
     * Role and project are not deep-copied: a new RoleJSON or ProjectJSON is built with only the
     * source id, so any other data on them is dropped. Because setAliasIds always builds a list,
     * aliasIds is non-null after this constructor even when the source has no aliases.
     */
    public ProjectRoleJSON(@NotNull final ProjectRole that) {
        setId(that.getId());
        setAliasIds(that.getAliasIds());
        if (that.getRole() != null) {
            final RoleJSON ref = new RoleJSON();
            ref.setId(that.getRole().getId());
            setRole(ref);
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
        return aliasIds;
    }

    @Override
    @Nullable
    public RoleJSON getRole() {
        return role;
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

    /**
     * Copies the elements into a fresh ArrayList, so later changes to the caller's collection do
     * not reach this object. A null argument leaves an empty list rather than null.
     */
    @XmlTransient
    public void setAliasIds(@Nullable final Iterable<String> aliasIds) {
        this.aliasIds = new ArrayList<>();
        if (aliasIds != null) {
            for (final String aliasId : aliasIds) {
                this.aliasIds.add(aliasId);
            }
        }
    }

    @XmlTransient
    public void setRole(@Nullable final RoleJSON role) {
        this.role = role;
    }

    @XmlTransient
    public void setProject(@Nullable final ProjectJSON project) {
        this.project = project;
    }

    @Override
    public String toString() {
        return append(new StringBuilder()).toString();
    }

    public StringBuilder append(final StringBuilder builder) {
        builder.append('{');
        appendFields(builder, true);
        builder.append('}');
        return builder;
    }

    /**
     * Writes each non-null field as "name": value, with ", " before every field except the first.
     * It returns the updated flag so a caller can continue the same object. Strings are appended
     * without quotes. For id "r1" and no aliases the output is {"id": r1, "aliasIds": []}. A role
     * adds , "role": followed by whatever role.append writes.
     */
    protected boolean appendFields(final StringBuilder builder, boolean firstProperty) {
        if (id != null) {
            if (firstProperty) firstProperty = false; else builder.append(", ");
            builder.append('"').append("id").append("\": ");
            builder.append(id);
        }
        if (aliasIds != null) {
            if (firstProperty) firstProperty = false; else builder.append(", ");
            builder.append('"').append("aliasIds").append("\": ");
            builder.append('[');
            boolean first = true;
            for (final String aliasId : aliasIds) {
                if (first) first = false; else builder.append(", ");
                builder.append(aliasId);
            }
            builder.append(']');
        }
        if (role != null) {
            if (firstProperty) firstProperty = false; else builder.append(", ");
            builder.append('"').append("role").append("\": ");
            role.append(builder);
        }
        if (project != null) {
            if (firstProperty) firstProperty = false; else builder.append(", ");
            builder.append('"').append("project").append("\": ");
            project.append(builder);
        }
        return firstProperty;
    }
}
