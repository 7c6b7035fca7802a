package jetbrains.jetpass.api.security;

import jetbrains.jetpass.api.Service;

/**
 * A permission a role grants, defined by a service.
 */
public interface Permission {
  String getId();

  Iterable<String> getAliasIds();

  String getKey();

  String getName();

  Service getService();

  String getDescription();

  Boolean isGlobal();

  String getEntityType();

  String getOperation();
}
