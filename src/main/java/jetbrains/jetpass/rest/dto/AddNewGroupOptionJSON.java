/*
 * Extends the access grant option with an optional group name, project and role, all bound by JAXB
 * through the fields. toString and append wrap the output of appendFields in braces. appendFields
 * writes the superclass's fields first, then each non-null field of its own in a fixed order:
 * name, project, role. The nested project and role append their own text into the same builder, so
 * the whole object builds up in one buffer.
 */
package jetbrains.jetpass.rest.dto;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

import org.jetbrains.annotations.Nullable;

@XmlRootElement(name = "addNewGroupOption")
@XmlAccessorType(XmlAccessType.FIELD)
public class AddNewGroupOptionJSON extends AccessGrantOptionJSON {

    @XmlElement(name = "groupName")
    private String groupName;
    @XmlElement(name = "project")
    private ProjectJSON project;
    @XmlElement(name = "role")
    private RoleJSON role;

    @Nullable
    public String getGroupName() {
        return groupName;
    }

    @Nullable
    public ProjectJSON getProject() {
        return project;
    }

    @Nullable
    public RoleJSON getRole() {
        return role;
    }

    @XmlTransient
    public void setGroupName(@Nullable String groupName) {
        this.groupName = groupName;
    }

    @XmlTransient
    public void setProject(@Nullable ProjectJSON project) {
        this.project = project;
    }

    @XmlTransient
    public void setRole(@Nullable RoleJSON role) {
        this.role = role;
    }

    @Override
    public String toString() {
        return append(new StringBuilder()).toString();
    }

    public StringBuilder append(StringBuilder sb) {

        sb.append('{');
        appendFields(sb, true);
        sb.append('}');

        return sb;
    }

    /**
     * The flag returned by the superclass decides whether groupName, project or role is the first
     * entry. If all the inherited fields and groupName are null, project is written without a
     * leading ", ".
     */
    protected boolean appendFields(StringBuilder sb, boolean firstProperty) {

        firstProperty = super.appendFields(sb, firstProperty);

        if (groupName != null) {

            if (firstProperty) {
                firstProperty = false;
            }
            else {
                sb.append(", ");
            }

            sb.append('"').append("groupName").append("\": ");

            // The group name goes in as raw text, while project and role below are rendered by
            // their own append methods.
            sb.append(groupName);

        }

        if (project != null) {

            if (firstProperty) {
                firstProperty = false;
            }
            else {
                sb.append(", ");
            }

            sb.append('"').append("project").append("\": ");

            project.append(sb);

        }

        if (role != null) {

            if (firstProperty) {
                firstProperty = false;
            }
            else {
                sb.append(", ");
            }

            sb.append('"').append("role").append("\": ");

            role.append(sb);

        }

        // Returned so that a further subclass could keep adding fields with correct comma
        // placement.
        return firstProperty;
    }


}
