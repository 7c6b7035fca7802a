/*
 * Source variant carrying a global flag, a project and a role, each nullable and bound by JAXB
 * through the fields. Its appendFields runs the base version first, which writes nothing, then
 * adds global, project and role in that order. The project and role are rendered through their own
 * append methods.
 */
package jetbrains.jetpass.rest.dto;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

import org.jetbrains.annotations.Nullable;

@XmlRootElement(name = "accessViewDataOwnRoleSource")
@XmlAccessorType(value = XmlAccessType.FIELD)
public class AccessViewDataOwnRoleSourceJSON extends AccessViewDataSourceJSON {

    /**
     * A boxed Boolean gives three states: null leaves it out of toString, while true and false
     * print as they are.
     */
    @XmlElement(name = "global")
    private Boolean global;
    @XmlElement(name = "project")
    private ProjectJSON project;
    @XmlElement(name = "role")
    private RoleJSON role;

    public AccessViewDataOwnRoleSourceJSON() {
    }

    /**
     * The getter uses the is prefix but returns a nullable Boolean, so unboxing a null result
     * throws NullPointerException.
     */
    public @Nullable Boolean isGlobal() {
        return global;
    }

    public @Nullable ProjectJSON getProject() {
        return project;
    }

    public @Nullable RoleJSON getRole() {
        return role;
    }

    @SuppressWarnings("NullableProblems")
    @XmlTransient
    public void setGlobal(@Nullable Boolean global) {
        this.global = global;
    }

    @SuppressWarnings("NullableProblems")
    @XmlTransient
    public void setProject(@Nullable ProjectJSON project) {
        this.project = project;
    }

    @SuppressWarnings("NullableProblems")
    @XmlTransient
    public void setRole(@Nullable RoleJSON role) {
        this.role = role;
    }

    @Override
    public String toString() {
        return append(new StringBuilder()).toString();
    }

    @Override
    public StringBuilder append(StringBuilder builder) {
        builder.append('{');
        appendFields(builder, true);
        builder.append('}');
        return builder;
    }

    @Override
    protected boolean appendFields(StringBuilder builder, boolean firstProperty) {
        // The flag returned by super decides whether global, or whichever field comes first, needs
        // a leading comma.
        firstProperty = super.appendFields(builder, firstProperty);
        // Example: global false and a role with no project give {"global": false, "role": {...}}.
        if (global != null) {
            if (firstProperty) {
                firstProperty = false;
            } else {
                builder.append(", ");
            }
            builder.append('\"').append("global").append("\": ");
            builder.append(global);
        }
        if (project != null) {
            if (firstProperty) {
                firstProperty = false;
            } else {
                builder.append(", ");
            }
            builder.append('\"').append("project").append("\": ");
            project.append(builder);
        }
        if (role != null) {
            if (firstProperty) {
                firstProperty = false;
            } else {
                builder.append(", ");
            }
            builder.append('\"').append("role").append("\": ");
            role.append(builder);
        }
        return firstProperty;
    }

}
