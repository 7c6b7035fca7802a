package jetbrains.jetpass.api.settings;

/**
 * The Jabber server used to send messages.
 */
public interface JabberSettings extends Settings {
  Boolean isEnabled();

  String getHost();

  Integer getPort();

  String getServiceName();

  Boolean isSASLEnabled();

  String getLogin();

  String getPassword();
}
