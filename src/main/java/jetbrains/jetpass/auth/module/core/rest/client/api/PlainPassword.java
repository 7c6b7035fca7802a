package jetbrains.jetpass.auth.module.core.rest.client.api;

/**
 * A password given as plain text.
 */
public interface PlainPassword extends Password {

  String getValue();
}
