package jetbrains.jetpass.api.settings;

import java.util.Calendar;

/**
 * Where and how the database is backed up, and the backups made so far.
 */
public interface BackupSettings extends Settings {
  String getNamePrefix();

  String getBackupFolder();

  String getArchiveType();

  Status getStatus();

  Boolean isDatabaseReadonly();

  /**
   * Whether a backup runs now, and the backups saved.
   */
  interface Status {
    Boolean isInProgress();

    Iterable<? extends Data> getSavedData();
  }

  /**
   * One saved backup.
   */
  interface Data {
    String getName();

    Calendar getTimestamp();
  }
}
