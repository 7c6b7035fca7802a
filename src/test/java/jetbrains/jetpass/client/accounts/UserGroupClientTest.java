/*
 * Exercises UserGroupClient on a StandInServer through an accounts client signed in with the
 * service id and secret. It covers paging, creating, reading, updating and deleting groups; the
 * root group, the forest, merge and query assist; and four per-group collections, each run through
 * SubCollection.check. Group names begin with the random value in p, so filters see only this
 * instance's groups, and fields limits which properties come back.
 */
package jetbrains.jetpass.client.accounts;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.UUID;
import java.util.stream.StreamSupport;

import javax.ws.rs.WebApplicationException;

import jetbrains.jetpass.client.StandIn;
import jetbrains.jetpass.rest.dto.ProjectRoleJSON;
import jetbrains.jetpass.rest.dto.QueryAssistJSON;
import jetbrains.jetpass.rest.dto.SpaceRoleJSON;
import jetbrains.jetpass.rest.dto.UserGroupJSON;
import jetbrains.jetpass.rest.dto.UserJSON;

import org.junit.jupiter.api.Test;

import standin.StandInServer;

class UserGroupClientTest {
  private final StandInServer server = StandIn.server();
  private final BaseAccountsClient accounts = StandIn.hub().getAccountsClient(server.serviceId(), server.serviceSecret());
  private final UserGroupClient groups = accounts.getUserGroupClient();
  private final String p = "g" + UUID.randomUUID().toString().substring(0, 8);

  private static Partial<Partial.UserGroup> fields(String... names) {
    return new Partial<>(List.of(names).stream().map(Partial.UserGroup::new).toArray(Partial.UserGroup[]::new));
  }

  /**
   * Every group gets a description made of its name plus " text", which later assertions read
   * back.
   */
  private UserGroupJSON create(String name, Partial<Partial.UserGroup> partial) {
    UserGroupJSON group = new UserGroupJSON();
    group.setName(name);
    group.setDescription(name + " text");
    return groups.createUserGroup(group, partial);
  }

  private UserGroupJSON create(String name) {
    return create(name, null);
  }

  private static List<String> ids(Iterable<UserGroupJSON> groups) {
    return StreamSupport.stream(groups.spliterator(), false).map(UserGroupJSON::getId).toList();
  }

  @Test
  void pagesCreatesReadsUpdatesAndDeletesGroups() {
    // Only name was requested, so the id is null, and the group is read again by name to get it.
    UserGroupJSON created = create(p + "a", fields("name"));
    assertEquals(p + "a", created.getName());
    assertNull(created.getId());
    UserGroupJSON a = groups.getUserGroupByName(p + "a", null);
    String b = create(p + "b").getId();

    // The query matches only b; with only the id requested, the name in the same page is null.
    UserGroupClient.Page page = groups.getUserGroupPage(UserGroupClient.filter().query(p + "b").top(5), fields("id"));
    assertEquals(List.of(b), ids(page.getUsergroups()));
    assertNull(page.getItems().get(0).getName());
    assertTrue(groups.getUserGroupPage(null, null).getUsergroups().stream().anyMatch(g -> g.getId().equals(b) && g.getName().equals(p + "b")));

    assertEquals(p + "b text", groups.getUserGroupByName(p + "b", null).getDescription());
    assertNull(groups.getUserGroupByName(p + "-none", null));
    // a holds the full group read by name, so sending it back changes nothing but the description.
    a.setDescription("changed");
    groups.updateUserGroup(a.getId(), a);
    assertEquals("changed", groups.getUserGroup(a.getId(), null).getDescription());
    assertNull(groups.getUserGroup(p + "-none", null));

    // A second argument that names no group makes the delete fail with HTTP 404; passing the
    // existing group b lets it succeed.
    assertEquals(404, assertThrows(WebApplicationException.class, () -> groups.deleteUserGroup(a.getId(), p + "-none")).getResponse().getStatus());
    groups.deleteUserGroup(a.getId(), b);
    // A deleted group reads back as null, with a partial too.
    assertNull(groups.getUserGroup(a.getId(), fields("id")));
  }

