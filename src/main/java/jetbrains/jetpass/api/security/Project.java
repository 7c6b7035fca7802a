package jetbrains.jetpass.api.security;

/**
 * A project and the resources it holds.
 */
public interface Project {
  String getId();

  Iterable<String> getAliasIds();

  String getKey();

  String getName();

  Boolean isArchived();

  String getDescription();

  String getIconUrl();

  Iterable<? extends Resource> getResources();
}
