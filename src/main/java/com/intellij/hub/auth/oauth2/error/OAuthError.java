/*
 * Immutable Error value that holds an OAuth error code, an HTTP status, user and developer texts
 * and an optional URI. The public constructors take an OAuthErrorCode, copy its code and status,
 * and put the code's default description in place of any null or empty text.
 */
package com.intellij.hub.auth.oauth2.error;

import com.intellij.hub.core.Error;

import java.net.URI;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Denotes OAuth error
 */
public class OAuthError implements Error {
  private final int statusCode;
  @NotNull
  private final String errorCode;
  @Nullable
  private final URI uri;
  @Nullable
  private final String description;
  @Nullable
  private final String devDescription;


  /**
   * Stores the raw values with no defaulting; only the public constructors call it.
   */
  private OAuthError(String errorCode, int statusCode, String description, String devDescription, URI uri) {
    this.errorCode = errorCode;
    this.statusCode = statusCode;
    this.description = description;
    this.devDescription = devDescription;
    this.uri = uri;
  }

  public OAuthError(OAuthErrorCode code, String description, String devDescription, URI uri) {
    // A null or empty devDescription also gets the code's default description, so
    // getDeveloperMessage can equal getMessage when no developer text was given.
    this(
      code.getASCIICode(),
      code.getStatusCode(),
      description == null || description.length() == 0? code.getDescription() : description,
      devDescription == null || devDescription.length() == 0? code.getDescription() : devDescription,
      uri
    );
  }


  public OAuthError(OAuthErrorCode code, String description, URI uri) {
    // Passing null means the developer text is always the code's default description.
    this(code, description, null, uri);
  }

  @Override
  @NotNull
  public String getError() {
    return errorCode;
  }


  @Override
  public int getStatusCode() {
    return statusCode;
  }

  @Override
  @NotNull
  public String getMessage() {
    return description;
  }

  @Override
  @Nullable
  public String getDeveloperMessage() {
    return devDescription;
  }

  @Override
  @Nullable
  public URI getURI() {
    return uri;
  }

  @Nullable
  @Override
  public String getField() {
    return null;
  }

  @Override
  public String toString() {
    // Formats as the code, then a colon and the description when there is one; for example
    // INVALID_SCOPE with no text gives just "invalid_scope".
    StringBuilder res = new StringBuilder(getError());
    if (description != null) {
      res.append(":").append(description);
    }

    return res.toString();
  }
}
