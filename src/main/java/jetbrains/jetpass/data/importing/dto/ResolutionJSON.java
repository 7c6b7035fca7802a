/*
 * Describes how a conflict was settled: a type string and, optionally, the renamed details as an
 * InfoJSON. JAXB binds it through the fields, and toString prints the nested info inline.
 */
package jetbrains.jetpass.data.importing.dto;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

import org.jetbrains.annotations.Nullable;

@XmlRootElement(name = "resolution")
@XmlAccessorType(XmlAccessType.FIELD)
public class ResolutionJSON {

  @XmlElement(name = "type")
  private String type;
  @XmlElement(name = "renamed")
  private InfoJSON renamed;

  public ResolutionJSON() {
  }

  @Nullable
  public String getType() {
    return type;
  }

  @Nullable
  public InfoJSON getRenamed() {
    return renamed;
  }

  @XmlTransient
  public void setType(@Nullable String type) {
    this.type = type;
  }

  @XmlTransient
  public void setRenamed(@Nullable InfoJSON renamed) {
    this.renamed = renamed;
  }

  //Object tools

  @Override
  public String toString() {
    return append(new StringBuilder()).toString();
  }

  public StringBuilder append(StringBuilder builder) {
    builder.append('{');
    appendFields(builder, true);
    builder.append('}');
    return builder;
  }

  /**
   * Writes type and then renamed, skipping nulls. With type t and renamed holding id 7, the result
   * is "type": t, "renamed": {"id": 7}. Returns true only when neither field was written and the
   * flag came in as true.
   */
  protected boolean appendFields(StringBuilder builder, boolean firstProperty) {
    if (type != null) {
      if (firstProperty) {
        firstProperty = false;
      } else {
        builder.append(", ");
      }
      builder.append('"').append("type").append("\": ");
      builder.append(type);
    }
    if (renamed != null) {
      if (firstProperty) {
        firstProperty = false;
      } else {
        builder.append(", ");
      }
      builder.append('"').append("renamed").append("\": ");
      renamed.append(builder);
    }
    return firstProperty;
  }

}
