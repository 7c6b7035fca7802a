/*
 * Builds an OAuth 2.0 authorization-code request: the base flow's authorization parameters are
 * sent with response type "code", plus an optional access type. The nested builder collects
 * settings, and build() passes it to the private constructor. getCodeHandler pairs the
 * authorization URI and state with a token-exchange builder that reuses this flow's client, server
 * URI, redirect URI and client id.
 */
package jetbrains.jetpass.client.oauth2.auth;

import com.intellij.hub.auth.request.AuthRequestParameter;

import java.net.URI;

import javax.ws.rs.client.Client;
import javax.ws.rs.core.MultivaluedMap;

import jetbrains.jetpass.client.oauth2.token.OAuth2CodeResponseFlow;

import org.jetbrains.annotations.NotNull;

/**
 * Authorization code flow.
 */
public class OAuth2CodeFlow extends OAuth2AuthFlow {

  private final AuthRequestParameter.AccessType accessType;

  private OAuth2CodeFlow(Builder builder) {
    super(builder, "code");

    this.accessType = builder.accessType;
  }

  /**
   * Creates code handler for current code flow.
   *
   * @return new code handler instance
   */
  @NotNull
  public CodeHandler getCodeHandler() {
    // The exchange must send the same redirect URI as the authorization request, so it is copied
    // here; no authorization code is set on this builder here.
    final OAuth2CodeResponseFlow.Builder flowBuilder = new OAuth2CodeResponseFlow.Builder(client, authServerURI)
            .redirectUri(redirectUri)
            .clientId(clientId);

    return new CodeHandler(flowBuilder, getAuthUri(), state);
  }

  /**
   * Builds request parameter map for URI.
   *
   * @return Request parameter map.
   */
  @Override
  @NotNull
  protected MultivaluedMap<String, String> buildParams() {
    final MultivaluedMap<String, String> params = super.buildParams();
    // The enum constant's name is lower-cased before it is added, after all parameters from the
    // base flow.
    param(params, "access_type", accessType != null ? accessType.name().toLowerCase() : null);
    return params;
  }

  public static class Builder extends OAuth2AuthFlow.Builder<OAuth2CodeFlow.Builder, OAuth2CodeFlow> {
    /**
     * Stays null unless accessType() is called.
     */
    private AuthRequestParameter.AccessType accessType = null;

    public Builder(
            @NotNull Client client,
            @NotNull URI authServerURI) {
      super(client, authServerURI);
    }

    public OAuth2CodeFlow.Builder accessType(AuthRequestParameter.AccessType accessType) {
      this.accessType = accessType;
      return this;
    }

    @Override
    @NotNull
    public OAuth2CodeFlow build() {
      return new OAuth2CodeFlow(this);
    }
  }
}
