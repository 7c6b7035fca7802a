package jetbrains.jetpass.api.authority;

/**
 * A provider of user accounts and the groups its new users join.
 */
public interface AuthProvider {
  String getId();

  Iterable<String> getAliasIds();

  String getName();

  String getServerUrl();

  String getTypeName();

  Iterable<? extends UserGroup> getAutoJoinGroups();
}
