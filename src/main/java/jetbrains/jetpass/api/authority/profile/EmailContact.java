package jetbrains.jetpass.api.authority.profile;

/**
 * An email address of a user.
 */
public interface EmailContact extends Contact {
  String getEmail();
}
