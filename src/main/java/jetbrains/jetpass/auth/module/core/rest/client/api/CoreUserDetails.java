package jetbrains.jetpass.auth.module.core.rest.client.api;

import jetbrains.jetpass.api.authority.details.UserDetails;

/**
 * Details of a user of the built-in auth module: the password the user logs in with.
 */
public interface CoreUserDetails extends UserDetails {

  Password getPassword();
}
