/*
 * Carries an avatar's two nullable URLs as a mutable transfer object that JAXB binds field by
 * field to the elements url and pictureUrl. On reading, Jackson falls back to this class when the
 * type property is missing. The copy constructor fills it from any Avatar. toString builds a
 * brace-wrapped listing through append, and appendFields writes each non-null field in turn.
 */
package jetbrains.jetpass.rest.dto;

import com.fasterxml.jackson.annotation.JsonTypeInfo;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

import jetbrains.jetpass.api.authority.profile.Avatar;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * @see jetbrains.jetpass.api.authority.profile.Avatar
 */
@XmlRootElement(name = "avatar")
@XmlAccessorType(XmlAccessType.FIELD)
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY, property = "type", defaultImpl = AvatarJSON.class)
public class AvatarJSON implements Avatar {
  public AvatarJSON() {
  }

  /**
   * Only getPictureUrl is read from the source, so url stays null after this copy.
   */
  public AvatarJSON(@NotNull final Avatar that) {
    setPictureUrl(that.getPictureUrl());
  }

  @Nullable
  public String getUrl() {
    return url;
  }

  @Override
  @Nullable
  public String getPictureUrl() {
    return pictureUrl;
  }

  /**
   * With FIELD access JAXB reads and writes the private fields directly, and XmlTransient keeps
   * these setter methods out of the binding.
   */
  @XmlTransient
  public void setUrl(@Nullable String url) {
    this.url = url;
  }

  @XmlTransient
  public void setPictureUrl(@Nullable String pictureUrl) {
    this.pictureUrl = pictureUrl;
  }

  @XmlElement(name = "url")
  private String url;

  @XmlElement(name = "pictureUrl")
  private String pictureUrl;

  @Override
  public String toString() {
    return append(new StringBuilder()).toString();
  }

  public StringBuilder append(StringBuilder stringBuilder) {
    stringBuilder.append('{');
    appendFields(stringBuilder, true);
    stringBuilder.append('}');
    return stringBuilder;
  }

  /**
   * Appends the non-null properties; returns whether nothing has been written yet.
   */
  protected boolean appendFields(StringBuilder stringBuilder, boolean firstProperty) {
    // Each present value is written raw after its quoted name. For example, url null and
    // pictureUrl a.png give {"pictureUrl": a.png}.
    if (url != null) {
      if (firstProperty) {
        firstProperty = false;
      } else {
        stringBuilder.append(", ");
      }
      stringBuilder.append('"').append("url").append("\": ");
      stringBuilder.append(url);
    }
    if (pictureUrl != null) {
      if (firstProperty) {
        firstProperty = false;
      } else {
        stringBuilder.append(", ");
      }
      stringBuilder.append('"').append("pictureUrl").append("\": ");
      stringBuilder.append(pictureUrl);
    }
    // Returning the flag lets an extending class continue the same list and know whether its first
    // field needs a leading comma.
    return firstProperty;
  }
}
