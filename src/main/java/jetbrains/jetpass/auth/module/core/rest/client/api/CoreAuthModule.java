package jetbrains.jetpass.auth.module.core.rest.client.api;

import jetbrains.jetpass.api.authority.module.AuthModule;

/**
 * The built-in auth module, whose users log in with a password the server keeps.
 */
public interface CoreAuthModule extends AuthModule {
}
