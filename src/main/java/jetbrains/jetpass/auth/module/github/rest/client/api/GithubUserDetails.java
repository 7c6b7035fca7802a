package jetbrains.jetpass.auth.module.github.rest.client.api;

import jetbrains.jetpass.api.authority.details.UserDetails;

/**
 * Details of a user from a Github auth module, beyond the common user details.
 */
public interface GithubUserDetails extends UserDetails {

  String getLogin();

  String getFullName();

  String getAvatar();
}
