package jetbrains.jetpass.api.settings;

import jetbrains.jetpass.api.ssl.KeyStore;

/**
 * The SMTP server used to send mail.
 */
public interface SMTPSettings extends Settings {
  Boolean isEnabled();

  String getHost();

  Integer getPort();

  String getProtocol();

  String getFrom();

  String getLogin();

  String getPassword();

  KeyStore getKeyStore();
}
