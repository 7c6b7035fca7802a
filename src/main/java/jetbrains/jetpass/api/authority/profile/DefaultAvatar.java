package jetbrains.jetpass.api.authority.profile;

/**
 * The avatar a user has when none is chosen.
 */
public interface DefaultAvatar extends Avatar {
}
