/*
 * Carries a Google authentication module's settings as a JAXB-annotated transfer object, adding a
 * domain restriction setting to the inherited OAuth2 module fields. The copy constructor fills
 * every setting from any GoogleAuthModule and replaces the referenced groups with new objects that
 * hold only ids. toString delegates to append, which wraps appendFields in braces. appendFields
 * lets the superclass write its fields first, then adds its own, passing along a flag that says
 * whether anything has been written yet.
 */
package jetbrains.jetpass.auth.module.google.rest.client.json;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

import jetbrains.jetpass.api.authority.UserGroup;
import jetbrains.jetpass.auth.module.google.rest.client.api.GoogleAuthModule;
import jetbrains.jetpass.auth.module.rest.client.json.Externaloauth2moduleJSON;
import jetbrains.jetpass.rest.dto.UserGroupJSON;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@XmlRootElement(name = "googleauthmodule")
@XmlAccessorType(XmlAccessType.FIELD)
public class GoogleauthmoduleJSON extends Externaloauth2moduleJSON implements GoogleAuthModule {
  /**
   * Bound to the XML element of the same name through field access; null means unset, and
   * appendFields then leaves it out.
   */
  @XmlElement(name = "newUserRestrictDomain")
  private String newUserRestrictDomain;

  public GoogleauthmoduleJSON() {
  }

  /**
   * Copies every inherited setting and the own one from that. A null group collection skips
   * setAutoJoinGroups entirely, while an empty one gives an empty list.
   */
  public GoogleauthmoduleJSON(@NotNull final GoogleAuthModule that) {
    setId(that.getId());
    setAliasIds(that.getAliasIds());
    setName(that.getName());
    setOrdinal(that.getOrdinal());
    setAccountsSize(that.getAccountsSize());
    setDisabled(that.isDisabled());
    if (that.getAutoJoinGroups() != null) {
      // Each group becomes a new UserGroupJSON holding only its id, so the other group data is not
      // carried over.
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
    setClientId(that.getClientId());
    setClientSecret(that.getClientSecret());
    setRedirectUri(that.getRedirectUri());
    setIconUrl(that.getIconUrl());
    setNewUserRestrictDomain(that.getNewUserRestrictDomain());
  }

  @Nullable
  public String getNewUserRestrictDomain() {
    return newUserRestrictDomain;
  }

  /**
   * Marked transient so that JAXB binds the value only through the annotated field.
   */
  @XmlTransient
  public void setNewUserRestrictDomain(@Nullable final String newUserRestrictDomain) {
    this.newUserRestrictDomain = newUserRestrictDomain;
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
   * Returns true only if neither the superclass nor this class wrote a field, so a subclass can
   * continue the same list. Example: if the superclass writes nothing and the domain is corp.test,
   * the builder gets "newUserRestrictDomain": corp.test with no leading comma, and false is
   * returned.
   */
  @Override
  protected boolean appendFields(@NotNull final StringBuilder builder, boolean isFirstField) {
    isFirstField = super.appendFields(builder, isFirstField);
    if (newUserRestrictDomain != null) {
      if (isFirstField) {
      isFirstField = false;
      } else {
        builder.append(", ");
      }
      builder.append('"').append("newUserRestrictDomain").append("\": ");
      builder.append(newUserRestrictDomain);
    }
    return isFirstField;
  }
}
