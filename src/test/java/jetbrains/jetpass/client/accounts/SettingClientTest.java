/*
 * Tests the settings client: each typed settings kind keeps its class on the round trip, backup
 * data follows the backup settings, and SMTP settings can be updated, tested with an address,
 * listed with locales and deleted. The client comes from the test server's accounts client, and
 * each test makes its own settings by id.
 */
package jetbrains.jetpass.client.accounts;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Locale;

import javax.ws.rs.BadRequestException;
import javax.ws.rs.NotFoundException;

import jetbrains.jetpass.client.StandIn;
import jetbrains.jetpass.rest.dto.BackupDataJSON;
import jetbrains.jetpass.rest.dto.BackupSettingsJSON;
import jetbrains.jetpass.rest.dto.BackupStatusJSON;
import jetbrains.jetpass.rest.dto.ImportSettingsJSON;
import jetbrains.jetpass.rest.dto.JabberSettingsJSON;
import jetbrains.jetpass.rest.dto.LicenseJSON;
import jetbrains.jetpass.rest.dto.LocaleJSON;
import jetbrains.jetpass.rest.dto.PublicSettingsJSON;
import jetbrains.jetpass.rest.dto.SettingsJSON;
import jetbrains.jetpass.rest.dto.SmtpSettingsJSON;

import org.junit.jupiter.api.Test;

class SettingClientTest {
  private final SettingClient client = StandIn.accounts().getSettingsClient();

  @Test
  void typedSettingsKeepTheirTypesAndBackupDataFollowsTheBackupSettings() {
    BackupSettingsJSON backup = new BackupSettingsJSON();
    backup.setNamePrefix("nightly");
    String backupId = null;
    // Posts one of each settings subtype; reading each back by id must give the same concrete
    // class.
    for (SettingsJSON settings : List.of(new SmtpSettingsJSON(), new JabberSettingsJSON(), backup, new ImportSettingsJSON(), new LicenseJSON(), new PublicSettingsJSON())) {
      String id = client.createSetting(settings, null).getId();
      assertEquals(settings.getClass(), client.getSetting(id, null).getClass());
      // Compares by identity to keep the id of the backup settings for the page and backup checks
      // below.
      backupId = settings == backup ? id : backupId;
    }
    // Querying by that id matches exactly one setting, and the id-only partial leaves its name
    // prefix null.
    SettingClient.Page page = client.getSettingPage(SettingClient.filter().query(backupId), new Partial<>(new Partial.Settings("id")));
    assertEquals(1, page.getTotal());
    assertNull(((BackupSettingsJSON) page.getSettings().get(0)).getNamePrefix());

    // Backup is expected to finish at once, with a saved entry named from the "nightly" prefix set
    // above.
    BackupStatusJSON status = client.backupData(null);
    assertFalse(status.isInProgress());
    BackupDataJSON saved = status.getSavedData().iterator().next();
    assertTrue(saved.getName().startsWith("nightly-"));
    // The same saved entry must show up in the backup settings' own status.
    assertEquals(saved.getName(), ((BackupSettingsJSON) client.getSetting(backupId, null)).getStatus().getSavedData().iterator().next().getName());
  }

  @Test
  void updatesTestsWithAContactListsLocalesAndDeletes() {
    SmtpSettingsJSON smtp = new SmtpSettingsJSON();
    smtp.setHost("mail.example.org");
    String id = client.createSetting(smtp, null).getId();
    // The port is set only on the local object, so the update is what carries it to the server;
    // test returns the settings with port 25.
    smtp.setPort(25);
    client.updateSetting(id, smtp);
    assertEquals(25, ((SmtpSettingsJSON) client.test(id, "ann@example.org", null)).getPort());
    // Testing without an address is a bad request.
    assertThrows(BadRequestException.class, () -> client.test(id, null, null));

    List<LocaleJSON> locales = client.locales(new Partial<>(new Partial.Locale("name")));
    // A name-only partial keeps the name, for example en_US, and leaves language null.
    assertTrue(locales.stream().anyMatch(locale -> locale.getName().equals(Locale.US.toString()) && locale.getLanguage() == null));

    // The second argument names another setting; an unknown one gives NotFoundException before the
    // real delete.
    assertThrows(NotFoundException.class, () -> client.deleteSetting(id, "missing"));
    client.deleteSetting(id, null);
    // A deleted setting reads as null.
    assertNull(client.getSetting(id, null));
  }
}
