package jetbrains.jetpass.client.oauth2.auth;

import com.intellij.hub.auth.OAuthClientValidationException;

import java.net.URI;
import java.util.Objects;

import jetbrains.jetpass.client.oauth2.token.OAuth2CodeResponseFlow;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * The two ends of a code flow: the URI to send the user to, and the exchange of the code the
 * server sends back to the redirect URI.
 */
public class CodeHandler {
  private final OAuth2CodeResponseFlow.Builder flowBuilder;
  private final URI authUri;
  private final String state;

  public CodeHandler(@NotNull OAuth2CodeResponseFlow.Builder flowBuilder, @NotNull URI authUri, @Nullable String state) {
    this.flowBuilder = flowBuilder;
    this.authUri = authUri;
    this.state = state;
  }

  @NotNull
  public URI getAuthUri() {
    return authUri;
  }

  /**
   * Takes the code and state sent back to the redirect URI. The state must be the one placed in
   * the auth URI (both null counts as a match), otherwise the answer is refused as a forged one.
   * The returned flow exchanges the code for tokens, authenticating with the client secret.
   */
  @NotNull
  public OAuth2CodeResponseFlow getFlow(@Nullable String code, @Nullable String state, @Nullable String clientSecret)
      throws OAuthClientValidationException {
    if (!Objects.equals(this.state, state)) {
      throw OAuthClientValidationException.invalidCSRFCode();
    }
    return flowBuilder.code(code).clientSecret(clientSecret).build();
  }
}
