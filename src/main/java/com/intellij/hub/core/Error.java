package com.intellij.hub.core;

import java.net.URI;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * An error as reported to a client: a short ASCII code, the HTTP status and human readable details.
 */
public interface Error {
  @NotNull
  String getError();

  int getStatusCode();

  String getMessage();

  @Nullable
  String getDeveloperMessage();

  /**
   * A page that documents the error, if any.
   */
  @Nullable
  URI getURI();

  /**
   * The request field the error is about, if any.
   */
  @Nullable
  String getField();
}
