/*
 * Plain DTO for one permission-cache entry. Its fields are bound directly and its setters are
 * marked transient. Unlike the other DTOs, it has no append or appendFields chain, so toString is
 * the default.
 */
package jetbrains.jetpass.rest.dto;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

import org.jetbrains.annotations.Nullable;

/**
 * One entry of a principal's permission cache: a permission, and where the principal holds it,
 * globally or in the listed projects.
 */
@XmlRootElement(name = "cachedPermission")
@XmlAccessorType(XmlAccessType.FIELD)
public class CachedPermissionJSON {

  @XmlElement(name = "permission")
  private PermissionJSON permission;
  /**
   * Boxed, so it has three states: true, false, or null when the value was not sent.
   */
  @XmlElement(name = "global")
  private Boolean global;
  @XmlElement(name = "projects")
  private List<ProjectJSON> projects;

  public CachedPermissionJSON() {
  }

  @Nullable
  public PermissionJSON getPermission() {
    return permission;
  }

  @Nullable
  public Boolean isGlobal() {
    return global;
  }

  /**
   * Returns the stored list itself, so changes made through it show in this DTO, and it is null
   * when unset.
   */
  @Nullable
  public List<ProjectJSON> getProjects() {
    return projects;
  }

  @XmlTransient
  public void setPermission(@Nullable final PermissionJSON permission) {
    this.permission = permission;
  }

  @XmlTransient
  public void setGlobal(@Nullable final Boolean global) {
    this.global = global;
  }

  @XmlTransient
  public void setProjects(@Nullable final List<ProjectJSON> projects) {
    this.projects = projects;
  }
}
