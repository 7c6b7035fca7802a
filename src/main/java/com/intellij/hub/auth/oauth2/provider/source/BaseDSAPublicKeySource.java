/*
 * Caches a DSA public key with its version. The key is loaded lazily through the subclass's
 * loadKey on first use and loaded again on each forceUpdate. Both accessors read the same
 * synchronized cache through separate calls, so a forceUpdate between them can change the version
 * after the key was read.
 */
package com.intellij.hub.auth.oauth2.provider.source;

import java.security.interfaces.DSAPublicKey;

import org.jetbrains.annotations.NotNull;

/**
 * Public key caching source 
 */
public abstract class BaseDSAPublicKeySource implements DSAPublicKeySource {
  public static final String KEY_URL = "/oauth2/key";


  private KeyAndVersion cached;


  @Override
  @NotNull
  public DSAPublicKey getKey() {
    return getKeyAndVersion().getKey();
  }

  @Override
  public int getVersion() {
    return getKeyAndVersion().getVersion();
  }

  @NotNull
  private synchronized KeyAndVersion getKeyAndVersion() {
    if (cached == null) {
      forceUpdate();
    }
    return cached;
  }

  @Override
  public synchronized boolean forceUpdate() {
    KeyAndVersion oldKey = cached;
    KeyAndVersion newKey = loadKey();
    // The cache is replaced only after loadKey returns; if loadKey throws, the previous entry
    // stays.
    cached = newKey;
    // Returns true when the new value differs by equals; on the first load the old value is null,
    // which the equals contract treats as different.
    return !newKey.equals(oldKey);
  }

  @NotNull 
  protected abstract KeyAndVersion loadKey() throws KeyLoadException;
}
