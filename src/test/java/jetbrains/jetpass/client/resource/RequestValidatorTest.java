package jetbrains.jetpass.client.resource;

import com.intellij.hub.auth.InvalidAuthorizationHeaderException;
import com.intellij.hub.auth.InvalidTokenException;
import com.intellij.hub.auth.InvalidTokenScopeException;
import com.intellij.hub.auth.InvalidTokenSignatureException;
import com.intellij.hub.auth.TokenExpiredException;
import com.intellij.hub.auth.basic.BasicAuthToken;
import com.intellij.hub.auth.oauth2.Tokens;
import com.intellij.hub.auth.request.Header;

import java.util.List;

import jetbrains.jetpass.client.StandIn;

import org.junit.jupiter.api.Test;

import standin.StandInServer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

class RequestValidatorTest {
  private final StandInServer server = StandIn.server();
  private final RequestValidator validator = StandIn.hub().getAccountsClient(server.serviceId(), server.serviceSecret()).getOAuthRequestValidator();

  /**
   * Gets a real access token through the resource owner password flow of the trusted service. The
   * tests ask for the service id as the scope; a token scoped to "another" fails below with
   * invalid_scope.
   */
  private String bearer(String scope) {
    return "Bearer " + StandIn.hub().getOAuthClient().resourceOwnerFlow().clientId(server.serviceId())
      .clientSecret(server.serviceSecret()).username(server.login()).password(server.password()).scope(scope).build().getRawToken();
  }

  /**
   * Checks both the exception type and the OAuth error code inside it, because two of the cases
   * share "invalid_grant".
   */
  private void assertFails(Class<? extends InvalidTokenException> type, String code, String header) {
    assertEquals(code, assertThrows(type, () -> validator.getUserId(header)).getOAuthError().getError());
  }

  @Test
  void bearerAndBasicHeadersGiveTheirUser() {
    assertEquals(server.userId(), validator.getUserId(bearer(server.serviceId())));
    assertEquals(server.userId(), validator.getUserId(Header.authorization(new BasicAuthToken(server.login(), server.password())).getValue()));
  }

  @Test
  void noHeaderGivesNullOrTheGuest() {
    assertNull(validator.getUserId(null));
    assertNull(validator.getUserId(""));
    assertEquals(server.guestId(), validator.getUserIdOrGuestId(null));
  }

  @Test
  void invalidHeadersFailWithTheirCode() throws Exception {
    // One minute ahead, so tokens given this expiry are valid in time; subtracting 120 seconds
    // gives a token that expired a minute ago.
    long later = System.currentTimeMillis() + 60_000;
    String id = server.serviceId();
    assertFails(InvalidAuthorizationHeaderException.class, "invalid_request", "Digest " + id);
    assertFails(InvalidTokenSignatureException.class, "invalid_grant", "Bearer " + Tokens.sign(Tokens.KEYS.getPrivate(), 1, later, server.userId(), id, id));
    assertFails(TokenExpiredException.class, "invalid_grant", "Bearer " + server.tokens().issue(server.userId(), id, List.of(id), later - 120_000));
    // Valid in time and signature, but issued for "another" instead of the service id, so the
    // validator rejects its scope.
    assertFails(InvalidTokenScopeException.class, "invalid_scope", "Bearer " + server.tokens().issue(server.userId(), "another", List.of("another"), later));
  }
}
