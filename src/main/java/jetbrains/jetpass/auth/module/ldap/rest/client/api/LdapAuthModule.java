/*
 * Extends the external password auth module contract with read-only LDAP settings: a filter, a DN
 * format and attribute names for user fields.
 */
package jetbrains.jetpass.auth.module.ldap.rest.client.api;

import jetbrains.jetpass.auth.module.rest.client.api.ExternalPasswordAuthModule;

public interface LdapAuthModule extends ExternalPasswordAuthModule {

  String getFilter();

  String getFormatDN();

  String getFullNameAttributeName();

  String getUserIdAttributeName();

  String getEmailAttributeName();

  String getJabberAttributeName();

  String getVCSNameAttributeName();

}
