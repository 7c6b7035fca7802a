/*
 * Runs an import through its phases. Posting JSON with the server's existing login and a fresh one
 * stops in the conflicts phase with one login conflict. Merging moves the import to merged and
 * adds the fresh user, and the import can then be found by query and deleted.
 */
package jetbrains.jetpass.client.accounts;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.UUID;

import jetbrains.jetpass.client.StandIn;
import jetbrains.jetpass.data.importing.dto.ConflictJSON;
import jetbrains.jetpass.data.importing.dto.ImportJSON;

import org.junit.jupiter.api.Test;

class ImportClientTest {
  @Test
  void anImportShowsItsConflictsAndMergesTheRest() {
    ImportClient client = StandIn.accounts().getImportClient();
    String admin = StandIn.server().login();
    String login = UUID.randomUUID().toString();
    // The server's own login already exists, so it clashes; the UUID login does not.
    String data = "{\"users\": [{\"login\": \"" + admin + "\"}, {\"login\": \"" + login + "\"}]}";
    ImportJSON created = client.createImport(new ByteArrayInputStream(data.getBytes(StandardCharsets.UTF_8)), null);
    assertEquals("conflicts", created.getPhase().getName());

    ImportClient.conflictClient conflicts = client.getConflictsClient(created.getId());
    // The page lists only ids, and the full conflict is fetched next.
    ImportClient.conflictClient.Page page = conflicts.getconflictPage(ImportClient.conflictClient.filter(), new Partial<>(new Partial.Conflict("id")));
    assertEquals(1, page.getTotal());
    ConflictJSON conflict = conflicts.getconflict(page.getConflicts().get(0).getId(), null);
    // Local and remote sides both carry the clashing login.
    assertEquals(List.of("login", admin, admin), List.of(conflict.getType(), conflict.getLocal().getLogin(), conflict.getRemote().getLogin()));

    client.merge(created.getId());
    assertEquals("merged", client.getImport(created.getId(), null).getPhase().getName());
    // The merge brings in the user that had no conflict.
    assertNotNull(StandIn.server().store().byName("users", login));
    assertEquals(created.getId(), client.getImportPage(ImportClient.filter().query(created.getId()), null).getImports().get(0).getId());
    client.deleteImport(created.getId());
    // A deleted import reads back as null.
    assertNull(client.getImport(created.getId(), null));
  }
}
