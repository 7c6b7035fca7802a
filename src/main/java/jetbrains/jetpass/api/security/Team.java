package jetbrains.jetpass.api.security;

import jetbrains.jetpass.api.authority.User;
import jetbrains.jetpass.api.authority.UserGroup;

/**
 * The users and groups that hold a role in a project.
 */
public interface Team {
  Role getRole();

  Iterable<? extends User> getUsers();

  Iterable<? extends UserGroup> getGroups();
}
