/*
 * Runs create, page, update, assist and delete for key stores and for certificates through their
 * accounts sub-clients. Every name is tagged with a per-instance UUID so queries see only this
 * test's items.
 */
package jetbrains.jetpass.client.accounts;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.List;
import java.util.UUID;

import jetbrains.jetpass.client.StandIn;
import jetbrains.jetpass.rest.dto.CertificateJSON;
import jetbrains.jetpass.rest.dto.KeyStoreDataJSON;
import jetbrains.jetpass.rest.dto.KeyStoreJSON;

import org.junit.jupiter.api.Test;

class KeyStoreClientTest {
  private final String tag = UUID.randomUUID().toString();

  @Test
  void keyStoresArePagedUpdatedAssistedAndDeleted() {
    KeyStoreClient client = StandIn.accounts().getStoreClient();
    KeyStoreJSON store = new KeyStoreJSON();
    store.setName(tag + "-a");
    KeyStoreDataJSON data = new KeyStoreDataJSON();
    data.setPassword("changeit");
    store.setData(data);
    String id = client.createKeyStore(store, null).getId();
    // The first create was sent before this rename, so posting the same object again yields a
    // second store.
    store.setName(tag + "-b");
    client.createKeyStore(store, null);
    // There are two matches ordered by name; top 1 returns only the -a store, and only name is
    // requested.
    KeyStoreClient.Page page = client.getKeyStorePage(KeyStoreClient.filter().query(tag).orderBy("name").top(1), new Partial<>(new Partial.KeyStore("name")));
    assertEquals(2, page.getTotal());
    assertEquals(tag + "-a", page.getKeystores().get(0).getName());
    // Data is left out because the partial covers only name.
    assertNull(page.getItems().get(0).getData());

    store.setName(tag + "-c");
    client.updateKeyStore(id, store);
    // The update still carries the data, and its password reads back unchanged.
    assertEquals("changeit", client.getKeyStore(id, null).getData().getPassword());
    // After -a is renamed to -c, assist on the tag offers -b and -c.
    assertEquals(List.of(tag + "-b", tag + "-c"), SecurityItems.options(client.queryAssist(tag, null, null)));
    client.deleteKeyStore(id);
    assertNull(client.getKeyStore(id, null));
  }

  @Test
  void certificatesArePagedUpdatedAssistedAndDeleted() {
    CertificateClient client = StandIn.accounts().getCertificateClient();
    CertificateJSON certificate = new CertificateJSON();
    certificate.setName(tag);
    certificate.setData("MIIB");
    String id = client.createCertificate(certificate, new Partial<>(new Partial.Certificate("id"))).getId();
    // One match with skip 1: the total stays 1 but the page is empty.
    CertificateClient.Page page = client.getCertificatePage(CertificateClient.filter().query(tag).skip(1), null);
    assertEquals(List.of(1, 0), List.of(page.getTotal(), page.getCertificates().size()));
    certificate.setName(tag + "-renamed");
    client.updateCertificate(id, certificate);
    assertEquals("MIIB", client.getCertificate(id, null).getData());
    // With the caret at the end of the tag, the suggestion is the renamed certificate.
    assertEquals(tag + "-renamed", client.queryAssist(tag, tag.length(), null).getSuggestions().iterator().next().getOption());
    client.deleteCertificate(id);
    assertNull(client.getCertificate(id, null));
  }
}
