/*
 * Checks the OAuth2 client's token flows against a StandInServer: client credentials under each
 * ClientAuth mode, renewal after expiry, the resource owner password grant and the refresh token
 * grant. A token is proved by calling me through an accounts client built on the flow, or by
 * reading the user from the token. Failures are read as the OAuth error code through the error
 * helper.
 */
package jetbrains.jetpass.client.oauth2.token;

import com.intellij.hub.auth.basic.BasicAuthToken;
import com.intellij.hub.auth.oauth2.consumer.OAuth2TokenLoadException;
import com.intellij.hub.auth.oauth2.consumer.TokenLoader;

import jetbrains.jetpass.client.StandIn;
import jetbrains.jetpass.client.hub.HubClient;
import jetbrains.jetpass.client.oauth2.OAuth2Client;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.EnumSource;

import standin.StandInServer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

class OAuth2TokenFlowTest {
  private final StandInServer server = StandIn.server();
  private final HubClient hub = StandIn.hub();
  private final OAuth2Client oauth = hub.getOAuthClient();

  /**
   * Resource owner flow for the server's user with the given password; a wrong password lets a
   * test see the grant error.
   */
  private OAuth2ResourceOwnerFlow passwordFlow(String password) {
    return oauth.resourceOwnerFlow().clientId(server.serviceId()).clientSecret(server.serviceSecret())
      .username(server.login()).password(password).build();
  }

  private static String error(OAuth2TokenFlow flow) {
    // getToken must throw OAuth2TokenLoadException, and the helper returns its error code, such as
    // invalid_grant.
    return assertThrows(OAuth2TokenLoadException.class, flow::getToken).getError();
  }

  @ParameterizedTest
  @EnumSource(OAuth2TokenFlow.ClientAuth.class)
  void clientCredentialsTokenIsTheServicesAndCached(OAuth2TokenFlow.ClientAuth auth) {
    OAuth2ClientFlow flow = oauth.clientFlow().clientId(server.serviceId()).clientSecret(server.serviceSecret())
      .clientAuth(auth).scope(server.serviceId()).build();
    assertEquals(server.serviceId(), hub.getAccountsClient(flow).getServiceClient().me(null).getId());
    // Reading the header twice must give the same value; this is how the test checks that the
    // token is kept between calls.
    assertEquals(flow.getHeader().getValue(), flow.getHeader().getValue());
  }

  @Test
  void expiredTokenIsLoadedAgain() throws Exception {
    // Tokens last one second, so after 1.1 seconds the token has expired and getRawToken must
    // return a different one.
    StandInServer own = StandInServer.start(0, "--token-lifetime=1");
    try {
      OAuth2ClientFlow flow = HubClient.builder().baseUrl(own.baseUrl()).build().getOAuthClient().clientFlow()
        .clientId(own.serviceId()).clientSecret(own.serviceSecret()).build();
      String first = flow.getRawToken();
      Thread.sleep(1100);
      assertNotEquals(first, flow.getRawToken());
    } finally {
      own.stop();
    }
  }

  @Test
  void passwordTokenIsTheUsers() {
    OAuth2ResourceOwnerFlow flow = passwordFlow(server.password());
    assertEquals(server.userId(), hub.getAccountsClient(flow).getUserClient().me(null).getId());
    // getToken with a Basic token returns token data whose access token names the same user.
    assertEquals(server.userId(), flow.getToken(new BasicAuthToken(server.login(), server.password())).getAccessToken().getUser());
    assertEquals("invalid_grant", error(passwordFlow("wrong")));
  }

  @Test
  void refreshTokenGivesANewAccessToken() {
    TokenLoader.TokenData data = passwordFlow(server.password()).getToken(new BasicAuthToken(server.login(), server.password()));
    // Built on the refresh token from a fresh password grant; it must yield an access token
    // different from the one that grant returned, and an unknown refresh token must give
    // invalid_grant.
    OAuth2RefreshTokenFlow flow = oauth.refreshTokenFlow().clientId(server.serviceId()).clientSecret(server.serviceSecret())
      .token(data.getRefreshToken()).build();
    assertEquals(server.userId(), flow.getToken().getUser());
    assertNotEquals(data.getRawAccessToken(), flow.getRawToken());
    assertEquals("invalid_grant", error(oauth.refreshTokenFlow().clientId(server.serviceId())
      .clientSecret(server.serviceSecret()).token("unknown").build()));
  }
}
