package jetbrains.jetpass.auth.module.ldap.rest.client.api;

import jetbrains.jetpass.api.authority.details.UserDetails;
import jetbrains.jetpass.api.authority.profile.JabberContact;

/**
 * Details of a user from an LDAP auth module, beyond the common user details.
 */
public interface LdapUserDetails extends UserDetails {

  String getUserid();

  String getFullName();

  String getChangePasswordUrl();

  JabberContact getJabber();

  String getVCSName();
}
