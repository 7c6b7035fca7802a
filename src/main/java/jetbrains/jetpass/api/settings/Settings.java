package jetbrains.jetpass.api.settings;

/**
 * Settings of one kind, known by id.
 */
public interface Settings {
  String getId();

  Iterable<String> getAliasIds();
}
