/*
 * Client-side data object for a Jira-backed external password auth module, bound to the XML root
 * element "jiraauthmodule" with field-level JAXB access. The copy constructor fills it from any
 * JiraAuthModule through inherited setters. toString and append produce a brace-wrapped key-value
 * text whose body comes entirely from the superclass's appendFields, since this class declares no
 * fields of its own.
 */
package jetbrains.jetpass.auth.module.jira.rest.client.json;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

import jetbrains.jetpass.api.authority.UserGroup;
import jetbrains.jetpass.auth.module.jira.rest.client.api.JiraAuthModule;
import jetbrains.jetpass.auth.module.rest.client.json.ExternalpasswordauthmoduleJSON;
import jetbrains.jetpass.rest.dto.KeyStoreJSON;
import jetbrains.jetpass.rest.dto.UserGroupJSON;

import org.jetbrains.annotations.NotNull;

/**
 * REST client model class
 */
@XmlRootElement(
    name = "jiraauthmodule"
)
@XmlAccessorType(XmlAccessType.FIELD)
public class JiraauthmoduleJSON extends ExternalpasswordauthmoduleJSON implements JiraAuthModule {
  public JiraauthmoduleJSON() {
  }

  /**
   * Copies each property from the source, but turns the auto-join groups and the key store into
   * fresh reference objects that carry only the source's id, not the full object.
   */
  public JiraauthmoduleJSON(@NotNull JiraAuthModule that) {
    super();
    this.setId(that.getId());
    this.setAliasIds(that.getAliasIds());
    this.setName(that.getName());
    this.setOrdinal(that.getOrdinal());
    this.setAccountsSize(that.getAccountsSize());
    this.setDisabled(that.isDisabled());
    // A null group collection leaves this field untouched, while an empty one yields an empty
    // list.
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
    if (that.getKeyStore() != null) {
      KeyStoreJSON ref = new KeyStoreJSON();
      ref.setId(that.getKeyStore().getId());
      this.setKeyStore(ref);
    }
    this.setAllowedToSavePassword(that.isAllowedToSavePassword());
    this.setChangePasswordUri(that.getChangePasswordUri());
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
   * Adds nothing and returns the parent's flag, so a further subclass still knows whether its
   * first field needs a leading separator.
   */
  @Override
  protected boolean appendFields(StringBuilder sb, boolean first) {
    return super.appendFields(sb, first);
  }
}
