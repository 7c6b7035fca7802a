/*
 * Data object for an SSH public key, bound by JAXB through its three fields and implementing the
 * SshPublicKey API interface. The copy constructor takes the fingerprint, data and OpenSSH form as
 * they are, and the getters and setters read and write those fields directly. append and
 * appendFields render the non-null values as brace-wrapped, JSON-style text.
 */
package jetbrains.jetpass.rest.dto;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

import jetbrains.jetpass.api.authority.SshPublicKey;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@XmlRootElement(name = "sshPublicKey")
@XmlAccessorType(XmlAccessType.FIELD)
public class SshPublicKeyJSON implements SshPublicKey {
    public SshPublicKeyJSON() {
    }

    /**
     * There is no id or alias field here; the three strings are copied unchanged, including nulls.
     */
    public SshPublicKeyJSON(@NotNull final SshPublicKey that) {
        super();
        setFingerPrint(that.getFingerPrint());
        setData(that.getData());
        setOpenSshKey(that.getOpenSshKey());
    }

    @XmlElement(name = "fingerPrint")
    private String fingerPrint;

    @XmlElement(name = "data")
    private String data;

    @XmlElement(name = "openSshKey")
    private String openSshKey;

    @Override
    @Nullable
    public String getFingerPrint() {
        return this.fingerPrint;
    }

    @Override
    @Nullable
    public String getData() {
        return this.data;
    }

    @Override
    @Nullable
    public String getOpenSshKey() {
        return this.openSshKey;
    }

    @XmlTransient
    public void setFingerPrint(@Nullable final String fingerPrint) {
        this.fingerPrint = fingerPrint;
    }

    @XmlTransient
    public void setData(@Nullable final String data) {
        this.data = data;
    }

    @XmlTransient
    public void setOpenSshKey(@Nullable final String openSshKey) {
        this.openSshKey = openSshKey;
    }

    @Override
    public String toString() {
        return append(new StringBuilder()).toString();
    }

    /**
     * Returns the builder it was given so that an enclosing object can write this key inline
     * within its own text.
     */
    public StringBuilder append(final StringBuilder builder) {
        builder.append('{');
        appendFields(builder, true);
        builder.append('}');
        return builder;
    }

    /**
     * Writes the fields in the order fingerprint, data, OpenSSH key, and omits any that are null.
     * For example, with only fingerPrint="fp" and openSshKey="k" set, the output is "fingerPrint":
     * fp, "openSshKey": k, and the method returns false. If all three are null, nothing is written
     * and it returns the incoming flag.
     */
    protected boolean appendFields(final StringBuilder builder, boolean firstProperty) {
        if (this.fingerPrint != null) {
            if (firstProperty) {
                firstProperty = false;
            } else {
                builder.append(", ");
            }
            builder.append('"').append("fingerPrint").append("\": ");
            builder.append(this.fingerPrint);
        }
        if (this.data != null) {
            if (firstProperty) {
                firstProperty = false;
            } else {
                builder.append(", ");
            }
            builder.append('"').append("data").append("\": ");
            builder.append(this.data);
        }
        if (this.openSshKey != null) {
            if (firstProperty) {
                firstProperty = false;
            } else {
                builder.append(", ");
            }
            builder.append('"').append("openSshKey").append("\": ");
            builder.append(this.openSshKey);
        }
        return firstProperty;
    }
}
