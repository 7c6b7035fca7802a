/*
 * Client-side data object for an LDAP user's account details, bound to the XML root "ldapdetails"
 * with field-level JAXB access. It extends the shared details with user id, full name,
 * change-password URL, a nested jabber object and a VCS name. The copy constructor reads an
 * LdapUserDetails. The text form is produced by append and appendFields, which chain through the
 * parent before adding these fields.
 */
package jetbrains.jetpass.auth.module.ldap.rest.client.json;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

import jetbrains.jetpass.auth.module.ldap.rest.client.api.LdapUserDetails;
import jetbrains.jetpass.rest.dto.AuthmoduleJSON;
import jetbrains.jetpass.rest.dto.AuthproviderJSON;
import jetbrains.jetpass.rest.dto.DetailsJSON;
import jetbrains.jetpass.rest.dto.EmailJSON;
import jetbrains.jetpass.rest.dto.JabberJSON;
import jetbrains.jetpass.rest.dto.UserJSON;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * REST client model class
 */
@XmlRootElement(
    name = "ldapdetails"
)
@XmlAccessorType(XmlAccessType.FIELD)
public class LdapdetailsJSON extends DetailsJSON implements LdapUserDetails {

  @XmlElement(
      name = "userid"
  )
  private String userid;
  @XmlElement(
      name = "fullName"
  )
  private String fullName;
  @XmlElement(
      name = "changePasswordUrl"
  )
  private String changePasswordUrl;
  /**
   * Held as a nested JSON object rather than a string, so appendFields writes it through its own
   * append.
   */
  @XmlElement(
      name = "jabber"
  )
  private JabberJSON jabber;
  @XmlElement(
      name = "VCSName"
  )
  private String VCSName;

  public LdapdetailsJSON() {
  }

  /**
   * Email and jabber are copied as full objects built by their own copy constructors, while auth
   * module, provider and user become id-only references; each stays null here when the source's
   * value is null.
   */
  public LdapdetailsJSON(@NotNull LdapUserDetails that) {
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
    this.setUserid(that.getUserid());
    this.setFullName(that.getFullName());
    this.setChangePasswordUrl(that.getChangePasswordUrl());
    // Jabber is wrapped rather than referenced by id, so its content, not just its identity, is
    // carried over.
    if (that.getJabber() != null) {
      this.setJabber(new JabberJSON(that.getJabber()));
    }
    this.setVCSName(that.getVCSName());
  }

  @Nullable
  @Override
  public String getUserid() {
    return userid;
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

  @Nullable
  @Override
  public JabberJSON getJabber() {
    return jabber;
  }

  @Nullable
  @Override
  public String getVCSName() {
    return VCSName;
  }

  @XmlTransient
  public void setUserid(@Nullable String value) {
    userid = value;
  }

  @XmlTransient
  public void setFullName(@Nullable String value) {
    fullName = value;
  }

  @XmlTransient
  public void setChangePasswordUrl(@Nullable String value) {
    changePasswordUrl = value;
  }

  /**
   * Takes the concrete JabberJSON type; the constructor converts the source's jabber into one
   * before calling this.
   */
  @XmlTransient
  public void setJabber(@Nullable JabberJSON value) {
    jabber = value;
  }

  @XmlTransient
  public void setVCSName(@Nullable String value) {
    VCSName = value;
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
   * Chains to the parent first, then writes each non-null field with ", " before it unless nothing
   * has been written yet; for example, parent output followed by only VCSName set to v ends with ,
   * "VCSName": v.
   */
  @Override
  protected boolean appendFields(StringBuilder sb, boolean first) {
    first = super.appendFields(sb, first);
    if (userid != null) {
      if (first) {
        first = false;
      } else {
        sb.append(", ");
      }
      sb.append('\"').append("userid").append("\": ");
      sb.append(userid);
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
    // Unlike the string fields, jabber is rendered by calling its append on the same builder, so
    // its own formatting is nested right after the key.
    if (jabber != null) {
      if (first) {
        first = false;
      } else {
        sb.append(", ");
      }
      sb.append('\"').append("jabber").append("\": ");
      jabber.append(sb);
    }
    if (VCSName != null) {
      if (first) {
        first = false;
      } else {
        sb.append(", ");
      }
      sb.append('\"').append("VCSName").append("\": ");
      sb.append(VCSName);
    }
    // Stays true only if it came in true and neither the parent nor this class wrote any field.
    return first;
  }
}
