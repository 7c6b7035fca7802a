/*
 * Token failure carrying a free-form message, reported through getOAuthError as INVALID_GRANT with
 * that message as the error description.
 */
package com.intellij.hub.auth;

import com.intellij.hub.auth.oauth2.error.OAuthTokenErrorCode;
import com.intellij.hub.core.Error;

public class InvalidTokenDataException extends InvalidTokenException {
  public InvalidTokenDataException(String message) {
    super(message);
  }

  @Override
  public Error getOAuthError() {
    return OAuthTokenErrorCode.INVALID_GRANT.createError(getMessage());
  }
}
