/*
 * Holds one user's OpenID login details (identifier, full name and avatar) on top of the shared
 * details fields, bound through JAXB field access to the element openiddetails. The copy
 * constructor turns any OpenIDUserDetails into this form. The toString text chains appendFields to
 * the parent, so inherited properties print before the three OpenID ones.
 */
package jetbrains.jetpass.auth.module.openid.rest.client.json;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

import jetbrains.jetpass.auth.module.openid.rest.client.api.OpenIDUserDetails;
import jetbrains.jetpass.rest.dto.AuthmoduleJSON;
import jetbrains.jetpass.rest.dto.AuthproviderJSON;
import jetbrains.jetpass.rest.dto.DetailsJSON;
import jetbrains.jetpass.rest.dto.EmailJSON;
import jetbrains.jetpass.rest.dto.UserJSON;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@XmlRootElement(
    name = "openiddetails"
)
@XmlAccessorType(XmlAccessType.FIELD)
public class OpeniddetailsJSON extends DetailsJSON implements OpenIDUserDetails {

  @XmlElement(name = "identifier")
  private String identifier;
  @XmlElement(name = "fullName")
  private String fullName;
  @XmlElement(name = "avatar")
  private String avatar;

  /**
   * Empty constructor used when JAXB unmarshals an openiddetails element.
   */
  public OpeniddetailsJSON() {

  }

  /**
   * Copies the source's scalar values as they are. Its related objects are either wrapped or cut
   * down to id-only references.
   */
  public OpeniddetailsJSON(@NotNull OpenIDUserDetails that) {
    this.setId(that.getId());
    this.setAliasIds(that.getAliasIds());
    // The email is wrapped in a new EmailJSON built from the source; a null email leaves the field
    // unset.
    if(that.getEmail() != null) {
      this.setEmail(new EmailJSON(that.getEmail()));
    }

    // Auth module, provider and user each become a new object carrying only the source's id, so
    // the copy does not keep the full related objects. Any that are null stay unset.
    if(that.getAuthModule() != null) {
      AuthmoduleJSON ref = new AuthmoduleJSON();
      ref.setId(that.getAuthModule().getId());
      this.setAuthModule(ref);
    }

    this.setAuthModuleName(that.getAuthModuleName());
    if(that.getProvider() != null) {
      AuthproviderJSON ref = new AuthproviderJSON();
      ref.setId(that.getProvider().getId());
      this.setProvider(ref);
    }

    if(that.getUser() != null) {
      UserJSON ref = new UserJSON();
      ref.setId(that.getUser().getId());
      this.setUser(ref);
    }

    this.setLastAccessTime(that.getLastAccessTime());
    this.setLastAccessAddress(that.getLastAccessAddress());
    this.setLastAccessUserAgent(that.getLastAccessUserAgent());
    this.setIdentifier(that.getIdentifier());
    this.setFullName(that.getFullName());
    this.setAvatar(that.getAvatar());
  }

  @Nullable
  public String getIdentifier() {
    return this.identifier;
  }

  @Nullable
  public String getFullName() {
    return this.fullName;
  }

  @Nullable
  public String getAvatar() {
    return this.avatar;
  }

  /**
   * Setters are XmlTransient because binding goes through the fields.
   */
  @XmlTransient
  public void setIdentifier(@Nullable String identifier) {
    this.identifier = identifier;
  }

  @XmlTransient
  public void setFullName(@Nullable String fullName) {
    this.fullName = fullName;
  }

  @XmlTransient
  public void setAvatar(@Nullable String avatar) {
    this.avatar = avatar;
  }

  public String toString() {
    return this.append(new StringBuilder()).toString();
  }

  public StringBuilder append(StringBuilder builder) {
    builder.append('{');
    this.appendFields(builder, true);
    builder.append('}');
    return builder;
  }

  /**
   * Writes identifier, fullName and avatar in that order, each only when non-null, after whatever
   * the parent wrote. The flag puts a comma and a space before every property except the first.
   * With nothing from the parent and only fullName set, the text is "fullName": x and the method
   * returns false.
   */
  protected boolean appendFields(StringBuilder builder, boolean firstProperty) {
    firstProperty = super.appendFields(builder, firstProperty);
    if(this.identifier != null) {
      if(firstProperty) {
        firstProperty = false;
      } else {
        builder.append(", ");
      }

      builder.append('\"').append("identifier").append("\": ");
      builder.append(this.identifier);
    }

    if(this.fullName != null) {
      if(firstProperty) {
        firstProperty = false;
      } else {
        builder.append(", ");
      }

      builder.append('\"').append("fullName").append("\": ");
      builder.append(this.fullName);
    }

    if(this.avatar != null) {
      if(firstProperty) {
        firstProperty = false;
      } else {
        builder.append(", ");
      }

      builder.append('\"').append("avatar").append("\": ");
      builder.append(this.avatar);
    }

    // Returned so that an override can carry the chain on.
    return firstProperty;
  }
}
