/*
 * Contract for a token that can render itself as a string with encode and name its kind with
 * getType, neither of which may return null.
 */
package com.intellij.hub.auth;

import org.jetbrains.annotations.NotNull;

public interface AuthToken {
  @NotNull
  String encode();

  @NotNull
  String getType();
}
