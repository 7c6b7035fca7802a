/*
 * Abstract base for token failures that adds no state; each constructor passes straight to
 * OAuthException, and each subclass chooses its own error code.
 */
package com.intellij.hub.auth;

public abstract class InvalidTokenException extends OAuthException {
  protected InvalidTokenException() {
  }

  protected InvalidTokenException(String message) {
    super(message);
  }

  protected InvalidTokenException(Throwable cause) {
    super(cause);
  }

  protected InvalidTokenException(String message, Throwable cause) {
    super(message, cause);
  }
}
