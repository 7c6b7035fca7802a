/*
 * Wraps a single VCS user name for XML/JSON binding. The copy constructor takes the name from any
 * VCSUserName, and toString prints {"name": value}, or {} when the name is null.
 */
package jetbrains.jetpass.rest.dto;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

import jetbrains.jetpass.api.authority.VCSUserName;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@XmlRootElement(name = "vcsUserName")
@XmlAccessorType(XmlAccessType.FIELD)
public class VcsUserNameJSON implements VCSUserName {

  @XmlElement(name = "name")
  private String name;

  public VcsUserNameJSON() {
  }

  public VcsUserNameJSON(@NotNull final VCSUserName that) {
    setName(that.getName());
  }

  @Override
  @Nullable
  public String getName() {
    return name;
  }

  @XmlTransient
  public void setName(@Nullable final String name) {
    this.name = name;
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
   * Returns true when the name is null, meaning nothing was written, so a caller appending further
   * fields knows not to start with ", ". The name is written without quotes, so "build" prints as
   * {"name": build}.
   */
  protected boolean appendFields(final StringBuilder builder, boolean firstProperty) {
    if (name != null) {
      if (firstProperty) {
        firstProperty = false;
      } else {
        builder.append(", ");
      }
      builder.append('"').append("name").append("\": ");
      builder.append(name);
    }
    return firstProperty;
  }

}
