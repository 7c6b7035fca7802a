/*
 * Carries a JBA user's linked account details as a JAXB-annotated transfer object, adding login,
 * first name, last name and change-password URL to the inherited details fields. The copy
 * constructor reads every value from any JBAUserDetails and wraps the email in a new EmailJSON. It
 * turns the auth module, provider and user into new objects holding only their ids. toString calls
 * append, which wraps appendFields in braces. appendFields writes the superclass fields first and
 * then the four own fields in declaration order, skipping any that are null.
 */
package jetbrains.jetpass.auth.module.jba.rest.client.json;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

import jetbrains.jetpass.auth.module.jba.rest.client.api.JBAUserDetails;
import jetbrains.jetpass.rest.dto.AuthmoduleJSON;
import jetbrains.jetpass.rest.dto.AuthproviderJSON;
import jetbrains.jetpass.rest.dto.DetailsJSON;
import jetbrains.jetpass.rest.dto.EmailJSON;
import jetbrains.jetpass.rest.dto.UserJSON;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@XmlRootElement(name = "jbadetails")
@XmlAccessorType(XmlAccessType.FIELD)
public class JbadetailsJSON extends DetailsJSON implements JBAUserDetails {
  /**
   * The four string fields bind to XML elements of the same names through field access; each is
   * null until set.
   */
  @XmlElement(name = "login")
  private String login;

  @XmlElement(name = "firstName")
  private String firstName;

  @XmlElement(name = "lastName")
  private String lastName;

  @XmlElement(name = "changePasswordUrl")
  private String changePasswordUrl;

  public JbadetailsJSON() {
  }

  /**
   * Null references on that are skipped, so the matching setters are never called for them, while
   * plain values are copied even when null.
   */
  public JbadetailsJSON(@NotNull final JBAUserDetails that) {
    setId(that.getId());
    setAliasIds(that.getAliasIds());
    // The email is wrapped in a new EmailJSON built from it, not reduced to an id like the
    // references below.
    if (that.getEmail() != null) {
      setEmail(new EmailJSON(that.getEmail()));
    }
    if (that.getAuthModule() != null) {
      final AuthmoduleJSON ref = new AuthmoduleJSON();
      ref.setId(that.getAuthModule().getId());
      setAuthModule(ref);
    }
    setAuthModuleName(that.getAuthModuleName());
    if (that.getProvider() != null) {
      final AuthproviderJSON ref = new AuthproviderJSON();
      ref.setId(that.getProvider().getId());
      setProvider(ref);
    }
    // Only the user's id is kept, so the result points at the user without carrying its other
    // data.
    if (that.getUser() != null) {
      final UserJSON ref = new UserJSON();
      ref.setId(that.getUser().getId());
      setUser(ref);
    }
    setLastAccessTime(that.getLastAccessTime());
    setLastAccessAddress(that.getLastAccessAddress());
    setLastAccessUserAgent(that.getLastAccessUserAgent());
    setLogin(that.getLogin());
    setFirstName(that.getFirstName());
    setLastName(that.getLastName());
    setChangePasswordUrl(that.getChangePasswordUrl());
  }

  @Nullable
  public String getLogin() {
    return login;
  }

  @Nullable
  public String getFirstName() {
    return firstName;
  }

  @Nullable
  public String getLastName() {
    return lastName;
  }

  @Nullable
  public String getChangePasswordUrl() {
    return changePasswordUrl;
  }

  /**
   * The setters are transient so that JAXB binds these values only through the annotated fields.
   */
  @XmlTransient
  public void setLogin(@Nullable final String login) {
    this.login = login;
  }

  @XmlTransient
  public void setFirstName(@Nullable final String firstName) {
    this.firstName = firstName;
  }

  @XmlTransient
  public void setLastName(@Nullable final String lastName) {
    this.lastName = lastName;
  }

  @XmlTransient
  public void setChangePasswordUrl(@Nullable final String changePasswordUrl) {
    this.changePasswordUrl = changePasswordUrl;
  }

  @Override
  public String toString() {
    return append(new StringBuilder()).toString();
  }

  @Override
  public StringBuilder append(@NotNull final StringBuilder builder) {
    builder.append('{');
    appendFields(builder, true);
    builder.append('}');
    return builder;
  }

  /**
   * Each own field follows the same pattern. It is skipped if null; otherwise the method clears
   * the first-field flag or writes a comma, then writes the quoted key and the value. Example:
   * with nothing from the superclass, login jdoe and lastName Doe, the builder gets "login": jdoe,
   * "lastName": Doe and false is returned.
   */
  @Override
  protected boolean appendFields(@NotNull final StringBuilder builder, boolean isFirstField) {
    isFirstField = super.appendFields(builder, isFirstField);
    if (login != null) {
      if (isFirstField) {
      isFirstField = false;
      } else {
        builder.append(", ");
      }
      builder.append('"').append("login").append("\": ");
      builder.append(login);
    }
    if (firstName != null) {
      if (isFirstField) {
      isFirstField = false;
      } else {
        builder.append(", ");
      }
      builder.append('"').append("firstName").append("\": ");
      builder.append(firstName);
    }
    if (lastName != null) {
      if (isFirstField) {
      isFirstField = false;
      } else {
        builder.append(", ");
      }
      builder.append('"').append("lastName").append("\": ");
      builder.append(lastName);
    }
    // changePasswordUrl is checked last, so in the text it always follows the name fields.
    if (changePasswordUrl != null) {
      if (isFirstField) {
      isFirstField = false;
      } else {
        builder.append(", ");
      }
      builder.append('"').append("changePasswordUrl").append("\": ");
      builder.append(changePasswordUrl);
    }
    return isFirstField;
  }
}
