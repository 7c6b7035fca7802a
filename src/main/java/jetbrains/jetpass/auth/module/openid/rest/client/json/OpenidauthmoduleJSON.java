/*
 * Holds an OpenID auth module's settings as a JAXB-bound object for the element openidauthmodule.
 * It is either unmarshalled through the empty constructor or copied from any OpenIDAuthModule.
 * Inherited settings go through the parent's setters. The toString text comes from a chain of
 * appendFields calls: the parent writes its non-null properties first and passes back a flag, and
 * then this class adds its own seven values.
 */
package jetbrains.jetpass.auth.module.openid.rest.client.json;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

import jetbrains.jetpass.api.authority.UserGroup;
import jetbrains.jetpass.auth.module.openid.rest.client.api.OpenIDAuthModule;
import jetbrains.jetpass.auth.module.rest.client.json.ExternalauthmoduleJSON;
import jetbrains.jetpass.rest.dto.UserGroupJSON;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * With field access, JAXB reads and writes the annotated fields directly, so the setters below are
 * kept out of binding with XmlTransient.
 */
@XmlRootElement(
    name = "openidauthmodule"
)
@XmlAccessorType(XmlAccessType.FIELD)
public class OpenidauthmoduleJSON extends ExternalauthmoduleJSON implements OpenIDAuthModule {

  /**
   * Each field may be null, and a null one is left out of the toString text.
   */
  @XmlElement(name = "emailSchema")
  private String emailSchema;
  @XmlElement(name = "firstNameSchema")
  private String firstNameSchema;
  @XmlElement(name = "lastNameSchema")
  private String lastNameSchema;
  @XmlElement(name = "fullNameSchema")
  private String fullNameSchema;
  @XmlElement(name = "avatarSchema")
  private String avatarSchema;
  @XmlElement(name = "urlPattern")
  private String urlPattern;
  @XmlElement(name = "iconUrl")
  private String iconUrl;

  /**
   * No-argument constructor JAXB needs for unmarshalling; every field starts as null.
   */
  public OpenidauthmoduleJSON() {

  }

  /**
   * Copies the given module's values through setters, not direct field writes. Auto-join groups
   * are not shared: each one becomes a new UserGroupJSON that carries only its id.
   */
  public OpenidauthmoduleJSON(@NotNull OpenIDAuthModule that) {
    this.setId(that.getId());
    this.setAliasIds(that.getAliasIds());
    this.setName(that.getName());
    this.setOrdinal(that.getOrdinal());
    this.setAccountsSize(that.getAccountsSize());
    this.setDisabled(that.isDisabled());
    // A null group collection leaves the field unset rather than empty. A source with three groups
    // yields three id-only references in iteration order.
    if(that.getAutoJoinGroups() != null) {
      List<UserGroupJSON> references = new ArrayList<>();
      for(UserGroup it: that.getAutoJoinGroups()) {
        UserGroupJSON ref = new UserGroupJSON();
        ref.setId(it.getId());
        references.add(ref);
      }
      this.setAutoJoinGroups(references);
    }
    this.setServerUrl(that.getServerUrl());
    this.setConnectionTimeout(that.getConnectionTimeout());
    this.setReadTimeout(that.getReadTimeout());
    this.setAllowedCreateNewUsers(that.isAllowedCreateNewUsers());
    this.setEmailSchema(that.getEmailSchema());
    this.setFirstNameSchema(that.getFirstNameSchema());
    this.setLastNameSchema(that.getLastNameSchema());
    this.setFullNameSchema(that.getFullNameSchema());
    this.setAvatarSchema(that.getAvatarSchema());
    this.setUrlPattern(that.getUrlPattern());
    this.setIconUrl(that.getIconUrl());
  }

  @Nullable
  public String getEmailSchema() {
    return this.emailSchema;
  }

  @Nullable
  public String getFirstNameSchema() {
    return this.firstNameSchema;
  }

  @Nullable
  public String getLastNameSchema() {
    return this.lastNameSchema;
  }

  @Nullable
  public String getFullNameSchema() {
    return this.fullNameSchema;
  }

