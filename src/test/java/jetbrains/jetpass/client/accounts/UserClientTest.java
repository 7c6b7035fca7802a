/*
 * Exercises UserClient on a StandInServer through an accounts client signed in with the service id
 * and secret. It covers creating, paging, reading, updating and deleting users; the current user,
 * the guest, invites, merge, query assist and contact verification; and five per-user collections,
 * each run through SubCollection.check. Every login and name the tests create begins with the
 * random value in p, so query filters and assertions match only records made by this instance,
 * even though other tests share the server. Field lists built by fields limit which properties
 * come back, and several assertions expect the properties that were not requested to be null.
 */
package jetbrains.jetpass.client.accounts;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.UUID;
import java.util.stream.StreamSupport;

import javax.ws.rs.WebApplicationException;

import jetbrains.jetpass.client.StandIn;
import jetbrains.jetpass.client.hub.HubClient;
import jetbrains.jetpass.rest.dto.DetailsJSON;
import jetbrains.jetpass.rest.dto.EmailJSON;
import jetbrains.jetpass.rest.dto.ProfileJSON;
import jetbrains.jetpass.rest.dto.ProjectRoleJSON;
import jetbrains.jetpass.rest.dto.QueryAssistJSON;
import jetbrains.jetpass.rest.dto.SpaceRoleJSON;
import jetbrains.jetpass.rest.dto.SshPublicKeyJSON;
import jetbrains.jetpass.rest.dto.UserGroupJSON;
import jetbrains.jetpass.rest.dto.UserJSON;
import jetbrains.mps.webr.rpc.rest.json.common.runtime.OrderBy;
import jetbrains.mps.webr.rpc.rest.json.common.runtime.SortOrder;

import org.junit.jupiter.api.Test;

import standin.StandInServer;

class UserClientTest {
  private final StandInServer server = StandIn.server();
  /**
   * Uses the server's service id and secret; the user and group clients below come from this
   * accounts client.
   */
  private final BaseAccountsClient accounts = StandIn.hub().getAccountsClient(server.serviceId(), server.serviceSecret());
  private final UserClient users = accounts.getUserClient();
  /**
   * The letter u plus the first eight characters of a random UUID; a query for p matches only the
   * users this instance creates.
   */
  private final String p = "u" + UUID.randomUUID().toString().substring(0, 8);

  /**
   * Wraps each name in a Partial.User and puts them all in one Partial, so fields("id", "login")
   * asks for just those two properties.
   */
  private static Partial<Partial.User> fields(String... names) {
    return new Partial<>(List.of(names).stream().map(Partial.User::new).toArray(Partial.User[]::new));
  }

  /**
   * Package-visible so UserGroupClientTest can build members the same way; the name is the login
   * plus " name", which the paging test matches.
   */
  static UserJSON user(String login) {
    UserJSON user = new UserJSON();
    user.setLogin(login);
    user.setName(login + " name");
    return user;
  }

  /**
   * Accepts any Iterable of users, such as a page or the invite result, and keeps its order, so
   * list equality also checks order.
   */
  private static List<String> logins(Iterable<UserJSON> users) {
    return StreamSupport.stream(users.spliterator(), false).map(UserJSON::getLogin).toList();
  }

  @Test
  void pagesCreatesReadsUpdatesAndDeletesUsers() {
    // Only id and login were requested, so the name that user() set comes back null.
    UserJSON created = users.createUser(user(p + "a"), fields("id", "login"));
    assertEquals(p + "a", created.getLogin());
    assertNull(created.getName());
    String a = created.getId();
    // A null partial returns the default properties, which include the id kept here.
    String b = users.createUser(user(p + "b"), null).getId();
    String c = users.createUser(user(p + "c"), null).getId();
    users.createUser(user(p + "d"), null);

    // Four logins, pa to pd, match query p. Sorted by login in descending order they are pd, pc,
    // pb, pa, so skip 1 and top 1 leave only pc, and the total still counts all four.
    UserClient.Page page = users.getUserPage(UserClient.filter().query(p).orderBy(new OrderBy("login", SortOrder.DESC)).skip(1).top(1), fields("login"));
    assertEquals(4, page.getTotal());
    assertEquals(List.of(p + "c"), logins(page.getUsers()));
    // Only login was requested, so even the id is absent.
    assertNull(page.getUsers().get(0).getId());
    // With no filter and no partial, entries carry ids and names; c must appear with the name
    // user() gave it.
    assertTrue(users.getUserPage(null, null).getUsers().stream().anyMatch(u -> u.getId().equals(c) && u.getName().equals(p + "c name")));

    assertEquals(a, users.getUserByName(p + "a", null).getId());
    assertNull(users.getUserByName(p + "a", fields("id")).getLogin());
    UserJSON change = new UserJSON();
    change.setName("Renamed");
    // The change carries only a name, and the next assertion checks that the login stays as it was
    // created.
    users.updateUser(a, change);
    UserJSON updated = users.getUser(a, null);
    assertEquals(List.of("Renamed", p + "a"), List.of(updated.getName(), updated.getLogin()));
    // An unknown id and an unknown login both read back as null rather than throwing.
    assertNull(users.getUser(p + "-none", null));
    assertNull(users.getUserByName(p + "-none", null));

    users.deleteUser(a, null);
    assertNull(users.getUser(a, null));
    // A second argument that names no user makes the delete fail with HTTP 404; the next line
    // passes an existing user, c, and the delete succeeds.
    assertEquals(404, assertThrows(WebApplicationException.class, () -> users.deleteUser(b, p + "-none")).getResponse().getStatus());
    users.deleteUser(b, c);
    assertNull(users.getUser(b, null));
  }

