/*
 * Passes a token from Tokens.sign through a Bearer header and AccessToken.decodeHeader, then reads
 * every field back. Also checks that malformed token strings and non-Bearer headers are refused,
 * and pins how ScopeUtil.encode escapes a scope.
 */
package com.intellij.hub.auth.oauth2.token;

import com.intellij.hub.auth.InvalidAuthorizationHeaderException;
import com.intellij.hub.auth.InvalidTokenDataException;
import com.intellij.hub.auth.oauth2.Tokens;
import com.intellij.hub.auth.request.Header;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

class AccessTokenTest {
  @Test
  void readsFieldsBackFromBearerHeader() throws Exception {
    // A scope with a space shows that per-scope encoding keeps it whole.
    String raw = Tokens.sign(Tokens.KEYS.getPrivate(), 3, 1234L, "user", "client", "svc one", "b");
    Header header = Header.authorization(AccessToken.parse(raw));
    assertEquals("Bearer " + raw, header.getValue());
    AccessToken token = AccessToken.decodeHeader(header.getValue());
    // encode returns the exact raw string, signature included.
    assertEquals(raw, token.encode());
    assertEquals("user", token.getUser());
    assertEquals("client", token.getClientServiceId());
    assertArrayEquals(new String[]{"svc one", "b"}, token.getScopes());
    assertEquals(3, token.getKeyVersion());
    assertEquals(1234L, token.getExpiresAt());
  }

  @Test
  void rejectsMalformedTokensAndOtherHeaders() {
    // This has five dot-separated parts where Tokens.sign produces six; the next has six but a
    // non-numeric version.
    assertThrows(InvalidTokenDataException.class, () -> AccessToken.parse("1.2.dQ.dQ.AA"));
    assertThrows(InvalidTokenDataException.class, () -> AccessToken.parse("x.2.dQ.dQ..AA"));
    assertThrows(InvalidAuthorizationHeaderException.class, () -> AccessToken.decodeHeader("Basic dTpw"));
  }

  @Test
  void scopeIsEncodedForSpaceSeparatedParameter() {
    // A space becomes '+' and the comma becomes %2C.
    assertEquals("a+b%2Cc", ScopeUtil.encode("a b,c"));
  }
}
