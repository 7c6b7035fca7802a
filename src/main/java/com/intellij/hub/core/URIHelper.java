package com.intellij.hub.core;

import java.net.URI;

import org.jetbrains.annotations.NotNull;

public class URIHelper {
  private static final String API = "api";

  /**
   * The API URI of a server: its base URI with the "api" segment appended, e.g. "http://h/hub" gives
   * "http://h/hub/api". A base URI whose path already ends with that segment is returned as is.
   */
  @NotNull
  public static URI toApiUri(@NotNull URI baseUri) {
    String path = baseUri.getRawPath();
    if (path != null && (path.endsWith("/" + API) || path.endsWith("/" + API + "/"))) {
      return baseUri;
    }
    String base = baseUri.toString();
    return URI.create(base.endsWith("/") ? base + API : base + "/" + API);
  }
}
