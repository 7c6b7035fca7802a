package com.intellij.hub.auth.oauth2.provider.source;

import com.intellij.hub.auth.OAuthException;
import com.intellij.hub.core.Error;

/**
 * The server's public key could not be loaded or read.
 */
public class KeyLoadException extends OAuthException {
  public KeyLoadException(String message) {
    super(message);
  }

  public KeyLoadException(Throwable cause) {
    super(cause);
  }

  @Override
  public Error getOAuthError() {
    return new KeyLoadError(this);
  }
}
