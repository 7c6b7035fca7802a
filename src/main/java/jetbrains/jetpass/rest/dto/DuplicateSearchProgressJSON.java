/*
 * Holds a status snapshot made of a phase string plus progress and total counts, bound by JAXB
 * through its fields. DuplicateUserSearchResultJSON embeds it as its progress field. toString uses
 * append and appendFields, which list only the non-null values.
 */
package jetbrains.jetpass.rest.dto;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

import org.jetbrains.annotations.Nullable;

@XmlRootElement(name = "duplicateSearchProgress")
@XmlAccessorType(XmlAccessType.FIELD)
public class DuplicateSearchProgressJSON {
  @XmlElement(name = "phase")
  private String phase;
  /**
   * Boxed Integer, so an unset count stays null and is left out of toString rather than printed as
   * 0.
   */
  @XmlElement(name = "progress")
  private Integer progress;
  @XmlElement(name = "total")
  private Integer total;

  @Nullable
  public String getPhase() {
    return phase;
  }

  @Nullable
  public Integer getProgress() {
    return progress;
  }

  @Nullable
  public Integer getTotal() {
    return total;
  }

  @XmlTransient
  public void setPhase(@Nullable final String phase) {
    this.phase = phase;
  }

  @XmlTransient
  public void setProgress(@Nullable final Integer progress) {
    this.progress = progress;
  }

  @XmlTransient
  public void setTotal(@Nullable final Integer total) {
    this.total = total;
  }

  @Override
  public String toString() {
    return append(new StringBuilder()).toString();
  }

  public StringBuilder append(final StringBuilder builder) {
    builder.append('{');
    appendFields(builder, true);
    builder.append('}');
    return builder;
  }

  /**
   * Uses the same first-property scheme as the other DTOs. For example, phase "scan", progress 3
   * and total null give "phase": scan, "progress": 3, which append wraps into {"phase": scan,
   * "progress": 3}.
   */
  protected boolean appendFields(final StringBuilder builder, boolean firstProperty) {
    if (phase != null) {
      if (firstProperty) {
        firstProperty = false;
      } else {
        builder.append(", ");
      }
      builder.append('"').append("phase").append("\": ");
      builder.append(phase);
    }
    if (progress != null) {
      if (firstProperty) {
        firstProperty = false;
      } else {
        builder.append(", ");
      }
      builder.append('"').append("progress").append("\": ");
      builder.append(progress);
    }
    if (total != null) {
      if (firstProperty) {
        firstProperty = false;
      } else {
        builder.append(", ");
      }
      builder.append('"').append("total").append("\": ");
      builder.append(total);
    }
    return firstProperty;
  }
}
