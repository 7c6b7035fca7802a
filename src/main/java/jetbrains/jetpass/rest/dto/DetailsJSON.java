/*
 * Holds one user details record (ids, alias ids, email, a linked auth module, provider and user,
 * and last access time, address and user agent) for REST exchange. JAXB binds it through its
 * fields, and Jackson reads and writes a "type" property naming the subtype, falling back to
 * DetailsJSON when that property is absent. The copy constructor fills it from any UserDetails;
 * the setters are the other way in. toString goes through append, which wraps appendFields in
 * braces. appendFields writes only non-null fields and returns its first-property flag, so an
 * overriding appendFields can continue the same comma-separated list.
 */
package jetbrains.jetpass.rest.dto;

import com.fasterxml.jackson.annotation.JsonTypeInfo;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

import jetbrains.jetpass.api.authority.details.UserDetails;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * JSON data transfer object represents {@link jetbrains.jetpass.api.authority.details.UserDetails} interface
 */
@XmlRootElement(name = "details")
@XmlAccessorType(XmlAccessType.FIELD)
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY, property = "type", defaultImpl = DetailsJSON.class)
public class DetailsJSON implements UserDetails {
  /**
   * Fields are bound directly by JAXB because of XmlAccessType.FIELD, and each XmlElement name is
   * also the key that appendFields prints for that field.
   */
  @XmlElement(name = "id")
  private String id;
  /**
   * Null after the no-arg constructor, but setAliasIds always replaces it with a fresh list, empty
   * when given null, so an instance built by the copy constructor never has a null list here.
   */
  @XmlElement(name = "aliasIds")
  private List<String> aliasIds;
  @XmlElement(name = "url")
  private String url;
  @XmlElement(name = "email")
  private EmailJSON email;
  @XmlElement(name = "authModule")
  private AuthmoduleJSON authModule;
  @XmlElement(name = "authModuleName")
  private String authModuleName;
  @XmlElement(name = "provider")
  private AuthproviderJSON provider;
  @XmlElement(name = "user")
  private UserJSON user;
  /**
   * Stored by reference as given; appendFields prints it through Calendar's own toString.
   */
  @XmlElement(name = "lastAccessTime")
  private Calendar lastAccessTime;
  @XmlElement(name = "lastAccessAddress")
  private String lastAccessAddress;
  @XmlElement(name = "lastAccessUserAgent")
  private String lastAccessUserAgent;

  /**
   * Leaves every field null, including aliasIds, so the instance can be filled field by field;
   * JAXB needs a no-arg constructor to create it.
   */
  public DetailsJSON() {
  }

  /**
   * Email is converted in full through EmailJSON's copy constructor, while auth module, provider
   * and user become bare references holding only the source object's id. A null sub-object leaves
   * the matching field null, and url is never read from the source, so it stays null.
   */
  public DetailsJSON(@NotNull final UserDetails that) {
    setId(that.getId());
    // A null alias list from the source becomes an empty list here, not null.
    setAliasIds(that.getAliasIds());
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
    if (that.getUser() != null) {
      final UserJSON ref = new UserJSON();
      ref.setId(that.getUser().getId());
      setUser(ref);
    }
    setLastAccessTime(that.getLastAccessTime());
    setLastAccessAddress(that.getLastAccessAddress());
    setLastAccessUserAgent(that.getLastAccessUserAgent());
  }

  @Nullable
  public String getId() {
    return id;
  }

  @Nullable
  public Iterable<String> getAliasIds() {
    return aliasIds;
  }

  @Nullable
  public String getUrl() {
    return url;
  }

  @Nullable
  public EmailJSON getEmail() {
    return email;
  }

  @Nullable
  public AuthmoduleJSON getAuthModule() {
    return authModule;
  }

  @Nullable
  public String getAuthModuleName() {
    return authModuleName;
  }

  @Nullable
  public AuthproviderJSON getProvider() {
    return provider;
  }

  @Nullable
  public UserJSON getUser() {
    return user;
  }

  @Nullable
  public Calendar getLastAccessTime() {
    return lastAccessTime;
  }

  @Nullable
  public String getLastAccessAddress() {
    return lastAccessAddress;
  }

  @Nullable
  public String getLastAccessUserAgent() {
    return lastAccessUserAgent;
  }

  /**
   * The setters are XmlTransient so that JAXB, which binds the fields here, does not also map them
   * as properties.
   */
  @XmlTransient
  public void setId(@Nullable final String id) {
    this.id = id;
  }

  /**
   * The elements go into a new ArrayList rather than keeping the caller's Iterable, so later
   * changes to the source do not show here. For example, null gives an empty list, and toString
   * then prints "aliasIds": [] instead of leaving the key out.
   */
  @XmlTransient
  public void setAliasIds(@Nullable final Iterable<String> aliasIds) {
    this.aliasIds = new ArrayList<String>();
    if (aliasIds != null) {
      for (final String item : aliasIds) {
        this.aliasIds.add(item);
      }
    }
  }

