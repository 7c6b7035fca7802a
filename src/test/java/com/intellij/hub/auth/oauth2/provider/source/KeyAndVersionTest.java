/*
 * Checks that KeyAndVersion.parse reads "version:Base64 key" text despite surrounding whitespace,
 * and that equality depends on the version as well as the key. Malformed text raises
 * KeyLoadException carrying a KeyLoadError.
 */
package com.intellij.hub.auth.oauth2.provider.source;

import com.intellij.hub.auth.oauth2.Tokens;

import java.security.interfaces.DSAPublicKey;
import java.util.Base64;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

class KeyAndVersionTest {
  @Test
  void parsesVersionAndKey() {
    DSAPublicKey key = (DSAPublicKey) Tokens.KEYS.getPublic();
    // The leading space and trailing newline must be tolerated.
    KeyAndVersion parsed = KeyAndVersion.parse(" 7:" + Base64.getEncoder().encodeToString(key.getEncoded()) + "\n");
    assertEquals(new KeyAndVersion(key, 7), parsed);
    assertNotEquals(new KeyAndVersion(key, 8), parsed);
  }

  @Test
  void rejectsMalformedText() {
    KeyLoadException e = assertThrows(KeyLoadException.class, () -> KeyAndVersion.parse("no version"));
    assertInstanceOf(KeyLoadError.class, e.getOAuthError());
    // Version and separator are present, yet the payload is still rejected as a key.
    assertThrows(KeyLoadException.class, () -> KeyAndVersion.parse("1:AAAA"));
  }
}
