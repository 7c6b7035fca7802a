// A stand-in for the accounts server, for the library's tests and its example: plain, in memory.
package standin;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The server's DSA key pairs by version, and its access tokens:
 * {@code <keyVersion>.<expiresAtMillis>.<b64u(user)>.<b64u(client)>.<b64u(scope),...>.<b64u(signature)>},
 * signed with SHA256withDSA over everything before the last dot.
 */
public final class Tokens {
  private static final Base64.Encoder B64U = Base64.getUrlEncoder().withoutPadding();
  private final Map<Integer, KeyPair> keys = new ConcurrentHashMap<>();
  private volatile int version;

  public record Token(String user, String client, List<String> scopes, long expiresAt) {
  }

  Tokens() {
    rotateKey();
  }

  /** Makes a new key pair under the next version; tokens signed with older ones still verify. */
  public synchronized void rotateKey() {
    try {
      KeyPairGenerator generator = KeyPairGenerator.getInstance("DSA");
      generator.initialize(2048);
      keys.put(version + 1, generator.generateKeyPair());
      version++;
    } catch (GeneralSecurityException e) {
      throw new IllegalStateException(e);
    }
  }

  /** The body of oauth2/key: {@code <version>:<Base64 of the X.509 public key>}. */
  public String keyText() {
    int current = version;
    return current + ":" + Base64.getEncoder().encodeToString(keys.get(current).getPublic().getEncoded());
  }

  public String issue(String user, String client, List<String> scopes, long expiresAt) {
    List<String> encoded = new ArrayList<>();
    for (String scope : scopes) {
      encoded.add(b64u(scope));
    }
    int current = version;
    String data = current + "." + expiresAt + "." + b64u(user) + "." + b64u(client) + "." + String.join(",", encoded);
    try {
      Signature signature = Signature.getInstance("SHA256withDSA");
      signature.initSign(keys.get(current).getPrivate());
      signature.update(data.getBytes(StandardCharsets.US_ASCII));
      return data + "." + B64U.encodeToString(signature.sign());
    } catch (GeneralSecurityException e) {
      throw new IllegalStateException(e);
    }
  }

  /** The token's fields when it parses, its signature holds and it has not expired; else null. */
  public Token verify(String raw) {
    String[] parts = raw.split("\\.", -1);
    try {
      KeyPair key = parts.length == 6 ? keys.get(Integer.parseInt(parts[0])) : null;
      if (key == null || Long.parseLong(parts[1]) < System.currentTimeMillis()) {
        return null;
      }
      Signature signature = Signature.getInstance("SHA256withDSA");
      signature.initVerify(key.getPublic());
      signature.update(raw.substring(0, raw.lastIndexOf('.')).getBytes(StandardCharsets.US_ASCII));
      if (!signature.verify(Base64.getUrlDecoder().decode(parts[5]))) {
        return null;
      }
      List<String> scopes = new ArrayList<>();
      for (String scope : parts[4].isEmpty() ? new String[0] : parts[4].split(",")) {
        scopes.add(unb64u(scope));
      }
      return new Token(unb64u(parts[2]), unb64u(parts[3]), scopes, Long.parseLong(parts[1]));
    } catch (IllegalArgumentException | GeneralSecurityException e) {
      return null;
    }
  }

  /** The scopes of a "scope" parameter: space-separated, each URL-encoded. */
  public static List<String> scopes(String parameter) {
    List<String> scopes = new ArrayList<>();
    for (String scope : parameter == null ? new String[0] : parameter.split(" ")) {
      if (!scope.isEmpty()) {
        scopes.add(URLDecoder.decode(scope, StandardCharsets.UTF_8));
      }
    }
    return scopes;
  }

  public static String scopeParameter(List<String> scopes) {
    List<String> encoded = new ArrayList<>();
    for (String scope : scopes) {
      encoded.add(URLEncoder.encode(scope, StandardCharsets.UTF_8));
    }
    return String.join(" ", encoded);
  }

  private static String b64u(String text) {
    return B64U.encodeToString(text.getBytes(StandardCharsets.UTF_8));
  }

  private static String unb64u(String text) {
    return new String(Base64.getUrlDecoder().decode(text), StandardCharsets.UTF_8);
  }
}
