/*
 * Checked validation errors for the authorization step, each built by a static factory that pairs
 * an OAuthAuthErrorCode with a description. The private constructors keep the factories as the
 * only way to create one. Each instance carries the "auth" prefix, which the base class uses when
 * building the error's documentation reference.
 */
package com.intellij.hub.auth;

import com.intellij.hub.auth.oauth2.error.OAuthAuthErrorCode;

import java.util.Arrays;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class OAuthClientValidationException extends OAuthValidationException {
  /**
   * Passed to the base constructor, where it is joined with the code's ASCII form to select the
   * documentation anchor.
   */
  private static final String DOC_PREFIX = "auth";

  /**
   * Used for errors that need no description, such as invalidResponseType.
   */
  private OAuthClientValidationException(@NotNull OAuthAuthErrorCode code) {
    this(code, null);
  }

  private OAuthClientValidationException(@NotNull OAuthAuthErrorCode code, @Nullable String description) {
    super(code, description, DOC_PREFIX);
  }

  /**
   * Reported as INVALID_REQUEST, so a missing and an invalid parameter share a code and differ
   * only in their text.
   */
  public static OAuthValidationException missingParameter(String parameter) {
    return new OAuthClientValidationException(OAuthAuthErrorCode.INVALID_REQUEST, "Parameter '" + parameter + "' is required");
  }

  public static OAuthValidationException accessDenied(String reason) {
    return new OAuthClientValidationException(OAuthAuthErrorCode.ACCESS_DENIED, reason);
  }

  /**
   * Returns the concrete type, as do unknownScope, invalidCSRFCode and unknownService, while the
   * other factories return the base type.
   */
  public static OAuthClientValidationException invalidScope(String message) {
    return new OAuthClientValidationException(OAuthAuthErrorCode.INVALID_SCOPE, message);
  }

  /**
   * For scopes {"a","b"} the description reads "Scope [a, b] doesn't match any Service".
   */
  public static OAuthClientValidationException unknownScope(String[] scope) {
    return invalidScope("Scope " + Arrays.toString(scope) + " doesn't match any Service");
  }

  /**
   * A failed CSRF check maps to SERVER_ERROR rather than a request or access code.
   */
  public static OAuthClientValidationException invalidCSRFCode() {
    return new OAuthClientValidationException(OAuthAuthErrorCode.SERVER_ERROR, "Invalid CSRF token recieved.");
  }

  public static OAuthValidationException cantGiveGuestOfflineAccess() {
    return new OAuthClientValidationException(OAuthAuthErrorCode.INVALID_REQUEST, "Unable request offline access for Guest");
  }

  /**
   * Carries no description, so the error holds only the code and its documentation reference.
   */
  public static OAuthValidationException invalidResponseType() {
    return new OAuthClientValidationException(OAuthAuthErrorCode.UNSUPPORTED_RESPONSE_TYPE);
  }

  public static OAuthValidationException invalidParameter(String parameter) {
    return new OAuthClientValidationException(OAuthAuthErrorCode.INVALID_REQUEST, "Parameter '" + parameter + "' is invalid");
  }

  public static OAuthClientValidationException unknownService(String serviceId) {
    return new OAuthClientValidationException(OAuthAuthErrorCode.INVALID_REQUEST, "Service with id \"" + serviceId + "\" was not found");
  }

  /**
   * Raised when the service has no redirect URIs at all; unregisteredRedirectURI covers a URI
   * missing from a non-empty list, and both map to UNAUTHORIZED_CLIENT.
   */
  public static OAuthValidationException serviceHasNoRedirectURI(String serviceName, String checkingUri) {
    return new OAuthClientValidationException(OAuthAuthErrorCode.UNAUTHORIZED_CLIENT, "Unregistered Redirect URI. Client service '" + serviceName
      + "' is not authorized to request an authorization entity using this method because the service has no registered 'Redirect URIs'. "
      + "If you have HUB administrator permissions and the URI " + checkingUri + " does belong to '" + serviceName
      + "', please add this URI to the list of 'Redirect URIs' in the service settings in HUB.");
  }

  public static OAuthValidationException unregisteredRedirectURI(String serviceName, String checkingUri) {
    return new OAuthClientValidationException(OAuthAuthErrorCode.UNAUTHORIZED_CLIENT, "Unregistered Redirect URI. Client service '" + serviceName
      + "' requests authorization entity for the URI which is not registered in HUB: " + checkingUri
      + ". If you have HUB administrator permissions and the suspicious URI does belong to '" + serviceName
      + "', please add this URI to the list of 'Redirect URIs' in the service settings in HUB");
  }
}
