/*
 * Records one change to a single field as old and new string values, extending ChangeJSON, which
 * holds the field name and type. The copy constructor fills the inherited properties through
 * ChangeJSON's setters and its own two through local setters. The toString text comes from
 * appendFields, which lets ChangeJSON write its fields first, then adds the old and new values and
 * uses the returned flag to place commas.
 */
package jetbrains.jetpass.rest.dto;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

import jetbrains.jetpass.api.event.PrimitiveChange;

@XmlRootElement(name = "primitiveChange")
@XmlAccessorType(XmlAccessType.FIELD)
public class PrimitiveChangeJSON extends ChangeJSON implements jetbrains.jetpass.api.event.PrimitiveChange {
  @javax.xml.bind.annotation.XmlElement(name = "oldValue")
  private java.lang.String oldValue;

  @javax.xml.bind.annotation.XmlElement(name = "newValue")
  private java.lang.String newValue;

  public PrimitiveChangeJSON() {
  }

  public PrimitiveChangeJSON(@org.jetbrains.annotations.NotNull PrimitiveChange that) {
    if (that == null) {
      throw new java.lang.IllegalArgumentException(java.lang.String.format("Argument for @NotNull parameter '%s' of %s.%s must not be null", "that", "jetbrains/jetpass/rest/dto/PrimitiveChangeJSON", "<init>"));
    }
    // Field name and type are stored through setters inherited from ChangeJSON. The values
    // themselves are copied as strings, and null is allowed.
    setFieldName(that.getFieldName());
    setFieldType(that.getFieldType());
    setOldValue(that.getOldValue());
    setNewValue(that.getNewValue());
  }

  @org.jetbrains.annotations.Nullable
  @Override
  public java.lang.String getOldValue() {
    return oldValue;
  }

  @org.jetbrains.annotations.Nullable
  @Override
  public java.lang.String getNewValue() {
    return newValue;
  }

  @XmlTransient
  public void setOldValue(@org.jetbrains.annotations.Nullable java.lang.String oldValue) {
    this.oldValue = oldValue;
  }

  @XmlTransient
  public void setNewValue(@org.jetbrains.annotations.Nullable java.lang.String newValue) {
    this.newValue = newValue;
  }

  @Override
  public java.lang.String toString() {
    return append(new java.lang.StringBuilder()).toString();
  }

  /**
   * Wraps the combined parent and own fields in a single pair of braces.
   */
  @Override
  public java.lang.StringBuilder append(java.lang.StringBuilder builder) {
    builder.append('{');
    appendFields(builder, true);
    builder.append('}');
    return builder;
  }

  @Override
  protected boolean appendFields(java.lang.StringBuilder builder, boolean firstProperty) {
    // The parent writes its fields first and reports whether it wrote any. If it wrote a field
    // name the flag is false, so oldValue gets a leading comma, as in ..., "oldValue": 1,
    // "newValue": 2.
    firstProperty = super.appendFields(builder, firstProperty);
    if (oldValue != null) {
      if (firstProperty) {
        firstProperty = false;
      } else {
        builder.append(", ");
      }
      builder.append('"').append("oldValue").append("\": ");
      builder.append(oldValue);
    }
    if (newValue != null) {
      if (firstProperty) {
        firstProperty = false;
      } else {
        builder.append(", ");
      }
      builder.append('"').append("newValue").append("\": ");
      builder.append(newValue);
    }
    return firstProperty;
  }

}
