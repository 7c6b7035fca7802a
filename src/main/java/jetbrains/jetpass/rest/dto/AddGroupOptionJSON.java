/*
 * Extends the access grant option with an optional user group and builds a brace-wrapped text form
 * of it. appendFields first runs the superclass's field writing. It then writes the group by
 * letting the group append its own text into the same builder.
 */
package jetbrains.jetpass.rest.dto;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

import org.jetbrains.annotations.Nullable;

@XmlRootElement(name = "addGroupOption")
@XmlAccessorType(XmlAccessType.FIELD)
public class AddGroupOptionJSON extends AccessGrantOptionJSON {

    @XmlElement(name = "group")
    private UserGroupJSON group;

    @Nullable
    public UserGroupJSON getGroup() {
        return group;
    }

    @XmlTransient
    public void setGroup(@Nullable UserGroupJSON group) {
        this.group = group;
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
     * The superclass writes its fields first and hands back the flag, so the group gets a ", "
     * prefix only if something came before it.
     */
    protected boolean appendFields(StringBuilder sb, boolean firstProperty) {

        firstProperty = super.appendFields(sb, firstProperty);

        if (group != null) {

            if (firstProperty) {
                firstProperty = false;
            }
            else {
                sb.append(", ");
            }

            sb.append('"').append("group").append("\": ");

            // The group writes itself in place into the shared builder, nesting its braces inside
            // this object's output.
            group.append(sb);

        }

        return firstProperty;
    }


}
