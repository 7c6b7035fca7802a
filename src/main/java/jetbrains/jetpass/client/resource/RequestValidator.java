/*
 * Turns an incoming Authorization header into a verified access token or a user id. Bearer headers
 * are decoded directly. Basic headers are exchanged for a token through the accounts client's
 * token holder. Both kinds pass through verify, which checks the token against the client service
 * id and Hub's DSA public key. The service id and the guest id are each fetched lazily and then
 * kept in volatile fields.
 */
package jetbrains.jetpass.client.resource;

import com.intellij.hub.auth.InvalidAuthorizationHeaderException;
import com.intellij.hub.auth.InvalidTokenException;
import com.intellij.hub.auth.basic.BasicAuthToken;
import com.intellij.hub.auth.oauth2.provider.AccessTokenVerifier;
import com.intellij.hub.auth.oauth2.token.AccessToken;

import jetbrains.jetpass.client.accounts.BaseAccountsClient;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class RequestValidator {
    private final BaseAccountsClient client;
    private volatile String guestId;
    private volatile String clientServiceId;
    private final DSAPublicKeySource keySource;

    public RequestValidator(@NotNull BaseAccountsClient client) {
        this.guestId = null;
        this.clientServiceId = null;
        this.keySource = new DSAPublicKeySource(client.getHubClient());
        this.client = client;
    }

    @Nullable
    public String getUserId(String authorizationHeader) throws InvalidTokenException {
        // A null or empty header yields null without any verification; any other header must parse
        // and verify, or an exception is thrown.
        return authorizationHeader != null && authorizationHeader.length() != 0 ? getAccessToken(authorizationHeader).getUser() : null;
    }

    @NotNull
    public String getUserIdOrGuestId(String authorizationHeader) throws InvalidTokenException {
        if (authorizationHeader != null && authorizationHeader.length() != 0) {
            return getAccessToken(authorizationHeader).getUser();
        } else {
            // Anonymous requests fall back to the cached guest account id.
            return getGuestId();
        }
    }

    @NotNull
    public AccessToken getAccessToken(@Nullable String authorizationHeader) throws InvalidTokenException {
        if (AccessToken.isBearer(authorizationHeader)) {
            return verify(getAccessTokenFromBearer(authorizationHeader));
        } else if (BasicAuthToken.isBasic(authorizationHeader)) {
            return verify(getAccessTokenFromBasic(authorizationHeader));
        } else {
            // Anything neither Bearer nor Basic, including null, is rejected with the expected
            // schemes named.
            throw new InvalidAuthorizationHeaderException("Bearer or Basic");
        }
    }

    @NotNull
    public AccessToken getAccessTokenFromBasic(@NotNull String basicAuthorizationHeader) throws InvalidTokenException {
        BasicAuthToken token = BasicAuthToken.decodeHeader(basicAuthorizationHeader);
        return client.getTokenHolder().getToken(token).getAccessToken();
    }

    @NotNull
    public AccessToken getAccessTokenFromBearer(@NotNull String bearerAuthorizationHeader) throws InvalidTokenException {
        return AccessToken.decodeHeader(bearerAuthorizationHeader);
    }

    @NotNull
    public AccessToken verify(@NotNull AccessToken token) throws InvalidTokenException {
        // This lazy fetch is not synchronized, so concurrent first calls may each fetch the id,
        // and the last write stays.
        if (this.clientServiceId == null) {
            String serviceId = this.client.getClientServiceId();
            if (serviceId != null && serviceId.length() != 0) {
                this.clientServiceId = serviceId;
            } else {
                // Nothing is cached on failure, so the next call asks the client again.
                throw new IllegalStateException("Unable to verify empty serviceId");
            }
        }

        // A new verifier is built per call, while keySource is shared across all calls of this
        // validator.
        AccessTokenVerifier verifier = new AccessTokenVerifier(this.clientServiceId, this.keySource);
        verifier.verify(token);
        return token;
    }

    public String getGuestId() {
        if (this.guestId == null) {
            // Double-checked locking: the volatile field makes the unlocked read see a fully set
            // id. The lock is on the class, so first guest lookups serialize across all
            // validators.
            synchronized(RequestValidator.class) {
                if (this.guestId == null) {
                    this.guestId = this.client.getGuest(null).getId();
                }
            }
        }

        return this.guestId;
    }
}
