package jetbrains.jetpass.auth.module.openid.rest.client.api;

import jetbrains.jetpass.api.authority.details.UserDetails;

/**
 * Details of a user from an OpenID auth module, beyond the common user details.
 */
public interface OpenIDUserDetails extends UserDetails {

  String getIdentifier();

  String getFullName();

  String getAvatar();
}
