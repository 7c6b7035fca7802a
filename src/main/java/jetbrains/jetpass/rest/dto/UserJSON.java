/*
 * Holds a user as a flat bean for XML/JSON binding and for a JSON-like debug string. The copy
 * constructor reads a User through its interface. It wraps each nested avatar, profile, role,
 * detail and VCS name in its matching JSON type and reduces groups to id-only references.
 * Collection setters copy their input into a fresh ArrayList. The append/appendFields pair walks
 * the fields in declaration order, writes only the non-null ones and hands nested objects to their
 * own append methods.
 */
package jetbrains.jetpass.rest.dto;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

import jetbrains.jetpass.api.authority.User;
import jetbrains.jetpass.api.authority.UserGroup;
import jetbrains.jetpass.api.authority.VCSUserName;
import jetbrains.jetpass.api.authority.details.UserDetails;
import jetbrains.jetpass.api.security.ProjectRole;
import jetbrains.jetpass.api.security.SpaceRole;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * With FIELD access the binding reads and writes these private fields directly. The element names
 * below therefore define the wire format, and the setters, each marked transient, take no part in
 * it.
 */
@XmlRootElement(name = "user")
@XmlAccessorType(XmlAccessType.FIELD)
public class UserJSON implements User {

  @XmlElement(name = "id")
  private String id;

  /**
   * Holds a private list built by setAliasIds. Once that setter has run this is an empty list
   * rather than null, even for null input.
   */
  @XmlElement(name = "aliasIds")
  private List<String> aliasIds;

  @XmlElement(name = "login")
  private String login;

  /**
   * The copy constructor never fills this; only setUrl or binding sets it.
   */
  @XmlElement(name = "url")
  private String url;

  @XmlElement(name = "name")
  private String name;

  /**
   * Boxed so that an unknown value stays null and is left out of toString instead of printing
   * false.
   */
  @XmlElement(name = "banned")
  private Boolean banned;

  @XmlElement(name = "guest")
  private Boolean guest;

  @XmlElement(name = "avatar")
  private AvatarJSON avatar;

  @XmlElement(name = "profile")
  private ProfileJSON profile;

  /**
   * Like url, left null by the copy constructor and set only through setContacts or binding.
   */
  @XmlElement(name = "contacts")
  private List<ContactJSON> contacts;

  @XmlElement(name = "roles")
  private List<SpaceRoleJSON> roles;

  @XmlElement(name = "projectRoles")
  private List<ProjectRoleJSON> projectRoles;

  @XmlElement(name = "groups")
  private List<UserGroupJSON> groups;

  @XmlElement(name = "details")
  private List<DetailsJSON> details;

  @XmlElement(name = "VCSUserNames")
  private List<VcsUserNameJSON> VCSUserNames;

  /**
   * Also left null by the copy constructor; only setSshPublicKeys or binding fills it.
   */
  @XmlElement(name = "sshPublicKeys")
  private List<SshPublicKeyJSON> sshPublicKeys;

  @XmlElement(name = "creationTime")
  private Calendar creationTime;

  public UserJSON() {
  }

