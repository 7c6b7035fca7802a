package jetbrains.jetpass.api.authority.profile;

/**
 * A contact of a user, verified or not.
 */
public interface Contact {
  Boolean isVerified();
}
