package com.intellij.hub.auth.oauth2.provider;

import com.intellij.hub.auth.InvalidTokenException;
import com.intellij.hub.auth.InvalidTokenScopeException;
import com.intellij.hub.auth.InvalidTokenSignatureException;
import com.intellij.hub.auth.TokenExpiredException;
import com.intellij.hub.auth.oauth2.provider.source.DSAPublicKeySource;
import com.intellij.hub.auth.oauth2.token.AccessToken;

import java.security.GeneralSecurityException;
import java.security.Signature;
import java.util.Arrays;
import java.util.Date;

import org.jetbrains.annotations.NotNull;

/**
 * Checks that an access token was signed by the server, has not expired and may be used for a
 * service: it was issued to that service or granted for it.
 */
public class AccessTokenVerifier {
  private static final String SIGNATURE_ALGORITHM = "SHA256withDSA";

  @NotNull
  private final String serviceId;
  @NotNull
  private final DSAPublicKeySource keySource;

  /**
   * @param serviceId the service the token must be issued to or granted for, i.e. one of its scopes
   */
  public AccessTokenVerifier(@NotNull String serviceId, @NotNull DSAPublicKeySource keySource) {
    this.serviceId = serviceId;
    this.keySource = keySource;
  }

  /**
   * When the token names another key version than the source holds, the source is updated once
   * before the signature is checked.
   */
  public void verify(@NotNull AccessToken token) throws InvalidTokenException {
    if (token.getKeyVersion() != keySource.getVersion()) {
      keySource.forceUpdate();
    }
    if (!isSigned(token)) {
      throw new InvalidTokenSignatureException();
    }
    long now = System.currentTimeMillis();
    if (token.getExpiresAt() <= now) {
      throw new TokenExpiredException(new Date(now), new Date(token.getExpiresAt()));
    }
    if (!serviceId.equals(token.getClientServiceId())
        && !Arrays.asList(token.getScopes()).contains(serviceId)) {
      throw new InvalidTokenScopeException(serviceId, token.getScopes());
    }
  }

  private boolean isSigned(@NotNull AccessToken token) throws InvalidTokenSignatureException {
    try {
      Signature signature = Signature.getInstance(SIGNATURE_ALGORITHM);
      signature.initVerify(keySource.getKey());
      signature.update(token.getSignedContent());
      return signature.verify(token.getSignature());
    } catch (GeneralSecurityException e) {
      throw new InvalidTokenSignatureException(e);
    }
  }
}
