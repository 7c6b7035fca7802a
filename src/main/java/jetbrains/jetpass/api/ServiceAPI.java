package jetbrains.jetpass.api;

/**
 * An API a service offers.
 */
public interface ServiceAPI {
  String getId();

  Iterable<String> getAliasIds();

  String getName();

  String getType();

  String getDescription();
}
