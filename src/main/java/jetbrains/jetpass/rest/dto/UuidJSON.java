/*
 * Holds an item's id and alias ids as a bindable bean, copied from any IdItem and printed as
 * JSON-like text by append and appendFields. The Jackson type info writes a "type" property
 * holding the class's logical name. When that property is missing on input, Jackson falls back to
 * UuidJSON itself. setAliasIds copies its input into a fresh list, turning null into an empty
 * list.
 */
package jetbrains.jetpass.rest.dto;

import com.fasterxml.jackson.annotation.JsonTypeInfo;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

import jetbrains.jetpass.api.IdItem;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@XmlRootElement(name = "uuid")
@XmlAccessorType(XmlAccessType.FIELD)
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY, property = "type", defaultImpl = UuidJSON.class)
public class UuidJSON implements IdItem {

  @XmlElement(name = "id")
  private String id;

  @XmlElement(name = "aliasIds")
  private List<String> aliasIds;

  public UuidJSON() {
  }

  /**
   * aliasIds is set unconditionally, so even an item with no alias ids yields an empty list,
   * printed as "aliasIds": [].
   */
  public UuidJSON(@NotNull final IdItem that) {
    setId(that.getId());
    setAliasIds(that.getAliasIds());
  }

  @Override
  @Nullable
  public String getId() {
    return id;
  }

  @Override
  @Nullable
  public Iterable<String> getAliasIds() {
    return aliasIds;
  }

  @XmlTransient
  public void setId(@Nullable final String id) {
    this.id = id;
  }

  @XmlTransient
  public void setAliasIds(@Nullable final Iterable<String> aliasIds) {
    this.aliasIds = new ArrayList<>();
    if (aliasIds != null) {
      for (String it : aliasIds) {
        this.aliasIds.add(it);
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
   * Uses the same separator rule as UserJSON: each non-null field gets a leading ", " unless it is
   * the first written. The returned flag passes that state to any caller that appends more fields.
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
    return firstProperty;
  }

}
