/*
 * Signals that loading a token failed, and carries an OAuth error code, an HTTP status, an
 * optional description and an error URL. The exception is also its own Error, returned by
 * getOAuthError. It can be built from raw fields or copied from another Error.
 */
package com.intellij.hub.auth.oauth2.consumer;

import com.intellij.hub.auth.OAuthException;
import com.intellij.hub.core.Error;

import java.net.URI;

import org.jetbrains.annotations.Nullable;

/**
 * Denotes an error during authorization entity loading procedure
 */
public class OAuth2TokenLoadException extends OAuthException implements Error {
  private final String error, description;
  private final String url;

  private final int statusCode;


  public OAuth2TokenLoadException(String error, int statusCode, String description, String url) {
    // Message example: error "invalid_grant" with description "expired" gives "Can't load token:
    // invalid_grant (expired)"; a null or empty description leaves just "Can't load token:
    // invalid_grant".
    super("Can't load token: " + error + (description != null && description.length() > 0 ? (" (" + description + ")") : ""));
    this.error = error;
    this.description = description;
    this.url = url;
    this.statusCode = statusCode;
  }

  public OAuth2TokenLoadException(Error error) {
    // The other Error's message becomes the description, and its URI is kept as an ASCII string,
    // or null when it has none.
    this(error.getError(), error.getStatusCode(), error.getMessage(), error.getURI() != null ? error.getURI().toASCIIString() : null);
  }

  @Override
  public String getError() {
    return error;
  }

  public String getDescription() {
    return description;
  }

  @Override
  @Nullable
  public URI getURI() {
    // The stored string is parsed again on each call; URI.create throws IllegalArgumentException
    // if the string is not a valid URI.
    return url != null? URI.create(url) : null;
  }

  @Override
  @Nullable
  public String getDeveloperMessage() {
    return null;
  }

  @Override
  public int getStatusCode() {
    return statusCode;
  }

  @Override
  public Error getOAuthError() {
    return this;
  }

  public String getUrl() {
    return url;
  }

  @Nullable
  @Override
  public String getField() {
    return null;
  }
}
