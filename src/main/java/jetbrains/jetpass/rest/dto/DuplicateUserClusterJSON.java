/*
 * Groups several DuplicateUserJSON entries under shared login, name, email, jabber and banned
 * values, bound by JAXB through its fields. setUsers copies whatever Iterable it receives into a
 * new list. appendFields prints the scalar fields first and then the users array, each element
 * writing itself through its own append, and DuplicateUserSearchResultJSON prints these clusters
 * the same way.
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

@XmlRootElement(name = "duplicateUserCluster")
@XmlAccessorType(XmlAccessType.FIELD)
public class DuplicateUserClusterJSON {
  @XmlElement(name = "login")
  private String login;
  @XmlElement(name = "name")
  private String name;
  @XmlElement(name = "email")
  private String email;
  @XmlElement(name = "jabber")
  private String jabber;
  /**
   * Boolean rather than boolean so an unknown state stays null; isBanned returns that null
   * unchanged.
   */
  @XmlElement(name = "banned")
  private Boolean banned;
  /**
   * Null until setUsers runs; after that it is never null, though it may be empty.
   */
  @XmlElement(name = "users")
  private List<DuplicateUserJSON> users;

  @Nullable
  public String getLogin() {
    return login;
  }

  @Nullable
  public String getName() {
    return name;
  }

  @Nullable
  public String getEmail() {
    return email;
  }

  @Nullable
  public String getJabber() {
    return jabber;
  }

  @Nullable
  public Boolean isBanned() {
    return banned;
  }

  @Nullable
  public Iterable<DuplicateUserJSON> getUsers() {
    return users;
  }

  @XmlTransient
  public void setLogin(@Nullable final String login) {
    this.login = login;
  }

  @XmlTransient
  public void setName(@Nullable final String name) {
    this.name = name;
  }

  @XmlTransient
  public void setEmail(@Nullable final String email) {
    this.email = email;
  }

  @XmlTransient
  public void setJabber(@Nullable final String jabber) {
    this.jabber = jabber;
  }

  @XmlTransient
  public void setBanned(@Nullable final Boolean banned) {
    this.banned = banned;
  }

  /**
   * Null input gives an empty list, so toString then shows "users": [] rather than omitting the
   * key. Only the list is new: the elements are kept by reference, and a null element is stored
   * unchanged.
   */
  @XmlTransient
  public void setUsers(@Nullable final Iterable<DuplicateUserJSON> users) {
    this.users = new ArrayList<DuplicateUserJSON>();
    if (users != null) {
      for (final DuplicateUserJSON item : users) {
        this.users.add(item);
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
   * Prints the non-null fields in declaration order, separated by commas through the firstProperty
   * flag, which comes back false once any field has been written.
   */
  protected boolean appendFields(final StringBuilder builder, boolean firstProperty) {
    if (login != null) {
      if (firstProperty) {
        firstProperty = false;
      } else {
        builder.append(", ");
      }
      builder.append('"').append("login").append("\": ");
      builder.append(login);
    }
    if (name != null) {
      if (firstProperty) {
        firstProperty = false;
      } else {
        builder.append(", ");
      }
      builder.append('"').append("name").append("\": ");
      builder.append(name);
    }
    if (email != null) {
      if (firstProperty) {
        firstProperty = false;
      } else {
        builder.append(", ");
      }
      builder.append('"').append("email").append("\": ");
      builder.append(email);
    }
    if (jabber != null) {
      if (firstProperty) {
        firstProperty = false;
      } else {
        builder.append(", ");
      }
      builder.append('"').append("jabber").append("\": ");
      builder.append(jabber);
    }
    if (banned != null) {
      if (firstProperty) {
        firstProperty = false;
      } else {
        builder.append(", ");
      }
      builder.append('"').append("banned").append("\": ");
      // A Boolean prints as true or false.
      builder.append(banned);
    }
    if (users != null) {
      if (firstProperty) {
        firstProperty = false;
      } else {
        builder.append(", ");
      }
      builder.append('"').append("users").append("\": ");
      builder.append('[');
      boolean firstV = true;
      // Each element is dereferenced to call append, so every entry must be non-null for toString
      // to finish; two users print as [{...}, {...}].
      for (final DuplicateUserJSON value : users) {
        if (firstV) {
          firstV = false;
        } else {
          builder.append(", ");
        }
        value.append(builder);
      }
      builder.append(']');
    }
    return firstProperty;
  }
}
