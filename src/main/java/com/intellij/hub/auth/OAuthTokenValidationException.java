/*
 * Checked validation errors for the token step, each built by a static factory that pairs an
 * OAuthTokenErrorCode with a description. The private constructors leave the factories as the only
 * way to create one. Each instance carries the "token" prefix, which the base class joins with the
 * error code to form the documentation reference.
 */
package com.intellij.hub.auth;

import com.intellij.hub.auth.oauth2.error.OAuthTokenErrorCode;

import java.util.Arrays;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class OAuthTokenValidationException extends OAuthValidationException {
  /**
   * Passed to the base constructor, where it selects the documentation anchor for token errors.
   */
  private static final String DOC_PREFIX = "token";

  /**
   * Used where no description is needed, as in invalidGrant.
   */
  private OAuthTokenValidationException(@NotNull OAuthTokenErrorCode code) {
    this(code, null);
  }

  private OAuthTokenValidationException(@NotNull OAuthTokenErrorCode code, @Nullable String description) {
    super(code, description, DOC_PREFIX);
  }

  public static OAuthValidationException missingParameter(String parameter) {
    return new OAuthTokenValidationException(OAuthTokenErrorCode.INVALID_REQUEST, "Parameter '" + parameter + "' is required");
  }

  /**
   * Returns the concrete type, as unknownScope does, while the other factories return the base
   * type.
   */
  public static OAuthTokenValidationException invalidScope(String message) {
    return new OAuthTokenValidationException(OAuthTokenErrorCode.INVALID_SCOPE, message);
  }

  /**
   * For scopes {"read"} the description reads "Scope [read] doesn't match any Service".
   */
  public static OAuthTokenValidationException unknownScope(String[] scope) {
    return invalidScope("Scope " + Arrays.toString(scope) + " doesn't match any Service");
  }

  /**
   * A missing header maps to INVALID_CLIENT, the same code invalidAuthHeader and unknownService
   * use.
   */
  public static OAuthValidationException missingAuthHeader() {
    return new OAuthTokenValidationException(OAuthTokenErrorCode.INVALID_CLIENT, "Authorization header was not passed");
  }

  /**
   * Carries no description; the UNSUPPORTED_GRANT_TYPE code alone identifies the error.
   */
  public static OAuthValidationException invalidGrant() {
    return new OAuthTokenValidationException(OAuthTokenErrorCode.UNSUPPORTED_GRANT_TYPE);
  }

  /**
   * The secret, code, refresh-token, scope and credential failures all map to INVALID_GRANT and
   * differ only in their text.
   */
  public static OAuthValidationException invalidServiceSecret() {
    return new OAuthTokenValidationException(OAuthTokenErrorCode.INVALID_GRANT, "Invalid service secret");
  }

  public static OAuthValidationException unknownAuthCode() {
    return new OAuthTokenValidationException(OAuthTokenErrorCode.INVALID_GRANT, "Unknown authorization code");
  }

  public static OAuthValidationException invalidAuthCode() {
    return new OAuthTokenValidationException(OAuthTokenErrorCode.INVALID_GRANT, "Invalid authorization code");
  }

  public static OAuthValidationException wrongClient() {
    return new OAuthTokenValidationException(OAuthTokenErrorCode.INVALID_GRANT, "Refresh token is issued to another client");
  }

  public static OAuthValidationException unknownRefreshToken() {
    return new OAuthTokenValidationException(OAuthTokenErrorCode.INVALID_GRANT, "Unknown refresh token");
  }

  public static OAuthValidationException inaccessibleScope() {
    return new OAuthTokenValidationException(OAuthTokenErrorCode.INVALID_GRANT, "Requested scope does not match allowed by access token");
  }

  public static OAuthValidationException invalidCredentials() {
    return new OAuthTokenValidationException(OAuthTokenErrorCode.INVALID_GRANT, "Invalid resource owner credentials");
  }

  public static OAuthValidationException untrustedService() {
    return new OAuthTokenValidationException(OAuthTokenErrorCode.UNAUTHORIZED_CLIENT, "Service is not verified");
  }

  /**
   * The cause is attached after construction because no constructor accepts one.
   */
  public static OAuthValidationException invalidAuthHeader(Throwable cause) {
    OAuthTokenValidationException invalidAuthHeader = new OAuthTokenValidationException(OAuthTokenErrorCode.INVALID_CLIENT, "Invalid authorization header");
    // Throwable allows initCause only once and only when no cause was set, which holds here
    // because the constructor set none.
    invalidAuthHeader.initCause(cause);
    return invalidAuthHeader;
  }

  public static OAuthValidationException unknownService(String serviceId) {
    return new OAuthTokenValidationException(OAuthTokenErrorCode.INVALID_CLIENT, "Service with id \"" + serviceId + "\" was not found");
  }
}