  /**
   * Copies scalar fields as they are and wraps each non-null nested value in a new JSON object.
   * url, contacts and sshPublicKeys stay null.
   */
  public UserJSON(@NotNull final User that) {
    setId(that.getId());
    // Called even when the source returns null, so aliasIds always ends up non-null here. The
    // other collections stay null when the source has none.
    setAliasIds(that.getAliasIds());
    setLogin(that.getLogin());
    setName(that.getName());
    setBanned(that.isBanned());
    setGuest(that.isGuest());
    if (that.getAvatar() != null) {
      setAvatar(new AvatarJSON(that.getAvatar()));
    }
    if (that.getProfile() != null) {
      setProfile(new ProfileJSON(that.getProfile()));
    }
    // A collection is converted only when the source returns it non-null. A null source collection
    // leaves the field null, so toString omits it, while an empty one yields an empty list printed
    // as [].
    if (that.getRoles() != null) {
      final List<SpaceRoleJSON> aggregated = new ArrayList<>();
      for (SpaceRole it : that.getRoles()) {
        aggregated.add(new SpaceRoleJSON(it));
      }
      setRoles(aggregated);
    }
    if (that.getProjectRoles() != null) {
      final List<ProjectRoleJSON> aggregated = new ArrayList<>();
      for (ProjectRole it : that.getProjectRoles()) {
        aggregated.add(new ProjectRoleJSON(it));
      }
      setProjectRoles(aggregated);
    }
    if (that.getGroups() != null) {
      // groups are stored as id-only references
      final List<UserGroupJSON> references = new ArrayList<>();
      for (UserGroup it : that.getGroups()) {
        final UserGroupJSON ref = new UserGroupJSON();
        ref.setId(it.getId());
        references.add(ref);
      }
      setGroups(references);
    }
    if (that.getDetails() != null) {
      final List<DetailsJSON> aggregated = new ArrayList<>();
      for (UserDetails it : that.getDetails()) {
        aggregated.add(new DetailsJSON(it));
      }
      setDetails(aggregated);
    }
    if (that.getVCSUserNames() != null) {
      final List<VcsUserNameJSON> aggregated = new ArrayList<>();
      for (VCSUserName it : that.getVCSUserNames()) {
        aggregated.add(new VcsUserNameJSON(it));
      }
      setVCSUserNames(aggregated);
    }
    // Stores the Calendar returned by the source without cloning it.
    setCreationTime(that.getCreationTime());
  }

  @Override
  @Nullable
  public String getId() {
    return id;
  }

  @Override
  @Nullable
  public Iterable<String> getAliasIds() {
    // Returns the internal list rather than a copy. It is null only if setAliasIds was never
    // called and binding left it unset.
    return aliasIds;
  }

  @Override
  @Nullable
  public String getLogin() {
    return login;
  }

  @Nullable
  public String getUrl() {
    return url;
  }

  @Override
  @Nullable
  public String getName() {
    return name;
  }

  @Override
  @Nullable
  public Boolean isBanned() {
    return banned;
  }

  @Override
  @Nullable
  public Boolean isGuest() {
    return guest;
  }

  @Override
  @Nullable
  public AvatarJSON getAvatar() {
    return avatar;
  }

  @Override
  @Nullable
  public ProfileJSON getProfile() {
    return profile;
  }

  @Nullable
  public Iterable<ContactJSON> getContacts() {
    return contacts;
  }

  /**
   * Still filled by the copy constructor and printed by toString despite the deprecation marker.
   */
  @Override
  @Deprecated
  @Nullable
  public Iterable<SpaceRoleJSON> getRoles() {
    return roles;
  }

  @Override
  @Nullable
  public Iterable<ProjectRoleJSON> getProjectRoles() {
    return projectRoles;
  }

  @Override
  @Nullable
  public Iterable<UserGroupJSON> getGroups() {
    return groups;
  }

  @Override
  @Nullable
  public Iterable<DetailsJSON> getDetails() {
    return details;
  }

  @Override
  @Nullable
  public Iterable<VcsUserNameJSON> getVCSUserNames() {
    return VCSUserNames;
  }

  @Nullable
  public Iterable<SshPublicKeyJSON> getSshPublicKeys() {
    return sshPublicKeys;
  }

  @Override
  @Nullable
  public Calendar getCreationTime() {
    return creationTime;
  }

  @XmlTransient
  public void setId(@Nullable final String id) {
    this.id = id;
  }

  /**
   * Always replaces the field with a new ArrayList and copies the elements one by one, so later
   * changes to the caller's iterable do not reach this object. The elements themselves are shared,
   * and null input gives an empty list. Every collection setter below follows the same rule.
   */
  @XmlTransient
  public void setAliasIds(@Nullable final Iterable<String> aliasIds) {
    this.aliasIds = new ArrayList<>();
    if (aliasIds != null) {
      for (String it : aliasIds) {
        this.aliasIds.add(it);
      }
    }
  }

  @XmlTransient
  public void setLogin(@Nullable final String login) {
    this.login = login;
  }

  @XmlTransient
  public void setUrl(@Nullable final String url) {
    this.url = url;
  }

  @XmlTransient
  public void setName(@Nullable final String name) {
    this.name = name;
  }

  @XmlTransient
  public void setBanned(@Nullable final Boolean banned) {
    this.banned = banned;
  }

