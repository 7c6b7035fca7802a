/*
 * Pairs one UserJSON with a list of reason field strings, bound by JAXB through its fields.
 * DuplicateUserClusterJSON collects these objects in its users list and prints each one through
 * append, which here prints the user before the reasons.
 */
package jetbrains.jetpass.rest.dto;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

import org.jetbrains.annotations.Nullable;

@XmlRootElement(name = "duplicateUser")
@XmlAccessorType(XmlAccessType.FIELD)
public class DuplicateUserJSON {
  /**
   * When non-null, it is printed in full by UserJSON's own append.
   */
  @XmlElement(name = "user")
  private UserJSON user;
  @XmlElement(name = "reasonFields")
  private List<String> reasonFields;

  @Nullable
  public UserJSON getUser() {
    return user;
  }

  @Nullable
  public Iterable<String> getReasonFields() {
    return reasonFields;
  }

  @XmlTransient
  public void setUser(@Nullable final UserJSON user) {
    this.user = user;
  }

  /**
   * The strings are copied into a new ArrayList; null becomes an empty list, which appendFields
   * prints as "reasonFields": [].
   */
  @XmlTransient
  public void setReasonFields(@Nullable final Iterable<String> reasonFields) {
    this.reasonFields = new ArrayList<String>();
    if (reasonFields != null) {
      for (final String item : reasonFields) {
        this.reasonFields.add(item);
      }
    }
  }

  @Override
  public String toString() {
    return append(new StringBuilder()).toString();
  }

  public StringBuilder append(final StringBuilder builder) {
    builder.append('{');
    appendFields(builder, true);
    builder.append('}');
    return builder;
  }

  /**
   * With user unset and reasonFields ["login", "email"], the output inside the braces is
   * "reasonFields": [login, email], and the first-property flag keeps a leading comma away.
   */
  protected boolean appendFields(final StringBuilder builder, boolean firstProperty) {
    if (user != null) {
      if (firstProperty) {
        firstProperty = false;
      } else {
        builder.append(", ");
      }
      builder.append('"').append("user").append("\": ");
      user.append(builder);
    }
    if (reasonFields != null) {
      if (firstProperty) {
        firstProperty = false;
      } else {
        builder.append(", ");
      }
      builder.append('"').append("reasonFields").append("\": ");
      builder.append('[');
      boolean firstV = true;
      for (final String value : reasonFields) {
        if (firstV) {
          firstV = false;
        } else {
          builder.append(", ");
        }
        builder.append(value);
      }
      builder.append(']');
    }
    return firstProperty;
  }
}
