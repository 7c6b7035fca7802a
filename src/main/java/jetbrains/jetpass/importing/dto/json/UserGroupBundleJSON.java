/*
 * Request body for importing user groups in bulk. Only the annotated field is bound, because the
 * setter is marked transient.
 */
package jetbrains.jetpass.importing.dto.json;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

import jetbrains.jetpass.rest.dto.UserGroupJSON;

import org.jetbrains.annotations.Nullable;

/**
 * The user groups to import, posted in one request.
 */
@XmlRootElement(name = "userGroupBundle")
@XmlAccessorType(XmlAccessType.FIELD)
public class UserGroupBundleJSON {

  /**
   * Bound under the name groups, which a serialized body must use.
   */
  @XmlElement(name = "groups")
  private List<UserGroupJSON> groups;

  public UserGroupBundleJSON() {
  }

  @Nullable
  public List<UserGroupJSON> getGroups() {
    // Returns the stored list itself, or null when none was set, so callers must check before
    // iterating.
    return groups;
  }

  @XmlTransient
  public void setGroups(@Nullable List<UserGroupJSON> groups) {
    this.groups = groups;
  }
}
