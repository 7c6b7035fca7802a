/*
 * Extends the external module transfer object with OAuth2 client settings: client id, client
 * secret, redirect URI and icon URL, all optional strings that JAXB and Jackson map by field. The
 * copy constructor copies the shared module settings, the external-server settings and then the
 * four OAuth2 values from any ExternalOAuth2Module. Text output reuses the parent chain:
 * appendFields calls the ExternalauthmoduleJSON version first and then adds the non-null OAuth2
 * fields, carrying the first-property flag through.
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
import jetbrains.jetpass.auth.module.rest.client.api.ExternalOAuth2Module;
import jetbrains.jetpass.rest.dto.UserGroupJSON;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@XmlRootElement(name = "externaloauth2module")
@XmlAccessorType(XmlAccessType.FIELD)
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME,
        include = JsonTypeInfo.As.PROPERTY, property = "type",
        defaultImpl = Externaloauth2moduleJSON.class)
public class Externaloauth2moduleJSON extends ExternalauthmoduleJSON implements ExternalOAuth2Module
{
  /**
   * Required for serialization purposes.
   */
  public Externaloauth2moduleJSON()
  {
  }


  /**
   * No explicit super call is made, so the implicit no-arg parent constructor runs first, and
   * every value comes from the setter calls below rather than from the parent's copy constructor.
   */
  public Externaloauth2moduleJSON(@NotNull ExternalOAuth2Module that)
  {
    setId(that.getId());
    setAliasIds(that.getAliasIds());
    setName(that.getName());
    setOrdinal(that.getOrdinal());
    setAccountsSize(that.getAccountsSize());
    setDisabled(that.isDisabled());

    // Groups become id-only UserGroupJSON references. A null collection is left unset, and an
    // empty one gives an empty list.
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

    // The OAuth2 values are copied as given, null included, since each setter accepts null.
    setClientId(that.getClientId());
    setClientSecret(that.getClientSecret());
    setRedirectUri(that.getRedirectUri());
    setIconUrl(that.getIconUrl());
  }

  @XmlElement(name = "clientId")
  private String clientId;

  @XmlElement(name = "clientSecret")
  private String clientSecret;

  @XmlElement(name = "redirectUri")
  private String redirectUri;

  @XmlElement(name = "iconUrl")
  private String iconUrl;


  @Nullable
  @Override
  public String getClientId()
  {
    return clientId;
  }


  @Nullable
  @Override
  public String getClientSecret()
  {
    return clientSecret;
  }


  @Nullable
  @Override
  public String getRedirectUri()
  {
    return redirectUri;
  }


  @Nullable
  @Override
  public String getIconUrl()
  {
    return iconUrl;
  }


  @XmlTransient
  public void setClientId(@Nullable String clientId)
  {
    this.clientId = clientId;
  }


  @XmlTransient
  public void setClientSecret(@Nullable String clientSecret)
  {
    this.clientSecret = clientSecret;
  }


  @XmlTransient
  public void setRedirectUri(@Nullable String redirectUri)
  {
    this.redirectUri = redirectUri;
  }


  @XmlTransient
  public void setIconUrl(@Nullable String iconUrl)
  {
    this.iconUrl = iconUrl;
  }


  /**
   * Builds the same brace-wrapped text as append, starting from a fresh builder.
   */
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
    // The AuthmoduleJSON and ExternalauthmoduleJSON fields, keyStore included, are written first.
    // The returned flag shows whether any of them was written, so clientId gets a leading comma
    // only if something came before it.
    firstProperty = super.appendFields(builder, firstProperty);

    // Each OAuth2 field appears only when non-null. With just clientId and iconUrl set and nothing
    // inherited, the text is clientId, then a comma, then iconUrl.
    if (clientId != null)
    {
      if (firstProperty) firstProperty = false; else builder.append(", ");
      builder.append('"').append("clientId").append("\": ");
      builder.append(clientId);
    }

    if (clientSecret != null)
    {
      if (firstProperty) firstProperty = false; else builder.append(", ");
      builder.append('"').append("clientSecret").append("\": ");
      builder.append(clientSecret);
    }

    if (redirectUri != null)
    {
      if (firstProperty) firstProperty = false; else builder.append(", ");
      builder.append('"').append("redirectUri").append("\": ");
      builder.append(redirectUri);
    }

    if (iconUrl != null)
    {
      if (firstProperty) firstProperty = false; else builder.append(", ");
      builder.append('"').append("iconUrl").append("\": ");
      builder.append(iconUrl);
    }

    // Passing the flag on lets any further subclass continue the same separator logic.
    return firstProperty;
  }
}
