package jetbrains.jetpass.auth.module.google.rest.client.api;

import jetbrains.jetpass.auth.module.rest.client.api.ExternalOAuth2Module;

/**
 * Google authentication module descriptor; new users may be limited to one domain.
 */
public interface GoogleAuthModule extends ExternalOAuth2Module {

  String getNewUserRestrictDomain();
}
