/*
 * Holds one backup entry's name and timestamp as a JAXB-bound transfer object, filled either
 * through the setters or from any BackupSettings.Data by the copy constructor. BackupStatusJSON
 * wraps each saved entry in one of these and prints them through append. append puts braces around
 * the comma-separated non-null fields that appendFields writes.
 */
package jetbrains.jetpass.rest.dto;

import java.util.Calendar;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

import jetbrains.jetpass.api.settings.BackupSettings;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * @see jetbrains.jetpass.api.settings.BackupSettings.Data
 */
@XmlRootElement(name = "backupData")
@XmlAccessorType(XmlAccessType.FIELD)
public class BackupDataJSON implements BackupSettings.Data {

  public BackupDataJSON() {
  }

  /**
   * Both values may be null and are stored exactly as the source's getters return them.
   */
  public BackupDataJSON(@NotNull final BackupSettings.Data that) {
    setName(that.getName());
    setTimestamp(that.getTimestamp());
  }

  @Override
  @Nullable
  public String getName() {
    return name;
  }

  @Override
  @Nullable
  public Calendar getTimestamp() {
    return timestamp;
  }

  @XmlTransient
  public void setName(@Nullable String name) {
    this.name = name;
  }

  @XmlTransient
  public void setTimestamp(@Nullable Calendar timestamp) {
    this.timestamp = timestamp;
  }

  @XmlElement(name = "name")
  private String name;

  @XmlElement(name = "timestamp")
  private Calendar timestamp;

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
    if (name != null) {
      if (firstProperty) {
        firstProperty = false;
      } else {
        stringBuilder.append(", ");
      }
      stringBuilder.append('"').append("name").append("\": ");
      stringBuilder.append(name);
    }
    // The timestamp goes through Calendar's own toString, which prints the calendar's internal
    // field dump rather than a formatted date.
    if (timestamp != null) {
      if (firstProperty) {
        firstProperty = false;
      } else {
        stringBuilder.append(", ");
      }
      stringBuilder.append('"').append("timestamp").append("\": ");
      stringBuilder.append(timestamp);
    }
    // With both fields null nothing is written, true comes back and append yields {}.
    return firstProperty;
  }
}
