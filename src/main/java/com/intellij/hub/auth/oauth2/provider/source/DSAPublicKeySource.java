package com.intellij.hub.auth.oauth2.provider.source;

import java.security.interfaces.DSAPublicKey;

import org.jetbrains.annotations.NotNull;

/**
 * Provides public key to verify signature
 */
public interface DSAPublicKeySource {
  /**
   * Returns DSA key
   */
  @NotNull
  DSAPublicKey getKey();

  /**
   * Returns key version
   */
  int getVersion();

  /**
   * Clears key cache and updates it from the source
   * 
   * @return {@code true} if the key has been changed as the result of the call or {@code false} otherwise 
   */
  boolean forceUpdate();

  /**
   * Standard Java Cryptography algorithm name for DSA keys.
   */
  String DSA_KEY_ALGORITHM = "DSA";
}
