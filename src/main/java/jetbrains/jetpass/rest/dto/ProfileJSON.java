/*
 * Groups a user's avatar, email and jabber details into one bindable object whose three nested
 * DTOs map to XML/JSON elements through field access. The copy constructor converts each part the
 * source Profile has into its own DTO through that DTO's copy constructor and leaves absent parts
 * null. toString wraps appendFields in braces. appendFields writes each present part by calling
 * the part's own append on the shared builder, so the nested text is produced in a single pass.
 */
package jetbrains.jetpass.rest.dto;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

import jetbrains.jetpass.api.authority.Profile;

@XmlRootElement(name = "profile")
@XmlAccessorType(XmlAccessType.FIELD)
public class ProfileJSON implements jetbrains.jetpass.api.authority.Profile {
  @javax.xml.bind.annotation.XmlElement(name = "avatar")
  private AvatarJSON avatar;

  @javax.xml.bind.annotation.XmlElement(name = "email")
  private EmailJSON email;

  @javax.xml.bind.annotation.XmlElement(name = "jabber")
  private JabberJSON jabber;

  public ProfileJSON() {
  }

  /**
   * Unlike the id-only references built for services and resources, each present part is converted
   * in full by its DTO's constructor. The null checks keep those constructors from being handed
   * null.
   */
  public ProfileJSON(@org.jetbrains.annotations.NotNull Profile that) {
    if (that == null) {
      throw new java.lang.IllegalArgumentException(java.lang.String.format("Argument for @NotNull parameter '%s' of %s.%s must not be null", "that", "jetbrains/jetpass/rest/dto/ProfileJSON", "<init>"));
    }
    if (that.getAvatar() != null) {
      setAvatar(new AvatarJSON(that.getAvatar()));
    }
    if (that.getEmail() != null) {
      setEmail(new EmailJSON(that.getEmail()));
    }
    if (that.getJabber() != null) {
      setJabber(new JabberJSON(that.getJabber()));
    }
  }

  /**
   * Returns the reference to user's avatar.
   *
   * @return the reference or {@code null} if avatar isn't set.
   */
  @org.jetbrains.annotations.Nullable
  @Override
  public AvatarJSON getAvatar() {
    return avatar;
  }

  /**
   * Returns the reference to user's email.
   *
   * @return the reference or {@code null} if email isn't set.
   */
  @org.jetbrains.annotations.Nullable
  @Override
  public EmailJSON getEmail() {
    return email;
  }

  /**
   * Returns the reference to user's jabber.
   *
   * @return the reference or {@code null} if jabber isn't set.
   */
  @org.jetbrains.annotations.Nullable
  @Override
  public JabberJSON getJabber() {
    return jabber;
  }

  @XmlTransient
  public void setAvatar(@org.jetbrains.annotations.Nullable AvatarJSON avatar) {
    this.avatar = avatar;
  }

  @XmlTransient
  public void setEmail(@org.jetbrains.annotations.Nullable EmailJSON email) {
    this.email = email;
  }

  @XmlTransient
  public void setJabber(@org.jetbrains.annotations.Nullable JabberJSON jabber) {
    this.jabber = jabber;
  }

  @Override
  public java.lang.String toString() {
    return append(new java.lang.StringBuilder()).toString();
  }

  public java.lang.StringBuilder append(java.lang.StringBuilder builder) {
    builder.append('{');
    appendFields(builder, true);
    builder.append('}');
    return builder;
  }

  /**
   * Writes the parts in the order avatar, email, jabber, skips missing ones and returns true only
   * if none was present. With only an email set, the output is "email": followed by whatever
   * EmailJSON.append writes.
   */
  protected boolean appendFields(java.lang.StringBuilder builder, boolean firstProperty) {
    if (avatar != null) {
      if (firstProperty) {
        firstProperty = false;
      } else {
        builder.append(", ");
      }
      builder.append('"').append("avatar").append("\": ");
      // The nested DTO appends straight onto the same builder, so its braces and fields land
      // inline after the key.
      avatar.append(builder);
    }
    if (email != null) {
      if (firstProperty) {
        firstProperty = false;
      } else {
        builder.append(", ");
      }
      builder.append('"').append("email").append("\": ");
      email.append(builder);
    }
    if (jabber != null) {
      if (firstProperty) {
        firstProperty = false;
      } else {
        builder.append(", ");
      }
      builder.append('"').append("jabber").append("\": ");
      jabber.append(builder);
    }
    return firstProperty;
  }

}
