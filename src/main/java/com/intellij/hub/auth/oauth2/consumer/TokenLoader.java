package com.intellij.hub.auth.oauth2.consumer;

import com.intellij.hub.auth.InvalidTokenDataException;
import com.intellij.hub.auth.basic.BasicAuthToken;
import com.intellij.hub.auth.oauth2.token.AccessToken;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Loads an access token from the authorization server.
 */
public interface TokenLoader {
  /**
   * @param auth the client's credentials
   */
  @NotNull
  TokenData loadAccessToken(@NotNull BasicAuthToken auth) throws OAuth2TokenLoadException;

  /**
   * A token as the server issued it, with its refresh token (null if none was issued) and the time
   * it expires at, in milliseconds since the epoch.
   */
  class TokenData {
    @NotNull
    private final String rawAccessToken;
    @Nullable
    private final String refreshToken;
    private final long expiresAtMillis;

    public TokenData(@NotNull String rawAccessToken, @Nullable String refreshToken, long expiresAtMillis) {
      this.rawAccessToken = rawAccessToken;
      this.refreshToken = refreshToken;
      this.expiresAtMillis = expiresAtMillis;
    }

    /**
     * Parses the raw token on each call.
     */
    @NotNull
    public AccessToken getAccessToken() throws InvalidTokenDataException {
      return AccessToken.parse(rawAccessToken);
    }

    @NotNull
    public String getRawAccessToken() {
      return rawAccessToken;
    }

    @Nullable
    public String getRefreshToken() {
      return refreshToken;
    }

    /**
     * True from the expiry time on.
     */
    public boolean isExpired() {
      return System.currentTimeMillis() >= expiresAtMillis;
    }
  }
}
