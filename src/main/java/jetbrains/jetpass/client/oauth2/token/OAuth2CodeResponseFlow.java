package jetbrains.jetpass.client.oauth2.token;

import com.intellij.hub.auth.oauth2.consumer.OAuth2TokenLoadException;
import com.intellij.hub.auth.oauth2.consumer.TokenLoader;
import com.intellij.hub.auth.oauth2.error.OAuthTokenErrorCode;

import java.net.URI;

import javax.ws.rs.client.Client;
import javax.ws.rs.core.MultivaluedHashMap;
import javax.ws.rs.core.MultivaluedMap;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Implementation of <strong>OAuth 2.0 Authorization Code</strong> flow.
 */
public class OAuth2CodeResponseFlow extends OAuth2TokenFlow {

  private final String code;
  private final URI redirectUri;

  /**
   * Remembers the latest known refresh token; volatile so a value stored by one thread's refresh
   * is visible to others. Null until a refresh token is first seen.
   */
  private volatile String refreshToken = null;

  private OAuth2CodeResponseFlow(Builder builder) {
    super(builder);

    code = builder.code;
    redirectUri = builder.redirectUri;
  }

  @Override
  protected MultivaluedMap<String, String> buildParams() {
    final MultivaluedMap<String, String> params = new MultivaluedHashMap<String, String>();

    param(params, "grant_type", "authorization_code");
    param(params, "code", code);
    // Must equal the redirect URI sent in the authorization request that produced this code.
    param(params, "redirect_uri", redirectUri == null ? null : redirectUri.toASCIIString());
    scope(params, "scope", scope, encodedScope);

    return params;
  }

  @Override
  protected TokenLoader.TokenData refresh(@NotNull TokenLoader.TokenData data) {
    // A refresh answer may carry no new refresh token: the remembered one is used then.
    final String token = data.getRefreshToken() != null ? data.getRefreshToken() : refreshToken;
    // Null and empty tokens are both rejected and reported as an invalid_grant error.
    if (token == null || token.length() <= 0) {
      throw new OAuth2TokenLoadException(OAuthTokenErrorCode.INVALID_GRANT.createError("Unable to refresh expired token"));
    }

    // Stored before the request, so it stays remembered even if the refresh call fails.
    refreshToken = token;
    // A new refresh-token flow, with the client secret appended, is built for every refresh.
    return getRefreshTokenFlow(token).getTokenData();
  }

  /**
   * Returns refresh token flow based on current refresh token (if REFRESH token issued initially).
   *
   * @return Refresh token flow based on current refresh token, or <code>null</code> if no refresh token issued.
   */
  @Nullable
  public OAuth2RefreshTokenFlow getRefreshTokenFlow() {
    return getRefreshTokenFlow(getRefreshToken());
  }

  /**
   * Returns current refresh token (prepared by refresh logic).
   *
   * @return Refresh token, issued upon first request (during code exchange),
   * or upon latest token refresh, <code>null</code> if no refresh token issued.
   */
  @Nullable
  public String getRefreshToken() {
    return getRefreshToken(getTokenData());
  }

  /**
   * Returns current refresh token considering refresh logic.
   * Prefers the remembered {@link #refreshToken}, otherwise takes the one from the given token data.
   * @return Most relevant refresh token, or <code>null</code> if no refresh token issued.
   */
  @Nullable
  private String getRefreshToken(@NotNull TokenLoader.TokenData currentData) {
    // Has refresh token after refresh
    String token = refreshToken;
    // May have refresh token after OAuth flow
    if (token == null) {
      // Token data is consulted only while nothing is remembered; once a token is cached, later
      // token data is ignored.
      token = currentData.getRefreshToken();
      if (token != null) {
        refreshToken = token;
      }
    }
    return token;
  }

  @Nullable
  private OAuth2RefreshTokenFlow getRefreshTokenFlow(@Nullable String token) {
    // appendSecret works on the generic OAuth2TokenFlow.Builder, so the result is cast back to
    // reach token(). A null token yields null instead of a flow.
    return token != null
            ? ((OAuth2RefreshTokenFlow.Builder) appendSecret((OAuth2TokenFlow.Builder) new OAuth2RefreshTokenFlow
            .Builder(client, authServerURI)
            .clientId(clientId)))
            .token(token)
            .build()
            : null;
  }

  public static class Builder extends OAuth2TokenFlow.Builder<Builder, OAuth2CodeResponseFlow> {

    private String code;
    private URI redirectUri;

    public Builder(@NotNull Client client, @NotNull URI authServerURI) {
      super(client, authServerURI);
    }

    @NotNull
    public Builder code(@Nullable String code) {
      this.code = code;
      return this;
    }

    @NotNull
    public Builder redirectUri(@Nullable URI redirectUri) {
      this.redirectUri = redirectUri;
      return this;
    }

    @NotNull
    public Builder redirectUri(@Nullable String redirectUri) {
      // URI.create throws IllegalArgumentException for a malformed string; null clears the value.
      return redirectUri(redirectUri != null ? URI.create(redirectUri) : null);
    }

    @Override
    @NotNull
    public OAuth2CodeResponseFlow build() {
      return new OAuth2CodeResponseFlow(this);
    }
  }
}
