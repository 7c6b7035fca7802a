/*
 * Posts a bundle of users to the users segment under the given root and reads back an import
 * report. The four constructors all funnel into the last one. When arguments are left out, the
 * media type defaults to application/json and the token holder to null.
 */
package jetbrains.jetpass.importing.client;

import com.intellij.hub.auth.oauth2.consumer.TokenHolder;

import javax.ws.rs.client.Entity;
import javax.ws.rs.client.WebTarget;
import javax.ws.rs.core.MediaType;

import jetbrains.jetpass.client.BaseClient;
import jetbrains.jetpass.importing.dto.json.ImportReportJSON;
import jetbrains.jetpass.importing.dto.json.UserBundleJSON;

public class UsersImportClient extends BaseClient {

    private final MediaType mediaType;

    public UsersImportClient(WebTarget rootResource) {
        this(rootResource, MediaType.APPLICATION_JSON_TYPE);
    }

    public UsersImportClient(WebTarget rootResource, TokenHolder tokenHolder) {
        this(rootResource, MediaType.APPLICATION_JSON_TYPE, tokenHolder);
    }

    public UsersImportClient(WebTarget rootResource, MediaType mediaType) {
        this(rootResource, mediaType, null);
    }

    public UsersImportClient(WebTarget rootResource, MediaType mediaType,
                             TokenHolder tokenHolder) {
        super(rootResource.path("users"), tokenHolder);
        this.mediaType = mediaType;
    }

    public ImportReportJSON post(UserBundleJSON users) {
        // One media type drives both the Accept header and the request body, so with
        // APPLICATION_XML_TYPE both become application/xml.
        return prepare(resource)
                .accept(mediaType)
                .post(Entity.entity(users, mediaType), ImportReportJSON.class);
    }
}
