/*
 * Checks paging, lookup and query assist on the project role client. The test seeds two project
 * roles straight into the server's "projectroles" store, each holding a nested role whose name
 * equals its id, then reads them back through the client.
 */
package jetbrains.jetpass.client.accounts;

import static jetbrains.jetpass.client.accounts.SecurityItems.map;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.List;

import jetbrains.jetpass.rest.dto.ProjectRoleJSON;

import org.junit.jupiter.api.Test;

class ProjectRoleClientTest {
  @Test
  void pagesReadsAndAssistsProjectRoles() {
    String tag = SecurityItems.unique();
    ObjectMapper json = new ObjectMapper();
    for (String id : List.of(tag + "a", tag + "b")) {
      // Each record is a JSON object with an id and a role object, the shape ProjectRoleJSON reads
      // back.
      SecurityItems.SERVER.store().create("projectroles", json.createObjectNode().put("id", id).set("role", json.createObjectNode().put("name", id)), null);
    }
    ProjectRoleClient roles = SecurityItems.accounts().getProjectRoleClient();
    // Of the two tagged roles, skip(1) is expected to leave tag+"b".
    ProjectRoleClient.Page page = roles.getProjectRolePage(ProjectRoleClient.filter().query(tag).skip(1), new Partial<>(new Partial.ProjectRole("id")));
    assertEquals(List.of(tag + "b"), map(page.getProjectroles(), ProjectRoleJSON::getId));
    // The partial asks only for id, so the nested role is left null.
    assertNull(page.getProjectroles().get(0).getRole());
    assertTrue(map(roles.getProjectRolePage(null, null).getProjectroles(), ProjectRoleJSON::getId).containsAll(List.of(tag + "a", tag + "b")));
    assertEquals(tag + "a", roles.getProjectRole(tag + "a", null).getRole().getName());
    // An unknown id gives null, not an exception.
    assertNull(roles.getProjectRole(tag + "c", null));
    // Assist on the bare tag is expected to offer both seeded ids, in order.
    assertEquals(List.of(tag + "a", tag + "b"), SecurityItems.options(roles.queryAssist(tag, null, null)));
  }
}
