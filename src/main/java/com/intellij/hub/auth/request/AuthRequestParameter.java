package com.intellij.hub.auth.request;

/**
 * Values of the optional parameters of an authorization request. Each is sent as its constant name
 * in lower case.
 */
public class AuthRequestParameter {
  /**
   * The request_credentials parameter: whether the server asks the user to log in.
   */
  public enum RequestCredentials {
    /**
     * Ask only when the user is not logged in yet.
     */
    DEFAULT,
    /**
     * Always ask, even when the user is logged in.
     */
    REQUIRED,
    /**
     * Never ask; a user who is not logged in goes on as the guest.
     */
    SKIP,
    /**
     * Never ask; the request fails when the user is not logged in.
     */
    SILENT
  }

  /**
   * The access_type parameter of the code flow: whether a refresh token is issued with the access
   * token.
   */
  public enum AccessType {
    /**
     * Only an access token.
     */
    ONLINE,
    /**
     * An access token and a refresh token, for access while the user is away.
     */
    OFFLINE
  }
}
