/*
 * Token failure for a signature that does not verify, reported as INVALID_GRANT with the exception
 * message as description.
 */
package com.intellij.hub.auth;

import com.intellij.hub.auth.oauth2.error.OAuthTokenErrorCode;
import com.intellij.hub.core.Error;

public class InvalidTokenSignatureException extends InvalidTokenException {
  public InvalidTokenSignatureException() {
    super("Token signature is invalid");
  }

  /**
   * With only a cause, Throwable sets the message to cause.toString(), or null for a null cause,
   * so the error description comes from the cause.
   */
  public InvalidTokenSignatureException(Throwable cause) {
    super(cause);
  }

  @Override
  public Error getOAuthError() {
    return OAuthTokenErrorCode.INVALID_GRANT.createError(getMessage());
  }
}
