/*
 * Adds login, first and last name, and a change-password URL to the general user details contract.
 */
package jetbrains.jetpass.auth.module.jba.rest.client.api;

import jetbrains.jetpass.api.authority.details.UserDetails;

public interface JBAUserDetails extends UserDetails {
  String getLogin();

  String getFirstName();

  String getLastName();

  String getChangePasswordUrl();
}
