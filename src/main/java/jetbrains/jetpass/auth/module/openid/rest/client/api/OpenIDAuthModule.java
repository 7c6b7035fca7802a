/*
 * Read-only contract for an external auth module that adds attribute schema names, a URL pattern
 * and an icon URL.
 */
package jetbrains.jetpass.auth.module.openid.rest.client.api;

import jetbrains.jetpass.auth.module.rest.client.api.ExternalAuthModule;

public interface OpenIDAuthModule extends ExternalAuthModule {

  String getEmailSchema();

  String getFirstNameSchema();

  String getLastNameSchema();

  String getFullNameSchema();

  String getAvatarSchema();

  String getUrlPattern();

  String getIconUrl();
}
