/*
 * Posts a bundle of user groups to the groups segment under the given root and reads back an
 * import report; the one-argument constructor passes no token holder.
 */
package jetbrains.jetpass.importing.client;

import com.intellij.hub.auth.oauth2.consumer.TokenHolder;

import javax.ws.rs.client.Entity;
import javax.ws.rs.client.WebTarget;

import jetbrains.jetpass.client.BaseClient;
import jetbrains.jetpass.importing.dto.json.ImportReportJSON;
import jetbrains.jetpass.importing.dto.json.UserGroupBundleJSON;

public class UsersGroupImportClient extends BaseClient {

    public UsersGroupImportClient(WebTarget rootResource) {
        this(rootResource, null);
    }

    public UsersGroupImportClient(WebTarget rootResource, TokenHolder tokenHolder) {
        super(rootResource.path("groups"), tokenHolder);
    }

    public ImportReportJSON post(UserGroupBundleJSON groups) {
        // Entity.json fixes the body type as application/json, and no Accept header is set here.
        return prepare(resource).post(Entity.json(groups), ImportReportJSON.class);
    }

}
