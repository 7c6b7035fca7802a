package com.intellij.hub.auth.oauth2.provider.source;

import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.interfaces.DSAPublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;

/**
 * The server's DSA public key with its version.
 */
public class KeyAndVersion {
  @NotNull
  private final DSAPublicKey key;
  private final int version;

  public KeyAndVersion(@NotNull DSAPublicKey key, int version) {
    this.key = key;
    this.version = version;
  }

  /**
   * Reads the text the server gives for its key: "&lt;version&gt;:&lt;key&gt;", where version is a
   * decimal int and key is the standard Base64 of the key's X.509 encoding, e.g.
   * "1:MIIDQjCCAjUGByqGSM44BAEw...". Surrounding white space is ignored.
   */
  @NotNull
  public static KeyAndVersion parse(@NotNull String text) throws KeyLoadException {
    String trimmed = text.trim();
    int colon = trimmed.indexOf(':');
    if (colon < 0) {
      throw new KeyLoadException("Public key must be given as <version>:<base64 key>");
    }
    try {
      int version = Integer.parseInt(trimmed.substring(0, colon));
      X509EncodedKeySpec spec = new X509EncodedKeySpec(Base64.getDecoder().decode(trimmed.substring(colon + 1)));
      return new KeyAndVersion((DSAPublicKey) KeyFactory.getInstance(DSAPublicKeySource.DSA_KEY_ALGORITHM).generatePublic(spec), version);
    } catch (IllegalArgumentException | GeneralSecurityException e) {
      throw new KeyLoadException(e);
    }
  }

  @NotNull
  public DSAPublicKey getKey() {
    return key;
  }

  public int getVersion() {
    return version;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof KeyAndVersion)) return false;
    KeyAndVersion that = (KeyAndVersion) o;
    return version == that.version && key.equals(that.key);
  }

  @Override
  public int hashCode() {
    return Objects.hash(key, version);
  }
}
