/*
 * Covers two client behaviours. The first is how a credential check reads a 403 that has no error
 * body. The second is whether the mapper from HubClient's JacksonProvider keeps concrete subtypes
 * when reading JSON back as their base types.
 */
package jetbrains.jetpass.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;

import com.fasterxml.jackson.databind.ObjectMapper;

import javax.ws.rs.core.MediaType;

import jetbrains.jetpass.auth.module.rest.client.json.ExternalpasswordauthmoduleJSON;
import jetbrains.jetpass.client.accounts.ServiceCredentialsValidationResult;
import jetbrains.jetpass.client.hub.HubClient;
import jetbrains.jetpass.rest.dto.AuthmoduleJSON;
import jetbrains.jetpass.rest.dto.AvatarJSON;
import jetbrains.jetpass.rest.dto.ChangeJSON;
import jetbrains.jetpass.rest.dto.GravatarJSON;
import jetbrains.jetpass.rest.dto.PrimitiveChangeJSON;

import org.junit.jupiter.api.Test;

import standin.StandInServer;

class ClientSlipsTest {
  @Test
  void forbiddenServiceWithoutErrorBodyIsNotVerified() throws Exception {
    // A private server on a free port, because this test reroutes services/me and must not disturb
    // the shared one. The finally block stops it even when an assertion fails.
    StandInServer own = StandInServer.start(0);
    try {
      // Reply with status 403 and a null JSON body.
      own.route("GET", "services/me", c -> StandInServer.Reply.json(403, null));
      ServiceCredentialsValidationResult result = HubClient.builder().baseUrl(own.baseUrl()).build()
          .getAccountsClient(own.serviceId(), own.serviceSecret()).checkServiceCredentials();
      // With no error body, the check returns SERVICE_NOT_VERIFIED instead of throwing.
      assertEquals(ServiceCredentialsValidationResult.Status.SERVICE_NOT_VERIFIED, result.getStatus());
    } finally {
      own.stop();
    }
  }

  @Test
  void avatarChangeAndPasswordModuleSubtypesKeepTheirTypes() throws Exception {
    // Mapper taken from the client builder's JacksonProvider for application/json.
    ObjectMapper mapper = new HubClient.HubClientBuilder.JacksonProvider().locateMapper(Object.class, MediaType.APPLICATION_JSON_TYPE);
    GravatarJSON avatar = new GravatarJSON();
    avatar.setEmail("ann@example.org");
    PrimitiveChangeJSON change = new PrimitiveChangeJSON();
    change.setNewValue("new");
    ExternalpasswordauthmoduleJSON module = new ExternalpasswordauthmoduleJSON();
    module.setChangePasswordUri("http://example.org/change");

    // Each value is written as its subtype and read as the base type. assertInstanceOf fails
    // unless the subtype survives, and the field check shows its data came through.
    assertEquals("ann@example.org", assertInstanceOf(GravatarJSON.class, mapper.readValue(mapper.writeValueAsString(avatar), AvatarJSON.class)).getEmail());
    assertEquals("new", assertInstanceOf(PrimitiveChangeJSON.class, mapper.readValue(mapper.writeValueAsString(change), ChangeJSON.class)).getNewValue());
    assertEquals("http://example.org/change", assertInstanceOf(ExternalpasswordauthmoduleJSON.class,
        mapper.readValue(mapper.writeValueAsString(module), AuthmoduleJSON.class)).getChangePasswordUri());
  }
}
