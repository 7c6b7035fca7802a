/*
 * Holds a migration's id, alias ids and applied flag as a bindable value object, with the fields
 * rather than the setters mapped to XML/JSON elements through field access. The copy constructor
 * reads each value from any Migration and stores it through the setters, and the getters return
 * the stored fields. toString passes the non-null fields through append and appendFields to build
 * brace-wrapped, JSON-like text. appendFields returns its first-property flag so that an
 * overriding class can keep adding fields with commas in the right places.
 */
package jetbrains.jetpass.rest.dto;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

import jetbrains.jetpass.api.settings.Migration;

import org.jetbrains.annotations.Nullable;

@XmlRootElement(name = "migrations")
@XmlAccessorType(XmlAccessType.FIELD)
public class MigrationsJSON implements jetbrains.jetpass.api.settings.Migration {
  @javax.xml.bind.annotation.XmlElement(name = "id")
  private java.lang.String id;

  @javax.xml.bind.annotation.XmlElement(name = "aliasIds")
  private java.util.List<java.lang.String> aliasIds;

  @javax.xml.bind.annotation.XmlElement(name = "applied")
  private java.lang.Boolean applied;

  public MigrationsJSON() {
  }

  /**
   * Throws IllegalArgumentException naming the parameter when that is null. Otherwise every value,
   * including a null one, is copied through the setters.
   */
  public MigrationsJSON(@org.jetbrains.annotations.NotNull Migration that) {
    if (that == null) {
      throw new java.lang.IllegalArgumentException(java.lang.String.format("Argument for @NotNull parameter '%s' of %s.%s must not be null", "that", "jetbrains/jetpass/rest/dto/MigrationsJSON", "<init>"));
    }
    setId(that.getId());
    // setAliasIds always allocates a list, so a source without aliases still leaves an empty list
    // here, and toString prints it as "aliasIds": [].
    setAliasIds(that.getAliasIds());
    setApplied(that.isApplied());
  }

  /**
   * Returns the identifier of the migration.
   *
   * @return the identifier of the migration.
   */
  @Nullable
  @Override
  public java.lang.String getId() {
    return id;
  }

  /**
   * Returns the alias identifiers of the migration.
   *
   * @return the iterable of aliases.
   */
  @Nullable
  @Override
  public java.lang.Iterable<java.lang.String> getAliasIds() {
    return aliasIds;
  }

  /**
   * Determines whether the migration is applied.
   *
   * @return {@code true} if the migration is applied otherwise {@code false}.
   */
  @Nullable
  @Override
  public java.lang.Boolean isApplied() {
    return applied;
  }

  @XmlTransient
  public void setId(@Nullable java.lang.String id) {
    this.id = id;
  }

  @XmlTransient
  public void setAliasIds(@Nullable java.lang.Iterable<java.lang.String> aliasIds) {
    // Each call builds a fresh ArrayList and fills it element by element, so later changes to the
    // caller's iterable don't reach this object. A null argument gives an empty list, never null.
    this.aliasIds = new java.util.ArrayList<java.lang.String>();
    if (aliasIds != null) {
      for (java.lang.String it : aliasIds) {
        this.aliasIds.add(it);
      }
    }
  }

  @XmlTransient
  public void setApplied(@Nullable java.lang.Boolean applied) {
    this.applied = applied;
  }

  @Override
  public java.lang.String toString() {
    return append(new java.lang.StringBuilder()).toString();
  }

  public java.lang.StringBuilder append(java.lang.StringBuilder builder) {
    builder.append('{');
    appendFields(builder, true);
    builder.append('}');
    return builder;
  }

  /**
   * Writes each non-null field as "name": value and returns false once anything has been written.
   * Values are appended without quotes: id m1, aliases a and b, and applied true give "id": m1,
   * "aliasIds": [a, b], "applied": true.
   */
  protected boolean appendFields(java.lang.StringBuilder builder, boolean firstProperty) {
    if (id != null) {
      // The flag drops the separator before the first field written and only there.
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
      for (java.lang.String v : aliasIds) {
        if (firstV) {
          firstV = false;
        } else {
          builder.append(", ");
        }
        builder.append(v);
      }
      builder.append(']');
    }
    if (applied != null) {
      if (firstProperty) {
        firstProperty = false;
      } else {
        builder.append(", ");
      }
      builder.append('"').append("applied").append("\": ");
      builder.append(applied);
    }
    return firstProperty;
  }

}
