package jetbrains.jetpass.auth.module.core.rest.client.api;

/**
 * A password of the built-in auth module; subtypes carry its value or hash.
 */
public interface Password {

  String getOldValue();
}
