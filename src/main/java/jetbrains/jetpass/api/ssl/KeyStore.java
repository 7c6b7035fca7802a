package jetbrains.jetpass.api.ssl;

/**
 * A stored key store and the certificates in it.
 */
public interface KeyStore {
  String getId();

  Iterable<String> getAliasIds();

  String getName();

  KeyStoreData getData();

  Iterable<? extends CertificateInfo> getCertificates();

  CertificateInfo getCertificate();
}
