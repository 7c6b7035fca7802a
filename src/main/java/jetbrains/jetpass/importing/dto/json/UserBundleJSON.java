/*
 * Request body for importing users in bulk. Only the annotated users field is bound, because the
 * setter is marked transient.
 */
package jetbrains.jetpass.importing.dto.json;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

import jetbrains.jetpass.rest.dto.UserJSON;

import org.jetbrains.annotations.Nullable;

/**
 * The users to import, posted in one request.
 */
@XmlRootElement(name = "userBundle")
@XmlAccessorType(XmlAccessType.FIELD)
public class UserBundleJSON {

  @XmlElement(name = "users")
  private List<UserJSON> users;

  public UserBundleJSON() {
  }

  @Nullable
  public List<UserJSON> getUsers() {
    // Returns the stored list itself, or null when none was set.
    return users;
  }

  @XmlTransient
  public void setUsers(@Nullable List<UserJSON> users) {
    this.users = users;
  }
}
