package jetbrains.jetpass.api.authority.profile;

/**
 * An avatar loaded from a URL.
 */
public interface URLAvatar extends Avatar {
  String getAvatarUrl();
}
