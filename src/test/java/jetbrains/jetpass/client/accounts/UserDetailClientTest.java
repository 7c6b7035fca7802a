/*
 * Runs one login detail through the UserDetailClient of StandIn.accounts(): create, query by a
 * random tag, update, revoke, query assist and delete. The UUID tag appears in no other login, so
 * the filtered page holds exactly this one detail.
 */
package jetbrains.jetpass.client.accounts;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.UUID;

import jetbrains.jetpass.auth.module.core.rest.client.json.LoginuserdetailsJSON;
import jetbrains.jetpass.auth.module.core.rest.client.json.PlainpasswordJSON;
import jetbrains.jetpass.client.StandIn;

import org.junit.jupiter.api.Test;

class UserDetailClientTest {
  @Test
  void createsPagesUpdatesRevokesAssistsAndDeletes() {
    UserDetailClient client = StandIn.accounts().getUserDetailClient();
    String tag = UUID.randomUUID().toString();
    LoginuserdetailsJSON details = new LoginuserdetailsJSON();
    details.setLogin(tag + "-a");
    // An empty plain password. After the update the detail still has a password, and revoke
    // removes it while keeping the login.
    details.setPassword(new PlainpasswordJSON());
    String id = client.createUserDetail(details, new Partial<>(new Partial.Details("id"))).getId();
    UserDetailClient.Page page = client.getUserDetailPage(UserDetailClient.filter().query(tag), new Partial<>(new Partial.Details("login")));
    assertEquals(tag + "-a", assertInstanceOf(LoginuserdetailsJSON.class, page.getUserdetails().get(0)).getLogin());
    assertEquals(1, page.getTotal());

    details.setLogin(tag + "-b");
    client.updateUserDetail(id, details);
    assertNotNull(((LoginuserdetailsJSON) client.getUserDetail(id, null)).getPassword());
    client.revoke(id);
    LoginuserdetailsJSON revoked = (LoginuserdetailsJSON) client.getUserDetail(id, null);
    assertEquals(tag + "-b", revoked.getLogin());
    assertNull(revoked.getPassword());
    // Query assist on the tag must give the updated login as its first suggestion.
    assertEquals(tag + "-b", client.queryAssist(tag, null, null).getSuggestions().iterator().next().getOption());

    // After deletion the detail reads back as null rather than throwing.
    client.deleteUserDetail(id);
    assertNull(client.getUserDetail(id, null));
  }
}
