package jetbrains.jetpass.api.settings;

/**
 * Where the server looks for data to import.
 */
public interface ImportSettings extends Settings {
  String getImportFolder();
}
