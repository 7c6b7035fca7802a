package jetbrains.jetpass.client;

import java.io.IOException;
import java.io.UncheckedIOException;

import jetbrains.jetpass.client.accounts.BaseAccountsClient;
import jetbrains.jetpass.client.hub.HubClient;

import standin.StandInServer;

/**
 * The stand-in accounts server for tests: one shared instance on a free port, started on first
 * use. A test that changes its server (routes, key, token lifetime) starts its own with
 * StandInServer.start(0).
 */
public final class StandIn {
  private static StandInServer server;

  private StandIn() {
  }

  public static synchronized StandInServer server() {
    if (server == null) {
      try {
        server = StandInServer.start(0);
      } catch (IOException e) {
        throw new UncheckedIOException(e);
      }
    }
    return server;
  }

  public static HubClient hub() {
    return HubClient.builder().baseUrl(server().baseUrl()).build();
  }

  /** An accounts client of the stand-in's trusted service, its tokens granted for it too. */
  public static BaseAccountsClient accounts() {
    return hub().getAccountsClient(server().serviceId(), server().serviceSecret(), server().serviceId());
  }
}
