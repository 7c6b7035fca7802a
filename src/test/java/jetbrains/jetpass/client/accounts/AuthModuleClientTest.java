/*
 * Exercises AuthModuleClient against the shared StandInServer. It covers creating and paging
 * modules of eight subtypes, lookup by name and URL, update, query assist and deletion, credential
 * resolution against a core module, and the auto-join group sub-client. Every name carries a UUID
 * tag and queries filter by it, so data other tests leave on the shared server doesn't shift
 * totals or ordering.
 */
package jetbrains.jetpass.client.accounts;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import javax.ws.rs.NotAuthorizedException;

import jetbrains.jetpass.auth.module.core.rest.client.json.CoreauthmoduleJSON;
import jetbrains.jetpass.auth.module.core.rest.client.json.LoginuserdetailsJSON;
import jetbrains.jetpass.auth.module.core.rest.client.json.PlainpasswordJSON;
import jetbrains.jetpass.auth.module.github.rest.client.json.GithubauthmoduleJSON;
import jetbrains.jetpass.auth.module.google.rest.client.json.GoogleauthmoduleJSON;
import jetbrains.jetpass.auth.module.jba.rest.client.json.JbaauthmoduleJSON;
import jetbrains.jetpass.auth.module.jira.rest.client.json.JiraauthmoduleJSON;
import jetbrains.jetpass.auth.module.ldap.rest.client.json.LdapauthmoduleJSON;
import jetbrains.jetpass.auth.module.openid.rest.client.json.OpenidauthmoduleJSON;
import jetbrains.jetpass.auth.module.rest.client.json.Externaloauth2moduleJSON;
import jetbrains.jetpass.client.StandIn;
import jetbrains.jetpass.rest.dto.AuthmoduleJSON;
import jetbrains.jetpass.rest.dto.CredentialsJSON;
import jetbrains.jetpass.rest.dto.QueryAssistJSON;
import jetbrains.jetpass.rest.dto.QuerySuggestItemJSON;
import jetbrains.jetpass.rest.dto.UserGroupJSON;
import jetbrains.mps.webr.rpc.rest.json.common.runtime.OrderBy;
import jetbrains.mps.webr.rpc.rest.json.common.runtime.SortOrder;

import org.junit.jupiter.api.Test;

class AuthModuleClientTest {
  private final AuthModuleClient client = StandIn.accounts().getAuthModuleClient();
  /**
   * JUnit builds a new instance for each test method, so each test gets its own tag.
   */
  private final String tag = UUID.randomUUID().toString();

  @Test
  void modulesOfEachTypeReadBackKeepingItAndPage() {
    for (AuthmoduleJSON module : List.of(new CoreauthmoduleJSON(), new LdapauthmoduleJSON(), new JiraauthmoduleJSON(), new JbaauthmoduleJSON(),
        new OpenidauthmoduleJSON(), new GoogleauthmoduleJSON(), new GithubauthmoduleJSON(), new Externaloauth2moduleJSON())) {
      // The simple class name after the tag gives each module a distinct, sortable name.
      module.setName(tag + module.getClass().getSimpleName());
      // The server must return the same subtype that was created, not the base type.
      assertEquals(module.getClass(), client.getAuthModule(client.createAuthModule(module, null).getId(), null).getClass());
    }
    // Sorted descending by name, the eight are Openid, Ldap, Jira, Jba, Google, Github,
    // Externaloauth2 and Core. Skip 1 and top 2 leave Ldap then Jira, and only name is requested.
    AuthModuleClient.Page page = client.getAuthModulePage(AuthModuleClient.filter().query(tag).orderBy(new OrderBy("name", SortOrder.DESC)).skip(1).top(2),
        new Partial<>(new Partial.Authmodule("name")));
    // The total counts every match regardless of skip and top.
    assertEquals(8, page.getTotal());
    List<String> names = new ArrayList<>();
    page.getAuthmodules().forEach(module -> names.add(module.getName().substring(tag.length())));
    assertEquals(List.of("LdapauthmoduleJSON", "JiraauthmoduleJSON"), names);
    // Id was not in the partial, so it comes back null.
    assertNull(page.getItems().get(0).getId());
  }

