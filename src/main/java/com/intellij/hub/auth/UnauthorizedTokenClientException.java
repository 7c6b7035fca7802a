/*
 * Client failure for a client that is known but not allowed to use the API; it keeps the client id
 * and reports UNAUTHORIZED_CLIENT.
 */
package com.intellij.hub.auth;

import com.intellij.hub.auth.oauth2.error.OAuthTokenErrorCode;
import com.intellij.hub.core.Error;

public class UnauthorizedTokenClientException extends InvalidTokenClientException {
  private String clientId;

  public UnauthorizedTokenClientException(String clientId) {
    super("Client " + clientId + " is not authorized to access this API");
    this.clientId = clientId;
  }

  public String getClientId() {
    return clientId;
  }

  /**
   * Overrides the inherited INVALID_CLIENT so that this case gets its own code.
   */
  @Override
  public Error getOAuthError() {
    return OAuthTokenErrorCode.UNAUTHORIZED_CLIENT.createError(getMessage());
  }
}
