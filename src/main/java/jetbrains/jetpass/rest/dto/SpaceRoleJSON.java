/*
 * Deprecated data object linking a role to a space, bound through JAXB field access and
 * implementing SpaceRole. The copy constructor keeps the id and alias ids and replaces the role
 * and the space with RoleJSON and SpaceJSON references that carry only ids. The append methods
 * render the fields as brace-wrapped, JSON-style text, and the two references are printed through
 * their own append methods.
 */
package jetbrains.jetpass.rest.dto;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

import jetbrains.jetpass.api.security.SpaceRole;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Deprecated
@XmlRootElement(name = "spaceRole")
@XmlAccessorType(XmlAccessType.FIELD)
public class SpaceRoleJSON implements SpaceRole {
    @Deprecated
    public SpaceRoleJSON() {
    }

    /**
     * A null role or space in the source leaves the matching field null. A present one becomes a
     * new object that only has its id set, so names, resources and other details are dropped.
     */
    @Deprecated
    public SpaceRoleJSON(@NotNull final SpaceRole that) {
        super();
        setId(that.getId());
        setAliasIds(that.getAliasIds());
        if (that.getRole() != null) {
            final RoleJSON ref = new RoleJSON();
            ref.setId(that.getRole().getId());
            setRole(ref);
        }
        if (that.getSpace() != null) {
            final SpaceJSON ref = new SpaceJSON();
            ref.setId(that.getSpace().getId());
            setSpace(ref);
        }
    }

    @XmlElement(name = "id")
    private String id;

    @XmlElement(name = "aliasIds")
    private List<String> aliasIds;

    @XmlElement(name = "role")
    private RoleJSON role;

    @XmlElement(name = "space")
    private SpaceJSON space;

    @Override
    @Nullable
    public String getId() {
        return this.id;
    }

    @Override
    @Nullable
    public Iterable<String> getAliasIds() {
        return this.aliasIds;
    }

    @Override
    @Nullable
    public RoleJSON getRole() {
        return this.role;
    }

    @Override
    @Nullable
    public SpaceJSON getSpace() {
        return this.space;
    }

    @XmlTransient
    public void setId(@Nullable final String id) {
        this.id = id;
    }

    /**
     * Builds a new list every time, and null input gives an empty list, so the copy constructor
     * always leaves aliasIds non-null.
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
    public void setRole(@Nullable final RoleJSON role) {
        this.role = role;
    }

    @XmlTransient
    public void setSpace(@Nullable final SpaceJSON space) {
        this.space = space;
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
     * Skips null fields and separates written ones with ", ". For example, an object made by the
     * copy constructor from a source with id "sr1", no alias ids, no role and a space with id "s1"
     * prints "id": sr1, "aliasIds": [], "space": {"id": s1}. This is because the space reference
     * has only its id set, and its own null fields are skipped.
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
        if (this.role != null) {
            if (firstProperty) {
                firstProperty = false;
            } else {
                builder.append(", ");
            }
            builder.append('"').append("role").append("\": ");
            // The nested object supplies its own braces, which is why no brace is added here.
            this.role.append(builder);
        }
        if (this.space != null) {
            if (firstProperty) {
                firstProperty = false;
            } else {
                builder.append(", ");
            }
            builder.append('"').append("space").append("\": ");
            this.space.append(builder);
        }
        return firstProperty;
    }
}
