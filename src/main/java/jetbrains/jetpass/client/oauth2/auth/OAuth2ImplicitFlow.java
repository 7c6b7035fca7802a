/*
 * Implicit authorization flow: it sends the base flow's authorization parameters with response
 * type "token", so the access token is requested straight from the authorization endpoint; the
 * builder adds only build().
 */
package jetbrains.jetpass.client.oauth2.auth;

import java.net.URI;

import javax.ws.rs.client.Client;

import org.jetbrains.annotations.NotNull;

/**
 * Implicit authorization flow.
 */
public class OAuth2ImplicitFlow extends OAuth2AuthFlow {

  private OAuth2ImplicitFlow(Builder builder) {
    super(builder, "token");
  }

  public static class Builder extends OAuth2AuthFlow.Builder<Builder, OAuth2ImplicitFlow> {
    public Builder(@NotNull Client client, @NotNull URI authServerURI) {
      super(client, authServerURI);
    }

    @Override
    @NotNull
    public OAuth2ImplicitFlow build() {
      return new OAuth2ImplicitFlow(this);
    }
  }
}
