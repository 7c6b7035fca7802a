package com.intellij.hub.auth.oauth2.token;

import com.intellij.hub.auth.AuthToken;
import com.intellij.hub.auth.InvalidAuthorizationHeaderException;
import com.intellij.hub.auth.InvalidTokenDataException;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * An OAuth 2.0 access token issued and signed by the server. Its string form is six fields joined
 * by dots:
 * <pre>
 * &lt;keyVersion&gt;.&lt;expiresAt&gt;.&lt;b64u(userId)&gt;.&lt;b64u(clientServiceId)&gt;.&lt;scopes&gt;.&lt;b64u(signature)&gt;
 * </pre>
 * <ul>
 * <li>keyVersion: the version of the server key that signed the token, a decimal int;</li>
 * <li>expiresAt: the expiry time in milliseconds since the epoch, a decimal long;</li>
 * <li>b64u(s): URL-safe Base64 without padding of the UTF-8 bytes of s;</li>
 * <li>userId: the user the token is issued for; for a client_credentials token this is the client
 * service id;</li>
 * <li>clientServiceId: the service the token is issued to;</li>
 * <li>scopes: the granted scopes, each b64u-encoded, joined with ","; empty when none are
 * granted;</li>
 * <li>signature: SHA256withDSA by the server's DSA key over the ASCII bytes of everything before the
 * last dot.</li>
 * </ul>
 * Only parsing is done here; AccessTokenVerifier checks the signature, expiry and scopes.
 */
public class AccessToken implements AuthToken {
  private static final String TYPE = "Bearer";

  @NotNull
  private final String raw;
  private final int keyVersion;
  private final long expiresAt;
  @NotNull
  private final String user;
  @NotNull
  private final String clientServiceId;
  @NotNull
  private final String[] scopes;
  @NotNull
  private final byte[] signature;

  private AccessToken(@NotNull String raw, int keyVersion, long expiresAt, @NotNull String user, @NotNull String clientServiceId,
                      @NotNull String[] scopes, @NotNull byte[] signature) {
    this.raw = raw;
    this.keyVersion = keyVersion;
    this.expiresAt = expiresAt;
    this.user = user;
    this.clientServiceId = clientServiceId;
    this.scopes = scopes;
    this.signature = signature;
  }

  /**
   * Reads a token from its string form; the signature is not checked here.
   */
  @NotNull
  public static AccessToken parse(@NotNull String raw) throws InvalidTokenDataException {
    String[] fields = raw.split("\\.", -1);
    if (fields.length != 6) {
      throw new InvalidTokenDataException("Token must have 6 fields separated by '.', found " + fields.length);
    }
    try {
      String[] scopes = fields[4].isEmpty() ? new String[0] : fields[4].split(",", -1);
      for (int i = 0; i < scopes.length; i++) {
        scopes[i] = decode(scopes[i]);
      }
      return new AccessToken(raw, Integer.parseInt(fields[0]), Long.parseLong(fields[1]), decode(fields[2]), decode(fields[3]),
        scopes, Base64.getUrlDecoder().decode(fields[5]));
    } catch (IllegalArgumentException e) {
      throw new InvalidTokenDataException("Malformed token: " + e.getMessage());
    }
  }

  private static String decode(String field) {
    return new String(Base64.getUrlDecoder().decode(field), StandardCharsets.UTF_8);
  }

  /**
   * Whether the Authorization header value names the Bearer scheme; the scheme name is matched
   * ignoring case.
   */
  public static boolean isBearer(@Nullable String header) {
    return header != null && header.regionMatches(true, 0, TYPE + " ", 0, TYPE.length() + 1);
  }

  @NotNull
  public static AccessToken decodeHeader(@NotNull String header) throws InvalidAuthorizationHeaderException, InvalidTokenDataException {
    if (!isBearer(header)) {
      throw new InvalidAuthorizationHeaderException(TYPE);
    }
    return parse(header.substring(TYPE.length() + 1).trim());
  }

  /**
   * The token as the server issued it.
   */
  @Override
  @NotNull
  public String encode() {
    return raw;
  }

  @Override
  @NotNull
  public String getType() {
    return TYPE;
  }

  public int getKeyVersion() {
    return keyVersion;
  }

  /**
   * Milliseconds since the epoch.
   */
  public long getExpiresAt() {
    return expiresAt;
  }

  @NotNull
  public String getUser() {
    return user;
  }

  @NotNull
  public String getClientServiceId() {
    return clientServiceId;
  }

  @NotNull
  public String[] getScopes() {
    return scopes;
  }

  /**
   * The part of the token the signature covers.
   */
  @NotNull
  public byte[] getSignedContent() {
    return raw.substring(0, raw.lastIndexOf('.')).getBytes(StandardCharsets.US_ASCII);
  }

  @NotNull
  public byte[] getSignature() {
    return signature;
  }
}
