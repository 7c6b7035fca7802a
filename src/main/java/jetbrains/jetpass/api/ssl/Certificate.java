package jetbrains.jetpass.api.ssl;

import java.util.Calendar;

/**
 * A stored certificate, its data and what it says of itself.
 */
public interface Certificate {
  String getId();

  Iterable<String> getAliasIds();

  String getName();

  String getData();

  String getCertificateType();

  Integer getVersion();

  String getSerialNumber();

  String getIssuedBy();

  String getIssuedTo();

  Calendar getValidFrom();

  Calendar getValidTo();

  String getAlgorithm();
}
