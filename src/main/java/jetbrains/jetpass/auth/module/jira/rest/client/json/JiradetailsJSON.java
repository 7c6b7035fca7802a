/*
 * Client-side data object for a Jira user's account details, bound to the XML root "jiradetails"
 * with field-level JAXB access. It adds login, full name and change-password URL to the inherited
 * details fields. The copy constructor pulls everything from a JiraUserDetails. toString builds
 * its text through append, which wraps the output of appendFields in braces, and appendFields
 * chains to the parent first so these three keys come after the inherited ones.
 */
package jetbrains.jetpass.auth.module.jira.rest.client.json;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

import jetbrains.jetpass.auth.module.jira.rest.client.api.JiraUserDetails;
import jetbrains.jetpass.rest.dto.AuthmoduleJSON;
import jetbrains.jetpass.rest.dto.AuthproviderJSON;
import jetbrains.jetpass.rest.dto.DetailsJSON;
import jetbrains.jetpass.rest.dto.EmailJSON;
import jetbrains.jetpass.rest.dto.UserJSON;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * REST client model class
 */
@XmlRootElement(
    name = "jiradetails"
)
@XmlAccessorType(XmlAccessType.FIELD)
public class JiradetailsJSON extends DetailsJSON implements JiraUserDetails {

  /**
   * Serialized under the element name shown; with FIELD access JAXB reads and writes these fields
   * directly rather than going through the setters.
   */
  @XmlElement(
      name = "login"
  )
  private String login;
  @XmlElement(
      name = "fullName"
  )
  private String fullName;
  @XmlElement(
      name = "changePasswordUrl"
  )
  private String changePasswordUrl;

  public JiradetailsJSON() {
  }

  /**
   * Email is copied as a full EmailJSON built from the source email, whereas auth module, provider
   * and user are reduced to new reference objects holding only the id; any of these that is null
   * on the source stays unset here.
   */
  public JiradetailsJSON(@NotNull JiraUserDetails that) {
    super();
    this.setId(that.getId());
    this.setAliasIds(that.getAliasIds());
    if (that.getEmail() != null) {
      this.setEmail(new EmailJSON(that.getEmail()));
    }
    if (that.getAuthModule() != null) {
      AuthmoduleJSON ref = new AuthmoduleJSON();
      ref.setId(that.getAuthModule().getId());
      this.setAuthModule(ref);
    }
    this.setAuthModuleName(that.getAuthModuleName());
    if (that.getProvider() != null) {
      AuthproviderJSON ref = new AuthproviderJSON();
      ref.setId(that.getProvider().getId());
      this.setProvider(ref);
    }
    if (that.getUser() != null) {
      UserJSON ref = new UserJSON();
      ref.setId(that.getUser().getId());
      this.setUser(ref);
    }
    this.setLastAccessTime(that.getLastAccessTime());
    this.setLastAccessAddress(that.getLastAccessAddress());
    this.setLastAccessUserAgent(that.getLastAccessUserAgent());
    this.setLogin(that.getLogin());
    this.setFullName(that.getFullName());
    this.setChangePasswordUrl(that.getChangePasswordUrl());
  }

  @Nullable
  @Override
  public String getLogin() {
    return login;
  }

  @Nullable
  @Override
  public String getFullName() {
    return fullName;
  }

  @Nullable
  @Override
  public String getChangePasswordUrl() {
    return changePasswordUrl;
  }

  /**
   * Marked transient so JAXB does not map the setter as a second property beside the annotated
   * field.
   */
  @XmlTransient
  public void setLogin(@Nullable String value) {
    login = value;
  }

  @XmlTransient
  public void setFullName(@Nullable String value) {
    fullName = value;
  }

  @XmlTransient
  public void setChangePasswordUrl(@Nullable String value) {
    changePasswordUrl = value;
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
   * The first flag records whether nothing has been written yet, and a ", " goes before each
   * non-null field unless it is the first; for example, if the parent wrote nothing and only
   * fullName is set to x, the body is "fullName": x with no leading comma.
   */
  @Override
  protected boolean appendFields(StringBuilder sb, boolean first) {
    first = super.appendFields(sb, first);
    if (login != null) {
      if (first) {
        first = false;
      } else {
        sb.append(", ");
      }
      sb.append('\"').append("login").append("\": ");
      sb.append(login);
    }
    if (fullName != null) {
      if (first) {
        first = false;
      } else {
        sb.append(", ");
      }
      sb.append('\"').append("fullName").append("\": ");
      sb.append(fullName);
    }
    if (changePasswordUrl != null) {
      if (first) {
        first = false;
      } else {
        sb.append(", ");
      }
      sb.append('\"').append("changePasswordUrl").append("\": ");
      sb.append(changePasswordUrl);
    }
    // Returned so a subclass can continue the same separator logic after these fields.
    return first;
  }
}
