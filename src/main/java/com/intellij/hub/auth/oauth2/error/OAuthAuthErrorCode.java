/*
 * Lists the OAuth error codes an authorization endpoint can return. Each code pairs an HTTP status
 * with the wire code, and some add a default description. Every createError overload passes nulls
 * down to the four-argument form, which builds an OAuthError from this constant, and OAuthError
 * fills in missing texts from the default description.
 */
package com.intellij.hub.auth.oauth2.error;

import com.intellij.hub.core.Error;

import java.net.URI;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Error codes for Auth URL responses
 */
public enum OAuthAuthErrorCode implements OAuthErrorCode {
  /**
   * INVALID_REQUEST, INVALID_SCOPE and TEMPORARILY_UNAVAILABLE use the two-argument constructor,
   * so their default description is null and OAuthError has nothing to fall back to for them.
   */
  INVALID_REQUEST(400, "invalid_request"),
  UNAUTHORIZED_CLIENT(400, "unauthorized_client", "The client is not authorized to request an authorization entity using this method"),
  ACCESS_DENIED(403, "access_denied", "The resource owner or authorization server denied the request"),
  UNSUPPORTED_RESPONSE_TYPE(400, "unsupported_response_type", "The authorization server does not support obtaining an authorization entity using this method"),
  INVALID_SCOPE(400, "invalid_scope"),
  SERVER_ERROR(500, "server_error", "Internal server error"),
  TEMPORARILY_UNAVAILABLE(503, "temporarily_unavailable");

  private String asciiCode;
  private String description;
  private int statusCode;

  /**
   * Delegates with a null description so that the fields are assigned in one place.
   */
  OAuthAuthErrorCode(int statusCode, String asciiCode) {
    this(statusCode, asciiCode, null);
  }


  OAuthAuthErrorCode(int statusCode, String asciiCode, String description) {
    this.asciiCode = asciiCode;
    this.description = description;
    this.statusCode = statusCode;
  }

  @Override
  public String getASCIICode() {
    return asciiCode;
  }

  @Override
  public String getDescription() {
    return description;
  }

  @Override
  public int getStatusCode() {
    return statusCode;
  }

  @Override
  @NotNull
  public Error createError() {
    return createError(null, null, null);
  }

  @Override
  @NotNull
  public Error createError(@Nullable String description) {
    return createError(description, null, null);
  }

  @Override
  @NotNull
  public Error createError(@Nullable String description, @Nullable URI errorUri) {
    return createError(description, null, errorUri);
  }

  @Override
  @NotNull
  public Error createError(@Nullable String description, @Nullable String devDescription, @Nullable URI errorUri) {
    // OAuthError replaces a null or empty description or devDescription with getDescription(); for
    // example ACCESS_DENIED.createError() yields status 403, code "access_denied" and the default
    // denial text as both the message and the developer message.
    return new OAuthError(this, description, devDescription, errorUri);
  }
}