  @XmlTransient
  public void setGuest(@Nullable final Boolean guest) {
    this.guest = guest;
  }

  @XmlTransient
  public void setAvatar(@Nullable final AvatarJSON avatar) {
    this.avatar = avatar;
  }

  @XmlTransient
  public void setProfile(@Nullable final ProfileJSON profile) {
    this.profile = profile;
  }

  @XmlTransient
  public void setContacts(@Nullable final Iterable<ContactJSON> contacts) {
    this.contacts = new ArrayList<>();
    if (contacts != null) {
      for (ContactJSON it : contacts) {
        this.contacts.add(it);
      }
    }
  }

  @XmlTransient
  @Deprecated
  public void setRoles(@Nullable final Iterable<SpaceRoleJSON> roles) {
    this.roles = new ArrayList<>();
    if (roles != null) {
      for (SpaceRoleJSON it : roles) {
        this.roles.add(it);
      }
    }
  }

  @XmlTransient
  public void setProjectRoles(@Nullable final Iterable<ProjectRoleJSON> projectRoles) {
    this.projectRoles = new ArrayList<>();
    if (projectRoles != null) {
      for (ProjectRoleJSON it : projectRoles) {
        this.projectRoles.add(it);
      }
    }
  }

  /**
   * Takes the given group objects as they are; unlike the copy constructor it does not reduce them
   * to id-only references.
   */
  @XmlTransient
  public void setGroups(@Nullable final Iterable<UserGroupJSON> groups) {
    this.groups = new ArrayList<>();
    if (groups != null) {
      for (UserGroupJSON it : groups) {
        this.groups.add(it);
      }
    }
  }

  @XmlTransient
  public void setDetails(@Nullable final Iterable<DetailsJSON> details) {
    this.details = new ArrayList<>();
    if (details != null) {
      for (DetailsJSON it : details) {
        this.details.add(it);
      }
    }
  }

  @XmlTransient
  public void setVCSUserNames(@Nullable final Iterable<VcsUserNameJSON> VCSUserNames) {
    this.VCSUserNames = new ArrayList<>();
    if (VCSUserNames != null) {
      for (VcsUserNameJSON it : VCSUserNames) {
        this.VCSUserNames.add(it);
      }
    }
  }

  @XmlTransient
  public void setSshPublicKeys(@Nullable final Iterable<SshPublicKeyJSON> sshPublicKeys) {
    this.sshPublicKeys = new ArrayList<>();
    if (sshPublicKeys != null) {
      for (SshPublicKeyJSON it : sshPublicKeys) {
        this.sshPublicKeys.add(it);
      }
    }
  }

  @XmlTransient
  public void setCreationTime(@Nullable final Calendar creationTime) {
    this.creationTime = creationTime;
  }

  @Override
  public String toString() {
    // Builds the text by running append on an empty builder.
    return append(new StringBuilder()).toString();
  }

  /**
   * Wraps the fields in braces. The flag returned by appendFields is not needed here because
   * nothing follows inside the braces.
   */
  public StringBuilder append(final StringBuilder builder) {
    builder.append('{');
    appendFields(builder, true);
    builder.append('}');
    return builder;
  }

