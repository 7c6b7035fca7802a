/*
 * Builds signed access-token strings for tests. KEYS is one DSA pair generated when the class
 * loads and shared by every test, and newKeyPair makes further pairs. sign lays out version,
 * expiry, user, client and scopes as dot-separated fields, then appends a SHA256withDSA signature
 * over that text, which tests check against KeyAndVersion public keys.
 */
package com.intellij.hub.auth.oauth2;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.Signature;
import java.util.Base64;
import java.util.StringJoiner;

/**
 * Makes DSA keys and signs access tokens the way the server does (see AccessToken).
 */
public class Tokens {
  public static final KeyPair KEYS = newKeyPair();

  public static KeyPair newKeyPair() {
    try {
      KeyPairGenerator generator = KeyPairGenerator.getInstance("DSA");
      generator.initialize(2048);
      return generator.generateKeyPair();
    } catch (GeneralSecurityException e) {
      // The checked exception becomes an unchecked one so KEYS can be set in a static field
      // initialiser.
      throw new IllegalStateException(e);
    }
  }

  public static String sign(PrivateKey key, int version, long expiresAt, String user, String client, String... scopes)
    throws GeneralSecurityException {
    StringJoiner joined = new StringJoiner(",");
    for (String scope : scopes) {
      // Each scope is URL-safe Base64 encoded on its own, and that alphabet has no '.' or ','. A
      // scope such as "svc one" therefore can't collide with the field or list separators.
      joined.add(b64u(scope.getBytes(StandardCharsets.UTF_8)));
    }
    String content = version + "." + expiresAt + "." + b64u(user.getBytes(StandardCharsets.UTF_8)) + "."
      + b64u(client.getBytes(StandardCharsets.UTF_8)) + "." + joined;
    Signature signature = Signature.getInstance("SHA256withDSA");
    signature.initSign(key);
    signature.update(content.getBytes(StandardCharsets.US_ASCII));
    // The signature covers exactly the text before the last dot, so changing any earlier field
    // afterwards no longer matches it.
    return content + "." + b64u(signature.sign());
  }

  public static String b64u(byte[] bytes) {
    return Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
  }
}
