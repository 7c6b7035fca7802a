/*
 * A role with its id, key and name, a boxed team-role flag that may be null, and the permissions
 * it grants.
 */
package jetbrains.jetpass.api.security;

/**
 * A named set of permissions.
 */
public interface Role {
  String getId();

  Iterable<String> getAliasIds();

  String getKey();

  String getName();

  String getDescription();

  Boolean isTeamRole();

  Iterable<? extends Permission> getPermissions();
}
