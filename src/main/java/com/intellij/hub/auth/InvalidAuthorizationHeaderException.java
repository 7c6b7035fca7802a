/*
 * Token failure raised when an authorization header is not of the expected kind, reported as
 * INVALID_REQUEST with the exception message as description.
 */
package com.intellij.hub.auth;

import com.intellij.hub.auth.oauth2.error.OAuthTokenErrorCode;
import com.intellij.hub.core.Error;

public class InvalidAuthorizationHeaderException extends InvalidTokenException {
  /**
   * With type "Bearer" the message becomes "Authorization header is not Bearer", and getOAuthError
   * passes it on unchanged.
   */
  public InvalidAuthorizationHeaderException(String type) {
    super("Authorization header is not " + type);
  }

  @Override
  public Error getOAuthError() {
    return OAuthTokenErrorCode.INVALID_REQUEST.createError(getMessage());
  }
}