  @Nullable
  public String getAvatarSchema() {
    return this.avatarSchema;
  }

  @Nullable
  public String getUrlPattern() {
    return this.urlPattern;
  }

  @Nullable
  public String getIconUrl() {
    return this.iconUrl;
  }

  @XmlTransient
  public void setEmailSchema(@Nullable String emailSchema) {
    this.emailSchema = emailSchema;
  }

  @XmlTransient
  public void setFirstNameSchema(@Nullable String firstNameSchema) {
    this.firstNameSchema = firstNameSchema;
  }

  @XmlTransient
  public void setLastNameSchema(@Nullable String lastNameSchema) {
    this.lastNameSchema = lastNameSchema;
  }

  @XmlTransient
  public void setFullNameSchema(@Nullable String fullNameSchema) {
    this.fullNameSchema = fullNameSchema;
  }

  @XmlTransient
  public void setAvatarSchema(@Nullable String avatarSchema) {
    this.avatarSchema = avatarSchema;
  }

  @XmlTransient
  public void setUrlPattern(@Nullable String urlPattern) {
    this.urlPattern = urlPattern;
  }

  @XmlTransient
  public void setIconUrl(@Nullable String iconUrl) {
    this.iconUrl = iconUrl;
  }

  public String toString() {
    return this.append(new StringBuilder()).toString();
  }

  /**
   * Wraps the properties in braces and returns the same builder, so a caller can embed this
   * object's text in a larger buffer.
   */
  public StringBuilder append(StringBuilder builder) {
    builder.append('{');
    this.appendFields(builder, true);
    builder.append('}');
    return builder;
  }

  /**
   * Returns the updated first-property flag, which is still true only when neither the parent nor
   * this method wrote anything.
   */
  protected boolean appendFields(StringBuilder builder, boolean firstProperty) {
    // The parent runs first so its properties lead the output, and the flag it returns decides
    // whether emailSchema needs a comma before it.
    firstProperty = super.appendFields(builder, firstProperty);
    if(this.emailSchema != null) {
      // The first property written gets no separator and clears the flag; each later one is
      // preceded by a comma and a space. With nothing from the parent and only emailSchema and
      // iconUrl set, the text is {"emailSchema": a, "iconUrl": b}.
      if(firstProperty) {
        firstProperty = false;
      } else {
        builder.append(", ");
      }

      builder.append('\"').append("emailSchema").append("\": ");
      // The value is appended as raw text, without quotes.
      builder.append(this.emailSchema);
    }

    if(this.firstNameSchema != null) {
      if(firstProperty) {
        firstProperty = false;
      } else {
        builder.append(", ");
      }

      builder.append('\"').append("firstNameSchema").append("\": ");
      builder.append(this.firstNameSchema);
    }

    if(this.lastNameSchema != null) {
      if(firstProperty) {
        firstProperty = false;
      } else {
        builder.append(", ");
      }

      builder.append('\"').append("lastNameSchema").append("\": ");
      builder.append(this.lastNameSchema);
    }

    if(this.fullNameSchema != null) {
      if(firstProperty) {
        firstProperty = false;
      } else {
        builder.append(", ");
      }

      builder.append('\"').append("fullNameSchema").append("\": ");
      builder.append(this.fullNameSchema);
    }

    if(this.avatarSchema != null) {
      if(firstProperty) {
        firstProperty = false;
      } else {
        builder.append(", ");
      }

      builder.append('\"').append("avatarSchema").append("\": ");
      builder.append(this.avatarSchema);
    }

    if(this.urlPattern != null) {
      if(firstProperty) {
        firstProperty = false;
      } else {
        builder.append(", ");
      }

      builder.append('\"').append("urlPattern").append("\": ");
      builder.append(this.urlPattern);
    }

    if(this.iconUrl != null) {
      if(firstProperty) {
        firstProperty = false;
      } else {
        builder.append(", ");
      }

      builder.append('\"').append("iconUrl").append("\": ");
      builder.append(this.iconUrl);
    }

    // The flag is handed back so that an override can chain to this method the way this method
    // chains to its parent.
    return firstProperty;
  }
}
