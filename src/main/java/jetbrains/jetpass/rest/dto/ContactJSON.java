/*
 * Carries one nullable verified flag for a contact, bound by JAXB through its field, with Jackson
 * type information kept in a "type" property.
 */
package jetbrains.jetpass.rest.dto;

import com.fasterxml.jackson.annotation.JsonTypeInfo;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

import jetbrains.jetpass.api.authority.profile.Contact;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * When the JSON has no "type" property, Jackson builds a ContactJSON, so untyped contact objects
 * still deserialize.
 */
@XmlRootElement(
    name = "contact"
)
@XmlAccessorType(XmlAccessType.FIELD)
@JsonTypeInfo(
    use = JsonTypeInfo.Id.NAME,
    include = JsonTypeInfo.As.PROPERTY,
    property = "type",
    defaultImpl = ContactJSON.class
)
public class ContactJSON implements Contact {

    @XmlElement(
        name = "verified"
    )
    private Boolean verified;

    public ContactJSON() {
    }

    public ContactJSON(@NotNull Contact that) {

        setVerified(that.isVerified());
    }

    /**
     * A boxed Boolean keeps three states: true, false, or null when nothing was set.
     */
    @Override
    public @Nullable Boolean isVerified() {
        return this.verified;
    }

    @XmlTransient
    public void setVerified(@Nullable Boolean verified) {
        this.verified = verified;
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
     * A null verified writes nothing and returns the incoming flag unchanged. A false value prints
     * "verified": false.
     */
    protected boolean appendFields(StringBuilder sb, boolean firstProperty) {
        if (verified != null) {
            if (firstProperty) {
                firstProperty = false;
            } else {
                sb.append(", ");
            }
            sb.append('"').append("verified").append("\": ");
            sb.append(verified);
        }
        return firstProperty;
    }

}
