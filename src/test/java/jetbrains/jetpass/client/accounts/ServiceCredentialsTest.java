/*
 * Checks the status that checkServiceCredentials reports, first for different credentials against
 * the test server, then for base URLs that are empty, malformed, wrong or unreachable. The check
 * helper builds a new hub client for each base URL, so no state carries from one case to the next.
 */
package jetbrains.jetpass.client.accounts;

import java.net.InetAddress;
import java.net.ServerSocket;

import jetbrains.jetpass.client.StandIn;
import jetbrains.jetpass.client.hub.HubClient;

import org.junit.jupiter.api.Test;

import standin.StandInServer;

import static jetbrains.jetpass.client.accounts.ServiceCredentialsValidationResult.Status.*;
import static org.junit.jupiter.api.Assertions.assertEquals;

class ServiceCredentialsTest {
  private final StandInServer server = StandIn.server();

  /**
   * Returns only the status, so each case is one assertEquals against an enum constant.
   */
  private static ServiceCredentialsValidationResult.Status check(String baseUrl, String id, String secret) {
    return HubClient.builder().baseUrl(baseUrl).build().getAccountsClient(id, secret).checkServiceCredentials().getStatus();
  }

  @Test
  void credentialsGiveTheirStatus() {
    String base = server.baseUrl();
    assertEquals(OK, check(base, server.serviceId(), server.serviceSecret()));
    assertEquals(SERVICE_CREDENTIALS_UNDEFINED, check(base, null, null));
    assertEquals(SERVICE_NOT_REGISTERED, check(base, "unknown-service", server.serviceSecret()));
    assertEquals(SERVICE_WRONG_SECRET, check(base, server.serviceId(), "wrong"));
    // A registered but untrusted service is expected to give SERVICE_NOT_VERIFIED, not OK.
    assertEquals(SERVICE_NOT_VERIFIED, check(base, server.untrustedId(), server.untrustedSecret()));
  }

  @Test
  void urlsGiveTheirStatus() throws Exception {
    // getAccountsClient asks a given service's token flow for the server's scope at once, so the
    // URL checks run on an accounts client without credentials.
    String id = null;
    String secret = null;
    assertEquals(EMPTY_URL, check("", id, secret));
    assertEquals(MALFORMED_URL, check("relative/path", id, secret));
    // The server answers, but the path under it is not a hub, so the status is WRONG_URL, not
    // CANT_CONNECT.
    assertEquals(WRONG_URL, check(server.baseUrl() + "/missing", id, secret));
    int closed;
    // Binding to port 0 gets a free loopback port; try-with-resources closes the socket, so
    // nothing listens there when the check connects.
    try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
      closed = socket.getLocalPort();
    }
    assertEquals(CANT_CONNECT, check("http://127.0.0.1:" + closed, id, secret));
    StandInServer own = StandInServer.start(0);
    try {
      // A server that answers the target request with text that is not a service id is expected to
      // give WRONG_URL.
      own.route("GET", "oauth2/target", c -> StandInServer.Reply.text("not a service id"));
      assertEquals(WRONG_URL, check(own.baseUrl(), id, secret));
    } finally {
      // Stops the extra server even when the assertion fails.
      own.stop();
    }
  }
}
