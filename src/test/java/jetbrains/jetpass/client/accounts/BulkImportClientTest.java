/*
 * Sends user and group bundles through ImportClient and checks, in the shared server's Store, that
 * each id reported as imported points to a record with the sent login or name. The second post
 * goes through a directly built UsersImportClient and repeats an already imported user next to a
 * new one.
 */
package jetbrains.jetpass.client.accounts;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;
import java.util.UUID;

import javax.ws.rs.core.MediaType;

import jetbrains.jetpass.client.StandIn;
import jetbrains.jetpass.importing.client.ImportClient;
import jetbrains.jetpass.importing.client.UsersImportClient;
import jetbrains.jetpass.importing.dto.json.UserBundleJSON;
import jetbrains.jetpass.importing.dto.json.UserGroupBundleJSON;
import jetbrains.jetpass.rest.dto.UserGroupJSON;
import jetbrains.jetpass.rest.dto.UserJSON;

import org.junit.jupiter.api.Test;

import standin.Store;

class BulkImportClientTest {
  @Test
  void bundlesOfUsersAndGroupsAreImportedAndReported() {
    ImportClient imports = new ImportClient(StandIn.accounts());
    Store store = StandIn.server().store();
    UserJSON ann = new UserJSON();
    ann.setLogin(UUID.randomUUID().toString());
    UserBundleJSON bundle = new UserBundleJSON();
    bundle.setUsers(List.of(ann));
    // getImported returns ids of created records, which are looked up here under "users".
    List<String> imported = imports.getUsersImportClient().post(bundle).getImported();
    assertEquals(ann.getLogin(), store.get("users", imported.get(0)).get("login").asText());

    UserJSON bob = new UserJSON();
    bob.setLogin(UUID.randomUUID().toString());
    bundle.setUsers(List.of(ann, bob));
    // Built from the import client's root resource and token holder with UTF-8 JSON, so this
    // construction path is checked too.
    UsersImportClient typed = new UsersImportClient(imports.getRootResource(), MediaType.APPLICATION_JSON_TYPE.withCharset("UTF-8"), imports.getAccountsClient().getTokenHolder());
    imported = typed.post(bundle).getImported();
    // The first user already exists, so the first reported id belongs to the second user.
    assertEquals(List.of(bob.getLogin()), List.of(store.get("users", imported.get(0)).get("login").asText()));

    UserGroupJSON group = new UserGroupJSON();
    group.setName(UUID.randomUUID().toString());
    UserGroupBundleJSON groups = new UserGroupBundleJSON();
    groups.setGroups(List.of(group));
    imported = imports.getUsersGroupImportClient().post(groups).getImported();
    // Groups are stored under "usergroups".
    assertEquals(group.getName(), store.get("usergroups", imported.get(0)).get("name").asText());
  }
}
