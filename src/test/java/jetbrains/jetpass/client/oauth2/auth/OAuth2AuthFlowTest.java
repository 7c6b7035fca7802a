/*
 * Drives the browser-facing OAuth2 flows against a StandInServer without a browser. follow
 * requests the authorization URI with the user's Basic credentials and returns the 302 redirect
 * target, and params splits a query or fragment into decoded pairs. The code flow test checks
 * every parameter of the authorization URI, rejects a forged state, trades the code for the user's
 * token, and watches the token renew after expiry. The implicit flow test checks that the token in
 * the fragment identifies the user.
 */
package jetbrains.jetpass.client.oauth2.auth;

import com.intellij.hub.auth.OAuthClientValidationException;
import com.intellij.hub.auth.basic.BasicAuthToken;
import com.intellij.hub.auth.oauth2.token.AccessToken;
import com.intellij.hub.auth.request.AuthRequestParameter;
import com.intellij.hub.auth.request.Header;

import java.net.URI;
import java.net.URLDecoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import jetbrains.jetpass.client.StandIn;
import jetbrains.jetpass.client.hub.HubClient;
import jetbrains.jetpass.client.oauth2.token.OAuth2CodeResponseFlow;

import org.junit.jupiter.api.Test;

import standin.StandInServer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

class OAuth2AuthFlowTest {
  /**
   * Used only as a redirect URI to compare and read back from Location headers; no request is ever
   * sent to it.
   */
  private static final String BACK = "http://127.0.0.1/back";

  /**
   * Follows the auth URI as the user (a Basic header, as the stand-in asks) and returns where it
   * redirects to.
   */
  private static URI follow(URI auth, StandInServer server) throws Exception {
    Header user = Header.authorization(new BasicAuthToken(server.login(), server.password()));
    HttpResponse<Void> answer = HttpClient.newHttpClient()
      .send(HttpRequest.newBuilder(auth).header(user.getName(), user.getValue()).build(), HttpResponse.BodyHandlers.discarding());
    // The authorization endpoint must answer with a redirect rather than a page.
    assertEquals(302, answer.statusCode());
    return URI.create(answer.headers().firstValue("Location").orElseThrow());
  }

  private static Map<String, String> params(String query) {
    Map<String, String> params = new HashMap<>();
    for (String pair : query.split("&")) {
      // Splitting at the first '=' only keeps any '=' that appears inside a value; both halves are
      // URL-decoded.
      String[] parts = pair.split("=", 2);
      params.put(URLDecoder.decode(parts[0], StandardCharsets.UTF_8), URLDecoder.decode(parts[1], StandardCharsets.UTF_8));
    }
    return params;
  }

  @Test
  void codeFlowGivesTheUsersTokenAndRefreshesIt() throws Exception {
    // A separate server whose tokens last one second, so each sleep below outlasts an access
    // token; finally stops it.
    StandInServer own = StandInServer.start(0, "--token-lifetime=1");
    try {
      OAuth2CodeFlow flow = HubClient.builder().baseUrl(own.baseUrl()).build().getOAuthClient().codeFlow()
        .clientId(own.serviceId()).redirectUri(BACK).state("s&1").scope("a b", own.serviceId()).approval("FORCE")
        .credentials(AuthRequestParameter.RequestCredentials.REQUIRED).accessType(AuthRequestParameter.AccessType.OFFLINE).build();
      Map<String, String> params = params(flow.getAuthUri().getRawQuery());
      // Once decoded, the scope value lists the two scopes separated by a space, and the space
      // inside "a b" shows up as a plus, so it stays one scope.
      assertEquals(Set.of("a+b", own.serviceId()), Set.of(params.remove("scope").split(" ")));
      // The state keeps its ampersand after decoding, and approval and credentials come out in
      // lower case.
      assertEquals(Map.of("response_type", "code", "client_id", own.serviceId(), "redirect_uri", BACK, "state", "s&1",
        "approval_prompt", "force", "request_credentials", "required", "access_type", "offline"), params);

      Map<String, String> answer = params(follow(flow.getAuthUri(), own).getRawQuery());
      CodeHandler handler = flow.getCodeHandler();
      // A state that differs from the one in the redirect is rejected with a validation exception.
      assertThrows(OAuthClientValidationException.class, () -> handler.getFlow(answer.get("code"), "forged", own.serviceSecret()));
      OAuth2CodeResponseFlow tokens = handler.getFlow(answer.get("code"), answer.get("state"), own.serviceSecret());
      AccessToken first = tokens.getToken();
      assertEquals(own.userId(), first.getUser());
      // The token lists "a b" as a single scope again.
      assertEquals(Set.of("a b", own.serviceId()), Set.of(first.getScopes()));
      Thread.sleep(1100);
      // After 1.1 seconds the first token has expired, so getRawToken must return a renewed one.
      assertNotEquals(first.encode(), tokens.getRawToken());
      assertEquals(own.userId(), tokens.getToken().getUser());
      // the refresh answer carried no new refresh token: the first one renews again
      String second = tokens.getRawToken();
      Thread.sleep(1100);
      assertNotEquals(second, tokens.getRawToken());
      assertEquals(own.userId(), tokens.getRefreshTokenFlow().getToken().getUser());
    } finally {
      own.stop();
    }
  }

  @Test
  void implicitFlowRedirectsWithAValidToken() throws Exception {
    StandInServer server = StandIn.server();
    OAuth2ImplicitFlow flow = StandIn.hub().getOAuthClient().implicitFlow().clientId(server.serviceId()).redirectUri(BACK)
      .scope(server.serviceId()).build();
    // The implicit flow puts the token in the fragment rather than the query, and the accounts
    // validator maps it back to the user's id.
    String token = params(follow(flow.getAuthUri(), server).getRawFragment()).get("access_token");
    assertEquals(server.userId(), StandIn.accounts().getOAuthRequestValidator().getUserId("Bearer " + token));
  }
}
