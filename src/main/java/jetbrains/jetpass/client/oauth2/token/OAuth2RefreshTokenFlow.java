/*
 * Refresh-token flow: it exchanges a refresh token fixed at build time for new token data. It
 * sends the grant type "refresh_token", the token and the scope. getRefreshToken returns the token
 * exactly as given to the builder.
 */
package jetbrains.jetpass.client.oauth2.token;

import java.net.URI;

import javax.ws.rs.client.Client;
import javax.ws.rs.core.MultivaluedHashMap;
import javax.ws.rs.core.MultivaluedMap;

import org.jetbrains.annotations.NotNull;

/**
 * Implementation of <strong>Refresh Token Flow</strong> of OAuth 2.0.
 */
public class OAuth2RefreshTokenFlow extends OAuth2TokenFlow {

  /**
   * Set once from the builder and never changed, so each refresh with a new token needs a new flow
   * instance.
   */
  private final String token;

  private OAuth2RefreshTokenFlow(Builder builder) {
    super(builder);

    token = builder.token;
  }

  @Override
  protected MultivaluedMap<String, String> buildParams() {
    final MultivaluedMap<String, String> params = new MultivaluedHashMap<String, String>();

    param(params, "grant_type", "refresh_token");
    param(params, "refresh_token", token);
    scope(params, "scope", scope, encodedScope);

    return params;
  }

  public String getRefreshToken() {
    return token;
  }

  public static class Builder extends OAuth2TokenFlow.Builder<Builder, OAuth2RefreshTokenFlow> {

    private String token;

    public Builder(@NotNull Client client, @NotNull URI authServerURI) {
      super(client, authServerURI);
    }

    @NotNull
    public Builder token(@NotNull String token) {
      // The value is stored without any check; a null token is only flagged by the annotation.
      this.token = token;
      return this;
    }

    @Override
    @NotNull
    public OAuth2RefreshTokenFlow build() {
      return new OAuth2RefreshTokenFlow(this);
    }
  }
}
