/*
 * Carries a Google user's linked account details as a JAXB-annotated transfer object, adding an
 * identifier, full name and avatar to the inherited details fields. The copy constructor takes
 * every value from any GoogleUserDetails. It copies the email into a new EmailJSON and reduces the
 * auth module, provider and user to new objects that hold only their ids. toString calls append,
 * which wraps appendFields in braces. appendFields writes the superclass fields first, then the
 * three own fields in fixed order, skipping nulls.
 */
package jetbrains.jetpass.auth.module.google.rest.client.json;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

import jetbrains.jetpass.auth.module.google.rest.client.api.GoogleUserDetails;
import jetbrains.jetpass.rest.dto.AuthmoduleJSON;
import jetbrains.jetpass.rest.dto.AuthproviderJSON;
import jetbrains.jetpass.rest.dto.DetailsJSON;
import jetbrains.jetpass.rest.dto.EmailJSON;
import jetbrains.jetpass.rest.dto.UserJSON;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@XmlRootElement(name = "googledetails")
@XmlAccessorType(XmlAccessType.FIELD)
public class GoogledetailsJSON extends DetailsJSON implements GoogleUserDetails {
  /**
   * The three string fields are bound through field access and are each null until set;
   * appendFields omits any that are null.
   */
  @XmlElement(name = "identifier")
  private String identifier;

  @XmlElement(name = "fullName")
  private String fullName;

  @XmlElement(name = "avatar")
  private String avatar;

  public GoogledetailsJSON() {
  }

  /**
   * Each reference is copied only when present, so a null email, module, provider or user leaves
   * the matching setter uncalled. Plain values such as the access time are copied even when null.
   */
  public GoogledetailsJSON(@NotNull final GoogleUserDetails that) {
    setId(that.getId());
    setAliasIds(that.getAliasIds());
    if (that.getEmail() != null) {
      setEmail(new EmailJSON(that.getEmail()));
    }
    if (that.getAuthModule() != null) {
      // Only the id is kept, so the result refers to the module rather than embedding its data.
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
    if (that.getUser() != null) {
      final UserJSON ref = new UserJSON();
      ref.setId(that.getUser().getId());
      setUser(ref);
    }
    setLastAccessTime(that.getLastAccessTime());
    setLastAccessAddress(that.getLastAccessAddress());
    setLastAccessUserAgent(that.getLastAccessUserAgent());
    setIdentifier(that.getIdentifier());
    setFullName(that.getFullName());
    setAvatar(that.getAvatar());
  }

  @Nullable
  public String getIdentifier() {
    return identifier;
  }

  @Nullable
  public String getFullName() {
    return fullName;
  }

  @Nullable
  public String getAvatar() {
    return avatar;
  }

  /**
   * The setters are transient so that JAXB binds these values only through the annotated fields.
   */
  @XmlTransient
  public void setIdentifier(@Nullable final String identifier) {
    this.identifier = identifier;
  }

  @XmlTransient
  public void setFullName(@Nullable final String fullName) {
    this.fullName = fullName;
  }

  @XmlTransient
  public void setAvatar(@Nullable final String avatar) {
    this.avatar = avatar;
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
   * The flag comes back from the superclass: true means nothing has been written yet, so the first
   * non-null field gets no comma before it. Example: if the superclass writes nothing, identifier
   * is 42 and fullName is null, the builder gains "identifier": 42. If avatar is set, ", " and the
   * avatar entry follow, and false is returned.
   */
  @Override
  protected boolean appendFields(@NotNull final StringBuilder builder, boolean isFirstField) {
    isFirstField = super.appendFields(builder, isFirstField);
    if (identifier != null) {
      if (isFirstField) {
      isFirstField = false;
      } else {
        builder.append(", ");
      }
      builder.append('"').append("identifier").append("\": ");
      builder.append(identifier);
    }
    if (fullName != null) {
      if (isFirstField) {
      isFirstField = false;
      } else {
        builder.append(", ");
      }
      builder.append('"').append("fullName").append("\": ");
      builder.append(fullName);
    }
    if (avatar != null) {
      if (isFirstField) {
      isFirstField = false;
      } else {
        builder.append(", ");
      }
      builder.append('"').append("avatar").append("\": ");
      builder.append(avatar);
    }
    return isFirstField;
  }
}
