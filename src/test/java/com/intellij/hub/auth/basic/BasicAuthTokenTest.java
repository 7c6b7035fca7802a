/*
 * Checks that a Basic credential written by Header.authorization decodes back through
 * BasicAuthToken.decodeHeader into the same username and password, and that Bearer or malformed
 * Basic values raise InvalidAuthorizationHeaderException.
 */
package com.intellij.hub.auth.basic;

import com.intellij.hub.auth.InvalidAuthorizationHeaderException;
import com.intellij.hub.auth.request.Header;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;

class BasicAuthTokenTest {
  @Test
  void basicHeaderRoundTrips() {
    // The password holds a colon, and the decoded username is still "user", so only the first
    // colon splits the two parts.
    Header header = Header.authorization(new BasicAuthToken("user", "pa:ss"));
    assertEquals("Authorization", header.getName());
    assertEquals("Basic dXNlcjpwYTpzcw==", header.getValue());
    BasicAuthToken token = BasicAuthToken.decodeHeader(header.getValue());
    assertEquals("user", token.getUsername());
    assertEquals("pa:ss", token.getPassword());
  }

  @Test
  void rejectsOtherAndMalformedHeaders() {
    assertFalse(BasicAuthToken.isBasic("Bearer dTpw"));
    assertThrows(InvalidAuthorizationHeaderException.class, () -> BasicAuthToken.decodeHeader("Bearer dTpw"));
    // "!!" is outside the Base64 alphabet; the next value is valid Base64 and must still be
    // refused.
    assertThrows(InvalidAuthorizationHeaderException.class, () -> BasicAuthToken.decodeHeader("Basic !!"));
    assertThrows(InvalidAuthorizationHeaderException.class, () -> BasicAuthToken.decodeHeader("Basic dXNlcg=="));
  }
}
