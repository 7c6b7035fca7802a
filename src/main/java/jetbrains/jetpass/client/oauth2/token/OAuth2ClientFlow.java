/*
 * Client-credentials token flow, where the client obtains a token in its own name. Its request
 * carries only the grant type "client_credentials" and the scope, with no code, redirect URI or
 * refresh token; the builder adds only build().
 */
package jetbrains.jetpass.client.oauth2.token;

import java.net.URI;

import javax.ws.rs.client.Client;
import javax.ws.rs.core.MultivaluedHashMap;
import javax.ws.rs.core.MultivaluedMap;

import org.jetbrains.annotations.NotNull;

/**
 * Implementation of <strong>OAuth 2.0 Client Credentials flow</strong>.
 */
public class OAuth2ClientFlow extends OAuth2TokenFlow {

  private OAuth2ClientFlow(Builder builder) {
    super(builder);
  }

  @Override
  protected MultivaluedMap<String, String> buildParams() {
    // A fresh map rather than a parent's map, so no other parameters are added here.
    final MultivaluedMap<String, String> params = new MultivaluedHashMap<String, String>();

    param(params, "grant_type", "client_credentials");
    scope(params, "scope", scope, encodedScope);

    return params;
  }

  public static class Builder extends OAuth2TokenFlow.Builder<Builder, OAuth2ClientFlow> {

    public Builder(@NotNull Client client, @NotNull URI authServerURI) {
      super(client, authServerURI);
    }

    @Override
    @NotNull
    public OAuth2ClientFlow build() {
      return new OAuth2ClientFlow(this);
    }
  }
}
