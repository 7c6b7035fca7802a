package jetbrains.jetpass.auth.module.github.rest.client.api;

import jetbrains.jetpass.auth.module.rest.client.api.ExternalOAuth2Module;

/**
 * Github authentication module descriptor.
 */
public interface GithubAuthModule extends ExternalOAuth2Module {
}