  /**
   * Writes each non-null field as "name": value in declaration order, putting ", " before every
   * field except the first one written. firstProperty says whether nothing has been written yet
   * inside the current braces, and the returned flag carries that state on. A caller can then
   * append more fields with correct separators. Names are quoted but string values are written
   * raw: after new UserJSON(), setId("u1") and setLogin("bob"), toString gives {"id": u1, "login":
   * bob}.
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
      boolean firstV = true;
      // An empty list still prints as "aliasIds": []; only a null list is left out.
      for (String v : aliasIds) {
        if (firstV) {
          firstV = false;
        } else {
          builder.append(", ");
        }
        builder.append(v);
      }
      builder.append(']');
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
    if (url != null) {
      if (firstProperty) {
        firstProperty = false;
      } else {
        builder.append(", ");
      }
      builder.append('"').append("url").append("\": ");
      builder.append(url);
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
    if (banned != null) {
      if (firstProperty) {
        firstProperty = false;
      } else {
        builder.append(", ");
      }
      builder.append('"').append("banned").append("\": ");
      builder.append(banned);
    }
    if (guest != null) {
      if (firstProperty) {
        firstProperty = false;
      } else {
        builder.append(", ");
      }
      builder.append('"').append("guest").append("\": ");
      builder.append(guest);
    }
    if (avatar != null) {
      if (firstProperty) {
        firstProperty = false;
      } else {
        builder.append(", ");
      }
      builder.append('"').append("avatar").append("\": ");
      // Nested objects write themselves, braces included, through their own append method.
      avatar.append(builder);
    }
    if (profile != null) {
      if (firstProperty) {
        firstProperty = false;
      } else {
        builder.append(", ");
      }
      builder.append('"').append("profile").append("\": ");
      profile.append(builder);
    }
    if (contacts != null) {
      if (firstProperty) {
        firstProperty = false;
      } else {
        builder.append(", ");
      }
      builder.append('"').append("contacts").append("\": ");
      builder.append('[');
      boolean firstV = true;
      // List elements are joined by ", " using a separate first-item flag. Each element must be
      // non-null because append is called on it.
      for (ContactJSON v : contacts) {
        if (firstV) {
          firstV = false;
        } else {
          builder.append(", ");
        }
        v.append(builder);
      }
      builder.append(']');
    }
    if (roles != null) {
      if (firstProperty) {
        firstProperty = false;
      } else {
        builder.append(", ");
      }
      builder.append('"').append("roles").append("\": ");
      builder.append('[');
      boolean firstV = true;
      for (SpaceRoleJSON v : roles) {
        if (firstV) {
          firstV = false;
        } else {
          builder.append(", ");
        }
        v.append(builder);
      }
      builder.append(']');
    }
    if (projectRoles != null) {
      if (firstProperty) {
        firstProperty = false;
      } else {
        builder.append(", ");
      }
      builder.append('"').append("projectRoles").append("\": ");
      builder.append('[');
      boolean firstV = true;
      for (ProjectRoleJSON v : projectRoles) {
        if (firstV) {
          firstV = false;
        } else {
          builder.append(", ");
        }
        v.append(builder);
      }
      builder.append(']');
    }
    if (groups != null) {
      if (firstProperty) {
        firstProperty = false;
      } else {
        builder.append(", ");
      }
      builder.append('"').append("groups").append("\": ");
      builder.append('[');
      boolean firstV = true;
      for (UserGroupJSON v : groups) {
        if (firstV) {
          firstV = false;
        } else {
          builder.append(", ");
        }
        v.append(builder);
      }
      builder.append(']');
    }
    if (details != null) {
      if (firstProperty) {
        firstProperty = false;
      } else {
        builder.append(", ");
      }
      builder.append('"').append("details").append("\": ");
      builder.append('[');
      boolean firstV = true;
      for (DetailsJSON v : details) {
        if (firstV) {
          firstV = false;
        } else {
          builder.append(", ");
        }
        v.append(builder);
      }
      builder.append(']');
    }
    if (VCSUserNames != null) {
      if (firstProperty) {
        firstProperty = false;
      } else {
        builder.append(", ");
      }
      builder.append('"').append("VCSUserNames").append("\": ");
      builder.append('[');
      boolean firstV = true;
      for (VcsUserNameJSON v : VCSUserNames) {
        if (firstV) {
          firstV = false;
        } else {
          builder.append(", ");
        }
        v.append(builder);
      }
      builder.append(']');
    }
    if (sshPublicKeys != null) {
      if (firstProperty) {
        firstProperty = false;
      } else {
        builder.append(", ");
      }
      builder.append('"').append("sshPublicKeys").append("\": ");
      builder.append('[');
      boolean firstV = true;
      for (SshPublicKeyJSON v : sshPublicKeys) {
        if (firstV) {
          firstV = false;
        } else {
          builder.append(", ");
        }
        v.append(builder);
      }
      builder.append(']');
    }
    if (creationTime != null) {
      if (firstProperty) {
        firstProperty = false;
      } else {
        builder.append(", ");
      }
      builder.append('"').append("creationTime").append("\": ");
      // StringBuilder.append(Object) uses Calendar's own toString here, not a formatted date.
      builder.append(creationTime);
    }
    // False means at least one field was written; true means the braces are still empty.
    return firstProperty;
  }

}
