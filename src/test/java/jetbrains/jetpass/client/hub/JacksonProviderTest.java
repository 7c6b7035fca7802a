/*
 * Round-trips polymorphic DTOs through the ObjectMapper that HubClient's JacksonProvider returns
 * for JSON: each value is written to a string and read back as its declared base type or inside
 * its container. A test passes only if the concrete subtype and its own fields survive, both for
 * user details inside a UserJSON and for auth modules and settings read back as their base
 * classes.
 */
package jetbrains.jetpass.client.hub;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.Iterator;
import java.util.List;

import javax.ws.rs.core.MediaType;

import jetbrains.jetpass.auth.module.core.rest.client.json.CoreauthmoduleJSON;
import jetbrains.jetpass.auth.module.core.rest.client.json.CoreuserdetailsJSON;
import jetbrains.jetpass.auth.module.core.rest.client.json.EmailuserdetailsJSON;
import jetbrains.jetpass.auth.module.core.rest.client.json.LoginuserdetailsJSON;
import jetbrains.jetpass.auth.module.core.rest.client.json.PlainpasswordJSON;
import jetbrains.jetpass.auth.module.ldap.rest.client.json.LdapauthmoduleJSON;
import jetbrains.jetpass.rest.dto.AuthmoduleJSON;
import jetbrains.jetpass.rest.dto.DetailsJSON;
import jetbrains.jetpass.rest.dto.EmailJSON;
import jetbrains.jetpass.rest.dto.JabberSettingsJSON;
import jetbrains.jetpass.rest.dto.SettingsJSON;
import jetbrains.jetpass.rest.dto.SmtpSettingsJSON;
import jetbrains.jetpass.rest.dto.UserJSON;

import org.junit.jupiter.api.Test;

class JacksonProviderTest {
  /**
   * Asks the provider for its mapper for type Object and application/json; every round trip uses
   * this one instance.
   */
  private final ObjectMapper mapper = new HubClient.HubClientBuilder.JacksonProvider().locateMapper(Object.class, MediaType.APPLICATION_JSON_TYPE);

  private <T> T roundTrip(Object value, Class<T> as) throws Exception {
    // Writes the value to a JSON string and reads it back as the given class, which may be a
    // supertype of the value.
    return mapper.readValue(mapper.writeValueAsString(value), as);
  }

  private static <T extends CoreuserdetailsJSON> T withPassword(T details, String password) {
    PlainpasswordJSON plain = new PlainpasswordJSON();
    plain.setValue(password);
    details.setPassword(plain);
    return details;
  }

  /**
   * Casts to CoreuserdetailsJSON and requires the password to come back as a PlainpasswordJSON
   * before returning its value.
   */
  private static String password(DetailsJSON details) {
    return assertInstanceOf(PlainpasswordJSON.class, ((CoreuserdetailsJSON) details).getPassword()).getValue();
  }

  @Test
  void userDetailsKeepTheirTypesAndPasswords() throws Exception {
    LoginuserdetailsJSON login = withPassword(new LoginuserdetailsJSON(), "p1");
    login.setLogin("ann");
    EmailuserdetailsJSON email = withPassword(new EmailuserdetailsJSON(), "p2");
    EmailJSON address = new EmailJSON();
    address.setEmail("ann@example.org");
    email.setEmail(address);
    UserJSON user = new UserJSON();
    // The login and email details share one list, so both their order and each subtype must
    // survive the round trip.
    user.setDetails(List.of(login, email));

    Iterator<DetailsJSON> details = roundTrip(user, UserJSON.class).getDetails().iterator();
    DetailsJSON first = details.next();
    assertEquals("ann", assertInstanceOf(LoginuserdetailsJSON.class, first).getLogin());
    assertEquals("p1", password(first));
    DetailsJSON second = details.next();
    assertEquals("ann@example.org", assertInstanceOf(EmailuserdetailsJSON.class, second).getEmail().getEmail());
    assertEquals("p2", password(second));
  }

  @Test
  void authModulesAndSettingsKeepTheirTypes() throws Exception {
    LdapauthmoduleJSON ldap = new LdapauthmoduleJSON();
    // The filter is an ordinary string field here, compared verbatim after the round trip.
    ldap.setFilter("(uid=%u)");
    CoreauthmoduleJSON core = new CoreauthmoduleJSON();
    core.setName("Core");
    SmtpSettingsJSON smtp = new SmtpSettingsJSON();
    smtp.setHost("mail");
    JabberSettingsJSON jabber = new JabberSettingsJSON();
    jabber.setServiceName("chat");

    // Each value is read back as its base type, and assertInstanceOf fails if only the base class
    // was rebuilt.
    assertEquals("(uid=%u)", assertInstanceOf(LdapauthmoduleJSON.class, roundTrip(ldap, AuthmoduleJSON.class)).getFilter());
    assertEquals("Core", assertInstanceOf(CoreauthmoduleJSON.class, roundTrip(core, AuthmoduleJSON.class)).getName());
    assertEquals("mail", assertInstanceOf(SmtpSettingsJSON.class, roundTrip(smtp, SettingsJSON.class)).getHost());
    assertEquals("chat", assertInstanceOf(JabberSettingsJSON.class, roundTrip(jabber, SettingsJSON.class)).getServiceName());
  }
}
