/*
 * Describes one import run as an id, its current phase and the list of conflicts found, bound to
 * XML by JAXB through the fields. toString walks the whole tree, calling the append method of
 * ImportPhaseJSON and then of each ConflictJSON in turn to build one nested text.
 */
package jetbrains.jetpass.data.importing.dto;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

import org.jetbrains.annotations.Nullable;

@XmlRootElement(name = "import")
@XmlAccessorType(XmlAccessType.FIELD)
public class ImportJSON {

  @XmlElement(name = "id")
  private String id;
  @XmlElement(name = "phase")
  private ImportPhaseJSON phase;
  /**
   * Starts null; after setConflicts it is always a list, empty when given null.
   */
  @XmlElement(name = "conflicts")
  private List<ConflictJSON> conflicts;

  public ImportJSON() {
  }

  @Nullable
  public String getId() {
    return id;
  }

  @Nullable
  public ImportPhaseJSON getPhase() {
    return phase;
  }

  /**
   * Returns the internal list itself, typed as Iterable.
   */
  @Nullable
  public Iterable<ConflictJSON> getConflicts() {
    return conflicts;
  }

  @XmlTransient
  public void setId(@Nullable String id) {
    this.id = id;
  }

  @XmlTransient
  public void setPhase(@Nullable ImportPhaseJSON phase) {
    this.phase = phase;
  }

  /**
   * Copies the given items into a fresh ArrayList, so later changes to the caller's collection do
   * not reach this object. A null argument yields an empty list, which toString then prints as
   * "conflicts": [] instead of leaving the key out.
   */
  @XmlTransient
  public void setConflicts(@Nullable Iterable<ConflictJSON> conflicts) {
    this.conflicts = new ArrayList<ConflictJSON>();
    if (conflicts != null) {
      for (ConflictJSON it : conflicts) {
        this.conflicts.add(it);
      }
    }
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
    if (phase != null) {
      if (firstProperty) {
        firstProperty = false;
      } else {
        builder.append(", ");
      }
      builder.append('"').append("phase").append("\": ");
      phase.append(builder);
    }
    // Items are joined with ", " inside square brackets, and firstV does for the list what
    // firstProperty does for the fields. A null element would throw NullPointerException at
    // v.append.
    if (conflicts != null) {
      if (firstProperty) {
        firstProperty = false;
      } else {
        builder.append(", ");
      }
      builder.append('"').append("conflicts").append("\": ");
      builder.append('[');
      boolean firstV = true;
      for (ConflictJSON v : conflicts) {
        if (firstV) {
          firstV = false;
        } else {
          builder.append(", ");
        }
        v.append(builder);
      }
      builder.append(']');
    }
    return firstProperty;
  }

}
