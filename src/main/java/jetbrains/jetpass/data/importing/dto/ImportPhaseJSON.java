/*
 * Reports the state of an import phase as a name, an integer progress value and a message. JAXB
 * binds it to XML through the fields, and toString prints it as one flat object.
 */
package jetbrains.jetpass.data.importing.dto;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

import org.jetbrains.annotations.Nullable;

@XmlRootElement(name = "importPhase")
@XmlAccessorType(XmlAccessType.FIELD)
public class ImportPhaseJSON {

  @XmlElement(name = "name")
  private String name;
  /**
   * Boxed, so an absent value stays null and is left out of the output, while zero is kept and
   * printed as 0.
   */
  @XmlElement(name = "progress")
  private Integer progress;
  @XmlElement(name = "message")
  private String message;

  public ImportPhaseJSON() {
  }

  @Nullable
  public String getName() {
    return name;
  }

  @Nullable
  public Integer getProgress() {
    return progress;
  }

  @Nullable
  public String getMessage() {
    return message;
  }

  @XmlTransient
  public void setName(@Nullable String name) {
    this.name = name;
  }

  @XmlTransient
  public void setProgress(@Nullable Integer progress) {
    this.progress = progress;
  }

  @XmlTransient
  public void setMessage(@Nullable String message) {
    this.message = message;
  }

  //Object tools

  @Override
  public String toString() {
    return append(new StringBuilder()).toString();
  }

  /**
   * Returns the given builder after adding the braced fields, so the phase can be written inside a
   * larger text.
   */
  public StringBuilder append(StringBuilder builder) {
    builder.append('{');
    appendFields(builder, true);
    builder.append('}');
    return builder;
  }

  /**
   * Writes name, progress and message in that order, skipping nulls. With only progress 40 set,
   * the text inside the braces is "progress": 40, and the method returns false because one field
   * was written.
   */
  protected boolean appendFields(StringBuilder builder, boolean firstProperty) {
    if (name != null) {
      if (firstProperty) {
        firstProperty = false;
      } else {
        builder.append(", ");
      }
      builder.append('"').append("name").append("\": ");
      builder.append(name);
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
    if (message != null) {
      if (firstProperty) {
        firstProperty = false;
      } else {
        builder.append(", ");
      }
      builder.append('"').append("message").append("\": ");
      builder.append(message);
    }
    return firstProperty;
  }

}
