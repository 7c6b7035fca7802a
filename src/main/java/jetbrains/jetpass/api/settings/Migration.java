package jetbrains.jetpass.api.settings;

/**
 * A data migration and whether it has been applied.
 */
public interface Migration {
  String getId();

  Iterable<String> getAliasIds();

  Boolean isApplied();
}
