package jetbrains.jetpass.api.security;

/**
 * A role held in a project.
 */
public interface ProjectRole {
  String getId();

  Iterable<String> getAliasIds();

  Role getRole();

  Project getProject();
}
