/*
 * One auth module's record of a user: the module and provider, the user it belongs to, a contact
 * email, and the time, address and user agent of the last access.
 */
package jetbrains.jetpass.api.authority.details;

import java.util.Calendar;

import jetbrains.jetpass.api.authority.AuthProvider;
import jetbrains.jetpass.api.authority.User;
import jetbrains.jetpass.api.authority.module.AuthModule;
import jetbrains.jetpass.api.authority.profile.EmailContact;

/**
 * What an auth module knows of one user.
 */
public interface UserDetails {
  String getId();

  Iterable<String> getAliasIds();

  EmailContact getEmail();

  AuthModule getAuthModule();

  /**
   * The module's name, given apart from the module itself.
   */
  String getAuthModuleName();

  AuthProvider getProvider();

  User getUser();

  Calendar getLastAccessTime();

  String getLastAccessAddress();

  String getLastAccessUserAgent();
}
