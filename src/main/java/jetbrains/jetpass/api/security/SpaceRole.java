package jetbrains.jetpass.api.security;

/**
 * A role held in a space; replaced by ProjectRole.
 */
@Deprecated
public interface SpaceRole {
  String getId();

  Iterable<String> getAliasIds();

  Role getRole();

  Space getSpace();
}
