/*
 * Adds OAuth2 client credentials, a redirect URI and an icon URL.
 */
package jetbrains.jetpass.auth.module.rest.client.api;

public interface ExternalOAuth2Module extends ExternalAuthModule {

  String getClientId();

  String getClientSecret();

  String getRedirectUri();

  String getIconUrl();
}
