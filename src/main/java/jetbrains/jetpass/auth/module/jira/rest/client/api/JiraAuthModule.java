package jetbrains.jetpass.auth.module.jira.rest.client.api;

import jetbrains.jetpass.auth.module.rest.client.api.ExternalPasswordAuthModule;

/**
 * Jira authentication module descriptor.
 */
public interface JiraAuthModule extends ExternalPasswordAuthModule {
}
