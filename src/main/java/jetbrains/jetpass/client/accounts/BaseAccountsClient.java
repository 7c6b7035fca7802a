/*
 * Base for clients of an accounts service: subclasses supply the base URL, root web target,
 * request validator and hub client, and this class builds every per-area REST client from that
 * root target and the stored token holder. Each get*Client call returns a new instance, so the
 * only state those clients share is the token holder and whatever target the subclass returns.
 * checkServiceCredentials runs staged checks (URL, hub scope, token, service lookup) and stops at
 * the first failure, mapping it to a status with its message and cause.
 */
package jetbrains.jetpass.client.accounts;

import com.intellij.hub.auth.oauth2.consumer.OAuth2TokenLoadException;
import com.intellij.hub.auth.oauth2.consumer.TokenHolder;
import com.intellij.hub.auth.oauth2.error.OAuthTokenErrorCode;

import java.net.ConnectException;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.Objects;
import java.util.UUID;

import javax.ws.rs.ProcessingException;
import javax.ws.rs.WebApplicationException;
import javax.ws.rs.client.Client;
import javax.ws.rs.client.WebTarget;
import javax.ws.rs.core.Response;

import jetbrains.jetpass.client.hub.HubClient;
import jetbrains.jetpass.client.hub.HubURLBuilder;
import jetbrains.jetpass.client.resource.RequestValidator;
import jetbrains.jetpass.rest.dto.ErrorJSON;
import jetbrains.jetpass.rest.dto.PermissionJSON;
import jetbrains.jetpass.rest.dto.ServiceJSON;
import jetbrains.jetpass.rest.dto.SpaceJSON;
import jetbrains.jetpass.rest.dto.UserJSON;

