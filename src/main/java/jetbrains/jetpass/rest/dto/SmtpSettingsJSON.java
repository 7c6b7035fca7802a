/*
 * Carries SMTP mail settings between the REST layer and the settings API, both as a JAXB/Jackson
 * data object and as an implementation of SMTPSettings. The copy constructor fills the local
 * fields from any SMTPSettings, and the inherited id and alias setters fill the rest; getters and
 * setters then read and write those fields directly. toString, append and appendFields build a
 * brace-wrapped, JSON-style text. The base class writes its properties first, and then each
 * non-null local field follows in declaration order.
 */
package jetbrains.jetpass.rest.dto;

import com.fasterxml.jackson.annotation.JsonTypeName;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

import jetbrains.jetpass.api.settings.SMTPSettings;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@XmlRootElement(name = "smtpSettings")
@XmlAccessorType(XmlAccessType.FIELD)
@JsonTypeName("smtp")
public class SmtpSettingsJSON extends SettingsJSON implements SMTPSettings {
    public SmtpSettingsJSON() {
    }

    /**
     * Copies every value exposed by SMTPSettings as it stands, so nulls stay null. passwordDefined
     * has no counterpart in the interface and is left unset.
     */
    public SmtpSettingsJSON(@NotNull final SMTPSettings that) {
        super();
        setId(that.getId());
        setAliasIds(that.getAliasIds());
        setEnabled(that.isEnabled());
        setHost(that.getHost());
        setPort(that.getPort());
        setProtocol(that.getProtocol());
        setFrom(that.getFrom());
        setLogin(that.getLogin());
        setPassword(that.getPassword());
        // The key store is reduced to a new KeyStoreJSON that carries only the source's id, so
        // none of its other properties travel with these settings.
        if (that.getKeyStore() != null) {
            final KeyStoreJSON ref = new KeyStoreJSON();
            ref.setId(that.getKeyStore().getId());
            setKeyStore(ref);
        }
    }

    @XmlElement(name = "enabled")
    private Boolean enabled;

    @XmlElement(name = "host")
    private String host;

    @XmlElement(name = "port")
    private Integer port;

    @XmlElement(name = "protocol")
    private String protocol;

    @XmlElement(name = "from")
    private String from;

    @XmlElement(name = "login")
    private String login;

    @XmlElement(name = "password")
    private String password;

    /**
     * Has no getter in SMTPSettings and is not filled by the copy constructor, so it is only set
     * through setPasswordDefined or when an incoming document is read into the field.
     */
    @XmlElement(name = "passwordDefined")
    private Boolean passwordDefined;

    @XmlElement(name = "keyStore")
    private KeyStoreJSON keyStore;

    @Override
    @Nullable
    public Boolean isEnabled() {
        return this.enabled;
    }

    @Override
    @Nullable
    public String getHost() {
        return this.host;
    }

    @Override
    @Nullable
    public Integer getPort() {
        return this.port;
    }

    @Override
    @Nullable
    public String getProtocol() {
        return this.protocol;
    }

    @Override
    @Nullable
    public String getFrom() {
        return this.from;
    }

    @Override
    @Nullable
    public String getLogin() {
        return this.login;
    }

    @Override
    @Nullable
    public String getPassword() {
        return this.password;
    }

    /**
     * Not an interface override; it reports the passwordDefined field as it was set, and returns
     * null if nothing set it.
     */
    @Nullable
    public Boolean isPasswordDefined() {
        return this.passwordDefined;
    }

    @Override
    @Nullable
    public KeyStoreJSON getKeyStore() {
        return this.keyStore;
    }

    /**
     * The setters are marked transient so that binding relies on the annotated fields alone and
     * never treats a setter as a second property.
     */
    @XmlTransient
    public void setEnabled(@Nullable final Boolean enabled) {
        this.enabled = enabled;
    }

    @XmlTransient
    public void setHost(@Nullable final String host) {
        this.host = host;
    }

    @XmlTransient
    public void setPort(@Nullable final Integer port) {
        this.port = port;
    }

    @XmlTransient
    public void setProtocol(@Nullable final String protocol) {
        this.protocol = protocol;
    }

    @XmlTransient
    public void setFrom(@Nullable final String from) {
        this.from = from;
    }

    @XmlTransient
    public void setLogin(@Nullable final String login) {
        this.login = login;
    }

    @XmlTransient
    public void setPassword(@Nullable final String password) {
        this.password = password;
    }

    @XmlTransient
    public void setPasswordDefined(@Nullable final Boolean passwordDefined) {
        this.passwordDefined = passwordDefined;
    }

    @XmlTransient
    public void setKeyStore(@Nullable final KeyStoreJSON keyStore) {
        this.keyStore = keyStore;
    }

    @Override
    public String toString() {
        return append(new StringBuilder()).toString();
    }

    /**
     * Wraps the properties in braces and returns the same builder, so a parent object can nest
     * this output inside its own text.
     */
    @Override
    public StringBuilder append(final StringBuilder builder) {
        builder.append('{');
        appendFields(builder, true);
        builder.append('}');
        return builder;
    }

    /**
     * Lets the superclass write its properties first and takes back its flag, so that exactly one
     * ", " goes between any two properties across both classes. For example, if the superclass
     * writes nothing and returns true, and only enabled=true and host="mail" are set, the output
     * is "enabled": true, "host": mail and the method returns false. Values are passed to
     * StringBuilder.append unquoted.
     */
    @Override
    protected boolean appendFields(final StringBuilder builder, boolean firstProperty) {
        firstProperty = super.appendFields(builder, firstProperty);
        if (this.enabled != null) {
            if (firstProperty) {
                firstProperty = false;
            } else {
                builder.append(", ");
            }
            builder.append('"').append("enabled").append("\": ");
            builder.append(this.enabled);
        }
        if (this.host != null) {
            if (firstProperty) {
                firstProperty = false;
            } else {
                builder.append(", ");
            }
            builder.append('"').append("host").append("\": ");
            builder.append(this.host);
        }
        if (this.port != null) {
            if (firstProperty) {
                firstProperty = false;
            } else {
                builder.append(", ");
            }
            builder.append('"').append("port").append("\": ");
            builder.append(this.port);
        }
        if (this.protocol != null) {
            if (firstProperty) {
                firstProperty = false;
            } else {
                builder.append(", ");
            }
            builder.append('"').append("protocol").append("\": ");
            builder.append(this.protocol);
        }
        if (this.from != null) {
            if (firstProperty) {
                firstProperty = false;
            } else {
                builder.append(", ");
            }
            builder.append('"').append("from").append("\": ");
            builder.append(this.from);
        }
        if (this.login != null) {
            if (firstProperty) {
                firstProperty = false;
            } else {
                builder.append(", ");
            }
            builder.append('"').append("login").append("\": ");
            builder.append(this.login);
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
        if (this.passwordDefined != null) {
            if (firstProperty) {
                firstProperty = false;
            } else {
                builder.append(", ");
            }
            builder.append('"').append("passwordDefined").append("\": ");
            builder.append(this.passwordDefined);
        }
        if (this.keyStore != null) {
            if (firstProperty) {
                firstProperty = false;
            } else {
                builder.append(", ");
            }
            builder.append('"').append("keyStore").append("\": ");
            // Delegates to the key store's own append, so it is written as a nested brace-wrapped
            // object rather than a plain value.
            this.keyStore.append(builder);
        }
        // Returns true only when neither this class nor the superclass wrote any property, so that
        // a subclass extending this chain knows whether to start with a separator.
        return firstProperty;
    }
}
