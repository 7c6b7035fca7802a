package jetbrains.jetpass.api;

/**
 * A service as the header lists it.
 */
public interface HeaderItem {
  String getId();

  Iterable<String> getAliasIds();

  String getName();

  String getHomeUrl();

  String getIconUrl();

  String getApplicationName();

  String getVendor();
}
