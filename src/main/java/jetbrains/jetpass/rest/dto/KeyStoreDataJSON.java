/*
 * Carries key store contents and their password as two nullable strings for JAXB and Jackson. It
 * has a copying constructor from any KeyStoreData and a JSON-like toString built by append and
 * appendFields.
 */
package jetbrains.jetpass.rest.dto;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

import jetbrains.jetpass.api.ssl.KeyStoreData;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@XmlRootElement(name = "keyStoreData")
@XmlAccessorType(XmlAccessType.FIELD)
public class KeyStoreDataJSON implements KeyStoreData {

    /**
     * The key store content is held as a String rather than as bytes, and nothing here encodes or
     * decodes it.
     */
    @XmlElement(name = "bytes")
    private String bytes;
    @XmlElement(name = "password")
    private String password;

    public KeyStoreDataJSON() {
    }

    /**
     * Copies both references through the setters, and that must not be null.
     */
    public KeyStoreDataJSON(@NotNull final KeyStoreData that) {
        this.setBytes(that.getBytes());
        this.setPassword(that.getPassword());
    }

    @Override
    public
    @Nullable
    String getBytes() {
        return bytes;
    }

    @Override
    public
    @Nullable
    String getPassword() {
        return password;
    }

    @XmlTransient
    public void setBytes(@Nullable final String bytes) {
        this.bytes = bytes;
    }

    @XmlTransient
    public void setPassword(@Nullable final String password) {
        this.password = password;
    }

    @Override
    public String toString() {
        return append(new StringBuilder()).toString();
    }

    /**
     * Public so that KeyStoreJSON can render a nested data object into its own builder.
     */
    public StringBuilder append(final StringBuilder builder) {
        builder.append('{');
        this.appendFields(builder, true);
        builder.append('}');
        return builder;
    }

    /**
     * Writes bytes then password, each only when non-null, with a comma before the second only if
     * the first was written. With both null the result is {}.
     */
    protected boolean appendFields(final StringBuilder builder, boolean firstProperty) {
        if (this.bytes != null) {
            if (firstProperty) {
                firstProperty = false;
            } else {
                builder.append(", ");
            }
            builder.append('"').append("bytes").append("\": ");
            builder.append(this.bytes);
        }
        if (this.password != null) {
            if (firstProperty) {
                firstProperty = false;
            } else {
                builder.append(", ");
            }
            builder.append('"').append("password").append("\": ");
            builder.append(this.password);
        }
        return firstProperty;
    }
}
