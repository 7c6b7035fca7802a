/*
 * Posts a form to a token endpoint and turns the JSON reply into TokenData with an absolute expiry
 * time. clientAuth decides where the client credentials go: a Basic Authorization header, or
 * client_id and client_secret form fields. A non-200 reply is read as ErrorJSON and thrown as
 * OAuth2TokenLoadException.
 */
package jetbrains.jetpass.client.oauth2;

import com.intellij.hub.auth.basic.BasicAuthToken;
import com.intellij.hub.auth.oauth2.consumer.OAuth2TokenLoadException;
import com.intellij.hub.auth.oauth2.consumer.TokenLoader;
import com.intellij.hub.auth.request.Header;

import javax.ws.rs.client.Entity;
import javax.ws.rs.client.Invocation;
import javax.ws.rs.client.WebTarget;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.MultivaluedMap;
import javax.ws.rs.core.Response;

import jetbrains.jetpass.client.oauth2.token.OAuth2TokenFlow;
import jetbrains.jetpass.oauth2.rest.dto.AccessTokenJSON;
import jetbrains.jetpass.rest.dto.ErrorJSON;

import org.jetbrains.annotations.NotNull;

public class SimpleTokenLoader implements TokenLoader {
  private final WebTarget tokenResource;
  private final MultivaluedMap<String, String> params;
  private final OAuth2TokenFlow.ClientAuth clientAuth;

  public SimpleTokenLoader(WebTarget tokenResource, MultivaluedMap<String, String> params, OAuth2TokenFlow.ClientAuth clientAuth) {
    this.tokenResource = tokenResource;
    this.params = params;
    this.clientAuth = clientAuth;
  }

  @NotNull
  @Override
  public TokenData loadAccessToken(@NotNull BasicAuthToken auth) throws OAuth2TokenLoadException {
    Invocation.Builder request = tokenResource
        .request(MediaType.APPLICATION_JSON_TYPE);

    // This is the same map object the loader holds, so in FORM mode the credentials written by
    // putSingle remain in it after the call and overwrite any earlier pair.
    MultivaluedMap<String, String> params = this.params;
    switch (this.clientAuth) {
      case HEADER:
        Header basicAuthHeader = Header.authorization(auth);
        request.header(basicAuthHeader.getName(), basicAuthHeader.getValue());
        break;
      case FORM:
        params.putSingle("client_id", auth.getUsername());
        params.putSingle("client_secret", auth.getPassword());

        break;
    }

    OAuth2Flow.logRequest(tokenResource.getUriBuilder(), params);

    // The time is read before the request, so the expiry is counted from when the request is sent.
    // For example, expires_in 3600 with now = 1000 gives 3601000 ms. Casting to long before
    // multiplying keeps large expires_in values from overflowing int.
    long now = System.currentTimeMillis();

    Response response = request.post(Entity.form(params), Response.class);

    // Only status 200 counts as success. Any other status, including other 2xx codes, is read as
    // an error body.
    if (Response.Status.OK.getStatusCode() != response.getStatus()) {
      ErrorJSON error = response.readEntity(ErrorJSON.class);
      throw new OAuth2TokenLoadException(error.getError(), error.getError_code(), error.getError_description(), error.getError_uri());
    }

    AccessTokenJSON token = response.readEntity(AccessTokenJSON.class);

    return new TokenData(token.getAccess_token(), token.getRefresh_token(), (long) token.getExpires_in() * 1000 + now);
  }
}
