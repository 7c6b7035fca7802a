/*
 * Carries a JBA authentication module's settings as a JAXB-annotated transfer object, adding a
 * registration switch to the inherited external password module fields. The copy constructor fills
 * every setting from any JBAAuthModule. It replaces the referenced groups and key store with new
 * objects that hold only ids. toString goes through append, which wraps appendFields in braces.
 * appendFields lets the superclass write first and passes on a flag telling whether any field has
 * been written.
 */
package jetbrains.jetpass.auth.module.jba.rest.client.json;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

import jetbrains.jetpass.api.authority.UserGroup;
import jetbrains.jetpass.auth.module.jba.rest.client.api.JBAAuthModule;
import jetbrains.jetpass.auth.module.rest.client.json.ExternalpasswordauthmoduleJSON;
import jetbrains.jetpass.rest.dto.KeyStoreJSON;
import jetbrains.jetpass.rest.dto.UserGroupJSON;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@XmlRootElement(name = "jbaauthmodule")
@XmlAccessorType(XmlAccessType.FIELD)
public class JbaauthmoduleJSON extends ExternalpasswordauthmoduleJSON implements JBAAuthModule {
  /**
   * A boxed Boolean so that null can mean unset; appendFields writes it only when it is non-null.
   */
  @XmlElement(name = "registrationEnabled")
  private Boolean registrationEnabled;

  public JbaauthmoduleJSON() {
  }

  public JbaauthmoduleJSON(@NotNull final JBAAuthModule that) {
    setId(that.getId());
    setAliasIds(that.getAliasIds());
    setName(that.getName());
    setOrdinal(that.getOrdinal());
    setAccountsSize(that.getAccountsSize());
    setDisabled(that.isDisabled());
    // A null group collection skips the setter; each group that is present becomes a UserGroupJSON
    // holding only its id.
    if (that.getAutoJoinGroups() != null) {
      final List<UserGroupJSON> references = new ArrayList<UserGroupJSON>();
      for (UserGroup it : that.getAutoJoinGroups()) {
        final UserGroupJSON ref = new UserGroupJSON();
        ref.setId(it.getId());
        references.add(ref);
      }
      setAutoJoinGroups(references);
    }
    setServerUrl(that.getServerUrl());
    setConnectionTimeout(that.getConnectionTimeout());
    setReadTimeout(that.getReadTimeout());
    setAllowedCreateNewUsers(that.isAllowedCreateNewUsers());
    // The key store is set only when one exists, as a fresh KeyStoreJSON holding just its id.
    if (that.getKeyStore() != null) {
      final KeyStoreJSON ref = new KeyStoreJSON();
      ref.setId(that.getKeyStore().getId());
      setKeyStore(ref);
    }
    setAllowedToSavePassword(that.isAllowedToSavePassword());
    setChangePasswordUri(that.getChangePasswordUri());
    setRegistrationEnabled(that.isRegistrationEnabled());
  }

  /**
   * Returns the boxed value, so callers that unbox it must handle null.
   */
  @Nullable
  public Boolean isRegistrationEnabled() {
    return registrationEnabled;
  }

  @XmlTransient
  public void setRegistrationEnabled(@Nullable final Boolean registrationEnabled) {
    this.registrationEnabled = registrationEnabled;
  }

  @Override
  public String toString() {
    return append(new StringBuilder()).toString();
  }

  @Override
  public StringBuilder append(@NotNull final StringBuilder builder) {
    builder.append('{');
    appendFields(builder, true);
    builder.append('}');
    return builder;
  }

  /**
   * Example: if the superclass already wrote fields and registrationEnabled is false, ", " and
   * "registrationEnabled": false are appended. It returns false because a field is already
   * written, and it returns whatever the superclass gave when the value is null.
   */
  @Override
  protected boolean appendFields(@NotNull final StringBuilder builder, boolean isFirstField) {
    isFirstField = super.appendFields(builder, isFirstField);
    if (registrationEnabled != null) {
      if (isFirstField) {
      isFirstField = false;
      } else {
        builder.append(", ");
      }
      builder.append('"').append("registrationEnabled").append("\": ");
      builder.append(registrationEnabled);
    }
    return isFirstField;
  }
}
