/*
 * Holds a flat set of optional text fields and a banned flag describing one record. ConflictJSON
 * uses it for its local, remote and matches sides, and ResolutionJSON uses it for its renamed
 * value. JAXB binds the fields directly by their element names, and the setters are excluded from
 * binding. toString prints only the fields that are set, in declaration order.
 */
package jetbrains.jetpass.data.importing.dto;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

import org.jetbrains.annotations.Nullable;

@XmlRootElement(name = "info")
@XmlAccessorType(XmlAccessType.FIELD)
public class InfoJSON {

  @XmlElement(name = "id")
  private String id;
  @XmlElement(name = "name")
  private String name;
  @XmlElement(name = "login")
  private String login;
  @XmlElement(name = "key")
  private String key;
  @XmlElement(name = "url")
  private String url;
  @XmlElement(name = "email")
  private String email;
  @XmlElement(name = "jabber")
  private String jabber;
  /**
   * A boxed Boolean, so the flag can be absent: null means not given and is omitted from output,
   * which is distinct from false.
   */
  @XmlElement(name = "banned")
  private Boolean banned;

  /**
   * The no-argument constructor lets JAXB create an instance before it fills the fields, and every
   * field starts null.
   */
  public InfoJSON() {
  }

  @Nullable
  public String getId() {
    return id;
  }

  @Nullable
  public String getName() {
    return name;
  }

  @Nullable
  public String getLogin() {
    return login;
  }

  @Nullable
  public String getKey() {
    return key;
  }

  @Nullable
  public String getUrl() {
    return url;
  }

  @Nullable
  public String getEmail() {
    return email;
  }

  @Nullable
  public String getJabber() {
    return jabber;
  }

  /**
   * Can return null, so unboxing the result straight into a boolean condition would throw
   * NullPointerException.
   */
  @Nullable
  public Boolean isBanned() {
    return banned;
  }

  @XmlTransient
  public void setId(@Nullable String id) {
    this.id = id;
  }

  @XmlTransient
  public void setName(@Nullable String name) {
    this.name = name;
  }

  @XmlTransient
  public void setLogin(@Nullable String login) {
    this.login = login;
  }

  @XmlTransient
  public void setKey(@Nullable String key) {
    this.key = key;
  }

  @XmlTransient
  public void setUrl(@Nullable String url) {
    this.url = url;
  }

  @XmlTransient
  public void setEmail(@Nullable String email) {
    this.email = email;
  }

  @XmlTransient
  public void setJabber(@Nullable String jabber) {
    this.jabber = jabber;
  }

  @XmlTransient
  public void setBanned(@Nullable Boolean banned) {
    this.banned = banned;
  }

  //Object tools

  @Override
  public String toString() {
    return append(new StringBuilder()).toString();
  }

  public StringBuilder append(StringBuilder builder) {
    builder.append('{');
    appendFields(builder, true);
    builder.append('}');
    return builder;
  }

  /**
   * Appends the fields in the fixed order id, name, login, key, url, email, jabber, banned, each
   * only when non-null and separated by ", ". For name x and banned false, the builder gets
   * "name": x, "banned": false. String values are placed as they are, with no quotes or escaping,
   * and banned prints as true or false. Returns whether the list is still empty.
   */
  protected boolean appendFields(StringBuilder builder, boolean firstProperty) {
    if (id != null) {
      if (firstProperty) {
        firstProperty = false;
      } else {
        builder.append(", ");
      }
      builder.append('"').append("id").append("\": ");
      builder.append(id);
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
    if (login != null) {
      if (firstProperty) {
        firstProperty = false;
      } else {
        builder.append(", ");
      }
      builder.append('"').append("login").append("\": ");
      builder.append(login);
    }
    if (key != null) {
      if (firstProperty) {
        firstProperty = false;
      } else {
        builder.append(", ");
      }
      builder.append('"').append("key").append("\": ");
      builder.append(key);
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
      builder.append(banned);
    }
    return firstProperty;
  }

}
