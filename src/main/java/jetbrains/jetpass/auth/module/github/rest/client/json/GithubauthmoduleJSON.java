/*
 * Serializable form of a GitHub OAuth2 authentication module, with no fields of its own beyond the
 * external OAuth2 module data it inherits. Its copy constructor transfers the common module
 * settings and the OAuth2 client settings from any GithubAuthModule. Its toString output comes
 * entirely from the superclass fields.
 */
package jetbrains.jetpass.auth.module.github.rest.client.json;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

import jetbrains.jetpass.api.authority.UserGroup;
import jetbrains.jetpass.auth.module.github.rest.client.api.GithubAuthModule;
import jetbrains.jetpass.auth.module.rest.client.json.Externaloauth2moduleJSON;
import jetbrains.jetpass.rest.dto.UserGroupJSON;

import org.jetbrains.annotations.NotNull;

@XmlRootElement(name = "githubauthmodule")
@XmlAccessorType(value = XmlAccessType.FIELD)
public class GithubauthmoduleJSON extends Externaloauth2moduleJSON implements GithubAuthModule {

  public GithubauthmoduleJSON() {
  }

  public GithubauthmoduleJSON(@NotNull GithubAuthModule that) {
    super();
    setId(that.getId());
    setAliasIds(that.getAliasIds());
    setName(that.getName());
    setOrdinal(that.getOrdinal());
    setAccountsSize(that.getAccountsSize());
    setDisabled(that.isDisabled());
    // Auto-join groups are reduced to UserGroupJSON references that hold only an id, not full
    // copies. A null collection leaves the field unset, while an empty one yields an empty list.
    // Two groups with ids g1 and g2 become two references carrying just g1 and g2.
    if (that.getAutoJoinGroups() != null) {
      List<UserGroupJSON> autoJoinGroups = new ArrayList<UserGroupJSON>();
      for (UserGroup i : that.getAutoJoinGroups()) {
        UserGroupJSON ref = new UserGroupJSON();
        ref.setId(i.getId());
        autoJoinGroups.add(ref);
      }
      setAutoJoinGroups(autoJoinGroups);
    }
    setServerUrl(that.getServerUrl());
    setConnectionTimeout(that.getConnectionTimeout());
    setReadTimeout(that.getReadTimeout());
    setAllowedCreateNewUsers(that.isAllowedCreateNewUsers());
    setClientId(that.getClientId());
    setClientSecret(that.getClientSecret());
    setRedirectUri(that.getRedirectUri());
    setIconUrl(that.getIconUrl());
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
   * Kept only to continue the override chain; it hands the whole job to the superclass.
   */
  protected boolean appendFields(StringBuilder sb, boolean first) {
    return super.appendFields(sb, first);
  }
}
