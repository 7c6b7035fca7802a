package jetbrains.jetpass.auth.module.core.rest.client.api;

/**
 * A password given as its salted MD5 hash.
 */
public interface MD5Password extends Password {

  String getHashedValue();

  String getSalt();
}
