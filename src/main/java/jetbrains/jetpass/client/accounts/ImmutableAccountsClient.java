/*
 * Accounts client bound to one HubClient. Its REST root is the hub root plus "rest", its base URL
 * is whatever the hub client reports, and it owns a request validator built around itself. The
 * client, root and validator are set once in the constructor. The getters turn a null into an
 * IllegalStateException to keep their @NotNull contracts.
 */
package jetbrains.jetpass.client.accounts;

import com.intellij.hub.auth.oauth2.consumer.TokenHolder;

import javax.ws.rs.client.WebTarget;

import jetbrains.jetpass.client.hub.HubClient;
import jetbrains.jetpass.client.resource.RequestValidator;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class ImmutableAccountsClient extends BaseAccountsClient {

    private final HubClient client;
    private final WebTarget root;
    private final RequestValidator validator;

    public ImmutableAccountsClient(@NotNull HubClient client, @Nullable TokenHolder authTokenHolder) {
        super(authTokenHolder);
        this.client = client;
        // A null client fails here with a NullPointerException, since nothing checks the @NotNull
        // parameter explicitly.
        root = client.getRootResource().path("rest");
        // root is assigned before the validator receives this, so the client and root fields are
        // already set when the partly built object is handed over.
        validator = new RequestValidator(this);
    }

    @NotNull
    @Override
    public String getBaseURL() {
        // Read from the hub client on every call rather than stored here.
        final String result = client.getBaseUrl();
        if (result == null) {
            throw new IllegalStateException(String.format("@NotNull method %s.%s must not return null",
                    "jetbrains/jetpass/client/accounts/ImmutableAccountsClient", "getBaseURL"));
        }
        return result;
    }

    @NotNull
    @Override
    public WebTarget getRootResource() {
        final WebTarget result = root;
        if (result == null) {
            throw new IllegalStateException(String.format("@NotNull method %s.%s must not return null",
                    "jetbrains/jetpass/client/accounts/ImmutableAccountsClient", "getRootResource"));
        }
        return result;
    }

    @NotNull
    @Override
    public RequestValidator getOAuthRequestValidator() {
        final RequestValidator result = validator;
        if (result == null) {
            throw new IllegalStateException(String.format("@NotNull method %s.%s must not return null",
                    "jetbrains/jetpass/client/accounts/ImmutableAccountsClient", "getOAuthRequestValidator"));
        }
        return result;
    }

    @NotNull
    @Override
    public HubClient getHubClient() {
        final HubClient result = client;
        if (result == null) {
            throw new IllegalStateException(String.format("@NotNull method %s.%s must not return null",
                    "jetbrains/jetpass/client/accounts/ImmutableAccountsClient", "getHubClient"));
        }
        return result;
    }
}
