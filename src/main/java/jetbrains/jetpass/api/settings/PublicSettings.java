package jetbrains.jetpass.api.settings;

/**
 * Settings every user may read.
 */
public interface PublicSettings extends Settings {
  Locale getLocale();

  Boolean isHubMottoHidden();

  String getCompanyLogo();
}
