/*
 * Read-only view of a certificate's own fields, which KeyStore returns from getCertificates and
 * getCertificate.
 */
package jetbrains.jetpass.api.ssl;

import java.util.Calendar;

/**
 * What a certificate says of itself.
 */
public interface CertificateInfo {
  String getCertificateType();

  Integer getVersion();

  String getSerialNumber();

  String getIssuedBy();

  String getIssuedTo();

  Calendar getValidFrom();

  Calendar getValidTo();

  String getAlgorithm();
}
