/*
 * Tests the space client: filtered paging, lookup by id and name, update, delete, the global space
 * and query assist, a space's resource sub-client, and the spaces a user can reach with a
 * permission. Spaces are made unarchived by the create helper, and every name starts with the
 * random tag, so queries match only this test's spaces.
 */
package jetbrains.jetpass.client.accounts;

import static jetbrains.jetpass.client.accounts.SecurityItems.map;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import javax.ws.rs.NotFoundException;

import jetbrains.jetpass.rest.dto.PermissionJSON;
import jetbrains.jetpass.rest.dto.ResourceJSON;
import jetbrains.jetpass.rest.dto.RoleJSON;
import jetbrains.jetpass.rest.dto.SpaceJSON;
import jetbrains.jetpass.rest.dto.SpaceRoleJSON;
import jetbrains.jetpass.rest.dto.UserJSON;

import org.junit.jupiter.api.Test;

@SuppressWarnings("deprecation")
class SpaceClientTest {
  private final BaseAccountsClient accounts = SecurityItems.accounts();
  private final SpaceClient spaces = accounts.getSpaceClient();
  private final String tag = SecurityItems.unique();

  private SpaceJSON create(String name) {
    SpaceJSON space = new SpaceJSON();
    space.setName(name);
    space.setArchived(false);
    return spaces.createSpace(space, null);
  }

  @Test
  void pagesCreatesReadsUpdatesAndDeletesSpaces() {
    SpaceJSON a = create(tag + "a");
    SpaceJSON b = create(tag + "b");
    // Unarchived, sorted by name, top(1) keeps tag+"a" while the total counts both; the name-only
    // partial leaves the id null.
    SpaceClient.Page page = spaces.getSpacePage(SpaceClient.filter().query(tag).archived(false).orderBy("name").top(1), new Partial<>(new Partial.Space("name")));
    assertEquals(List.of(2, tag + "a"), List.of(page.getTotal(), page.getSpaces().get(0).getName()));
    assertNull(page.getSpaces().get(0).getId());
    // A full page also holds the built-in space with id "global".
    assertTrue(map(spaces.getSpacePage(null, null).getSpaces(), SpaceJSON::getId).containsAll(List.of(a.getId(), b.getId(), "global")));
    assertEquals(a.getId(), spaces.getSpaceByName(tag + "a", null).getId());
    assertNull(spaces.getSpaceByName(tag + "c", null));
    a.setDescription("described");
    spaces.updateSpace(a.getId(), a);
    assertEquals("described", spaces.getSpace(a.getId(), null).getDescription());
    // The second argument names another space; an unknown one gives NotFoundException and leaves a
    // for the next delete.
    assertThrows(NotFoundException.class, () -> spaces.deleteSpace(a.getId(), "no-such-space"));
    spaces.deleteSpace(a.getId(), b.getId());
    spaces.deleteSpace(b.getId(), null);
    assertNull(spaces.getSpace(b.getId(), null));
    // The global space is expected to be named "Global".
    assertEquals("Global", spaces.global(null).getName());
    create(tag + "z");
    // After a and b are deleted, the new space tag+"z" is the only match for the tag after "x ".
    assertEquals(List.of(tag + "z"), SecurityItems.options(spaces.queryAssist("x " + tag, null, null)));
  }

  @Test
  void keepsTheResourcesOfASpace() {
    // Gives the resource sub-client of a fresh space, whose name is the bare tag.
    SpaceClient.ResourceClient resources = spaces.getResourcesClient(create(tag).getId());
    ResourceJSON resource = new ResourceJSON();
    resource.setName("Wiki");
    String id = resources.addResource(resource, null).getId();
    assertEquals("Wiki", resources.getResource(id, null).getName());
    assertEquals(List.of(id), map(resources.getResourcePage(SpaceClient.ResourceClient.filter().top(5), null).getResources(), ResourceJSON::getId));
    resources.removeResource(id);
    // A removed resource raises NotFoundException on read.
    assertThrows(NotFoundException.class, () -> resources.getResource(id, null));
  }

  @Test
  void findsTheSpacesAUserCanAccessWithAPermission() {
    // The permission and user are never created; only their ids link the roles and the query
    // below.
    PermissionJSON permission = new PermissionJSON();
    permission.setId(tag + "p");
    RoleJSON granting = new RoleJSON();
    granting.setPermissions(List.of(permission));
    UserJSON user = new UserJSON();
    user.setId(tag + "u");
    UserClient.RoleClient held = accounts.getUserClient().getRolesClient(user.getId());
    SpaceJSON reachable = create(tag + "r");
    // The first role is created on the server with the permission and gets an id; the second is a
    // bare RoleJSON with a null id.
    for (RoleJSON role : List.of(accounts.getRoleClient().createRole(granting, null), new RoleJSON())) {
      SpaceRoleJSON spaceRole = new SpaceRoleJSON();
      spaceRole.setRole(role);
      // The id check routes the granting role to the reachable space and the bare role to a fresh
      // tag+"s" space.
      spaceRole.setSpace(role.getId() != null ? reachable : create(tag + "s"));
      held.addRole(spaceRole, null);
    }
    // Only the space where the user holds a role with the permission should come back.
    assertEquals(List.of(reachable.getId()), map(accounts.getAccessibleSpaces(user, permission, null), SpaceJSON::getId));
  }
}
