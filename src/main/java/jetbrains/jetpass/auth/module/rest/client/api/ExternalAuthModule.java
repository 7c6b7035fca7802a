/*
 * Adds to an auth module a server URL, two timeouts and a flag for creating new users.
 */
package jetbrains.jetpass.auth.module.rest.client.api;

import jetbrains.jetpass.api.authority.module.AuthModule;

public interface ExternalAuthModule extends AuthModule {

  String getServerUrl();

  Integer getConnectionTimeout();

  Integer getReadTimeout();

  Boolean isAllowedCreateNewUsers();
}
