/*
 * Read-only view of a user account: identity, login and display name, ban and guest flags, avatar
 * and profile, roles and groups, per-module details and version control names. The flags are boxed
 * Booleans, so null is possible.
 */
package jetbrains.jetpass.api.authority;

import java.util.Calendar;

import jetbrains.jetpass.api.authority.details.UserDetails;
import jetbrains.jetpass.api.authority.profile.Avatar;
import jetbrains.jetpass.api.security.ProjectRole;
import jetbrains.jetpass.api.security.SpaceRole;

/**
 * A user account; flags are boxed types, so they can be null.
 */
public interface User {
  String getId();

  Iterable<String> getAliasIds();

  String getLogin();

  String getName();

  Boolean isBanned();

  Boolean isGuest();

  Avatar getAvatar();

  Profile getProfile();

  /**
   * Deprecated along with SpaceRole; getProjectRoles gives the roles the user holds per project.
   */
  @Deprecated
  Iterable<? extends SpaceRole> getRoles();

  Iterable<? extends ProjectRole> getProjectRoles();

  Iterable<? extends UserGroup> getGroups();

  Iterable<? extends UserDetails> getDetails();

  Iterable<? extends VCSUserName> getVCSUserNames();

  Calendar getCreationTime();
}
