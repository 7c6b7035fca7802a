/*
 * Client failure for an id that matches no client; it keeps the id and reports the inherited
 * INVALID_CLIENT error.
 */
package com.intellij.hub.auth;

public class UnknownTokenClientException extends InvalidTokenClientException {
  private String clientId;

  public UnknownTokenClientException(String clientId) {
    super("Client " + clientId + " is unknown");
    this.clientId = clientId;
  }

  public String getClientId() {
    return clientId;
  }
}
