package jetbrains.jetpass.auth.module.rest.client.api;

import jetbrains.jetpass.api.ssl.KeyStore;

/**
 * External auth module that checks a login and password against another server.
 */
public interface ExternalPasswordAuthModule extends ExternalAuthModule {

  KeyStore getKeyStore();

  Boolean isAllowedToSavePassword();

  String getChangePasswordUri();
}
