/*
 * Carries a SHA-hashed password next to the inherited old value; unlike the MD5 form it has no
 * salt. The copy constructor takes both values from any SHAPassword, and toString renders them
 * through the chained appendFields with the superclass fields first.
 */
package jetbrains.jetpass.auth.module.core.rest.client.json;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

import jetbrains.jetpass.auth.module.core.rest.client.api.SHAPassword;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@XmlRootElement(name = "shapassword")
@XmlAccessorType(value = XmlAccessType.FIELD)
public class ShapasswordJSON extends PasswordJSON implements SHAPassword {
  @XmlElement(name = "hashedValue")
  private String hashedValue;

  public ShapasswordJSON() {
  }

  public ShapasswordJSON(@NotNull SHAPassword that) {
    super();
    setOldValue(that.getOldValue());
    setHashedValue(that.getHashedValue());
  }

  public @Nullable String getHashedValue() {
    return this.hashedValue;
  }

  @XmlTransient
  public void setHashedValue(@Nullable String hashedValue) {
    this.hashedValue = hashedValue;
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
   * Writes hashedValue after whatever the superclass wrote. With oldValue "o" and hashedValue "h",
   * the base returns false, so a comma separates them: "oldValue": o, "hashedValue": h.
   */
  protected boolean appendFields(StringBuilder sb, boolean first) {
    first = super.appendFields(sb, first);
    if (hashedValue != null) {
      if (first) {
        first = false;
      } else {
        sb.append(", ");
      }
      sb.append('"').append("hashedValue").append("\": ");

      sb.append(hashedValue);
    }
    return first;
  }
}
