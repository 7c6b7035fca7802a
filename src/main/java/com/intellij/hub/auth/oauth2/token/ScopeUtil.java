package com.intellij.hub.auth.oauth2.token;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import org.jetbrains.annotations.NotNull;

public class ScopeUtil {
  /**
   * Makes one scope safe inside the space-separated scope parameter: URL-encoded as UTF-8, so a
   * space inside it becomes "+". The server splits the parameter on spaces and decodes each part.
   */
  @NotNull
  public static String encode(@NotNull String scope) {
    return URLEncoder.encode(scope, StandardCharsets.UTF_8);
  }
}
