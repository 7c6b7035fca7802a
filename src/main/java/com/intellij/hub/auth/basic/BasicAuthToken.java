package com.intellij.hub.auth.basic;

import com.intellij.hub.auth.AuthToken;
import com.intellij.hub.auth.InvalidAuthorizationHeaderException;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * HTTP Basic credentials. Encoded as Base64 of the UTF-8 bytes of "username:password"; a null
 * password is written as an empty one.
 */
public class BasicAuthToken implements AuthToken {
  private static final String TYPE = "Basic";

  @NotNull
  private final String username;
  @Nullable
  private final String password;

  public BasicAuthToken(@NotNull String username, @Nullable String password) {
    this.username = username;
    this.password = password;
  }

  @NotNull
  public String getUsername() {
    return username;
  }

  @Nullable
  public String getPassword() {
    return password;
  }

  @Override
  @NotNull
  public String encode() {
    String credentials = username + ":" + (password != null ? password : "");
    return Base64.getEncoder().encodeToString(credentials.getBytes(StandardCharsets.UTF_8));
  }

  @Override
  @NotNull
  public String getType() {
    return TYPE;
  }

  /**
   * Whether the Authorization header value names the Basic scheme; the scheme name is matched
   * ignoring case.
   */
  public static boolean isBasic(@Nullable String header) {
    return header != null && header.regionMatches(true, 0, TYPE + " ", 0, TYPE.length() + 1);
  }

  /**
   * Reads the credentials of a Basic Authorization header value. The password is everything after
   * the first colon.
   */
  @NotNull
  public static BasicAuthToken decodeHeader(@NotNull String header) throws InvalidAuthorizationHeaderException {
    if (!isBasic(header)) {
      throw new InvalidAuthorizationHeaderException(TYPE);
    }
    String credentials;
    try {
      credentials = new String(Base64.getDecoder().decode(header.substring(TYPE.length() + 1).trim()), StandardCharsets.UTF_8);
    } catch (IllegalArgumentException e) {
      throw new InvalidAuthorizationHeaderException(TYPE);
    }
    int colon = credentials.indexOf(':');
    if (colon < 0) {
      throw new InvalidAuthorizationHeaderException(TYPE);
    }
    return new BasicAuthToken(credentials.substring(0, colon), credentials.substring(colon + 1));
  }
}