  @Test
  void answersRootForestMergeAndQueryAssist() {
    String a = create(p + "a").getId();
    String b = create(p + "b").getId();
    // Makes b a subgroup of a; the forest then shows b nested under a and not among its own
    // top-level ids.
    groups.getSubgroupsClient(a).addSubgroup(groups.getUserGroup(b, null), null);
    UserGroupJSON tree = groups.forest(null).stream().filter(g -> g.getId().equals(a)).findFirst().orElseThrow();
    assertEquals(List.of(b), ids(tree.getSubgroups()));
    assertFalse(ids(groups.forest(fields("id"))).contains(b));
    // The root is the all-users group, and a, created without a parent, sits directly under it.
    UserGroupJSON root = groups.root(null);
    assertTrue(root.isAllUsers());
    assertTrue(ids(root.getSubgroups()).contains(a));

    // Merges b and a new group c, and the assertions expect the given name, autoJoin true, and
    // parent a, with b's id kept. Description was not requested, so it is null here but stored, as
    // the next read shows.
    UserGroupJSON merged = groups.merge(p + "m", p + "m text", true, null, a, new UserGroupJSON[]{groups.getUserGroup(b, null), create(p + "c")}, fields("id", "name", "autoJoin", "parent"));
    assertEquals(b, merged.getId());
    assertEquals(p + "m", merged.getName());
    assertTrue(merged.isAutoJoin());
    assertEquals(a, merged.getParent().getId());
    assertNull(merged.getDescription());
    assertEquals(p + "m text", groups.getUserGroup(b, null).getDescription());
    // Sorted by name, only pa and pm remain among this instance's groups, so c no longer exists
    // after the merge.
    assertEquals(List.of(p + "a", p + "m"), groups.getUserGroupPage(UserGroupClient.filter().query(p).orderBy("name"), null).getUsergroups().stream().map(UserGroupJSON::getName).toList());

    QueryAssistJSON assist = groups.queryAssist(p, null, null);
    // With a null caret, the answer puts the caret at the end of the query, at its length.
    assertEquals(p.length(), assist.getCaret());
    // Suggestions are sorted before comparing, so the check holds whatever order they arrive in.
    assertEquals(List.of(p + "a", p + "m"), StreamSupport.stream(assist.getSuggestions().spliterator(), false).map(s -> s.getOption()).sorted().toList());
  }

  @Test
  void keepsThePerGroupCollections() {
    // One group owns the four collections. The subgroup and the user are created first and passed
    // in as the items to add.
    String id = create(p).getId();
    UserGroupClient.RoleClient roles = groups.getRolesClient(id);
    SubCollection.check(new SpaceRoleJSON(), e -> roles.addRole(e, null), k -> roles.getRole(k, null),
        () -> roles.getRolePage(null, null).getItems(), roles::removeRole, SpaceRoleJSON::getId);
    UserGroupClient.ProjectRoleClient projectRoles = groups.getProjectrolesClient(id);
    SubCollection.check(new ProjectRoleJSON(), e -> projectRoles.addProjectRole(e, null), k -> projectRoles.getProjectRole(k, null),
        () -> projectRoles.getProjectRolePage(null, null).getItems(), projectRoles::removeProjectRole, ProjectRoleJSON::getId);
    UserGroupClient.SubgroupClient subgroups = groups.getSubgroupsClient(id);
    SubCollection.check(create(p + "sub"), e -> subgroups.addSubgroup(e, null), k -> subgroups.getSubgroup(k, null),
        () -> subgroups.getSubgroupPage(null, null).getItems(), subgroups::removeSubgroup, UserGroupJSON::getId);
    UserGroupClient.UserClient users = groups.getUsersClient(id);
    SubCollection.check(accounts.getUserClient().createUser(UserClientTest.user(p), null), e -> users.addUser(e, null), k -> users.getUser(k, null),
        () -> users.getUserPage(null, null).getItems(), users::removeUser, UserJSON::getId);
  }
}
