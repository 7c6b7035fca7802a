/*
 * Checked base for OAuth validation errors that builds its Error from a code, an optional
 * description and a documentation reference. Subclasses supply a prefix that picks the reference
 * anchor, and the Error's text becomes the exception message.
 */
package com.intellij.hub.auth;

import com.intellij.hub.auth.oauth2.error.OAuthErrorCode;
import com.intellij.hub.core.Error;

import java.net.URI;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class OAuthValidationException extends Exception {
  @NotNull
  private final Error error;

  /**
   * Private, so an Error can only come from the code-based constructor below.
   */
  private OAuthValidationException(@NotNull Error error) {
    super(error.toString());
    this.error = error;
  }

  protected OAuthValidationException(@NotNull OAuthErrorCode code, @Nullable String description, @NotNull String docPrefix) {
    // URI.create throws IllegalArgumentException if the assembled reference is not a valid URI.
    this(code.createError(description, URI.create("http://confluence.jetbrains.com/display/HUBD/OAuth+2.0+Errors#" + docPrefix + '.' + code.getASCIICode())));
  }

  public final Error getError() {
    return error;
  }
}