  @Test
  void answersMeGuestInviteMergeQueryAssistAndVerifyContact() {
    HubClient hub = StandIn.hub();
    // Signs in as the server's user through the resource owner password flow, so me returns that
    // user and not the service.
    UserClient mine = hub.getAccountsClient(hub.getOAuthClient().resourceOwnerFlow().clientId(server.serviceId()).clientSecret(server.serviceSecret())
        .username(server.login()).password(server.password()).build()).getUserClient();
    assertEquals(server.userId(), mine.me(null).getId());
    // The guest is read through the accounts client itself, with only its id requested.
    UserJSON guest = accounts.getGuest(fields("id"));
    assertEquals(server.guestId(), guest.getId());
    assertNull(guest.getLogin());

    UserGroupJSON group = new UserGroupJSON();
    group.setName(p + "group");
    String groupId = accounts.getUserGroupClient().createUserGroup(group, null).getId();
    // Invites two addresses into the new group; the returned logins equal the addresses, in the
    // same order.
    List<UserJSON> invited = users.invite(List.of(p + "1@example.org", p + "2@example.org"), groupId, fields("id", "login"));
    assertEquals(List.of(p + "1@example.org", p + "2@example.org"), logins(invited));
    String first = invited.get(0).getId();
    assertEquals(first, accounts.getUserGroupClient().getUsersClient(groupId).getUser(first, null).getId());

    // Merges both invitees into one user, and the assertions expect the given login, name, email
    // and jabber, with the true argument showing as banned. The first invitee's id survives, and
    // the second invitee no longer exists.
    UserJSON merged = users.merge(p + "m", p + "M", p + "m@example.org", p + "j@example.org", true, invited.toArray(new UserJSON[0]), null);
    assertEquals(first, merged.getId());
    assertEquals(p + "m", merged.getLogin());
    assertEquals(p + "M", merged.getName());
    assertEquals(p + "j@example.org", merged.getProfile().getJabber().getJabber());
    assertTrue(merged.isBanned());
    assertEquals(p + "m@example.org", merged.getProfile().getEmail().getEmail());
    assertNull(users.getUser(invited.get(1).getId(), null));

    // The query is p + "m " + p, and the caret is p.length() + 1, just after the m; the only
    // expected suggestion is the merged login.
    QueryAssistJSON assist = users.queryAssist(p + "m " + p, p.length() + 1, null);
    assertEquals(p + "m " + p, assist.getQuery());
    assertEquals(p.length() + 1, assist.getCaret());
    assertEquals(List.of(p + "m"), StreamSupport.stream(assist.getSuggestions().spliterator(), false).map(s -> s.getOption()).toList());

    ProfileJSON profile = new ProfileJSON();
    // The profile carries only an email; the answer marks it verified, and the stored user now has
    // this address.
    profile.setEmail(new EmailJSON(p + "v@example.org"));
    assertTrue(users.verifyContact(first, profile, null).getEmail().isVerified());
    assertEquals(p + "v@example.org", users.getUser(first, null).getProfile().getEmail().getEmail());
  }

  @Test
  void keepsThePerUserCollections() {
    // One user owns all five collections; each check expects exactly the added item in the page,
    // and an empty page after removal.
    String id = users.createUser(user(p), null).getId();
    UserClient.UserDetailClient details = users.getUserdetailsClient(id);
    SubCollection.check(new DetailsJSON(), e -> details.addUserDetail(e, null), k -> details.getUserDetail(k, null),
        () -> details.getUserDetailPage(null, null).getItems(), details::removeUserDetail, DetailsJSON::getId);
    UserClient.RoleClient roles = users.getRolesClient(id);
    SubCollection.check(new SpaceRoleJSON(), e -> roles.addRole(e, null), k -> roles.getRole(k, null),
        () -> roles.getRolePage(null, null).getItems(), roles::removeRole, SpaceRoleJSON::getId);
    UserClient.ProjectRoleClient projectRoles = users.getProjectrolesClient(id);
    SubCollection.check(new ProjectRoleJSON(), e -> projectRoles.addProjectRole(e, null), k -> projectRoles.getProjectRole(k, null),
        () -> projectRoles.getProjectRolePage(null, null).getItems(), projectRoles::removeProjectRole, ProjectRoleJSON::getId);
    UserGroupJSON group = new UserGroupJSON();
    group.setName(p + "group");
    // The group has to exist before it is added, and check must return its id unchanged.
    group = accounts.getUserGroupClient().createUserGroup(group, null);
    UserClient.GroupClient groups = users.getGroupsClient(id);
    assertEquals(group.getId(), SubCollection.check(group, e -> groups.addGroup(e, null), k -> groups.getGroup(k, null),
        () -> groups.getGroupPage(null, null).getItems(), groups::removeGroup, UserGroupJSON::getId));
    SshPublicKeyJSON key = new SshPublicKeyJSON();
    // Keys in this collection are identified by fingerprint, so check is given getFingerPrint as
    // its key function.
    key.setData("AAAAB3NzaC1yc2EAAAADAQABAAAAgQC7");
    UserClient.SshPublicKeyClient keys = users.getSshpublickeysClient(id);
    SubCollection.check(key, e -> keys.addSshPublicKey(e, null), k -> keys.getSshPublicKey(k, null),
        () -> keys.getSshPublicKeyPage(null, null).getItems(), keys::removeSshPublicKey, SshPublicKeyJSON::getFingerPrint);
  }
}
