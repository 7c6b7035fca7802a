/*
 * Holds one JAX-RS client and the authorization server's URI, and hands both to a builder for each
 * grant flow, so each flow sends its requests through that client to that server. It also fetches
 * two plain-text values from fixed paths under the same URI. Instances come only from the nested
 * builder. The builder either takes the caller's client or creates a default one, and either
 * derives the server URI from a site base URL or takes it as given.
 */
package jetbrains.jetpass.client.oauth2;

import com.intellij.hub.core.URIHelper;

import java.net.URI;

import javax.ws.rs.WebApplicationException;
import javax.ws.rs.client.Client;
import javax.ws.rs.client.ClientBuilder;
import javax.ws.rs.core.UriBuilder;

import jetbrains.jetpass.client.oauth2.auth.OAuth2CodeFlow;
import jetbrains.jetpass.client.oauth2.auth.OAuth2ImplicitFlow;
import jetbrains.jetpass.client.oauth2.token.OAuth2ClientFlow;
import jetbrains.jetpass.client.oauth2.token.OAuth2RefreshTokenFlow;
import jetbrains.jetpass.client.oauth2.token.OAuth2ResourceOwnerFlow;

import org.jetbrains.annotations.NotNull;

public class OAuth2Client {
  private final URI authServerURI;
  private final Client client;

  private OAuth2Client(@NotNull Client client, @NotNull URI authServerURI) {
    this.client = client;
    this.authServerURI = authServerURI;
  }

  @NotNull
  public OAuth2ClientFlow.Builder clientFlow() {
    return new OAuth2ClientFlow.Builder(client, authServerURI);
  }

  @NotNull
  public OAuth2CodeFlow.Builder codeFlow() {
    return new OAuth2CodeFlow.Builder(client, authServerURI);
  }

  @NotNull
  public OAuth2ImplicitFlow.Builder implicitFlow() {
    return new OAuth2ImplicitFlow.Builder(client, authServerURI);
  }

  @NotNull
  public OAuth2ResourceOwnerFlow.Builder resourceOwnerFlow() {
    return new OAuth2ResourceOwnerFlow.Builder(client, authServerURI);
  }

  @NotNull
  public OAuth2RefreshTokenFlow.Builder refreshTokenFlow() {
    return new OAuth2RefreshTokenFlow.Builder(client, authServerURI);
  }

  /**
   * Sends a GET to the HUB_SCOPE path under the server URI and returns the body as a string. The
   * JAX-RS get(Class) call throws a WebApplicationException when the status is not successful.
   */
  @NotNull
  public String getHubScope() throws WebApplicationException {
    return client
        .target(authServerURI)
        .path(OAuth2Path.HUB_SCOPE.getPath())
        .request()
        .get(String.class);
  }

  @NotNull
  public String getPublicKey() throws WebApplicationException {
    return client
        .target(authServerURI)
        .path(OAuth2Path.PUBLIC_KEY.getPath())
        .request()
        .get(String.class);
  }

  @NotNull
  public static OAuth2ClientBuilder builder(@NotNull Client client) {
    return new OAuth2ClientBuilder(client);
  }

  /**
   * Creates a fresh client with ClientBuilder.newClient(). Callers can reach that client
   * afterwards through the builder's getClient.
   */
  @NotNull
  public static OAuth2ClientBuilder builder() {
    return builder(ClientBuilder.newClient());
  }

  public static class OAuth2ClientBuilder {
    private final Client client;
    private URI authServerURI;

    private OAuth2ClientBuilder(@NotNull Client client) {
      this.client = client;
    }

    public OAuth2ClientBuilder baseUrl(@NotNull String baseUri) {
      return baseUrl(URI.create(baseUri));
    }

    /**
     * Builds the server URI by passing the base through URIHelper.toApiUri and appending rest and
     * oauth2, so flow paths resolve under .../rest/oauth2/. This overwrites any URI set earlier:
     * whichever of baseUrl or authServerURI runs last wins.
     */
    public OAuth2ClientBuilder baseUrl(@NotNull URI baseUri) {
      return authServerURI(UriBuilder
          .fromUri(URIHelper.toApiUri(baseUri))
          .path("rest")
          .path("oauth2")
          .build());
    }

    public OAuth2ClientBuilder authServerURI(@NotNull String authServerURI) {
      return authServerURI(URI.create(authServerURI));
    }

    public OAuth2ClientBuilder authServerURI(@NotNull URI authServerURI) {
      this.authServerURI = authServerURI;
      return this;
    }

    @NotNull
    public Client getClient() {
      return client;
    }

    /**
     * The URI is passed on as it stands and stays null unless baseUrl or authServerURI was called
     * before build.
     */
    @NotNull
    public OAuth2Client build() {
      return new OAuth2Client(this.client, this.authServerURI);
    }
  }
}
