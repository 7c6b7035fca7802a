/*
 * Carries a password in plain form next to the inherited old value, bound to the XML element
 * plainpassword and to JSON. The copy constructor copies both values from any PlainPassword, and
 * toString lists oldValue and then value through the chained appendFields.
 */
package jetbrains.jetpass.auth.module.core.rest.client.json;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

import jetbrains.jetpass.auth.module.core.rest.client.api.PlainPassword;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@XmlRootElement(name = "plainpassword")
@XmlAccessorType(value = XmlAccessType.FIELD)
public class PlainpasswordJSON extends PasswordJSON implements PlainPassword {

  @XmlElement(name = "value")
  private String value;

  public PlainpasswordJSON() {
  }

  /**
   * oldValue is set here instead of through the superclass copy constructor; a null value from
   * that is kept as null.
   */
  public PlainpasswordJSON(@NotNull PlainPassword that) {
    super();
    setOldValue(that.getOldValue());
    setValue(that.getValue());
  }

  public @Nullable String getValue() {
    return this.value;
  }

  @XmlTransient
  public void setValue(@Nullable String value) {
    this.value = value;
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
   * If oldValue is null and value is "x", the base call returns true, so no comma is written and
   * the result is "value": x.
   */
  protected boolean appendFields(StringBuilder sb, boolean first) {
    first = super.appendFields(sb, first);
    if (value != null) {
      if (first) {
        first = false;
      } else {
        sb.append(", ");
      }
      sb.append('"').append("value").append("\": ");

      sb.append(value);
    }
    return first;
  }
}
