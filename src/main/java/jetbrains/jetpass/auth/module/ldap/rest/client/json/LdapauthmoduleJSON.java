/*
 * Client-side data object for an LDAP external password auth module, bound to the XML root
 * "ldapauthmodule" with field-level JAXB access. Besides the inherited module settings it holds
 * seven nullable strings: the filter, the DN format and the attribute names for email, full name,
 * jabber, user id and VCS name. The copy constructor fills every field from an LdapAuthModule.
 * toString goes through append, which wraps appendFields in braces, and appendFields writes the
 * parent's keys first and then these seven in declaration order.
 */
package jetbrains.jetpass.auth.module.ldap.rest.client.json;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

import jetbrains.jetpass.api.authority.UserGroup;
import jetbrains.jetpass.auth.module.ldap.rest.client.api.LdapAuthModule;
import jetbrains.jetpass.auth.module.rest.client.json.ExternalpasswordauthmoduleJSON;
import jetbrains.jetpass.rest.dto.KeyStoreJSON;
import jetbrains.jetpass.rest.dto.UserGroupJSON;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * REST client model class
 */
@XmlRootElement(
    name = "ldapauthmodule"
)
@XmlAccessorType(XmlAccessType.FIELD)
public class LdapauthmoduleJSON extends ExternalpasswordauthmoduleJSON implements LdapAuthModule {

  /**
   * Each field is bound to an element of the given name; because JAXB accesses fields directly,
   * these names, not the getter names, define the wire format.
   */
  @XmlElement(
      name = "filter"
  )
  private String filter;
  @XmlElement(
      name = "formatDN"
  )
  private String formatDN;
  @XmlElement(
      name = "emailAttributeName"
  )
  private String emailAttributeName;
  @XmlElement(
      name = "fullNameAttributeName"
  )
  private String fullNameAttributeName;
  @XmlElement(
      name = "jabberAttributeName"
  )
  private String jabberAttributeName;
  @XmlElement(
      name = "userIdAttributeName"
  )
  private String userIdAttributeName;
  /**
   * The element name keeps the field's leading capitals, so it appears as VCSNameAttributeName on
   * the wire.
   */
  @XmlElement(
      name = "VCSNameAttributeName"
  )
  private String VCSNameAttributeName;

  public LdapauthmoduleJSON() {
  }

  /**
   * Inherited properties are copied first, with auto-join groups and the key store turned into
   * id-only references; the seven LDAP strings are then copied as they are, nulls included.
   */
  public LdapauthmoduleJSON(@NotNull LdapAuthModule that) {
    super();
    this.setId(that.getId());
    this.setAliasIds(that.getAliasIds());
    this.setName(that.getName());
    this.setOrdinal(that.getOrdinal());
    this.setAccountsSize(that.getAccountsSize());
    this.setDisabled(that.isDisabled());
    // A null group collection on the source leaves the field unset; otherwise each group becomes a
    // new reference carrying only its id, in the source's iteration order.
    if (that.getAutoJoinGroups() != null) {
      List<UserGroupJSON> references = new ArrayList<UserGroupJSON>();
      for (UserGroup it : that.getAutoJoinGroups()) {
        UserGroupJSON ref = new UserGroupJSON();
        ref.setId(it.getId());
        references.add(ref);
      }
      this.setAutoJoinGroups(references);
    }
    this.setServerUrl(that.getServerUrl());
    this.setConnectionTimeout(that.getConnectionTimeout());
    this.setReadTimeout(that.getReadTimeout());
    this.setAllowedCreateNewUsers(that.isAllowedCreateNewUsers());
    // Only the key store id is kept; nothing else from the source key store is carried over.
    if (that.getKeyStore() != null) {
      KeyStoreJSON ref = new KeyStoreJSON();
      ref.setId(that.getKeyStore().getId());
      this.setKeyStore(ref);
    }
    this.setAllowedToSavePassword(that.isAllowedToSavePassword());
    this.setChangePasswordUri(that.getChangePasswordUri());
    this.setFilter(that.getFilter());
    this.setFormatDN(that.getFormatDN());
    this.setEmailAttributeName(that.getEmailAttributeName());
    this.setFullNameAttributeName(that.getFullNameAttributeName());
    this.setJabberAttributeName(that.getJabberAttributeName());
    this.setUserIdAttributeName(that.getUserIdAttributeName());
    this.setVCSNameAttributeName(that.getVCSNameAttributeName());
  }

