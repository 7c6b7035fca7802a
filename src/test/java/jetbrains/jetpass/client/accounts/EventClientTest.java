/*
 * Checks that the accounts server records events for changes. Creating and renaming a key store
 * yields two events, whose fields, change details, partial read, query assist and deletion are
 * checked. Adding a user to a group yields an event with a link change that lists the added user.
 */
package jetbrains.jetpass.client.accounts;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.List;
import java.util.UUID;

import jetbrains.jetpass.client.StandIn;
import jetbrains.jetpass.rest.dto.EventJSON;
import jetbrains.jetpass.rest.dto.KeyStoreJSON;
import jetbrains.jetpass.rest.dto.LinkChangeJSON;
import jetbrains.jetpass.rest.dto.PrimitiveChangeJSON;
import jetbrains.jetpass.rest.dto.UserGroupJSON;
import jetbrains.jetpass.rest.dto.UserJSON;
import jetbrains.mps.webr.rpc.rest.json.common.runtime.OrderBy;
import jetbrains.mps.webr.rpc.rest.json.common.runtime.SortOrder;

import org.junit.jupiter.api.Test;

class EventClientTest {
  @Test
  void changesAreRecordedPagedAssistedAndDeleted() {
    BaseAccountsClient accounts = StandIn.accounts();
    KeyStoreJSON store = new KeyStoreJSON();
    store.setName(UUID.randomUUID().toString());
    String storeId = accounts.getStoreClient().createKeyStore(store, null).getId();
    KeyStoreJSON renamed = new KeyStoreJSON();
    renamed.setName(store.getName() + "-renamed");
    accounts.getStoreClient().updateKeyStore(storeId, renamed);

    EventClient client = accounts.getEventClient();
    // Querying by the store id matches its two events, and sorting descending by type puts the
    // update event first.
    EventClient.Page page = client.getEventPage(EventClient.filter().query(storeId).orderBy(new OrderBy("type", SortOrder.DESC)), null);
    assertEquals(2, page.getTotal());
    EventJSON event = page.getEvents().get(0);
    // The author is the client's own service, which made the change.
    assertEquals(List.of("update", storeId, "keystores", accounts.getClientServiceId()),
        List.of(event.getType(), event.getTargetId(), event.getTargetType(), event.getAuthor()));
    PrimitiveChangeJSON change = (PrimitiveChangeJSON) event.getChanges().iterator().next();
    // The rename appears as one primitive change carrying the old and new names.
    assertEquals(List.of("name", store.getName(), renamed.getName()), List.of(change.getFieldName(), change.getOldValue(), change.getNewValue()));
    // Only targetPresentation is requested, so it shows the current name while targetId stays
    // null.
    EventJSON partial = client.getEvent(event.getId(), new Partial<>(new Partial.Event("targetPresentation")));
    assertEquals(List.of(renamed.getName()), List.of(partial.getTargetPresentation()));
    assertNull(partial.getTargetId());
    // Assist on the first eight characters of the original name suggests that original name.
    assertEquals(store.getName(), client.queryAssist(store.getName().substring(0, 8), null, null).getSuggestions().iterator().next().getOption());

    client.deleteEvent(event.getId());
    // A deleted event reads back as null.
    assertNull(client.getEvent(event.getId(), null));

    // An empty group whose id also makes the new user's login unique.
    String groupId = accounts.getUserGroupClient().createUserGroup(new UserGroupJSON(), null).getId();
    UserJSON user = accounts.getUserClient().createUser(UserClientTest.user("event-" + groupId), null);
    accounts.getUserGroupClient().getUsersClient(groupId).addUser(user, null);
    // Membership events are found by querying the target path usergroups/{id}/users.
    EventJSON added = client.getEventPage(EventClient.filter().query("usergroups/" + groupId + "/users"), null).getEvents().get(0);
    LinkChangeJSON link = (LinkChangeJSON) added.getChanges().iterator().next();
    // The link change names the users field and lists the added user.
    assertEquals(List.of("users", user.getId()), List.of(link.getFieldName(), link.getAdded().iterator().next().getId()));
  }
}
