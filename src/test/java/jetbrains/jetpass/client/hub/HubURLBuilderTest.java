/*
 * Checks the page and avatar links that HubURLBuilder derives from the base URL, with or without a
 * trailing slash and an api segment.
 */
package jetbrains.jetpass.client.hub;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

class HubURLBuilderTest {
  @ParameterizedTest
  @ValueSource(strings = {"http://h:8080", "http://h:8080/", "http://h:8080/hub", "http://h:8080/hub/"})
  void pageLinksSitUnderTheBaseUrl(String base) {
    HubURLBuilder links = HubClient.builder().baseUrl(base).build().getURLBuilder();
    // Expected links are the base followed by exactly one slash, whether or not the input ended
    // with one.
    String b = base.endsWith("/") ? base : base + "/";
    // Path parts are percent-encoded, while the wikiMessage value uses form encoding, with + for a
    // space.
    assertEquals(b + "users/a%20b", links.getUserProfileURL("a b"));
    assertEquals(b + "users/me", links.getMyUserProfileURL());
    assertEquals(b + "groups/g", links.getGroupURL("g"));
    assertEquals(b + "services/s", links.getServiceURL("s", null));
    assertEquals(b + "services/s?wikiMessage=x+y", links.getServiceURL("s", "x y"));
    assertEquals(b + "projects/p", links.getSpaceURL("p"));
    assertEquals(b + "projects/p", links.getProjectURL("p"));
    assertEquals(b + "roles/r", links.getRoleURL("r"));
    assertEquals(b + "api/rest/avatar/u", links.getAvatarURL("u"));
    assertEquals(b + "api/rest/avatar/u?s=32", links.getAvatarURL("u", 32));
  }

  @ParameterizedTest
  @ValueSource(strings = {"http://h/hub/api", "http://h/hub/api/"})
  void avatarOfAnApiBaseUrlKeepsOneApiSegment(String base) {
    HubURLBuilder links = HubClient.builder().baseUrl(base).build().getURLBuilder();
    // Size 0 adds no s parameter, and an api segment already in the base is not repeated.
    assertEquals("http://h/hub/api/rest/avatar/u", links.getAvatarURL("u", 0));
  }
}