  /**
   * Getters return the stored value unchanged, which is null when the value was never set or was
   * copied as null.
   */
  @Nullable
  @Override
  public String getFilter() {
    return filter;
  }

  @Nullable
  @Override
  public String getFormatDN() {
    return formatDN;
  }

  @Nullable
  @Override
  public String getEmailAttributeName() {
    return emailAttributeName;
  }

  @Nullable
  @Override
  public String getFullNameAttributeName() {
    return fullNameAttributeName;
  }

  @Nullable
  @Override
  public String getJabberAttributeName() {
    return jabberAttributeName;
  }

  @Nullable
  @Override
  public String getUserIdAttributeName() {
    return userIdAttributeName;
  }

  @Nullable
  @Override
  public String getVCSNameAttributeName() {
    return VCSNameAttributeName;
  }

  /**
   * Setters are excluded from JAXB mapping so the annotated fields remain the only bound
   * properties.
   */
  @XmlTransient
  public void setFilter(@Nullable String value) {
    filter = value;
  }

  @XmlTransient
  public void setFormatDN(@Nullable String value) {
    formatDN = value;
  }

  @XmlTransient
  public void setEmailAttributeName(@Nullable String value) {
    emailAttributeName = value;
  }

  @XmlTransient
  public void setFullNameAttributeName(@Nullable String value) {
    fullNameAttributeName = value;
  }

  @XmlTransient
  public void setJabberAttributeName(@Nullable String value) {
    jabberAttributeName = value;
  }

  @XmlTransient
  public void setUserIdAttributeName(@Nullable String value) {
    userIdAttributeName = value;
  }

  @XmlTransient
  public void setVCSNameAttributeName(@Nullable String value) {
    VCSNameAttributeName = value;
  }

  /**
   * Builds a fresh builder on each call, so the text reflects the field values at that moment.
   */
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
   * Every field uses the same separator pattern, where ", " is written only when something
   * precedes it; for example, with no parent output and only filter and formatDN set to a and b,
   * the body reads "filter": a, "formatDN": b.
   */
  @Override
  protected boolean appendFields(StringBuilder sb, boolean first) {
    first = super.appendFields(sb, first);
    if (filter != null) {
      if (first) {
        first = false;
      } else {
        sb.append(", ");
      }
      sb.append('\"').append("filter").append("\": ");
      sb.append(filter);
    }
    if (formatDN != null) {
      if (first) {
        first = false;
      } else {
        sb.append(", ");
      }
      sb.append('\"').append("formatDN").append("\": ");
      sb.append(formatDN);
    }
    if (emailAttributeName != null) {
      if (first) {
        first = false;
      } else {
        sb.append(", ");
      }
      sb.append('\"').append("emailAttributeName").append("\": ");
      sb.append(emailAttributeName);
    }
    if (fullNameAttributeName != null) {
      if (first) {
        first = false;
      } else {
        sb.append(", ");
      }
      sb.append('\"').append("fullNameAttributeName").append("\": ");
      sb.append(fullNameAttributeName);
    }
    if (jabberAttributeName != null) {
      if (first) {
        first = false;
      } else {
        sb.append(", ");
      }
      sb.append('\"').append("jabberAttributeName").append("\": ");
      sb.append(jabberAttributeName);
    }
    if (userIdAttributeName != null) {
      if (first) {
        first = false;
      } else {
        sb.append(", ");
      }
      sb.append('\"').append("userIdAttributeName").append("\": ");
      sb.append(userIdAttributeName);
    }
    if (VCSNameAttributeName != null) {
      if (first) {
        first = false;
      } else {
        sb.append(", ");
      }
      sb.append('\"').append("VCSNameAttributeName").append("\": ");
      sb.append(VCSNameAttributeName);
    }
    // Stays true only if it came in true and no field was written, which tells a subclass whether
    // its next field needs a separator.
    return first;
  }
}
