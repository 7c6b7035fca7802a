package jetbrains.jetpass.api.authority.profile;

/**
 * An avatar looked up by email address.
 */
public interface GRAvatar extends Avatar {
  String getEmail();
}
