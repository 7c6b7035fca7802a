/*
 * DTO for built-in details whose user logs in with a login. It adds a login string to
 * CoreuserdetailsJSON and extends its appendFields chain, so toString lists the inherited fields,
 * then the password, then the login.
 */
package jetbrains.jetpass.auth.module.core.rest.client.json;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

import jetbrains.jetpass.auth.module.core.rest.client.api.LoginUserDetails;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@XmlRootElement(name = "loginuserdetails")
@XmlAccessorType(value = XmlAccessType.FIELD)
public class LoginuserdetailsJSON extends CoreuserdetailsJSON implements LoginUserDetails {

  @XmlElement(name = "login")
  private String login;

  public LoginuserdetailsJSON() {
  }

  public LoginuserdetailsJSON(@NotNull LoginUserDetails that) {
    super(that);
    // The login is copied as is, null included; a null login is omitted from toString.
    setLogin(that.getLogin());
  }

  @Override
  public @Nullable String getLogin() {
    return this.login;
  }

  @XmlTransient
  public void setLogin(@Nullable String login) {
    this.login = login;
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

  protected boolean appendFields(StringBuilder sb, boolean first) {
    // Parent fields go first, so the returned flag tells whether a comma is needed before login.
    first = super.appendFields(sb, first);
    if (login != null) {
      if (first) {
        first = false;
      } else {
        sb.append(", ");
      }
      sb.append('"').append("login").append("\": ");

      // The value is written without quotes; for example, login admin gives "login": admin.
      sb.append(login);
    }
    return first;
  }
}
