package jetbrains.jetpass.api.authority;

import jetbrains.jetpass.api.authority.profile.Avatar;
import jetbrains.jetpass.api.authority.profile.EmailContact;
import jetbrains.jetpass.api.authority.profile.JabberContact;

/**
 * The avatar and contacts of a user.
 */
public interface Profile {
  Avatar getAvatar();

  EmailContact getEmail();

  JabberContact getJabber();
}
