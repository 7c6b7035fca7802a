/*
 * Holds the settings of an external authentication module as a transfer object that JAXB and
 * Jackson map by field, adding a server URL, two timeouts, a new-user flag and a key store to the
 * fields inherited from AuthmoduleJSON. The copy constructor fills it from any ExternalAuthModule
 * through the setters and turns auto-join groups into references that carry only an id. toString
 * and append wrap appendFields in braces. appendFields lets the superclass write its fields first,
 * then adds its own, passing a first-property flag along the class chain so separators land in the
 * right places.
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
import jetbrains.jetpass.auth.module.rest.client.api.ExternalAuthModule;
import jetbrains.jetpass.rest.dto.AuthmoduleJSON;
import jetbrains.jetpass.rest.dto.KeyStoreJSON;
import jetbrains.jetpass.rest.dto.UserGroupJSON;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Jackson records the concrete type name in a "type" property and falls back to this class when a
 * payload has none, while JAXB reads and writes the annotated fields directly.
 */
@XmlRootElement(name = "externalauthmodule")
@XmlAccessorType(XmlAccessType.FIELD)
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME,
        include = JsonTypeInfo.As.PROPERTY, property = "type",
        defaultImpl = ExternalauthmoduleJSON.class)
public class ExternalauthmoduleJSON extends AuthmoduleJSON implements ExternalAuthModule
{
  /**
   * Required for serialization purposes.
   */
  public ExternalauthmoduleJSON()
  {
  }


  public ExternalauthmoduleJSON(@NotNull ExternalAuthModule that)
  {
    setId(that.getId());
    setAliasIds(that.getAliasIds());
    setName(that.getName());
    setOrdinal(that.getOrdinal());
    setAccountsSize(that.getAccountsSize());
    setDisabled(that.isDisabled());

    // A null group collection leaves the inherited field as the no-arg constructor left it, and an
    // empty one gives an empty list. Each group becomes a new UserGroupJSON holding only its id,
    // so two source groups give two id-only references and no other group data.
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
  }

  @XmlElement(name = "serverUrl")
  private String serverUrl;

  @XmlElement(name = "connectionTimeout")
  private Integer connectionTimeout;

  @XmlElement(name = "readTimeout")
  private Integer readTimeout;

  @XmlElement(name = "allowedCreateNewUsers")
  private Boolean allowedCreateNewUsers;

  /**
   * Kept as the DTO type in a private field, so subclasses reach it only through getKeyStoreJSON
   * and setKeyStore.
   */
  @XmlElement(name = "keyStore")
  private KeyStoreJSON keyStore;


  @Nullable
  @Override
  public String getServerUrl()
  {
    return serverUrl;
  }


  @Nullable
  @Override
  public Integer getConnectionTimeout()
  {
    return connectionTimeout;
  }


  @Nullable
  @Override
  public Integer getReadTimeout()
  {
    return readTimeout;
  }


  @Nullable
  @Override
  public Boolean isAllowedCreateNewUsers()
  {
    return allowedCreateNewUsers;
  }


  @Nullable
  public KeyStoreJSON getKeyStoreJSON()
  {
    return keyStore;
  }


  /**
   * The setters are marked XmlTransient so that, with field access, JAXB maps only the annotated
   * fields and does not treat the setters as extra properties.
   */
  @XmlTransient
  public void setServerUrl(@Nullable String serverUrl)
  {
    this.serverUrl = serverUrl;
  }


  @XmlTransient
  public void setConnectionTimeout(@Nullable Integer connectionTimeout)
  {
    this.connectionTimeout = connectionTimeout;
  }


  @XmlTransient
  public void setReadTimeout(@Nullable Integer readTimeout)
  {
    this.readTimeout = readTimeout;
  }


  @XmlTransient
  public void setAllowedCreateNewUsers(@Nullable Boolean allowedCreateNewUsers)
  {
    this.allowedCreateNewUsers = allowedCreateNewUsers;
  }


  @XmlTransient
  public void setKeyStore(@Nullable KeyStoreJSON keyStore)
  {
    this.keyStore = keyStore;
  }


  @Override
  public String toString()
  {
    return append(new StringBuilder()).toString();
  }


  /**
   * Starts with firstProperty true, so the first non-null field written anywhere in the class
   * chain gets no leading separator.
   */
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
    // The superclass writes its own fields first and returns true only if it wrote none, and each
    // block below reads and then clears that flag. For example, if the superclass wrote nothing,
    // serverUrl is set and connectionTimeout is 30, serverUrl comes out with no comma, followed by
    // a comma and connectionTimeout 30.
    firstProperty = super.appendFields(builder, firstProperty);

    // A null field is skipped entirely, so a module with only inherited values prints no entries
    // from this class.
    if (serverUrl != null)
    {
      if (firstProperty) firstProperty = false; else builder.append(", ");
      builder.append('"').append("serverUrl").append("\": ");
      builder.append(serverUrl);
    }

    if (connectionTimeout != null)
    {
      if (firstProperty) firstProperty = false; else builder.append(", ");
      builder.append('"').append("connectionTimeout").append("\": ");
      builder.append(connectionTimeout);
    }

    if (readTimeout != null)
    {
      if (firstProperty) firstProperty = false; else builder.append(", ");
      builder.append('"').append("readTimeout").append("\": ");
      builder.append(readTimeout);
    }

    if (allowedCreateNewUsers != null)
    {
      if (firstProperty) firstProperty = false; else builder.append(", ");
      builder.append('"').append("allowedCreateNewUsers").append("\": ");
      builder.append(allowedCreateNewUsers);
    }

    if (keyStore != null)
    {
      if (firstProperty) firstProperty = false; else builder.append(", ");
      builder.append('"').append("keyStore").append("\": ");
      // The key store writes itself through its own append, nesting its braces inside this
      // object's text.
      keyStore.append(builder);
    }

    // Returning the flag tells a subclass's appendFields whether its first field needs a leading
    // comma.
    return firstProperty;
  }
}
