/*
 * Token failure about the calling client, reported as INVALID_CLIENT; subclasses that do not
 * override getOAuthError inherit that code.
 */
package com.intellij.hub.auth;

import com.intellij.hub.auth.oauth2.error.OAuthTokenErrorCode;
import com.intellij.hub.core.Error;

public class InvalidTokenClientException extends InvalidTokenException {
  public InvalidTokenClientException(String message) {
    super(message);
  }

  @Override
  public Error getOAuthError() {
    return OAuthTokenErrorCode.INVALID_CLIENT.createError(getMessage());
  }
}
