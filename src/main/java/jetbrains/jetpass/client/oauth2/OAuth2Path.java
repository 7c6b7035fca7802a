/*
 * Maps each endpoint the client uses to the literal path segment appended to the server URI.
 */
package jetbrains.jetpass.client.oauth2;

/**
 * OAuth paths.
 */
public enum OAuth2Path {
  AUTH("auth"),
  TOKEN("token"),
  HUB_SCOPE("target"),
  PUBLIC_KEY("key");

  private String path;

  OAuth2Path(String path) {
    this.path = path;
  }

  public String getPath() {
    return path;
  }
}
