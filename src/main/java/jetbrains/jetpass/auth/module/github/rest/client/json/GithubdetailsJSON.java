/*
 * Serializable GitHub account details: the common user-details data inherited from DetailsJSON
 * plus the GitHub login, full name and avatar. The copy constructor fills everything from any
 * GithubUserDetails. It turns the linked auth module, provider and user objects into references
 * that hold only an id, and copies the email in full through EmailJSON. toString lists the
 * superclass fields first, then the three GitHub fields, joined through the shared appendFields
 * chain.
 */
package jetbrains.jetpass.auth.module.github.rest.client.json;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

import jetbrains.jetpass.auth.module.github.rest.client.api.GithubUserDetails;
import jetbrains.jetpass.rest.dto.AuthmoduleJSON;
import jetbrains.jetpass.rest.dto.AuthproviderJSON;
import jetbrains.jetpass.rest.dto.DetailsJSON;
import jetbrains.jetpass.rest.dto.EmailJSON;
import jetbrains.jetpass.rest.dto.UserJSON;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@XmlRootElement(name = "githubdetails")
@XmlAccessorType(value = XmlAccessType.FIELD)
public class GithubdetailsJSON extends DetailsJSON implements GithubUserDetails {

  @XmlElement(name = "login")
  private String login;
  @XmlElement(name = "fullName")
  private String fullName;
  @XmlElement(name = "avatar")
  private String avatar;

  public GithubdetailsJSON() {
  }

  public GithubdetailsJSON(@NotNull GithubUserDetails that) {
    super();
    setId(that.getId());
    setAliasIds(that.getAliasIds());
    // The email is wrapped with EmailJSON's copy constructor, whereas the linked objects below
    // carry only their id. Each is set only when present, so absent links stay unset.
    if (that.getEmail() != null) {
      setEmail(new EmailJSON(that.getEmail()));
    }
    // A fresh AuthmoduleJSON holding just the module id, so these details carry a reference to the
    // module rather than its full data.
    if (that.getAuthModule() != null) {
      AuthmoduleJSON ref = new AuthmoduleJSON();
      ref.setId(that.getAuthModule().getId());
      setAuthModule(ref);
    }
    setAuthModuleName(that.getAuthModuleName());
    if (that.getProvider() != null) {
      AuthproviderJSON ref = new AuthproviderJSON();
      ref.setId(that.getProvider().getId());
      setProvider(ref);
    }
    if (that.getUser() != null) {
      UserJSON ref = new UserJSON();
      ref.setId(that.getUser().getId());
      setUser(ref);
    }
    // Access tracking values and the GitHub fields are plain values copied directly, nulls
    // included.
    setLastAccessTime(that.getLastAccessTime());
    setLastAccessAddress(that.getLastAccessAddress());
    setLastAccessUserAgent(that.getLastAccessUserAgent());
    setLogin(that.getLogin());
    setFullName(that.getFullName());
    setAvatar(that.getAvatar());
  }

  public @Nullable String getLogin() {
    return this.login;
  }

  public @Nullable String getFullName() {
    return this.fullName;
  }

  public @Nullable String getAvatar() {
    return this.avatar;
  }

  @XmlTransient
  public void setLogin(@Nullable String login) {
    this.login = login;
  }

  @XmlTransient
  public void setFullName(@Nullable String fullName) {
    this.fullName = fullName;
  }

  @XmlTransient
  public void setAvatar(@Nullable String avatar) {
    this.avatar = avatar;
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
   * Returns the running first flag after appending login, fullName and avatar in that order,
   * skipping each one that is null. With no superclass fields set, login "dev" and avatar "a.png",
   * the text inside the braces is "login": dev, "avatar": a.png.
   */
  protected boolean appendFields(StringBuilder sb, boolean first) {
    first = super.appendFields(sb, first);
    if (login != null) {
      if (first) {
        first = false;
      } else {
        sb.append(", ");
      }
      sb.append('"').append("login").append("\": ");

      sb.append(login);
    }
    if (fullName != null) {
      if (first) {
        first = false;
      } else {
        sb.append(", ");
      }
      sb.append('"').append("fullName").append("\": ");

      sb.append(fullName);
    }
    if (avatar != null) {
      if (first) {
        first = false;
      } else {
        sb.append(", ");
      }
      sb.append('"').append("avatar").append("\": ");

      sb.append(avatar);
    }
    return first;
  }
}
