/*
 * Builds absolute Hub page URLs and REST avatar URLs from one base URL. The constructor makes sure
 * the base ends with a slash. Each method starts a new UriBuilder from that base, adds fixed path
 * segments and fills in a single template value, which UriBuilder percent-encodes.
 */
package jetbrains.jetpass.client.hub;

import javax.ws.rs.core.UriBuilder;

import org.jetbrains.annotations.NotNull;

public class HubURLBuilder {

    private final String baseUrl;

    public HubURLBuilder(String baseUrl) {
        String base = baseUrl;
        // The trailing slash also lets getAvatarURL spot a base that already ends in api/.
        if (!baseUrl.endsWith("/")) {
            base += "/";
        }
        this.baseUrl = base;
    }

    @NotNull
    public String getUserProfileURL(String userId) {
        return UriBuilder.fromUri(baseUrl).path("users").path("{userId}").build(userId).toString();
    }

    @NotNull
    public String getMyUserProfileURL() {
        // The literal value me fills the user id slot.
        return UriBuilder.fromUri(baseUrl).path("users").path("{userId}").build("me").toString();
    }

    @NotNull
    public String getGroupURL(String groupId) {
        return UriBuilder.fromUri(baseUrl).path("groups").path("{groupId}").build(groupId).toString();
    }

    @NotNull
    public String getServiceURL(String serviceId, String wikiMessage) {
        UriBuilder builder = UriBuilder.fromUri(baseUrl);
        builder.path("services").path("{serviceId}");
        // A null message leaves out the query parameter entirely.
        if (wikiMessage != null) {
            builder.queryParam("wikiMessage", wikiMessage);
        }
        return builder.build(serviceId).toString();
    }

    @Deprecated
    @NotNull
    public String getSpaceURL(String spaceId) {
        // Produces the same URL as getProjectURL for the same id.
        return UriBuilder.fromUri(baseUrl).path("projects").path("{spaceId}").build(spaceId).toString();
    }

    @NotNull
    public String getProjectURL(String projectId) {
        return UriBuilder.fromUri(baseUrl).path("projects").path("{projectId}").build(projectId).toString();
    }

    @NotNull
    public String getRoleURL(String roleId) {
        return UriBuilder.fromUri(baseUrl).path("roles").path("{roleId}").build(roleId).toString();
    }

    @NotNull
    public String getAvatarURL(String userId) {
        // -1 means no size parameter is added.
        return getAvatarURL(userId, -1);
    }

    @NotNull
    public String getAvatarURL(String userId, int size) {
        final UriBuilder builder = UriBuilder.fromUri(baseUrl);
        if (!baseUrl.endsWith("/api/")) {
            builder.path("api");
        }
        UriBuilder path = builder.path("rest")
                .path("avatar")
                .path("{userId}");

        // A size of zero or less adds no s parameter.
        if (size > 0) {
            path.queryParam("s", size);
        }

        return path.build(userId).toString();
    }

}