  @XmlTransient
  public void setUrl(@Nullable final String url) {
    this.url = url;
  }

  @XmlTransient
  public void setEmail(@Nullable final EmailJSON email) {
    this.email = email;
  }

  @XmlTransient
  public void setAuthModule(@Nullable final AuthmoduleJSON authModule) {
    this.authModule = authModule;
  }

  @XmlTransient
  public void setAuthModuleName(@Nullable final String authModuleName) {
    this.authModuleName = authModuleName;
  }

  @XmlTransient
  public void setProvider(@Nullable final AuthproviderJSON provider) {
    this.provider = provider;
  }

  @XmlTransient
  public void setUser(@Nullable final UserJSON user) {
    this.user = user;
  }

  @XmlTransient
  public void setLastAccessTime(@Nullable final Calendar lastAccessTime) {
    this.lastAccessTime = lastAccessTime;
  }

  @XmlTransient
  public void setLastAccessAddress(@Nullable final String lastAccessAddress) {
    this.lastAccessAddress = lastAccessAddress;
  }

  @XmlTransient
  public void setLastAccessUserAgent(@Nullable final String lastAccessUserAgent) {
    this.lastAccessUserAgent = lastAccessUserAgent;
  }

  @Override
  public String toString() {
    return append(new StringBuilder()).toString();
  }

  /**
   * Writes this object as a brace-wrapped list onto the given builder and returns that same
   * builder, so a parent DTO can embed it inline, as appendFields here does for email, authModule,
   * provider and user.
   */
  public StringBuilder append(final StringBuilder builder) {
    builder.append('{');
    appendFields(builder, true);
    builder.append('}');
    return builder;
  }

  /**
   * Appends each non-null field as "name": value, in declaration order. firstProperty stays true
   * until something is written; the first field written sets it false, and every later field is
   * preceded by ", ". Values go through StringBuilder.append without quotes, so id "42" and url
   * "u" give "id": 42, "url": u.
   */
  protected boolean appendFields(final StringBuilder builder, boolean firstProperty) {
    if (id != null) {
      if (firstProperty) {
        firstProperty = false;
      } else {
        builder.append(", ");
      }
      builder.append('"').append("id").append("\": ");
      builder.append(id);
    }
    if (aliasIds != null) {
      if (firstProperty) {
        firstProperty = false;
      } else {
        builder.append(", ");
      }
      builder.append('"').append("aliasIds").append("\": ");
      builder.append('[');
      // firstV does for list elements what firstProperty does for fields: there is no comma before
      // the first element, and an empty list prints [].
      boolean firstV = true;
      for (final String value : aliasIds) {
        if (firstV) {
          firstV = false;
        } else {
          builder.append(", ");
        }
        builder.append(value);
      }
      builder.append(']');
    }
    if (url != null) {
      if (firstProperty) {
        firstProperty = false;
      } else {
        builder.append(", ");
      }
      builder.append('"').append("url").append("\": ");
      builder.append(url);
    }
    if (email != null) {
      if (firstProperty) {
        firstProperty = false;
      } else {
        builder.append(", ");
      }
      builder.append('"').append("email").append("\": ");
      // Nested DTOs write their own braces through their append.
      email.append(builder);
    }
    if (authModule != null) {
      if (firstProperty) {
        firstProperty = false;
      } else {
        builder.append(", ");
      }
      builder.append('"').append("authModule").append("\": ");
      authModule.append(builder);
    }
    if (authModuleName != null) {
      if (firstProperty) {
        firstProperty = false;
      } else {
        builder.append(", ");
      }
      builder.append('"').append("authModuleName").append("\": ");
      builder.append(authModuleName);
    }
    if (provider != null) {
      if (firstProperty) {
        firstProperty = false;
      } else {
        builder.append(", ");
      }
      builder.append('"').append("provider").append("\": ");
      provider.append(builder);
    }
    if (user != null) {
      if (firstProperty) {
        firstProperty = false;
      } else {
        builder.append(", ");
      }
      builder.append('"').append("user").append("\": ");
      user.append(builder);
    }
    if (lastAccessTime != null) {
      if (firstProperty) {
        firstProperty = false;
      } else {
        builder.append(", ");
      }
      builder.append('"').append("lastAccessTime").append("\": ");
      builder.append(lastAccessTime);
    }
    if (lastAccessAddress != null) {
      if (firstProperty) {
        firstProperty = false;
      } else {
        builder.append(", ");
      }
      builder.append('"').append("lastAccessAddress").append("\": ");
      builder.append(lastAccessAddress);
    }
    if (lastAccessUserAgent != null) {
      if (firstProperty) {
        firstProperty = false;
      } else {
        builder.append(", ");
      }
      builder.append('"').append("lastAccessUserAgent").append("\": ");
      builder.append(lastAccessUserAgent);
    }
    // The result is false once any field has been written here or by the caller, and otherwise is
    // the value passed in.
    return firstProperty;
  }
}
