/*
 * Drives AccessTokenVerifier for service "svc" with tokens from Tokens.sign, using a Source whose
 * loads counter shows how often a key was fetched. One test accepts a token whose scopes include
 * svc, and one expects signature, expiry and scope failures. A third checks that a token signed
 * under a newer key version makes the verifier fetch a key a second time and then succeed.
 */
package com.intellij.hub.auth.oauth2.provider;

import com.intellij.hub.auth.InvalidTokenScopeException;
import com.intellij.hub.auth.InvalidTokenSignatureException;
import com.intellij.hub.auth.TokenExpiredException;
import com.intellij.hub.auth.oauth2.Tokens;
import com.intellij.hub.auth.oauth2.provider.source.BaseDSAPublicKeySource;
import com.intellij.hub.auth.oauth2.provider.source.KeyAndVersion;
import com.intellij.hub.auth.oauth2.token.AccessToken;

import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.interfaces.DSAPublicKey;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

class AccessTokenVerifierTest {
  /**
   * One minute ahead, computed once when the class loads, so tokens signed with it stay unexpired
   * while the tests run.
   */
  private static final long LATER = System.currentTimeMillis() + 60_000;

  /**
   * Serves the given keys in turn, one per load, then keeps the last.
   */
  private static class Source extends BaseDSAPublicKeySource {
    private final KeyAndVersion[] keys;
    private int loads;

    Source(KeyAndVersion... keys) {
      this.keys = keys;
    }

    @Override
    protected KeyAndVersion loadKey() {
      // The index is min(loads, last), and loads grows by one per call. With two keys, the calls
      // return keys[0], then keys[1], keys[1] and so on.
      return keys[Math.min(loads++, keys.length - 1)];
    }
  }

  private static KeyAndVersion key(KeyPair pair, int version) {
    return new KeyAndVersion((DSAPublicKey) pair.getPublic(), version);
  }

  private static void verify(Source source, String raw) {
    new AccessTokenVerifier("svc", source).verify(AccessToken.parse(raw));
  }

  @Test
  void acceptsSignedTokenGrantedForService() throws Exception {
    Source source = new Source(key(Tokens.KEYS, 1));
    verify(source, Tokens.sign(Tokens.KEYS.getPrivate(), 1, LATER, "user", "client", "other", "svc"));
    // The token's version matches the first key served, so a single load is enough.
    assertEquals(1, source.loads);
  }

  @Test
  void rejectsTamperedExpiredAndForeignTokens() throws Exception {
    Source source = new Source(key(Tokens.KEYS, 1));
    String raw = Tokens.sign(Tokens.KEYS.getPrivate(), 1, LATER, "user", "client", "svc");
    // Both 4-byte names encode to 6 characters, so only the user field changes while the original
    // signature stays attached.
    String tampered = raw.replace(Tokens.b64u("user".getBytes(StandardCharsets.UTF_8)), Tokens.b64u("root".getBytes(StandardCharsets.UTF_8)));
    assertThrows(InvalidTokenSignatureException.class, () -> verify(source, tampered));
    // Expiry one millisecond in the past.
    String expired = Tokens.sign(Tokens.KEYS.getPrivate(), 1, System.currentTimeMillis() - 1, "user", "client", "svc");
    assertThrows(TokenExpiredException.class, () -> verify(source, expired));
    // The scopes name only "other", never the verifier's "svc".
    String foreign = Tokens.sign(Tokens.KEYS.getPrivate(), 1, LATER, "user", "client", "other");
    assertThrows(InvalidTokenScopeException.class, () -> verify(source, foreign));
  }

  @Test
  void newerKeyVersionUpdatesSourceOnce() throws Exception {
    KeyPair newer = Tokens.newKeyPair();
    Source source = new Source(key(Tokens.KEYS, 1), key(newer, 2));
    verify(source, Tokens.sign(newer.getPrivate(), 2, LATER, "user", "client", "svc"));
    // The first load serves version 1 while the token says 2, so exactly one more load fetches the
    // newer key.
    assertEquals(2, source.loads);
  }
}
