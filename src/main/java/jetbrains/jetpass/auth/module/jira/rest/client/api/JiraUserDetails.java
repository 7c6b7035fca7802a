package jetbrains.jetpass.auth.module.jira.rest.client.api;

import jetbrains.jetpass.api.authority.details.UserDetails;

/**
 * Details of a user from a Jira auth module, beyond the common user details.
 */
public interface JiraUserDetails extends UserDetails {

  String getLogin();

  String getFullName();

  String getChangePasswordUrl();
}
