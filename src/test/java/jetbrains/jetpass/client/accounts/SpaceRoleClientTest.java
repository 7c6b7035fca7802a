/*
 * Checks paging, lookup and query assist on the space role client. The test seeds two space roles
 * straight into the server's "spaceroles" store, each with a nested role whose name equals its id,
 * then reads them back through the client.
 */
package jetbrains.jetpass.client.accounts;

import static jetbrains.jetpass.client.accounts.SecurityItems.map;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.List;

import jetbrains.jetpass.rest.dto.SpaceRoleJSON;

import org.junit.jupiter.api.Test;

@SuppressWarnings("deprecation")
class SpaceRoleClientTest {
  @Test
  void pagesReadsAndAssistsSpaceRoles() {
    String tag = SecurityItems.unique();
    ObjectMapper json = new ObjectMapper();
    for (String id : List.of(tag + "a", tag + "b")) {
      // Each record is a JSON object with an id and a role object, the shape SpaceRoleJSON reads
      // back.
      SecurityItems.SERVER.store().create("spaceroles", json.createObjectNode().put("id", id).set("role", json.createObjectNode().put("name", id)), null);
    }
    SpaceRoleClient roles = SecurityItems.accounts().getSpaceRoleClient();
    // Of the two tagged roles, skip(1) is expected to leave tag+"b".
    SpaceRoleClient.Page page = roles.getSpaceRolePage(SpaceRoleClient.filter().query(tag).skip(1), new Partial<>(new Partial.SpaceRole("id")));
    assertEquals(List.of(tag + "b"), map(page.getSpaceroles(), SpaceRoleJSON::getId));
    // The partial asks only for id, so the nested role is left null.
    assertNull(page.getSpaceroles().get(0).getRole());
    assertTrue(map(roles.getSpaceRolePage(null, null).getSpaceroles(), SpaceRoleJSON::getId).containsAll(List.of(tag + "a", tag + "b")));
    assertEquals(tag + "a", roles.getSpaceRole(tag + "a", null).getRole().getName());
    // An unknown id gives null, not an exception.
    assertNull(roles.getSpaceRole(tag + "c", null));
    // Assist on the bare tag is expected to offer both seeded ids, in order.
    assertEquals(List.of(tag + "a", tag + "b"), SecurityItems.options(roles.queryAssist(tag, null, null)));
  }
}
