package jetbrains.jetpass.api.authority.module;

import jetbrains.jetpass.api.authority.UserGroup;

/**
 * A way to log in; ordinal, size and the disabled flag are boxed types, so they can be null.
 */
public interface AuthModule {
  String getId();

  Iterable<String> getAliasIds();

  String getName();

  Integer getOrdinal();

  Integer getAccountsSize();

  Boolean isDisabled();

  Iterable<? extends UserGroup> getAutoJoinGroups();
}
