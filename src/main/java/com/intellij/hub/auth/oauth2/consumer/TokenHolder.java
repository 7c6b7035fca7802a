package com.intellij.hub.auth.oauth2.consumer;

import com.intellij.hub.auth.AuthToken;
import com.intellij.hub.auth.basic.BasicAuthToken;
import com.intellij.hub.auth.request.Header;

import org.jetbrains.annotations.NotNull;

/**
 * Holds the authorization entity that requests are made with.
 */
public interface TokenHolder<T extends AuthToken> {
  T getToken() throws OAuth2TokenLoadException;

  /**
   * Exchanges the given basic credentials for a token of their owner.
   */
  @NotNull
  TokenLoader.TokenData getToken(@NotNull BasicAuthToken byBasic) throws OAuth2TokenLoadException;

  /**
   * The Authorization header that carries the held token.
   */
  Header getHeader() throws OAuth2TokenLoadException;
}
