/*
 * Token failure raised when a token's granted scopes do not cover the scope an operation requires,
 * reported as INVALID_SCOPE.
 */
package com.intellij.hub.auth;

import com.intellij.hub.auth.oauth2.error.OAuthTokenErrorCode;
import com.intellij.hub.core.Error;

import java.util.Arrays;

public class InvalidTokenScopeException extends InvalidTokenException {
  /**
   * Builds the message from both inputs, for example required "x" with scopes {"a","b"} gives
   * "Token is granted for [a, b] and can't be used for x".
   */
  public InvalidTokenScopeException(String requiredScope, String[] scopes) {
    this("Token is granted for " + Arrays.toString(scopes) + " and can't be used for " + requiredScope);
  }

  public InvalidTokenScopeException(String message) {
    super(message);
  }

  @Override
  public Error getOAuthError() {
    return OAuthTokenErrorCode.INVALID_SCOPE.createError(getMessage());
  }
}
