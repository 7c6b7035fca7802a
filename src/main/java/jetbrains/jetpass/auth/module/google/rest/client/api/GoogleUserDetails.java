package jetbrains.jetpass.auth.module.google.rest.client.api;

import jetbrains.jetpass.api.authority.details.UserDetails;

/**
 * Details of a user from a Google auth module, beyond the common user details.
 */
public interface GoogleUserDetails extends UserDetails {

  String getIdentifier();

  String getFullName();

  String getAvatar();
}
