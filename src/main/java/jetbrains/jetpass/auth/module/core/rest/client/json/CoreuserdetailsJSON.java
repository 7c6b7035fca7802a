/*
 * DTO for built-in auth details that adds a polymorphic password to the fields of DetailsJSON and
 * copies it from any CoreUserDetails. toString calls append, which wraps appendFields in braces.
 * appendFields lets DetailsJSON write its own fields first, then adds the password after a comma
 * whenever something came before it.
 */
package jetbrains.jetpass.auth.module.core.rest.client.json;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

import jetbrains.jetpass.auth.module.core.rest.client.api.CoreUserDetails;
import jetbrains.jetpass.rest.dto.DetailsJSON;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Details of the built-in auth module. The password is polymorphic: its own "type" property picks
 * the PasswordJSON subtype.
 */
@XmlRootElement(name = "coreuserdetails")
@XmlAccessorType(value = XmlAccessType.FIELD)
public class CoreuserdetailsJSON extends DetailsJSON implements CoreUserDetails {

  /**
   * Only the field is bound, because access is FIELD and the setter is marked transient; the name
   * password is what the serialized form uses.
   */
  @XmlElement(name = "password")
  private PasswordJSON password;

  public CoreuserdetailsJSON() {
  }

  /**
   * The password is copied as a plain PasswordJSON, so only its oldValue comes across.
   */
  public CoreuserdetailsJSON(@NotNull CoreUserDetails that) {
    super(that);
    // Without a source password the field stays null, and appendFields then leaves it out.
    if (that.getPassword() != null) {
      setPassword(new PasswordJSON(that.getPassword()));
    }
  }

  @Override
  public @Nullable PasswordJSON getPassword() {
    return this.password;
  }

  @XmlTransient
  public void setPassword(@Nullable PasswordJSON password) {
    this.password = password;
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
   * The flag is true while nothing has been written yet; for example, if DetailsJSON writes
   * nothing, the result is {"password": ...} with no leading comma.
   */
  protected boolean appendFields(StringBuilder sb, boolean first) {
    first = super.appendFields(sb, first);
    if (password != null) {
      if (first) {
        first = false;
      } else {
        sb.append(", ");
      }
      sb.append('"').append("password").append("\": ");

      // The password writes itself through its own append, so it shows up as a nested braced
      // object.
      password.append(sb);
    }
    return first;
  }
}
