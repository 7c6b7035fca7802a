package jetbrains.jetpass.auth.module.core.rest.client.api;

/**
 * A password given as its SHA hash.
 */
public interface SHAPassword extends Password {

  String getHashedValue();
}
