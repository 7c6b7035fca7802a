package jetbrains.jetpass.api.settings;

/**
 * A locale the server offers.
 */
public interface Locale {
  String getName();

  String getLanguage();

  String getRegion();
}
