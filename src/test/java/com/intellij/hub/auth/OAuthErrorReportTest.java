/*
 * Checks what the OAuth error factories and load exceptions produce. report flattens a validation
 * exception into its code, status, description, documentation fragment and message, so a single
 * assertEquals compares all five. The expected values show the message is code:description and the
 * fragment is the group and code joined by a dot.
 */
package com.intellij.hub.auth;

import com.intellij.hub.auth.oauth2.consumer.OAuth2TokenLoadException;
import com.intellij.hub.auth.oauth2.error.OAuthAuthErrorCode;
import com.intellij.hub.auth.oauth2.error.OAuthTokenErrorCode;
import com.intellij.hub.core.Error;

import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;

class OAuthErrorReportTest {
  private static List<Object> report(OAuthValidationException e) {
    Error error = e.getError();
    return Arrays.asList(error.getError(), error.getStatusCode(), error.getMessage(), error.getURI().getFragment(), e.getMessage());
  }

  @Test
  void validationFactoriesGiveCodeStatusDescriptionAndDocumentation() {
    assertEquals(Arrays.asList("invalid_grant", 403, "Invalid service secret", "token.invalid_grant", "invalid_grant:Invalid service secret"),
      report(OAuthTokenValidationException.invalidServiceSecret()));
    // The description is read from the error code itself, so the test does not depend on its exact
    // text.
    String unsupported = OAuthAuthErrorCode.UNSUPPORTED_RESPONSE_TYPE.getDescription();
    assertEquals(Arrays.asList("unsupported_response_type", 400, unsupported, "auth.unsupported_response_type",
      "unsupported_response_type:" + unsupported), report(OAuthClientValidationException.invalidResponseType()));
  }

  @Test
  void loadExceptionAndErrorFormatAsDocumented() {
    // The message puts the description in parentheses after the code.
    assertEquals("Can't load token: invalid_grant (expired)", new OAuth2TokenLoadException("invalid_grant", 403, "expired", null).getMessage());
    // An empty description drops the parentheses.
    assertEquals("Can't load token: invalid_client", new OAuth2TokenLoadException("invalid_client", 401, "", null).getMessage());
    // Building from an Error carries over its code, status, description and fragment unchanged.
    OAuth2TokenLoadException fromError = new OAuth2TokenLoadException(OAuthTokenValidationException.unknownAuthCode().getError());
    assertEquals(Arrays.asList("invalid_grant", 403, "Unknown authorization code", "token.invalid_grant"),
      Arrays.asList(fromError.getError(), fromError.getStatusCode(), fromError.getDescription(), fromError.getURI().getFragment()));
    // An Error's toString is just its code.
    assertEquals("invalid_request", OAuthTokenErrorCode.INVALID_REQUEST.createError().toString());
  }
}
