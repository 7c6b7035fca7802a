/*
 * Error value for a failed public key load. It has the fixed code "key_load_error", an HTTP
 * status, and user and developer messages, but no URI or field.
 */
package com.intellij.hub.auth.oauth2.provider.source;

import com.intellij.hub.core.Error;

import java.net.URI;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Key loading error
 */
public class KeyLoadError implements Error {
  private final int statusCode;
  private final String message;
  private final String devMessage;


  public KeyLoadError(int statusCode, String message, String devMessage) {
    this.statusCode = statusCode;
    this.message = message;
    this.devMessage = devMessage;
  }

  /**
   * Maps a throwable to status 500, takes the user message from the throwable and the developer
   * message from its cause, or null when there is no cause.
   */
  public KeyLoadError(Throwable ex) {
    this(
      500,
      ex.getMessage(),
      ex.getCause() != null? ex.getCause().getMessage() : null
    );
  }

  @Override
  @NotNull
  public String getError() {
    return "key_load_error";
  }

  @Override
  public int getStatusCode() {
    return statusCode;
  }

  @Override
  @NotNull
  public String getMessage() {
    return message;
  }

  @Override
  @Nullable
  public String getDeveloperMessage() {
    return devMessage;
  }

  @Override
  @Nullable
  public URI getURI() {
    return null;
  }

  @Nullable
  @Override
  public String getField() {
    return null;
  }
}
