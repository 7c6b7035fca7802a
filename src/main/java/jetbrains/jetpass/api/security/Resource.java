package jetbrains.jetpass.api.security;

import jetbrains.jetpass.api.Service;

/**
 * A resource of a service within a project.
 */
public interface Resource {
  String getId();

  Iterable<String> getAliasIds();

  String getKey();

  String getName();

  String getHomeUrl();

  String getType();

  Service getService();

  Project getProject();
}
