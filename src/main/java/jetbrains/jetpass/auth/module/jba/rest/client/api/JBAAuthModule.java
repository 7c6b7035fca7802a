package jetbrains.jetpass.auth.module.jba.rest.client.api;

import jetbrains.jetpass.auth.module.rest.client.api.ExternalPasswordAuthModule;

/**
 * JBA authentication module descriptor; the registration flag is boxed, so it can be null.
 */
public interface JBAAuthModule extends ExternalPasswordAuthModule {

  Boolean isRegistrationEnabled();
}
