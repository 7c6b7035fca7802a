/*
 * Extends the shared settings transfer object with backup configuration: name prefix, target
 * folder, archive type, read-only flag and a nested BackupStatusJSON. The copy constructor first
 * fills id and alias ids through setters inherited from SettingsJSON, then fills the backup
 * fields. It turns the status into its own DTO. toString runs append, and appendFields first lets
 * SettingsJSON write its fields, then continues the same comma-separated list with this class's
 * non-null fields. The status is handed to BackupStatusJSON.append so it nests as an inner braced
 * block.
 */
package jetbrains.jetpass.rest.dto;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

import jetbrains.jetpass.api.settings.BackupSettings;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * @see jetbrains.jetpass.api.settings.BackupSettings
 */
@XmlRootElement(name = "backupSettings")
@XmlAccessorType(XmlAccessType.FIELD)
public class BackupSettingsJSON extends SettingsJSON implements BackupSettings {

  public BackupSettingsJSON() {
  }

  public BackupSettingsJSON(@NotNull final BackupSettings that) {
    super();
    setId(that.getId());
    setAliasIds(that.getAliasIds());
    setNamePrefix(that.getNamePrefix());
    setBackupFolder(that.getBackupFolder());
    setArchiveType(that.getArchiveType());
    // The status is converted only when present, because BackupStatusJSON's constructor takes a
    // non-null source. A null status leaves the field null, so it is omitted from toString output
    // rather than printed as an empty block.
    if (that.getStatus() != null) {
      setStatus(new BackupStatusJSON(that.getStatus()));
    }
    setDatabaseReadonly(that.isDatabaseReadonly());
  }

  @Override
  @Nullable
  public String getNamePrefix() {
    return namePrefix;
  }

  @Override
  @Nullable
  public String getBackupFolder() {
    return backupFolder;
  }

  @Override
  @Nullable
  public String getArchiveType() {
    return archiveType;
  }

  /**
   * Typed as BackupStatusJSON so code holding this class can call the status's append and setters
   * directly.
   */
  @Override
  @Nullable
  public BackupStatusJSON getStatus() {
    return status;
  }

  /**
   * A boxed Boolean, so null means unset and is skipped when printing, which is distinct from
   * false.
   */
  @Override
  @Nullable
  public Boolean isDatabaseReadonly() {
    return databaseReadonly;
  }

  @XmlTransient
  public void setNamePrefix(@Nullable String namePrefix) {
    this.namePrefix = namePrefix;
  }

  @XmlTransient
  public void setBackupFolder(@Nullable String backupFolder) {
    this.backupFolder = backupFolder;
  }

  @XmlTransient
  public void setArchiveType(@Nullable String archiveType) {
    this.archiveType = archiveType;
  }

  @XmlTransient
  public void setStatus(@Nullable BackupStatusJSON status) {
    this.status = status;
  }

  @XmlTransient
  public void setDatabaseReadonly(@Nullable Boolean databaseReadonly) {
    this.databaseReadonly = databaseReadonly;
  }

  @XmlElement(name = "namePrefix")
  private String namePrefix;

  @XmlElement(name = "backupFolder")
  private String backupFolder;

  @XmlElement(name = "archiveType")
  private String archiveType;

  @XmlElement(name = "status")
  private BackupStatusJSON status;

  @XmlElement(name = "databaseReadonly")
  private Boolean databaseReadonly;

  @Override
  public String toString() {
    return append(new StringBuilder()).toString();
  }

  /**
   * Keeps the same brace-wrapping body; the virtual call to appendFields is what pulls in both the
   * inherited and this class's fields.
   */
  @Override
  public StringBuilder append(StringBuilder stringBuilder) {
    stringBuilder.append('{');
    appendFields(stringBuilder, true);
    stringBuilder.append('}');
    return stringBuilder;
  }

  /**
   * Appends the inherited and own non-null properties; returns whether nothing has been written yet.
   */
  @Override
  protected boolean appendFields(StringBuilder stringBuilder, boolean firstProperty) {
    // Inherited fields are written first. The returned flag tells whether any were written: if the
    // parent wrote one field the flag is false, so namePrefix is preceded by ", ".
    firstProperty = super.appendFields(stringBuilder, firstProperty);
    if (namePrefix != null) {
      if (firstProperty) {
        firstProperty = false;
      } else {
        stringBuilder.append(", ");
      }
      stringBuilder.append('"').append("namePrefix").append("\": ");
      stringBuilder.append(namePrefix);
    }
    if (backupFolder != null) {
      if (firstProperty) {
        firstProperty = false;
      } else {
        stringBuilder.append(", ");
      }
      stringBuilder.append('"').append("backupFolder").append("\": ");
      stringBuilder.append(backupFolder);
    }
    if (archiveType != null) {
      if (firstProperty) {
        firstProperty = false;
      } else {
        stringBuilder.append(", ");
      }
      stringBuilder.append('"').append("archiveType").append("\": ");
      stringBuilder.append(archiveType);
    }
    if (status != null) {
      if (firstProperty) {
        firstProperty = false;
      } else {
        stringBuilder.append(", ");
      }
      stringBuilder.append('"').append("status").append("\": ");
      // The status writes itself with its own braces instead of going through
      // stringBuilder.append, giving nested output such as "status": {"inProgress": true}.
      status.append(stringBuilder);
    }
    if (databaseReadonly != null) {
      if (firstProperty) {
        firstProperty = false;
      } else {
        stringBuilder.append(", ");
      }
      stringBuilder.append('"').append("databaseReadonly").append("\": ");
      stringBuilder.append(databaseReadonly);
    }
    // The flag is true only if nothing was written by the parent or here, so an instance with
    // every field null prints {}.
    return firstProperty;
  }
}
