/*
 * Carries an MD5-hashed password, a hash plus its salt, on top of the old value held by
 * PasswordJSON, for XML and JSON binding. The copy constructor pulls every field from any
 * MD5Password. toString builds a brace-wrapped list of "name": value entries by letting
 * appendFields call the superclass first, so oldValue comes before hashedValue and salt.
 */
package jetbrains.jetpass.auth.module.core.rest.client.json;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

import jetbrains.jetpass.auth.module.core.rest.client.api.MD5Password;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@XmlRootElement(name = "md5password")
@XmlAccessorType(value = XmlAccessType.FIELD)
public class Md5passwordJSON extends PasswordJSON implements MD5Password {
  @XmlElement(name = "hashedValue")
  private String hashedValue;
  @XmlElement(name = "salt")
  private String salt;

  public Md5passwordJSON() {
  }

  /**
   * Starts from an empty base and copies oldValue itself, so all three fields come from that; a
   * null value there stays null here.
   */
  public Md5passwordJSON(@NotNull MD5Password that) {
    super();
    setOldValue(that.getOldValue());
    setHashedValue(that.getHashedValue());
    setSalt(that.getSalt());
  }

  public @Nullable String getHashedValue() {
    return this.hashedValue;
  }

  public @Nullable String getSalt() {
    return this.salt;
  }

  @XmlTransient
  public void setHashedValue(@Nullable String hashedValue) {
    this.hashedValue = hashedValue;
  }

  @XmlTransient
  public void setSalt(@Nullable String salt) {
    this.salt = salt;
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
   * Returns whether nothing has been written yet, and skips fields that are null. For oldValue
   * null, hashedValue "h" and salt "s", the text inside the braces is "hashedValue": h, "salt": s,
   * with each value appended as it is.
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
    if (salt != null) {
      if (first) {
        first = false;
      } else {
        sb.append(", ");
      }
      sb.append('"').append("salt").append("\": ");

      sb.append(salt);
    }
    return first;
  }
}
