/*
 * Tests the role client: paging, lookup, update and delete of roles, setting, resetting and
 * merging a role's permissions per service, and a role's permission sub-client. The create helper
 * uses one key as both key and name and attaches the given permissions; the permission helper
 * creates each permission through the permission client so that it has an id before any role
 * refers to it. The random tag keeps each test's roles and permissions apart from those of other
 * tests.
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
import jetbrains.jetpass.rest.dto.RoleJSON;
import jetbrains.jetpass.rest.dto.ServiceJSON;

import org.junit.jupiter.api.Test;

class RoleClientTest {
  private final BaseAccountsClient accounts = SecurityItems.accounts();
  private final RoleClient roles = accounts.getRoleClient();
  private final String tag = SecurityItems.unique();

  private RoleJSON create(String key, PermissionJSON... permissions) {
    RoleJSON role = new RoleJSON();
    role.setKey(key);
    role.setName(key);
    role.setPermissions(List.of(permissions));
    return roles.createRole(role, null);
  }

  private PermissionJSON permission(String name, ServiceJSON service) {
    PermissionJSON permission = new PermissionJSON();
    permission.setName(name);
    permission.setService(service);
    return accounts.getPermissionClient().createPermission(permission, null);
  }

  private static List<String> names(RoleJSON role) {
    return map(role.getPermissions(), PermissionJSON::getName);
  }

  @Test
  void pagesCreatesReadsUpdatesAndDeletesRoles() {
    RoleJSON a = create(tag + "a");
    RoleJSON b = create(tag + "b");
    // The key-only partial leaves names null, and skip(1) drops tag+"a", leaving tag+"b".
    RoleClient.Page page = roles.getRolePage(RoleClient.filter().query(tag).skip(1), new Partial<>(new Partial.Role("key")));
    assertEquals(List.of(tag + "b"), map(page.getRoles(), RoleJSON::getKey));
    assertNull(page.getRoles().get(0).getName());
    assertTrue(map(roles.getRolePage(null, null).getRoles(), RoleJSON::getId).containsAll(List.of(a.getId(), b.getId())));
    assertEquals(a.getId(), roles.getRoleByName(tag + "a", null).getId());
    assertNull(roles.getRoleByName(tag + "c", null));
    a.setDescription("described");
    roles.updateRole(a.getId(), a);
    assertEquals("described", roles.getRole(a.getId(), null).getDescription());
    // The second argument names another role; an unknown one makes the delete fail with
    // NotFoundException and a stays until the next line.
    assertThrows(NotFoundException.class, () -> roles.deleteRole(a.getId(), "no-such-role"));
    roles.deleteRole(a.getId(), b.getId());
    roles.deleteRole(b.getId(), null);
    assertNull(roles.getRole(a.getId(), null));
  }

  @Test
  void setsResetsAndMergesThePermissionsOfRoles() {
    ServiceJSON service = new ServiceJSON();
    service.setId(tag + "s");
    PermissionJSON read = permission(tag + "read", service);
    PermissionJSON write = permission(tag + "write", service);
    PermissionJSON other = permission(tag + "other", null);
    RoleJSON role = create(tag + "r", read, other);
    // With the first flag set, the role is expected to gain the service's permissions it lacks, so
    // write is appended after read and other.
    assertEquals(List.of(tag + "read", tag + "other", tag + "write"), names(roles.servicepermissions(role.getId(), true, null, service, null)));
    // With the second flag set, the service's permissions are expected to be dropped, leaving only
    // other, which has no service.
    assertEquals(List.of(tag + "other"), names(roles.servicepermissions(role.getId(), null, true, service, null)));
    // Makes a second role with write the service's default role; the reset below draws on it.
    accounts.getServiceClient().getDefaultrolesClient(service.getId()).addDefaultRole(create(tag + "r", write), null);
    // Reset is expected to replace the role's permissions for the service with those of the
    // service's default role: read goes, write comes, other stays.
    assertEquals(List.of(tag + "other", tag + "write"), names(roles.reset(role.getId(), service, new Partial<>(new Partial.Role("permissions")))));
    // Merges role and a new role x holding read under key tag+"m"; with the name passed as null,
    // the merged role takes tag+"r", and its permissions are the union in order.
    RoleJSON merged = roles.merge(tag + "m", null, "merged", new RoleJSON[]{role, create(tag + "x", read)}, null);
    assertEquals(List.of(tag + "m", tag + "r", "merged"), List.of(merged.getKey(), merged.getName(), merged.getDescription()));
    assertEquals(List.of(tag + "other", tag + "write", tag + "read"), names(merged));
    assertNull(roles.getRole(role.getId(), null));
    // The caret at tag.length()+1 sits just after the "r", so the word completed is tag+"r".
    assertEquals(List.of(tag + "r"), SecurityItems.options(roles.queryAssist(tag + "r and", tag.length() + 1, null)));
  }

  @Test
  void keepsThePermissionsOfARole() {
    // Gives the permission sub-client of a fresh role, whose key is the bare tag.
    RoleClient.PermissionClient permissions = roles.getPermissionsClient(create(tag).getId());
    PermissionJSON permission = new PermissionJSON();
    permission.setName(tag + "p");
    String id = permissions.addPermission(permission, null).getId();
    assertEquals(tag + "p", permissions.getPermission(id, null).getName());
    assertEquals(List.of(id), map(permissions.getPermissionPage(RoleClient.PermissionClient.filter().query(tag), null).getPermissions(), PermissionJSON::getId));
    permissions.removePermission(id);
    // A removed permission raises NotFoundException on read.
    assertThrows(NotFoundException.class, () -> permissions.getPermission(id, null));
  }
}
