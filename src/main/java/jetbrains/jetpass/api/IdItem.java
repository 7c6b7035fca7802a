package jetbrains.jetpass.api;

/**
 * An entity known by its id and its alias ids.
 */
public interface IdItem {
  String getId();

  Iterable<String> getAliasIds();
}