  @Test
  void findsUpdatesAssistsAndDeletes() {
    LdapauthmoduleJSON ldap = new LdapauthmoduleJSON();
    ldap.setName(tag + "-ldap");
    // The tag makes the URL unique, so the URL lookup can only find this module.
    ldap.setUrl("ldap://" + tag + ".example.org:389/dc=example,dc=org");
    String id = client.createAuthModule(ldap, new Partial<>(new Partial.Authmodule("id"))).getId();
    assertEquals(id, client.getAuthModuleByName(ldap.getName(), null).getId());
    assertEquals(id, client.getAuthModuleByUrl(ldap.getUrl(), null).getId());
    ldap.setFilter("(uid=%u)");
    // The whole edited object is sent, and the re-read shows the new filter was stored.
    client.updateAuthModule(id, ldap);
    assertEquals("(uid=%u)", ((LdapauthmoduleJSON) client.getAuthModule(id, null)).getFilter());

    // "name: " is 6 characters and the tag prefix adds 8, so the prefix spans 6–14 and caret 10
    // falls inside it.
    QueryAssistJSON assist = client.queryAssist("name: " + tag.substring(0, 8) + " x", 10, null);
    QuerySuggestItemJSON suggestion = assist.getSuggestions().iterator().next();
    // The suggestion offers the full name and replaces exactly the typed prefix.
    assertEquals(List.of(10, ldap.getName(), 6, 14), List.of(assist.getCaret(), suggestion.getOption(), suggestion.getCompletionStart(), suggestion.getCompletionEnd()));
    // With no query or caret, the server reports an empty query at position 0. Suggestions stay
    // null because the partial asks only for query and caret.
    assist = client.queryAssist(null, null, new Partial<>(new Partial.QueryAssist("query"), new Partial.QueryAssist("caret")));
    assertEquals(List.of("", 0), List.of(assist.getQuery(), assist.getCaret()));
    assertNull(assist.getSuggestions());

    client.deleteAuthModule(id);
    // A deleted module reads back as null rather than raising an error.
    assertNull(client.getAuthModule(id, null));
  }

  @Test
  void resolvesCredentialsAndKeepsAutoJoinGroups() {
    CoreauthmoduleJSON core = new CoreauthmoduleJSON();
    core.setName(tag);
    AuthmoduleJSON module = client.createAuthModule(core, null);
    LoginuserdetailsJSON details = new LoginuserdetailsJSON();
    details.setAuthModule(module);
    details.setLogin("ann");
    PlainpasswordJSON password = new PlainpasswordJSON();
    password.setValue("secret");
    details.setPassword(password);
    // The login details are created through the user-detail client but tied to this module, which
    // resolve then searches.
    String detailsId = StandIn.accounts().getUserDetailClient().createUserDetail(details, null).getId();
    CredentialsJSON credentials = new CredentialsJSON();
    credentials.setUsername("ann");
    credentials.setPassword("secret");
    // The right password resolves to those login details.
    assertEquals(detailsId, assertInstanceOf(LoginuserdetailsJSON.class, client.resolve(module.getId(), credentials, null)).getId());
    credentials.setPassword("wrong");
    // A wrong password is refused with NotAuthorizedException, the JAX-RS form of a 401.
    assertThrows(NotAuthorizedException.class, () -> client.resolve(module.getId(), credentials, null));

    // A sub-client scoped to this module's auto-join groups.
    AuthModuleClient.AutoJoinGroupClient groups = client.getAutojoingroupsClient(module.getId());
    UserGroupJSON group = new UserGroupJSON();
    group.setName("devs");
    String groupId = groups.addAutoJoinGroup(group, null).getId();
    assertEquals("devs", groups.getAutoJoinGroup(groupId, null).getName());
    // The module is new, so its only group is first in the page.
    assertEquals(groupId, groups.getAutoJoinGroupPage(null, null).getAutojoingroups().get(0).getId());
    groups.removeAutoJoinGroup(groupId);
    // After removal, an empty filter finds nothing.
    assertEquals(0, groups.getAutoJoinGroupPage(AuthModuleClient.AutoJoinGroupClient.filter(), null).getTotal());
  }
}
