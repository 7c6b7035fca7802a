package com.intellij.hub.auth.oauth2.error;

import com.intellij.hub.core.Error;

import java.net.URI;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * An OAuth 2.0 error code: its ASCII form, HTTP status and default description, and a factory of
 * errors that carry it.
 */
public interface OAuthErrorCode {
  String getASCIICode();

  /**
   * The default description, or null when the code has none.
   */
  String getDescription();

  int getStatusCode();

  @NotNull
  Error createError();

  @NotNull
  Error createError(@Nullable String description);

  @NotNull
  Error createError(@Nullable String description, @Nullable URI errorUri);

  @NotNull
  Error createError(@Nullable String description, @Nullable String devDescription, @Nullable URI errorUri);
}
