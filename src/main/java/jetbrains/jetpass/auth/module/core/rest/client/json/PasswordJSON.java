/*
 * Base password payload that holds only the previous password value. JAXB serializes it through
 * its fields, and Jackson adds a type tag so the subclasses can be told apart. Subclasses extend
 * appendFields, which is the shared hook behind every toString in this family.
 */
package jetbrains.jetpass.auth.module.core.rest.client.json;

import com.fasterxml.jackson.annotation.JsonTypeInfo;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

import jetbrains.jetpass.auth.module.core.rest.client.api.Password;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Jackson writes a "type" property naming the concrete class and reads it back to pick the
 * subclass; when that property is absent it falls back to this base class.
 */
@XmlRootElement(name = "password")
@XmlAccessorType(value = XmlAccessType.FIELD)
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY, property = "type", defaultImpl = PasswordJSON.class)
public class PasswordJSON implements Password {

  @XmlElement(name = "oldValue")
  private String oldValue;

  public PasswordJSON() {
  }

  public PasswordJSON(@NotNull Password that) {
    setOldValue(that.getOldValue());
  }

  public @Nullable String getOldValue() {
    return this.oldValue;
  }

  @XmlTransient
  public void setOldValue(@Nullable String oldValue) {
    this.oldValue = oldValue;
  }

  public String toString() {
    return append(new StringBuilder()).toString();
  }

  public StringBuilder append(StringBuilder sb) {
    sb.append('{');
    appendFields(sb, true);
    sb.append('}');
    return sb;
  }

  /**
   * Appends the oldValue entry when it is set, then returns the updated first flag so an
   * overriding subclass knows whether its next entry needs a leading comma.
   */
  protected boolean appendFields(StringBuilder sb, boolean first) {
    if (oldValue != null) {
      if (first) {
        first = false;
      } else {
        sb.append(", ");
      }
      sb.append('"').append("oldValue").append("\": ");

      sb.append(oldValue);
    }
    return first;
  }
}
