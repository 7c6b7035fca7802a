/*
 * Holds a username and password as a JAXB-bound request body. It implements no interface and has
 * no copy constructor, so only setters or unmarshalling fill it.
 */
package jetbrains.jetpass.rest.dto;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

import org.jetbrains.annotations.Nullable;

@XmlRootElement(
    name = "credentials"
)
@XmlAccessorType(XmlAccessType.FIELD)
public class CredentialsJSON {

    @XmlElement(
        name = "username"
    )
    private String username;

    @XmlElement(
        name = "password"
    )
    private String password;

    public CredentialsJSON() {
    }

    public @Nullable String getUsername() {
        return this.username;
    }

    public @Nullable String getPassword() {
        return this.password;
    }

    @XmlTransient
    public void setUsername(@Nullable String username) {
        this.username = username;
    }

    @XmlTransient
    public void setPassword(@Nullable String password) {
        this.password = password;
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
     * The username is printed as stored. With username "u" and any password set, the text is
     * {"username": u, "password": ******}. A null password omits the key, so the text shows
     * whether a password is set but not its length.
     */
    protected boolean appendFields(StringBuilder sb, boolean firstProperty) {
        if (username != null) {
            if (firstProperty) {
                firstProperty = false;
            } else {
                sb.append(", ");
            }
            sb.append('"').append("username").append("\": ");
            sb.append(username);
        }
        if (password != null) {
            if (firstProperty) {
                firstProperty = false;
            } else {
                sb.append(", ");
            }
            sb.append('"').append("password").append("\": ");
            // the password itself is never written into the text form
            sb.append("******");
        }
        return firstProperty;
    }

}
