package jetbrains.jetpass.auth.module.core.rest.client.api;

/**
 * Built-in details of a user who logs in with a login and password.
 */
public interface LoginUserDetails extends CoreUserDetails {

  String getLogin();
}
