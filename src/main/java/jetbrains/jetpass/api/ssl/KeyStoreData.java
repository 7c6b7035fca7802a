package jetbrains.jetpass.api.ssl;

/**
 * The bytes of a key store and its password.
 */
public interface KeyStoreData {
  String getBytes();

  String getPassword();
}
