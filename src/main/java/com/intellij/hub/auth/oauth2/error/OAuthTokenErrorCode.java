/*
 * Lists the OAuth error codes a token endpoint can return. Each code carries an HTTP status and
 * the wire code, and some have a default description. As with the authorization codes, every
 * createError overload delegates to the four-argument form, which wraps this constant in an
 * OAuthError that supplies defaults for empty texts.
 */
package com.intellij.hub.auth.oauth2.error;

import com.intellij.hub.core.Error;

import java.net.URI;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Error codes for token responses
 */
public enum OAuthTokenErrorCode implements OAuthErrorCode {
  /**
   * INVALID_REQUEST, INVALID_CLIENT and INVALID_SCOPE use the two-argument constructor, so they
   * have no default description.
   */
  INVALID_REQUEST(400, "invalid_request"),
  INVALID_CLIENT(401, "invalid_client"),
  INVALID_GRANT(403, "invalid_grant", "Token is invalid, expired, revoked or was issued to another client"),
  UNAUTHORIZED_CLIENT(403, "unauthorized_client", "The authenticated client is not authorized to use this authorization grant type"),
  UNSUPPORTED_GRANT_TYPE(400, "unsupported_grant_type", "The authorization grant type is not supported by the authorization server"),
  INVALID_SCOPE(400, "invalid_scope");

  private int statusCode;
  private String code;
  private String description;

  OAuthTokenErrorCode(int statusCode, String code) {
    this.code = code;
    this.statusCode = statusCode;
  }

  /**
   * Chains to the two-argument constructor for the code and status, then sets the description,
   * which otherwise stays null.
   */
  OAuthTokenErrorCode(int statusCode, String code, String description) {
    this(statusCode, code);

    this.description = description;
  }

  @Override
  public int getStatusCode() {
    return statusCode;
  }

  @Override
  public String getASCIICode() {
    return code;
  }

  @Override
  public String getDescription() {
    return description;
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
    // Example: INVALID_GRANT.createError("expired") gives status 403, code "invalid_grant" and
    // message "expired"; because no developer text was passed, the developer message is the
    // default invalid-grant text.
    return new OAuthError(this, description, devDescription, errorUri);
  }
}
