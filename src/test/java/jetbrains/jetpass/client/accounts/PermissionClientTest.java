/*
 * Checks the permission client. The create helper posts a named permission with a global flag. One
 * test covers paging, lookup by name, update, query assist and deletion. The other gives a
 * principal a project role holding two permissions and reads the permission cache for it.
 * SecurityItems supplies the accounts client, the unique tag and the list helpers.
 */
package jetbrains.jetpass.client.accounts;

import static jetbrains.jetpass.client.accounts.SecurityItems.map;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import javax.ws.rs.NotFoundException;

import jetbrains.jetpass.rest.dto.CachedPermissionJSON;
import jetbrains.jetpass.rest.dto.PermissionJSON;
import jetbrains.jetpass.rest.dto.ProjectJSON;
import jetbrains.jetpass.rest.dto.ProjectRoleJSON;
import jetbrains.jetpass.rest.dto.RoleJSON;

import org.junit.jupiter.api.Test;

class PermissionClientTest {
  private final BaseAccountsClient accounts = SecurityItems.accounts();
  private final PermissionClient permissions = accounts.getPermissionClient();
  private final String tag = SecurityItems.unique();

  private PermissionJSON create(String name, boolean global) {
    PermissionJSON permission = new PermissionJSON();
    permission.setName(name);
    permission.setGlobal(global);
    // Returns the server's copy, so the tests can use the id it assigned.
    return permissions.createPermission(permission, null);
  }

  @Test
  void pagesCreatesReadsUpdatesDeletesAndAssists() {
    PermissionJSON a = create(tag + "a", false);
    PermissionJSON b = create(tag + "b", true);
    // There are two tagged permissions ordered by name with top 1, so the total is 2 and the first
    // is a. Only name is requested, so id stays null.
    PermissionClient.Page page = permissions.getPermissionPage(PermissionClient.filter().query(tag).orderBy("name").top(1), new Partial<>(new Partial.Permission("name")));
    assertEquals(List.of(2, tag + "a"), List.of(page.getTotal(), page.getPermissions().get(0).getName()));
    assertNull(page.getPermissions().get(0).getId());
    // An unfiltered page must still include both new permissions.
    assertTrue(map(permissions.getPermissionPage(null, null).getPermissions(), PermissionJSON::getId).containsAll(List.of(a.getId(), b.getId())));
    assertEquals(b.getId(), permissions.getPermissionByName(tag + "b", null).getId());
    // An unknown name gives null rather than an error.
    assertNull(permissions.getPermissionByName(tag + "c", null));
    a.setOperation("READ");
    permissions.updatePermission(a.getId(), a);
    assertEquals("READ", permissions.getPermission(a.getId(), null).getOperation());
    assertEquals(List.of(tag + "a", tag + "b"), SecurityItems.options(permissions.queryAssist(tag, null, null)));
    permissions.deletePermission(a.getId());
    assertNull(permissions.getPermission(a.getId(), null));
    // Deleting an id that is already gone throws NotFoundException, while get only returns null.
    assertThrows(NotFoundException.class, () -> permissions.deletePermission(a.getId()));
  }

  @Test
  void cachesThePermissionsAPrincipalHoldsInProjects() {
    RoleJSON role = new RoleJSON();
    // The first permission is not global; the second is global.
    role.setPermissions(List.of(create(tag + "a", false), create(tag + "b", true)));
    ProjectJSON project = new ProjectJSON();
    project.setId(tag + "project");
    ProjectRoleJSON held = new ProjectRoleJSON();
    held.setRole(accounts.getRoleClient().createRole(role, null));
    held.setProject(project);
    // The tagged principal now holds this role in the tagged project.
    accounts.getUserClient().getProjectrolesClient(tag + "u").addProjectRole(held, null);
    // Filtering by the second permission's name and the principal gives exactly one entry.
    List<CachedPermissionJSON> cache = permissions.cache(tag + "b", tag + "u", null);
    // The entry records the permission as global and lists the project that granted it.
    assertEquals(List.of(tag + "b", "true", tag + "project"), List.of(cache.get(0).getPermission().getName(), String.valueOf(cache.get(0).isGlobal()), cache.get(0).getProjects().get(0).getId()));
    assertEquals(1, cache.size());
    // With no name filter, the principal has at least two entries. With only global requested,
    // permission comes back null.
    assertNull(permissions.cache(null, tag + "u", new Partial<>(new Partial.CachedPermission("global"))).get(1).getPermission());
    // With neither filter, the cache returns nothing.
    assertEquals(0, permissions.cache(null, null, null).size());
  }
}
