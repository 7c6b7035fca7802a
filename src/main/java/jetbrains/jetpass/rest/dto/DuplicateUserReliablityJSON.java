/*
 * Wraps a single id string for JAXB binding; toString prints {"id": value}, or {} when id is null.
 */
package jetbrains.jetpass.rest.dto;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

import org.jetbrains.annotations.Nullable;

@XmlRootElement(name = "duplicateUserReliablity")
@XmlAccessorType(XmlAccessType.FIELD)
public class DuplicateUserReliablityJSON {
  @XmlElement(name = "id")
  private String id;

  @Nullable
  public String getId() {
    return id;
  }

  @XmlTransient
  public void setId(@Nullable final String id) {
    this.id = id;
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
   * With only one field, the returned flag is false when id was written and otherwise is the value
   * passed in.
   */
  protected boolean appendFields(final StringBuilder builder, boolean firstProperty) {
    if (id != null) {
      if (firstProperty) {
        firstProperty = false;
      } else {
        builder.append(", ");
      }
      builder.append('"').append("id").append("\": ");
      builder.append(id);
    }
    return firstProperty;
  }
}
