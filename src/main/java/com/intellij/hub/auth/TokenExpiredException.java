/*
 * Token failure recording when a token stopped being valid and when it was checked, reported as
 * INVALID_GRANT.
 */
package com.intellij.hub.auth;

import com.intellij.hub.auth.oauth2.error.OAuthTokenErrorCode;
import com.intellij.hub.core.Error;

import java.util.Date;

public class TokenExpiredException extends InvalidTokenException {
  private final Date grantedTill;
  private final Date checkedAt;

  /**
   * checkedAt comes first, before the expiry date, and both appear in the message through
   * Date.toString().
   */
  public TokenExpiredException(Date checkedAt, Date gratedTill) {
    // For example the message reads "Token expired. It was granted till <expiry> and was checked
    // at <check time>".
    super("Token expired. It was granted till " + gratedTill + " and was checked at " + checkedAt);
    this.grantedTill = gratedTill;
    this.checkedAt = checkedAt;
  }

  public Date getGratedTill() {
    return grantedTill;
  }

  public Date getCheckedAt() {
    return checkedAt;
  }

  @Override
  public Error getOAuthError() {
    return OAuthTokenErrorCode.INVALID_GRANT.createError(getMessage());
  }
}
