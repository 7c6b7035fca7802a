/*
 * Checks that the key source fetches the server's public key once and keeps it, and that
 * forceUpdate fetches it again and returns true only when the key has changed. It also checks that
 * an answer other than 200 becomes an UnexpectedKeyResponseCodeException carrying the HTTP status.
 */
package jetbrains.jetpass.client.resource;

import com.intellij.hub.auth.oauth2.provider.source.KeyAndVersion;
import com.intellij.hub.auth.oauth2.provider.source.UnexpectedKeyResponseCodeException;

import jetbrains.jetpass.client.StandIn;
import jetbrains.jetpass.client.hub.HubClient;

import org.junit.jupiter.api.Test;

import standin.StandInServer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

class DSAPublicKeySourceTest {
  @Test
  void loadsTheKeyOnceAndForceUpdateReportsAChange() throws Exception {
    // A private server on a free port, so that rotating its key leaves the shared StandIn.server()
    // used by other tests unchanged.
    StandInServer own = StandInServer.start(0);
    try {
      DSAPublicKeySource source = new DSAPublicKeySource(HubClient.builder().baseUrl(own.baseUrl()).build());
      assertEquals(KeyAndVersion.parse(own.tokens().keyText()).getKey(), source.getKey());
      own.tokens().rotateKey();
      // The version stays 1 after the rotation because the source has not fetched the key again on
      // its own.
      assertEquals(1, source.getVersion());
      assertTrue(source.forceUpdate());
      assertEquals(KeyAndVersion.parse(own.tokens().keyText()), new KeyAndVersion(source.getKey(), source.getVersion()));
      assertFalse(source.forceUpdate());
    } finally {
      own.stop();
    }
  }

  @Test
  void nonOkAnswerGivesItsCode() {
    DSAPublicKeySource source = new DSAPublicKeySource(HubClient.builder().baseUrl(StandIn.server().baseUrl() + "/missing").build());
    assertEquals(404, assertThrows(UnexpectedKeyResponseCodeException.class, source::getKey).getResponseCode());
  }
}
