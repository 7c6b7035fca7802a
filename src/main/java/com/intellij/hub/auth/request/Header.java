package com.intellij.hub.auth.request;

import com.intellij.hub.auth.AuthToken;

import org.jetbrains.annotations.NotNull;

/**
 * An HTTP request header.
 */
public class Header {
  @NotNull
  private final String name;
  @NotNull
  private final String value;

  private Header(@NotNull String name, @NotNull String value) {
    this.name = name;
    this.value = value;
  }

  /**
   * The Authorization header for the token: its type, a space, then the encoded token, e.g.
   * "Bearer 1.1700000000000.dXNlcg...".
   */
  @NotNull
  public static Header authorization(@NotNull AuthToken token) {
    return new Header("Authorization", token.getType() + " " + token.encode());
  }

  @NotNull
  public String getName() {
    return name;
  }

  @NotNull
  public String getValue() {
    return value;
  }
}
