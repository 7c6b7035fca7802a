/*
 * Source variant naming a parent user group. It has the same shape as the containing-group variant
 * but is a separate class with its own XmlRootElement name. appendFields chains to the base, which
 * writes nothing, then adds group, giving {} or {"group": ...}.
 */
package jetbrains.jetpass.rest.dto;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

import org.jetbrains.annotations.Nullable;

@XmlRootElement(name = "accessViewDataParentGroupSource")
@XmlAccessorType(value = XmlAccessType.FIELD)
public class AccessViewDataParentGroupSourceJSON extends AccessViewDataSourceJSON {

    @XmlElement(name = "group")
    private UserGroupJSON group;

    public AccessViewDataParentGroupSourceJSON() {
    }

    public @Nullable UserGroupJSON getGroup() {
        return group;
    }

    @SuppressWarnings("NullableProblems")
    @XmlTransient
    public void setGroup(@Nullable UserGroupJSON group) {
        this.group = group;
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
        // Because the base adds nothing, the flag arrives true from append and group gets no
        // leading comma.
        firstProperty = super.appendFields(builder, firstProperty);
        if (group != null) {
            if (firstProperty) {
                firstProperty = false;
            } else {
                builder.append(", ");
            }
            builder.append('\"').append("group").append("\": ");
            group.append(builder);
        }
        return firstProperty;
    }

}
