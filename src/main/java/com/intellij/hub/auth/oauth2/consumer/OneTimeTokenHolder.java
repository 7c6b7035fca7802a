package com.intellij.hub.auth.oauth2.consumer;

import com.intellij.hub.auth.AuthToken;
import com.intellij.hub.auth.basic.BasicAuthToken;
import com.intellij.hub.auth.request.Header;

import org.jetbrains.annotations.NotNull;

/**
 * A token holder that holds an authorization entity without the supplier
 * <br>It could be useful if you have to hold an authorization entity for a short time
 */
public class OneTimeTokenHolder implements TokenHolder<AuthToken> {

  private final AuthToken authToken;


  /**
   * The token is stored as given and returned unchanged on every call.
   */
  public OneTimeTokenHolder(AuthToken token) {
    this.authToken = token;
  }

  @Override
  public AuthToken getToken() throws OAuth2TokenLoadException {
    return authToken;
  }

  /**
   * There is no loader behind this holder, so exchanging basic credentials always fails.
   */
  @Override
  @NotNull
  public TokenLoader.TokenData getToken(@NotNull BasicAuthToken byBasic) {
    throw new UnsupportedOperationException();
  }

  @Override
  public Header getHeader() throws OAuth2TokenLoadException {
    // The header is rebuilt from the held token on each call.
    return Header.authorization(authToken);
  }
}
