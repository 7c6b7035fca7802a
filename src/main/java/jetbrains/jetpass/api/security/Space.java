package jetbrains.jetpass.api.security;

/**
 * A space and the resources it holds; replaced by Project.
 */
@Deprecated
public interface Space {
  String getId();

  Iterable<String> getAliasIds();

  String getKey();

  String getName();

  Boolean isArchived();

  String getDescription();

  String getIconUrl();

  Iterable<? extends Resource> getResources();
}
