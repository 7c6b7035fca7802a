package jetbrains.jetpass.auth.module.core.rest.client.json;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

import jetbrains.jetpass.auth.module.core.rest.client.api.EmailUserDetails;

import org.jetbrains.annotations.NotNull;

/**
 * Logs in with the inherited email and password; it adds no fields of its own.
 */
@XmlRootElement(name = "emailuserdetails")
@XmlAccessorType(value = XmlAccessType.FIELD)
public class EmailuserdetailsJSON extends CoreuserdetailsJSON implements EmailUserDetails {

  public EmailuserdetailsJSON() {
  }

  public EmailuserdetailsJSON(@NotNull EmailUserDetails that) {
    super(that);
  }
}
