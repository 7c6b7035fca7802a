/*
 * Checks HubClient.builder. The base URL can be given as a string, URL or URI, the timeouts reach
 * the accounts client, and a missing URL fails at build. The last test shows that the OAuth
 * client's hub scope is the server's target id, and that an accounts client can create and read a
 * user on the server.
 */
package jetbrains.jetpass.client.hub;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.net.URI;
import java.net.URL;

import jetbrains.jetpass.client.StandIn;
import jetbrains.jetpass.client.accounts.BaseAccountsClient;
import jetbrains.jetpass.client.accounts.UserClient;
import jetbrains.jetpass.rest.dto.UserJSON;

import org.junit.jupiter.api.Test;

import standin.StandInServer;

class HubClientTest {
  private final StandInServer server = StandIn.server();

  @Test
  void buildsFromAStringUrlOrUriAndSetsTimeouts() throws Exception {
    String base = server.baseUrl();
    // A later null URL does not clear the earlier one; the client keeps base.
    HubClient fromUrl = HubClient.builder().baseUrl(new URL(base)).baseUrl((URL) null).build();
    HubClient fromUri = HubClient.builder().baseUrl(URI.create(base)).connectTimeout(2000).readTimeout(3000).build();
    assertEquals(base, fromUrl.getBaseUrl());
    assertEquals(URI.create(base), fromUri.getBaseUri());
    BaseAccountsClient accounts = fromUri.getAccountsClient();
    assertEquals(2000, accounts.getConnectTimeout());
    assertEquals(3000, accounts.getReadTimeout());
    assertEquals(server.targetId(), HubClient.builder().baseUrl(base).build().getOAuthClient().getHubScope());
  }

  @Test
  void buildWithoutUrlFails() {
    // The failure comes from build with exactly this message, not from the null setter.
    assertEquals("Empty Ring URL", assertThrows(IllegalStateException.class, () -> HubClient.builder().baseUrl((String) null).build()).getMessage());
  }

  @Test
  void accountsClientRequestsReachTheServerApi() {
    BaseAccountsClient accounts = StandIn.accounts();
    assertEquals(server.serviceId(), accounts.getClientServiceId());
    UserJSON user = new UserJSON();
    user.setLogin("connect-test");
    UserClient users = accounts.getUserClient();
    String id = users.createUser(user, null).getId();
    assertEquals("connect-test", users.getUser(id, null).getLogin());
  }
}
