/*
 * Holds an access view mode as four optional strings (id, type, primary, secondary) that JAXB maps
 * to and from same-named elements through the fields. The getters and setters only read and
 * assign. toString delegates to append, which wraps the output of appendFields in braces.
 * appendFields writes each non-null field as a quoted key with its raw value. It returns whether
 * nothing has been written yet, so subclasses can extend the list without a stray comma.
 */
package jetbrains.jetpass.rest.dto;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

import org.jetbrains.annotations.Nullable;

@XmlRootElement(name = "accessViewMode")
@XmlAccessorType(XmlAccessType.FIELD)
public class AccessViewModeJSON {

    /**
     * With field-level access, JAXB binds these four fields directly, and each one's element name
     * matches its field name.
     */
    @XmlElement(name = "id")
    private String id;
    @XmlElement(name = "type")
    private String type;
    @XmlElement(name = "primary")
    private String primary;
    @XmlElement(name = "secondary")
    private String secondary;

    @Nullable
    public String getId() {
        return id;
    }

    @Nullable
    public String getType() {
        return type;
    }

    @Nullable
    public String getPrimary() {
        return primary;
    }

    @Nullable
    public String getSecondary() {
        return secondary;
    }

    /**
     * The setters are excluded from binding, so data reaches the fields only through the fields
     * themselves or these plain assignments.
     */
    @XmlTransient
    public void setId(@Nullable String id) {
        this.id = id;
    }

    @XmlTransient
    public void setType(@Nullable String type) {
        this.type = type;
    }

    @XmlTransient
    public void setPrimary(@Nullable String primary) {
        this.primary = primary;
    }

    @XmlTransient
    public void setSecondary(@Nullable String secondary) {
        this.secondary = secondary;
    }

    @Override
    public String toString() {
        return append(new StringBuilder()).toString();
    }

    /**
     * Appends the braces around the fields and returns the same builder, so calls can be chained
     * or nested into a parent's output.
     */
    public StringBuilder append(StringBuilder sb) {

        sb.append('{');
        appendFields(sb, true);
        sb.append('}');

        return sb;
    }

    /**
     * The flag marks whether the next written field opens the list. Only non-null fields are
     * written, each preceded by ", " unless it is first. For example, id "a", type null and
     * primary "p" give "id": a, "primary": p. Values are appended as they are, without quotes or
     * escaping.
     */
    protected boolean appendFields(StringBuilder sb, boolean firstProperty) {

        if (id != null) {

            if (firstProperty) {
                firstProperty = false;
            }
            else {
                sb.append(", ");
            }

            sb.append('"').append("id").append("\": ");

            sb.append(id);

        }

        if (type != null) {

            if (firstProperty) {
                firstProperty = false;
            }
            else {
                sb.append(", ");
            }

            sb.append('"').append("type").append("\": ");

            sb.append(type);

        }

        if (primary != null) {

            if (firstProperty) {
                firstProperty = false;
            }
            else {
                sb.append(", ");
            }

            sb.append('"').append("primary").append("\": ");

            sb.append(primary);

        }

        if (secondary != null) {

            if (firstProperty) {
                firstProperty = false;
            }
            else {
                sb.append(", ");
            }

            sb.append('"').append("secondary").append("\": ");

            sb.append(secondary);

        }

        // True only if the incoming flag was true and every field here was null, so a caller knows
        // whether its next field still needs no separator.
        return firstProperty;
    }


}
