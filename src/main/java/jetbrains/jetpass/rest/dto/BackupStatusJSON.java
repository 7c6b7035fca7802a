/*
 * Records whether a backup is running and lists the saved backups, as a JAXB-bound transfer
 * object. The copy constructor converts each BackupSettings.Data of the source into a
 * BackupDataJSON. setSavedData copies whatever iterable it gets into a fresh list owned by this
 * object. toString and append print the in-progress flag and the saved entries, each entry
 * rendered by its own append inside square brackets.
 */
package jetbrains.jetpass.rest.dto;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

import jetbrains.jetpass.api.settings.BackupSettings;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * @see jetbrains.jetpass.api.settings.BackupSettings.Status
 */
@XmlRootElement(name = "backupStatus")
@XmlAccessorType(XmlAccessType.FIELD)
public class BackupStatusJSON implements BackupSettings.Status {

  public BackupStatusJSON() {
  }

  /**
   * When the source has no saved data, setSavedData is skipped and the list stays null, so
   * savedData is left out of toString. An empty source iterable instead yields an empty list
   * printed as [].
   */
  public BackupStatusJSON(@NotNull final BackupSettings.Status that) {
    setInProgress(that.isInProgress());

    if (that.getSavedData() != null) {
      final List<BackupDataJSON> aggregated = new ArrayList<BackupDataJSON>();
      for (BackupSettings.Data it : that.getSavedData()) {
        aggregated.add(new BackupDataJSON(it));
      }
      setSavedData(aggregated);
    }
  }

  @Override
  @Nullable
  public Boolean isInProgress() {
    return inProgress;
  }

  @Override
  @Nullable
  public Iterable<BackupDataJSON> getSavedData() {
    return savedData;
  }

  @XmlTransient
  public void setInProgress(@Nullable Boolean inProgress) {
    this.inProgress = inProgress;
  }

  /**
   * Always replaces the list with a new ArrayList, so a null argument yields an empty list rather
   * than null. For example, setSavedData(null) makes toString print "savedData": []. Later changes
   * to the passed iterable are not seen, though the entries themselves are shared.
   */
  @XmlTransient
  public void setSavedData(@Nullable Iterable<BackupDataJSON> savedData) {
    this.savedData = new ArrayList<BackupDataJSON>();
    if (savedData != null) {
      for (BackupDataJSON it : savedData) {
        this.savedData.add(it);
      }
    }
  }

  @XmlElement(name = "inProgress")
  private Boolean inProgress;

  @XmlElement(name = "savedData")
  private List<BackupDataJSON> savedData;

  @Override
  public String toString() {
    return append(new StringBuilder()).toString();
  }

  public StringBuilder append(StringBuilder stringBuilder) {
    stringBuilder.append('{');
    appendFields(stringBuilder, true);
    stringBuilder.append('}');
    return stringBuilder;
  }

  /**
   * Appends the non-null properties; returns whether nothing has been written yet.
   */
  protected boolean appendFields(StringBuilder stringBuilder, boolean firstProperty) {
    if (inProgress != null) {
      if (firstProperty) {
        firstProperty = false;
      } else {
        stringBuilder.append(", ");
      }
      stringBuilder.append('"').append("inProgress").append("\": ");
      stringBuilder.append(inProgress);
    }
    if (savedData != null) {
      if (firstProperty) {
        firstProperty = false;
      } else {
        stringBuilder.append(", ");
      }
      stringBuilder.append('"').append("savedData").append("\": ");
      stringBuilder.append('[');
      // A separate flag for the list elements, independent of firstProperty, so ", " goes only
      // between entries.
      boolean firstV = true;
      for (BackupDataJSON value : savedData) {
        if (firstV) {
          firstV = false;
        } else {
          stringBuilder.append(", ");
        }
        // Each entry is called directly, so each must be non-null; an entry with no set fields
        // prints as {}.
        value.append(stringBuilder);
      }
      stringBuilder.append(']');
    }
    return firstProperty;
  }
}
