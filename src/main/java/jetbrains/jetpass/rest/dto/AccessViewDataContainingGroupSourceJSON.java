/*
 * Source variant that names a containing user group and extends the base source type. Its
 * appendFields first runs the base version, which writes nothing and returns the flag as given,
 * then adds group. The output is therefore {} or {"group": ...}, with the group rendered by its
 * own append.
 */
package jetbrains.jetpass.rest.dto;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

import org.jetbrains.annotations.Nullable;

@XmlRootElement(name = "accessViewDataContainingGroupSource")
@XmlAccessorType(value = XmlAccessType.FIELD)
public class AccessViewDataContainingGroupSourceJSON extends AccessViewDataSourceJSON {

    @XmlElement(name = "group")
    private UserGroupJSON group;

    public AccessViewDataContainingGroupSourceJSON() {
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
        // Same body as the base append; the base version would reach this class's appendFields
        // through dispatch as well.
        builder.append('{');
        appendFields(builder, true);
        builder.append('}');
        return builder;
    }

    @Override
    protected boolean appendFields(StringBuilder builder, boolean firstProperty) {
        // The flag returned by super decides whether group needs a leading comma.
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
