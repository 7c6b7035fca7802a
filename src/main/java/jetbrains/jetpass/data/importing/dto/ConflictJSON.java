/*
 * Holds one import conflict as a JAXB-bound object. With field access, JAXB reads and writes the
 * six private fields directly under the element names in their annotations, while @XmlTransient
 * keeps the setters out of binding, so they serve only code. The local, remote, matches and
 * resolution objects are held by reference and rendered through their own append methods, so
 * toString produces one nested JSON-like text for the whole tree.
 */
package jetbrains.jetpass.data.importing.dto;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

import org.jetbrains.annotations.Nullable;

@XmlRootElement(name = "conflict")
@XmlAccessorType(XmlAccessType.FIELD)
public class ConflictJSON {

  /**
   * Every field may be null, and a null field is left out of toString output rather than written
   * as null.
   */
  @XmlElement(name = "id")
  private String id;
  @XmlElement(name = "type")
  private String type;
  @XmlElement(name = "local")
  private InfoJSON local;
  @XmlElement(name = "remote")
  private InfoJSON remote;
  @XmlElement(name = "resolution")
  private ResolutionJSON resolution;
  @XmlElement(name = "matches")
  private InfoJSON matches;

  public ConflictJSON() {
  }

  @Nullable
  public String getId() {
    return id;
  }

  @Nullable
  public String getType() {
    return type;
  }

  @Nullable
  public InfoJSON getLocal() {
    return local;
  }

  @Nullable
  public InfoJSON getRemote() {
    return remote;
  }

  @Nullable
  public ResolutionJSON getResolution() {
    return resolution;
  }

  @Nullable
  public InfoJSON getMatches() {
    return matches;
  }

  @XmlTransient
  public void setId(@Nullable String id) {
    this.id = id;
  }

  @XmlTransient
  public void setType(@Nullable String type) {
    this.type = type;
  }

  @XmlTransient
  public void setLocal(@Nullable InfoJSON local) {
    this.local = local;
  }

  @XmlTransient
  public void setRemote(@Nullable InfoJSON remote) {
    this.remote = remote;
  }

  @XmlTransient
  public void setResolution(@Nullable ResolutionJSON resolution) {
    this.resolution = resolution;
  }

  @XmlTransient
  public void setMatches(@Nullable InfoJSON matches) {
    this.matches = matches;
  }

  //Object tools

  @Override
  public String toString() {
    return append(new StringBuilder()).toString();
  }

  /**
   * Wraps the field list in braces and returns the same builder, so a parent object can write this
   * conflict in place inside its own text.
   */
  public StringBuilder append(StringBuilder builder) {
    builder.append('{');
    appendFields(builder, true);
    builder.append('}');
    return builder;
  }

  /**
   * Writes each non-null field as a quoted name, a colon and the value, with ", " before all but
   * the first. String values go in without quotes, so an id c1 plus a local with name a gives
   * "id": c1, "local": {"name": a}. Returns true only if nothing was written and the incoming flag
   * was true, which lets a caller carry on the same comma-separated list.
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
    if (type != null) {
      if (firstProperty) {
        firstProperty = false;
      } else {
        builder.append(", ");
      }
      builder.append('"').append("type").append("\": ");
      builder.append(type);
    }
    if (local != null) {
      if (firstProperty) {
        firstProperty = false;
      } else {
        builder.append(", ");
      }
      builder.append('"').append("local").append("\": ");
      local.append(builder);
    }
    if (remote != null) {
      if (firstProperty) {
        firstProperty = false;
      } else {
        builder.append(", ");
      }
      builder.append('"').append("remote").append("\": ");
      remote.append(builder);
    }
    if (resolution != null) {
      if (firstProperty) {
        firstProperty = false;
      } else {
        builder.append(", ");
      }
      builder.append('"').append("resolution").append("\": ");
      resolution.append(builder);
    }
    if (matches != null) {
      if (firstProperty) {
        firstProperty = false;
      } else {
        builder.append(", ");
      }
      builder.append('"').append("matches").append("\": ");
      matches.append(builder);
    }
    return firstProperty;
  }

}
