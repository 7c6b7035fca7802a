package jetbrains.jetpass.auth.module.core.rest.client.api;

/**
 * Built-in details of a user who logs in with the email of the details and a password.
 */
public interface EmailUserDetails extends CoreUserDetails {
}