import org.glassfish.jersey.client.ClientProperties;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class BaseAccountsClient {

    /**
     * May be null; every sub-client then receives null as is, and checkServiceCredentials reports
     * SERVICE_CREDENTIALS_UNDEFINED.
     */
    private final TokenHolder holder;

    protected BaseAccountsClient(@Nullable final TokenHolder holder) {
        this.holder = holder;
    }

    /**
     * Retrieves an accounts service id.
     */
    @Nullable
    public String getClientServiceId() {
        // Performs a service lookup through a fresh ServiceClient; exceptions from it reach the
        // caller, unlike in checkServiceCredentials.
        final ServiceJSON myService = getCurrentService();
        return myService != null ? myService.getId() : null;
    }

    /**
     * Retrieves access token holder.
     */
    @Nullable
    public TokenHolder getTokenHolder() {
        return holder;
    }

    /**
     * Retrieves an accounts base url.
     */
    @Nullable
    public abstract String getBaseURL();

    /**
     * Retrieves a root web target
     */
    @NotNull
    public abstract WebTarget getRootResource();

    /**
     * Retrieves an oauth2 request validator instance
     */
    @NotNull
    public abstract RequestValidator getOAuthRequestValidator();

    /**
     * Backs getClient, both timeout getters, getUrlBuilder and the hub scope check in
     * checkServiceCredentials.
     */
    @NotNull
    public abstract HubClient getHubClient();

    /**
     * Checks service credentials
     *
     * @return service validation result
     */
    @NotNull
    public ServiceCredentialsValidationResult checkServiceCredentials() {
        // check base url
        final String baseURL = getBaseURL();
        // Checked before parsing so that a missing URL and an unparseable one get different
        // statuses.
        if (baseURL == null || baseURL.length() == 0) {
            return new ServiceCredentialsValidationResult(ServiceCredentialsValidationResult.Status.EMPTY_URL);
        }

        try {
            // Built only to test the syntax and then discarded; constructing a java.net.URL does
            // not open a connection.
            new URL(baseURL);
        } catch (MalformedURLException e) {
            return new ServiceCredentialsValidationResult(ServiceCredentialsValidationResult.Status.MALFORMED_URL, ServiceCredentialsValidationResult.Status.MALFORMED_URL.getMessage(), e);
        }

        // check hub scope
        try {
            final String scope = getHubClient().getOAuthClient().getHubScope();
            try {
                // A scope that is not a UUID string is reported as WRONG_URL with the raw value in
                // the message; a null scope also lands here, since UUID.fromString throws
                // NullPointerException on null.
                UUID.fromString(scope);
            } catch (RuntimeException e) {
                return new ServiceCredentialsValidationResult(ServiceCredentialsValidationResult.Status.WRONG_URL, "Unknown target response: " + scope, e);
            }
        } catch (WebApplicationException e) {
            // WebApplicationException is itself a RuntimeException, so this catch must precede the
            // general one, or HTTP error responses would be classified as connection failures.
            return new ServiceCredentialsValidationResult(ServiceCredentialsValidationResult.Status.WRONG_URL, e.getMessage(), e);
        } catch (RuntimeException e) {
            Throwable t = e;
            // Unwraps while the throwable is a RuntimeException with a distinct cause, stopping at
            // the first checked exception, Error or root; the self-cause test prevents an endless
            // loop. Example: a ProcessingException wrapping UnknownHostException ends at the
            // UnknownHostException and yields UNKNOWN_HOST.
            while (t instanceof RuntimeException && t.getCause() != null && t.getCause() != t) {
                t = t.getCause();
            }
            ServiceCredentialsValidationResult.Status status;
            if (t instanceof UnknownHostException) {
                status = ServiceCredentialsValidationResult.Status.UNKNOWN_HOST;
            } else if (t instanceof ConnectException) {
                status = ServiceCredentialsValidationResult.Status.CANT_CONNECT;
            } else if (t instanceof SocketTimeoutException) {
                status = ServiceCredentialsValidationResult.Status.TIMEOUT;
            } else {
                // Any other cause, including a RuntimeException that has none, counts as
                // CANT_CONNECT; message and cause come from the unwrapped throwable.
                status = ServiceCredentialsValidationResult.Status.CANT_CONNECT;
            }
            return new ServiceCredentialsValidationResult(status, t.getMessage(), t);
        }

        // Read through the getter rather than the field, so an overriding getTokenHolder decides
        // what is checked.
        final TokenHolder holder = getTokenHolder();
        if (holder == null) {
            return new ServiceCredentialsValidationResult(ServiceCredentialsValidationResult.Status.SERVICE_CREDENTIALS_UNDEFINED);
        }

        try {
            // The result is unused; the call comes first so that a failure to obtain a token
            // surfaces as OAuth2TokenLoadException in the outer catch before any service lookup.
            holder.getHeader();
            try {
                final ServiceJSON theService = getCurrentService();
                // A null service after a successful token means the credentials work but no
                // service record was returned.
                if (theService != null) {
                    return new ServiceCredentialsValidationResult(ServiceCredentialsValidationResult.Status.OK);
                } else {
                    return new ServiceCredentialsValidationResult(ServiceCredentialsValidationResult.Status.SERVICE_NOT_REGISTERED, "Service was not found in HUB");
                }
            } catch (WebApplicationException e) {
                try {
                    // readEntity throws ProcessingException when the body cannot be mapped to
                    // ErrorJSON, which skips to the status-code check below.
                    final ErrorJSON error = e.getResponse().readEntity(ErrorJSON.class);
                    if (error != null) {
                        // Objects.equals keeps a null error field from throwing; it simply matches
                        // neither code and falls to OTHER.
                        if (Objects.equals(error.getError(), OAuthTokenErrorCode.INVALID_CLIENT.getASCIICode())) {
                            return new ServiceCredentialsValidationResult(ServiceCredentialsValidationResult.Status.SERVICE_NOT_REGISTERED, ServiceCredentialsValidationResult.Status.SERVICE_NOT_REGISTERED.getMessage(), e);
                        } else if (Objects.equals(error.getError(), OAuthTokenErrorCode.UNAUTHORIZED_CLIENT.getASCIICode())) {
                            return new ServiceCredentialsValidationResult(ServiceCredentialsValidationResult.Status.SERVICE_NOT_VERIFIED, ServiceCredentialsValidationResult.Status.SERVICE_NOT_VERIFIED.getMessage(), e);
                        } else {
                            // OTHER carries the server description, or "Error is <code>" when
                            // there is no description.
                            return new ServiceCredentialsValidationResult(ServiceCredentialsValidationResult.Status.OTHER, error.getError_description() == null ? "Error is " + error.getError() : error.getError_description(), e);
                        }
                    }
                } catch (ProcessingException pe) {
                    // response body is not an error JSON, fall back to the status code
                }
                // Reached when the body was null or not an error JSON: 403 means
                // SERVICE_NOT_VERIFIED, every other status CANT_CONNECT.
                if (e.getResponse().getStatus() == Response.Status.FORBIDDEN.getStatusCode()) {
                    return new ServiceCredentialsValidationResult(ServiceCredentialsValidationResult.Status.SERVICE_NOT_VERIFIED, ServiceCredentialsValidationResult.Status.SERVICE_NOT_VERIFIED.getMessage(), e);
                }
                return new ServiceCredentialsValidationResult(ServiceCredentialsValidationResult.Status.CANT_CONNECT, e.getMessage(), e);
            }
        } catch (OAuth2TokenLoadException e) {
            final ServiceCredentialsValidationResult.Status status;
            final String message;
            // Token errors map as INVALID_CLIENT to not registered, INVALID_GRANT to wrong secret,
            // UNAUTHORIZED_CLIENT to not verified; any other code is also treated as not
            // registered, with code and description in the message.
            if (Objects.equals(e.getError(), OAuthTokenErrorCode.INVALID_CLIENT.getASCIICode())) {
                status = ServiceCredentialsValidationResult.Status.SERVICE_NOT_REGISTERED;
                message = "Service is not registered in HUB: " + e.getDescription();
            } else if (Objects.equals(e.getError(), OAuthTokenErrorCode.INVALID_GRANT.getASCIICode())) {
                status = ServiceCredentialsValidationResult.Status.SERVICE_WRONG_SECRET;
                message = "Service secret is invalid: " + e.getDescription();
            } else if (Objects.equals(e.getError(), OAuthTokenErrorCode.UNAUTHORIZED_CLIENT.getASCIICode())) {
                status = ServiceCredentialsValidationResult.Status.SERVICE_NOT_VERIFIED;
                message = e.getDescription();
            } else {
                status = ServiceCredentialsValidationResult.Status.SERVICE_NOT_REGISTERED;
                message = e.getError() + ": " + e.getDescription();
            }
            return new ServiceCredentialsValidationResult(status, message, e);
        } catch (Exception e) {
            return new ServiceCredentialsValidationResult(ServiceCredentialsValidationResult.Status.CANT_CONNECT, e.getMessage(), e);
        }
    }

    @Nullable
    private ServiceJSON getCurrentService() {
        // Asks only for the ID and TRUSTED fields of the calling service.
        return getServiceClient().me(Partial.service(Partial.Service.ID, Partial.Service.TRUSTED));
    }

    @NotNull
    public Client getClient() {
        // The Jersey client owned by the hub client, so the timeout getters below read its
        // configuration.
        return getHubClient().getJerseyClient();
    }

    @Nullable
    public Integer getConnectTimeout() {
        // Returns null when the property is unset; a value that is not an Integer makes the cast
        // throw ClassCastException.
        return (Integer) getClient().getConfiguration().getProperty(ClientProperties.CONNECT_TIMEOUT);
    }

    @Nullable
    public Integer getReadTimeout() {
        return (Integer) getClient().getConfiguration().getProperty(ClientProperties.READ_TIMEOUT);
    }

    @NotNull
    public EventClient getEventClient() {
        // Each sub-client getter from here on builds a new client over the same root target and
        // token holder.
        return new EventClient(getRootResource(), getTokenHolder());
    }

    @NotNull
    public UserClient getUserClient() {
        return new UserClient(getRootResource(), getTokenHolder());
    }

    @NotNull
    public UserGroupClient getUserGroupClient() {
        return new UserGroupClient(getRootResource(), getTokenHolder());
    }

    @NotNull
    public ServiceClient getServiceClient() {
        return new ServiceClient(getRootResource(), getTokenHolder());
    }

    @NotNull
    public SettingClient getSettingsClient() {
        return new SettingClient(getRootResource(), getTokenHolder());
    }

    @NotNull
    public RoleClient getRoleClient() {
        return new RoleClient(getRootResource(), getTokenHolder());
    }

    @NotNull
    public AuthModuleClient getAuthModuleClient() {
        return new AuthModuleClient(getRootResource(), getTokenHolder());
    }

    @Deprecated
    @NotNull
    public SpaceClient getSpaceClient() {
        return new SpaceClient(getRootResource(), getTokenHolder());
    }

    @NotNull
    public ProjectClient getProjectClient() {
        return new ProjectClient(getRootResource(), getTokenHolder());
    }

    @NotNull
    public ResourceClient getResourceClient() {
        return new ResourceClient(getRootResource(), getTokenHolder());
    }

    @NotNull
    public KeyStoreClient getStoreClient() {
        return new KeyStoreClient(getRootResource(), getTokenHolder());
    }

    @NotNull
    public CertificateClient getCertificateClient() {
        return new CertificateClient(getRootResource(), getTokenHolder());
    }

    @NotNull
    public MetricClient getMetricsClient() {
        return new MetricClient(getRootResource(), getTokenHolder());
    }

    @NotNull
    public PermissionClient getPermissionClient() {
        return new PermissionClient(getRootResource(), getTokenHolder());
    }

    @Deprecated
    @NotNull
    public SpaceRoleClient getSpaceRoleClient() {
        return new SpaceRoleClient(getRootResource(), getTokenHolder());
    }

    @NotNull
    public ProjectRoleClient getProjectRoleClient() {
        return new ProjectRoleClient(getRootResource(), getTokenHolder());
    }

    @NotNull
    public UserDetailClient getUserDetailClient() {
        return new UserDetailClient(getRootResource(), getTokenHolder());
    }

    @NotNull
    public ImportClient getImportClient() {
        return new ImportClient(getRootResource(), getTokenHolder());
    }

    /**
     * Retrieves guest
     */
    @Nullable
    public UserJSON getGuest(final Partial<Partial.User> partial) {
        final UserClient userClient = getUserClient();
        // Delegates to a fresh UserClient; the partial chooses which user fields are returned.
        return userClient.guest(partial);
    }

    /**
     * Retrieves all spaces which are accessible for user
     */
    @Deprecated
    @NotNull
    public Iterable<SpaceJSON> getAccessibleSpaces(UserJSON user, PermissionJSON permission, Partial<Partial.Space> partial) {
        final SpaceClient spaceClient = getSpaceClient();
        // The query embeds both ids, so a null user or permission throws NullPointerException
        // here. Example: user id u1 and permission id p1 give accessible(for: {u1}, with: {p1}).
        final String query = String.format("accessible(for: {%s}, with: {%s})", user.getId(), permission.getId());
        // Returns the spaces from the single page that this filtered request fetches.
        return spaceClient.getSpacePage(SpaceClient.filter().topAll().query(query), partial).getSpaces();
    }

    @NotNull
    public HubURLBuilder getUrlBuilder() {
        // Delegates to the hub client's URL builder.
        return getHubClient().getURLBuilder();
    }
}
