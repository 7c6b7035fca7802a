package jetbrains.jetpass.api.authority;

/**
 * An SSH public key of a user.
 */
public interface SshPublicKey {
  String getFingerPrint();

  String getData();

  String getOpenSshKey();
}
