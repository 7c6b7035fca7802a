package jetbrains.jetpass.client.accounts;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.List;
import java.util.UUID;

import jetbrains.jetpass.client.StandIn;
import jetbrains.jetpass.rest.dto.EventJSON;
import jetbrains.jetpass.rest.dto.KeyStoreJSON;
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
    accounts.getStoreClient().updateKeyStore(storeId, store);

    EventClient client = accounts.getEventClient();
    EventClient.Page page = client.getEventPage(EventClient.filter().query(storeId).orderBy(new OrderBy("type", SortOrder.DESC)), null);
    assertEquals(2, page.getTotal());
    EventJSON event = page.getEvents().get(0);
    assertEquals(List.of("update", storeId, "keystores", accounts.getClientServiceId()),
        List.of(event.getType(), event.getTargetId(), event.getTargetType(), event.getAuthor()));
    EventJSON partial = client.getEvent(event.getId(), new Partial<>(new Partial.Event("targetPresentation")));
    assertEquals(List.of(store.getName()), List.of(partial.getTargetPresentation()));
    assertNull(partial.getTargetId());
    assertEquals(store.getName(), client.queryAssist(store.getName().substring(0, 8), null, null).getSuggestions().iterator().next().getOption());

    client.deleteEvent(event.getId());
    assertNull(client.getEvent(event.getId(), null));
  }
}
