/*
 * Read-only view of a user group: its members, roles and icon, and its place in a tree of groups
 * through its parent and subgroups.
 */
package jetbrains.jetpass.api.authority;

import jetbrains.jetpass.api.security.Project;
import jetbrains.jetpass.api.security.ProjectRole;
import jetbrains.jetpass.api.security.Space;
import jetbrains.jetpass.api.security.SpaceRole;

/**
 * A group of users, with its roles, its parent and its subgroups.
 */
public interface UserGroup {
  String getId();

  Iterable<String> getAliasIds();

  String getName();

  String getDescription();

  String getIconUrl();

  Boolean isAutoJoin();

  @Deprecated
  Iterable<? extends SpaceRole> getRoles();

  Iterable<? extends ProjectRole> getProjectRoles();

  Iterable<? extends User> getUsers();

  /**
   * Integer rather than int, so the count may be null.
   */
  Integer getUserCount();

  UserGroup getParent();

  Iterable<? extends UserGroup> getSubgroups();

  /**
   * Deprecated along with Space; getProject gives the group's project.
   */
  @Deprecated
  Space getSpace();

  Project getProject();

  Boolean isAllUsers();
}
