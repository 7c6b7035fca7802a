/*
 * Carries one email address on top of ContactJSON, whose setVerified is set by the copy
 * constructor. toString prints the fields written by ContactJSON's appendFields first and then
 * email, all inside one pair of braces.
 */
package jetbrains.jetpass.rest.dto;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

import jetbrains.jetpass.api.authority.profile.EmailContact;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * JSON data transfer object represents {@link jetbrains.jetpass.api.authority.profile.EmailContact} interface
 */
@XmlRootElement(name = "email")
@XmlAccessorType(XmlAccessType.FIELD)
public class EmailJSON extends ContactJSON implements EmailContact {
  @XmlElement(name = "email")
  private String email;

  public EmailJSON() {
  }

  public EmailJSON(@Nullable final String email) {
    setEmail(email);
  }

  /**
   * DetailsJSON's copy constructor uses this to copy the verified state and the address from any
   * EmailContact.
   */
  public EmailJSON(@NotNull final EmailContact that) {
    setVerified(that.isVerified());
    setEmail(that.getEmail());
  }

  @Nullable
  public String getEmail() {
    return email;
  }

  @XmlTransient
  public void setEmail(@Nullable final String email) {
    this.email = email;
  }

  @Override
  public String toString() {
    return append(new StringBuilder()).toString();
  }

  /**
   * Overridden so that a single pair of braces surrounds both the inherited fields and email.
   */
  @Override
  public StringBuilder append(final StringBuilder builder) {
    builder.append('{');
    appendFields(builder, true);
    builder.append('}');
    return builder;
  }

  @Override
  protected boolean appendFields(final StringBuilder builder, boolean firstProperty) {
    // The superclass fields are written first, and the flag it returns decides whether email needs
    // a leading comma.
    firstProperty = super.appendFields(builder, firstProperty);
    if (email != null) {
      if (firstProperty) {
        firstProperty = false;
      } else {
        builder.append(", ");
      }
      builder.append('"').append("email").append("\": ");
      builder.append(email);
    }
    return firstProperty;
  }
}
