/*
 * Holds Jabber connection settings as a transfer object that JAXB and Jackson map field by field,
 * and renders them as a JSON-like string for toString. The copying constructor fills it from any
 * JabberSettings through the setters, starting with the id and alias ids kept by SettingsJSON.
 * append wraps appendFields in braces. appendFields first lets SettingsJSON write its own
 * properties, then adds each non-null local field in declaration order. It threads a flag saying
 * whether anything has been written yet, so commas land only between properties.
 */
package jetbrains.jetpass.rest.dto;

import com.fasterxml.jackson.annotation.JsonTypeName;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

import jetbrains.jetpass.api.settings.JabberSettings;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Field access means JAXB reads and writes the annotated fields directly, and the setters are
 * marked transient so they are not bound as properties. The JSON type name jabber labels this
 * subtype for Jackson type handling.
 */
@XmlRootElement(name = "jabberSettings")
@XmlAccessorType(XmlAccessType.FIELD)
@JsonTypeName(value = "jabber")
public class JabberSettingsJSON extends SettingsJSON implements JabberSettings {

    /**
     * Every field is a boxed type, so null can mean not supplied, and appendFields skips null
     * fields entirely.
     */
    @XmlElement(name = "enabled")
    private Boolean enabled;
    @XmlElement(name = "host")
    private String host;
    @XmlElement(name = "port")
    private Integer port;
    @XmlElement(name = "serviceName")
    private String serviceName;
    @XmlElement(name = "SASLEnabled")
    private Boolean SASLEnabled;
    @XmlElement(name = "login")
    private String login;
    @XmlElement(name = "password")
    private String password;
    /**
     * The copying constructor does not fill passwordDefined, so it stays null unless
     * setPasswordDefined is called.
     */
    @XmlElement(name = "passwordDefined")
    private Boolean passwordDefined;

    public JabberSettingsJSON() {
    }

    /**
     * Copies each value by reference through the setters, and that must not be null. The inherited
     * id and alias ids are set first through SettingsJSON.
     */
    public JabberSettingsJSON(@NotNull final JabberSettings that) {
        super();
        setId(that.getId());
        setAliasIds(that.getAliasIds());
        this.setEnabled(that.isEnabled());
        this.setHost(that.getHost());
        this.setPort(that.getPort());
        this.setServiceName(that.getServiceName());
        this.setSASLEnabled(that.isSASLEnabled());
        this.setLogin(that.getLogin());
        this.setPassword(that.getPassword());
    }

    @Override
    public
    @Nullable
    Boolean isEnabled() {
        return enabled;
    }

    @Override
    public
    @Nullable
    String getHost() {
        return host;
    }

    @Override
    public
    @Nullable
    Integer getPort() {
        return port;
    }

    @Override
    public
    @Nullable
    String getServiceName() {
        return serviceName;
    }

    @Override
    public
    @Nullable
    Boolean isSASLEnabled() {
        return SASLEnabled;
    }

    @Override
    public
    @Nullable
    String getLogin() {
        return login;
    }

    @Override
    public
    @Nullable
    String getPassword() {
        return password;
    }

    @Nullable
    public Boolean isPasswordDefined() {
        return passwordDefined;
    }

    /**
     * The setters only assign and do no validation, so any value, including null, is stored as
     * given.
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
    public void setServiceName(@Nullable final String serviceName) {
        this.serviceName = serviceName;
    }

    @XmlTransient
    public void setSASLEnabled(@Nullable final Boolean SASLEnabled) {
        this.SASLEnabled = SASLEnabled;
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

    @Override
    public String toString() {
        return append(new StringBuilder()).toString();
    }

    /**
     * Overrides the SettingsJSON version so the braces enclose both inherited and local
     * properties. It returns the same builder so calls can be chained.
     */
    @Override
    public StringBuilder append(final StringBuilder builder) {
        builder.append('{');
        this.appendFields(builder, true);
        builder.append('}');
        return builder;
    }

    /**
     * Returns true only if neither SettingsJSON nor this class wrote a property, so a caller can
     * keep the comma rule going. Example: with nothing inherited, host h and port 80, the host
     * branch flips the flag without a comma and the port branch adds one, giving "host": h,
     * "port": 80.
     */
    @Override
    protected boolean appendFields(final StringBuilder builder, boolean firstProperty) {
        // The inherited properties go first, and the flag returned here decides whether the first
        // local property needs a leading comma.
        firstProperty = super.appendFields(builder, firstProperty);
        if (this.enabled != null) {
            if (firstProperty) {
                firstProperty = false;
            } else {
                builder.append(", ");
            }
            builder.append('"').append("enabled").append("\": ");
            // Values are appended with StringBuilder.append, so strings come out without quotes or
            // escaping and Booleans come out as true or false.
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
        if (this.serviceName != null) {
            if (firstProperty) {
                firstProperty = false;
            } else {
                builder.append(", ");
            }
            builder.append('"').append("serviceName").append("\": ");
            builder.append(this.serviceName);
        }
        if (this.SASLEnabled != null) {
            if (firstProperty) {
                firstProperty = false;
            } else {
                builder.append(", ");
            }
            builder.append('"').append("SASLEnabled").append("\": ");
            builder.append(this.SASLEnabled);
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
        // If the flag is still true here after starting from append, the whole object renders as
        // {}.
        return firstProperty;
    }

}
