package jetbrains.jetpass.api.authority.profile;

/**
 * The picture of a user.
 */
public interface Avatar {
  String getPictureUrl();
}
