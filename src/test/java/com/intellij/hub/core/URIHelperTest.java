/*
 * Checks that toApiUri appends an api segment to a base URI, copes with a trailing slash, and
 * leaves a URI already ending in api/ unchanged.
 */
package com.intellij.hub.core;

import java.net.URI;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;

class URIHelperTest {
  @Test
  void appendsApiSegmentOnce() {
    assertEquals(URI.create("http://h/hub/api"), URIHelper.toApiUri(URI.create("http://h/hub")));
    assertEquals(URI.create("http://h/api"), URIHelper.toApiUri(URI.create("http://h/")));
    assertEquals(URI.create("http://h/hub/api/"), URIHelper.toApiUri(URI.create("http://h/hub/api/")));
  }
}
