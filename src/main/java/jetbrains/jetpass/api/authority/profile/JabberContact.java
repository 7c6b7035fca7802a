package jetbrains.jetpass.api.authority.profile;

/**
 * A Jabber address of a user.
 */
public interface JabberContact extends Contact {
  String getJabber();
}
