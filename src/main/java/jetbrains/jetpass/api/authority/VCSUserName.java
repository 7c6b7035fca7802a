package jetbrains.jetpass.api.authority;

/**
 * A name a user goes by in version control.
 */
public interface VCSUserName {
  String getName();
}
