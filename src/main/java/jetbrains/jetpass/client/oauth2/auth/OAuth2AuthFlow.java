package jetbrains.jetpass.client.oauth2.auth;

import com.intellij.hub.auth.request.AuthRequestParameter;

import java.net.URI;

import javax.ws.rs.client.Client;
import javax.ws.rs.core.MultivaluedHashMap;
import javax.ws.rs.core.MultivaluedMap;
import javax.ws.rs.core.UriBuilder;

import jetbrains.jetpass.client.oauth2.OAuth2Flow;
import jetbrains.jetpass.client.oauth2.OAuth2Path;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * {@link OAuth2Flow Authorization flow} used to obtain an <em>authorization code</em> or an <em>access token</em>
 * through the {@link OAuth2Path authorization endpoint}, see {@link #getAuthUri()}.
 */
public abstract class OAuth2AuthFlow extends OAuth2Flow {

  protected final AuthRequestParameter.RequestCredentials credentials;
  protected final String approvalPrompt;
  protected final String responseType;
  protected final String state;
  protected final String message;
  protected final URI redirectUri;

  /**
   * Constructs authorization flow.
   * All parameters are validated in their builder,
   * see {@link Builder#Builder(Client, URI)}.
   *
   * @param builder OAuth 2.0 flow builder.
   * @param responseType Value of the response type parameter.
   */
  protected OAuth2AuthFlow(Builder<? extends Builder, ? extends OAuth2AuthFlow> builder, final String responseType) {
    super(builder);

    // Builder fields are reassigned rather than mutated, so later builder calls do not change a
    // flow already built.
    credentials = builder.credentialsRequest;
    approvalPrompt = builder.approvalPromptValue;
    state = builder.state;
    message = builder.message;
    redirectUri = builder.redirectUri;
    this.responseType = responseType;
  }

  /**
   * Returns authorization URI which generated from base flow URI.
   *
   * @return Authorization URI.
   */
  @NotNull
  public URI getAuthUri() {
    // path() appends to whatever path authServerURI already has, so a server base with a path
    // prefix keeps that prefix.
    UriBuilder uriBuilder = UriBuilder.fromUri(authServerURI)
            .path(OAuth2Path.AUTH.getPath());

    // Query parameters come from the overridable buildParams(), so the code flow's access_type
    // ends up in this URI too.
    return queryParams(uriBuilder, buildParams());
  }

  /**
   * Builds request parameter map for URI.
   *
   * @return Request parameter map.
   */
  @NotNull
  protected MultivaluedMap<String, String> buildParams() {
    MultivaluedMap<String, String> params = new MultivaluedHashMap<String, String>();

    param(params, "response_type", responseType);
    param(params, "client_id", clientId);
    scope(params, "scope", scope, encodedScope);
    param(params, "message", message);
    // toASCIIString() percent-encodes non-ASCII characters so the redirect URI can be sent as a
    // query value.
    param(params, "redirect_uri", redirectUri == null ? null : redirectUri.toASCIIString());
    param(params, "state", state);
    param(params, "approval_prompt", approvalPrompt);
    // Sent as the lowercased enum constant name.
    param(params, "request_credentials", credentials == null ? null : credentials.name().toLowerCase());

    return params;
  }

  /**
   * Self-typed generics let each setter return the concrete builder type, so chained calls keep
   * subclass setters such as accessType() reachable.
   */
  public abstract static class Builder<B extends Builder<B, Flow>, Flow extends OAuth2AuthFlow>
          extends OAuth2Flow.Builder<B, Flow> {

    private AuthRequestParameter.RequestCredentials credentialsRequest;
    private String approvalPromptValue;
    private String state;
    private String message;
    private URI redirectUri;

    protected Builder(@NotNull Client client, @NotNull URI authServerURI) {
      super(client, authServerURI);
    }

    @NotNull
    public B credentials(@Nullable AuthRequestParameter.RequestCredentials requestCredentials) {
      credentialsRequest = requestCredentials;
      // The unchecked cast holds only while every subclass declares itself as B, as the code and
      // implicit builders do.
      return (B) this;
    }

    @NotNull
    public B state(@Nullable String state) {
      this.state = state;
      return (B) this;
    }

    @NotNull
    public B message(@Nullable String message) {
      this.message = message;
      return (B) this;
    }

    @NotNull
    public B approval(@Nullable String approval) {
      // Only "auto" and "force" are accepted, anything else clears the value
      String approvalValue = null;
      // Matching ignores case, but the stored value is always lowercase: "AUTO" becomes "auto",
      // "always" becomes null.
      if ("auto".equalsIgnoreCase(approval)) {
        approvalValue = "auto";
      } else if ("force".equalsIgnoreCase(approval)) {
        approvalValue = "force";
      }
      approvalPromptValue = approvalValue;
      return (B) this;
    }

    @NotNull
    public B redirectUri(@Nullable URI redirectUri) {
      this.redirectUri = redirectUri;
      return (B) this;
    }

    @NotNull
    public B redirectUri(@Nullable String redirectUri) {
      // URI.create throws IllegalArgumentException for a malformed string; null clears the
      // redirect URI.
      return redirectUri(redirectUri != null ? URI.create(redirectUri) : null);
    }
  }
}
