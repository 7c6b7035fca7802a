/*
 * Unchecked base for OAuth failures in token handling, in which each concrete subclass supplies
 * the Error describing it.
 */
package com.intellij.hub.auth;

import com.intellij.hub.core.Error;

public abstract class OAuthException extends RuntimeException {
  protected OAuthException() {
  }

  protected OAuthException(String message) {
    super(message);
  }

  protected OAuthException(Throwable cause) {
    super(cause);
  }

  protected OAuthException(String message, Throwable cause) {
    super(message, cause);
  }

  /**
   * Called on an existing exception to produce the error reported for it; subclasses build it from
   * their code and getMessage().
   */
  public abstract Error getOAuthError();
}
