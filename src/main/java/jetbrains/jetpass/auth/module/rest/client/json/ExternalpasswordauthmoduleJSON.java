/*
 * Extends the external module transfer object with password-login settings: whether a password may
 * be saved and a change-password URI. The copy constructor fills the shared, external-server and
 * password fields from any ExternalPasswordAuthModule, turning both the auto-join groups and the
 * key store into references that carry only an id. getKeyStore returns the key store held in the
 * parent's field as the API type. appendFields adds the two new fields after everything the parent
 * chain writes.
 */
package jetbrains.jetpass.auth.module.rest.client.json;

import com.fasterxml.jackson.annotation.JsonTypeInfo;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

import jetbrains.jetpass.api.authority.UserGroup;
import jetbrains.jetpass.api.ssl.KeyStore;
import jetbrains.jetpass.auth.module.rest.client.api.ExternalPasswordAuthModule;
import jetbrains.jetpass.rest.dto.KeyStoreJSON;
import jetbrains.jetpass.rest.dto.UserGroupJSON;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@XmlRootElement(name = "externalpasswordauthmodule")
@XmlAccessorType(XmlAccessType.FIELD)
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME,
        include = JsonTypeInfo.As.PROPERTY, property = "type",
        defaultImpl = ExternalpasswordauthmoduleJSON.class)
public class ExternalpasswordauthmoduleJSON extends ExternalauthmoduleJSON implements ExternalPasswordAuthModule
{
  /**
   * Required for serialization purposes.
   */
  public ExternalpasswordauthmoduleJSON()
  {
  }


  /**
   * The implicit no-arg parent constructor runs first, and every value below is set through
   * setters.
   */
  public ExternalpasswordauthmoduleJSON(@NotNull ExternalPasswordAuthModule that)
  {
    setId(that.getId());
    setAliasIds(that.getAliasIds());
    setName(that.getName());
    setOrdinal(that.getOrdinal());
    setAccountsSize(that.getAccountsSize());
    setDisabled(that.isDisabled());

    if (that.getAutoJoinGroups() != null)
    {
      final List<UserGroupJSON> references = new ArrayList<UserGroupJSON>();
      for (UserGroup it : that.getAutoJoinGroups())
      {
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

    // A missing key store leaves the parent field null. Otherwise only its id is carried over into
    // a new KeyStoreJSON, so no other key store data is copied into this object.
    if (that.getKeyStore() != null)
    {
      final KeyStoreJSON ref = new KeyStoreJSON();
      ref.setId(that.getKeyStore().getId());
      setKeyStore(ref);
    }

    setAllowedToSavePassword(that.isAllowedToSavePassword());
    setChangePasswordUri(that.getChangePasswordUri());
  }

  @XmlElement(name = "allowedToSavePassword")
  private Boolean allowedToSavePassword;

  @XmlElement(name = "changePasswordUri")
  private String changePasswordUri;


  @Nullable
  @Override
  public Boolean isAllowedToSavePassword()
  {
    return allowedToSavePassword;
  }


  @Nullable
  @Override
  public String getChangePasswordUri()
  {
    return changePasswordUri;
  }


  @XmlTransient
  public void setAllowedToSavePassword(@Nullable Boolean allowedToSavePassword)
  {
    this.allowedToSavePassword = allowedToSavePassword;
  }


  @XmlTransient
  public void setChangePasswordUri(@Nullable String changePasswordUri)
  {
    this.changePasswordUri = changePasswordUri;
  }


  @Override
  public String toString()
  {
    return append(new StringBuilder()).toString();
  }


  @Override
  public StringBuilder append(StringBuilder builder)
  {
    builder.append('{');
    appendFields(builder, true);
    builder.append('}');
    return builder;
  }


  @Override
  protected boolean appendFields(StringBuilder builder, boolean firstProperty)
  {
    // The parent chain writes the module, server and key store fields first, and the returned flag
    // decides whether allowedToSavePassword needs a leading comma.
    firstProperty = super.appendFields(builder, firstProperty);

    // allowedToSavePassword is a nullable Boolean, so false is printed and only null is skipped.
    if (allowedToSavePassword != null)
    {
      if (firstProperty) firstProperty = false; else builder.append(", ");
      builder.append('"').append("allowedToSavePassword").append("\": ");
      builder.append(allowedToSavePassword);
    }

    if (changePasswordUri != null)
    {
      if (firstProperty) firstProperty = false; else builder.append(", ");
      builder.append('"').append("changePasswordUri").append("\": ");
      builder.append(changePasswordUri);
    }

    return firstProperty;
  }


  /**
   * Reads the private parent field through getKeyStoreJSON and returns the KeyStoreJSON as the
   * KeyStore API type, or null when no key store was set.
   */
  @Override
  public KeyStore getKeyStore()
  {
    return super.getKeyStoreJSON();
  }
}
