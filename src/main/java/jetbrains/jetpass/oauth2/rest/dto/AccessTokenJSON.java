/*
 * Holds the fields of an OAuth 2.0 token response, which JAXB binds straight to the fields under
 * their snake_case wire names; every field is nullable. The setters are marked XmlTransient, so
 * only the fields take part in binding. toString goes through append, which writes braces around
 * appendFields. appendFields adds each non-null field in declaration order, puts a comma before
 * all but the first, and returns whether nothing has been written yet so that subclasses can
 * continue the list.
 */
package jetbrains.jetpass.oauth2.rest.dto;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

import org.jetbrains.annotations.Nullable;

@XmlRootElement(name = "accessToken")
@XmlAccessorType(value = XmlAccessType.FIELD)
public class AccessTokenJSON {

    @XmlElement(name = "id_token")
    private String id_token;

    @XmlElement(name = "access_token")
    private String access_token;

    @XmlElement(name = "token_type")
    private String token_type;

    /**
     * Lifetime in seconds per OAuth 2.0; it is boxed so an absent value stays null rather than
     * becoming zero.
     */
    @XmlElement(name = "expires_in")
    private Integer expires_in;

    @XmlElement(name = "refresh_token")
    private String refresh_token;

    @SuppressWarnings("JpaAttributeTypeInspection")
    @XmlElement(name = "scope")
    private String scope;

    public AccessTokenJSON() {
    }

    public @Nullable String getId_token() {
        return id_token;
    }

    public @Nullable String getAccess_token() {
        return access_token;
    }

    public @Nullable String getToken_type() {
        return token_type;
    }

    public @Nullable Integer getExpires_in() {
        return expires_in;
    }

    public @Nullable String getRefresh_token() {
        return refresh_token;
    }

    public @Nullable String getScope() {
        return scope;
    }

    @SuppressWarnings("NullableProblems")
    @XmlTransient
    public void setId_token(@Nullable String id_token) {
        this.id_token = id_token;
    }

    @SuppressWarnings("NullableProblems")
    @XmlTransient
    public void setAccess_token(@Nullable String access_token) {
        this.access_token = access_token;
    }

    @SuppressWarnings("NullableProblems")
    @XmlTransient
    public void setToken_type(@Nullable String token_type) {
        this.token_type = token_type;
    }

    @SuppressWarnings("NullableProblems")
    @XmlTransient
    public void setExpires_in(@Nullable Integer expires_in) {
        this.expires_in = expires_in;
    }

    @SuppressWarnings("NullableProblems")
    @XmlTransient
    public void setRefresh_token(@Nullable String refresh_token) {
        this.refresh_token = refresh_token;
    }

    @SuppressWarnings("NullableProblems")
    @XmlTransient
    public void setScope(@Nullable String scope) {
        this.scope = scope;
    }

    /**
     * Builds a fresh builder on each call; nothing is cached.
     */
    @Override
    public String toString() {
        return append(new StringBuilder()).toString();
    }

    /**
     * Writes into the caller's builder and returns that same builder, so this object can render
     * inline inside a larger string.
     */
    public StringBuilder append(StringBuilder builder) {
        builder.append('{');
        appendFields(builder, true);
        builder.append('}');
        return builder;
    }

    /**
     * firstProperty is true when no property has been written before this call. Values go in
     * unquoted: with id_token a and expires_in 3600 the result is {"id_token": a, "expires_in":
     * 3600}. If every field is null, nothing is written and the flag comes back unchanged, so
     * append yields {}.
     */
    protected boolean appendFields(StringBuilder builder, boolean firstProperty) {
        if (id_token != null) {
            if (firstProperty) {
                firstProperty = false;
            } else {
                builder.append(", ");
            }
            builder.append('\"').append("id_token").append("\": ");
            builder.append(id_token);
        }
        if (access_token != null) {
            if (firstProperty) {
                firstProperty = false;
            } else {
                builder.append(", ");
            }
            builder.append('\"').append("access_token").append("\": ");
            builder.append(access_token);
        }
        if (token_type != null) {
            if (firstProperty) {
                firstProperty = false;
            } else {
                builder.append(", ");
            }
            builder.append('\"').append("token_type").append("\": ");
            builder.append(token_type);
        }
        if (expires_in != null) {
            if (firstProperty) {
                firstProperty = false;
            } else {
                builder.append(", ");
            }
            builder.append('\"').append("expires_in").append("\": ");
            builder.append(expires_in);
        }
        if (refresh_token != null) {
            if (firstProperty) {
                firstProperty = false;
            } else {
                builder.append(", ");
            }
            builder.append('\"').append("refresh_token").append("\": ");
            builder.append(refresh_token);
        }
        if (scope != null) {
            if (firstProperty) {
                firstProperty = false;
            } else {
                builder.append(", ");
            }
            builder.append('\"').append("scope").append("\": ");
            builder.append(scope);
        }
        // False once at least one field has been written, which tells any subclass override to
        // start its own fields with a comma.
        return firstProperty;
    }

}
