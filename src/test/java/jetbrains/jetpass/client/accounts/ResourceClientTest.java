/*
 * Runs resources through the whole client: create with and without a partial, a sorted and trimmed
 * page, lookup by id and by name, update, query assist and delete. Both resources come from one
 * ResourceJSON that is renamed between the two creates, and the random tag keeps the query down to
 * just these two.
 */
package jetbrains.jetpass.client.accounts;

import static jetbrains.jetpass.client.accounts.SecurityItems.map;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import javax.ws.rs.NotFoundException;

import jetbrains.jetpass.rest.dto.ResourceJSON;
import jetbrains.mps.webr.rpc.rest.json.common.runtime.OrderBy;
import jetbrains.mps.webr.rpc.rest.json.common.runtime.SortOrder;

import org.junit.jupiter.api.Test;

class ResourceClientTest {
  @Test
  void pagesCreatesReadsUpdatesDeletesAndAssists() {
    String tag = SecurityItems.unique();
    ResourceClient resources = SecurityItems.accounts().getResourceClient();
    ResourceJSON given = new ResourceJSON();
    given.setName(tag + "a");
    given.setHomeUrl("http://a.example");
    ResourceJSON a = resources.createResource(given, null);
    // The same object is renamed and posted again, so its home URL carries over to b.
    given.setName(tag + "b");
    // Asking only for id means the returned b has no name.
    ResourceJSON b = resources.createResource(given, new Partial<>(new Partial.Resource("id")));
    assertNull(b.getName());
    // Ascending by name, top(1) keeps tag+"a" while the total still counts both matches; the
    // name-only partial drops the home URL.
    ResourceClient.Page page = resources.getResourcePage(ResourceClient.filter().query(tag).orderBy(new OrderBy("name", SortOrder.ASC)).top(1), new Partial<>(new Partial.Resource("name")));
    assertEquals(List.of(2, tag + "a"), List.of(page.getTotal(), page.getResources().get(0).getName()));
    assertNull(page.getResources().get(0).getHomeUrl());
    assertTrue(map(resources.getResourcePage(null, null).getResources(), ResourceJSON::getId).containsAll(List.of(a.getId(), b.getId())));
    assertEquals(b.getId(), resources.getResourceByName(tag + "b", null).getId());
    // An unknown name gives null.
    assertNull(resources.getResourceByName(tag + "c", null));
    a.setHomeUrl("http://home.example");
    resources.updateResource(a.getId(), a);
    assertEquals("http://home.example", resources.getResource(a.getId(), null).getHomeUrl());
    assertEquals(List.of(tag + "a", tag + "b"), SecurityItems.options(resources.queryAssist(tag, null, null)));
    resources.deleteResource(a.getId());
    assertNull(resources.getResource(a.getId(), null));
    // Deleting an already deleted resource raises NotFoundException, while reading it gave null.
    assertThrows(NotFoundException.class, () -> resources.deleteResource(a.getId()));
  }
}
