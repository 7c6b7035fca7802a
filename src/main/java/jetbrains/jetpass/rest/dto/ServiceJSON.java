/*
 * DTO for a service, with id, name and trusted bound directly and setters marked transient.
 * toString builds JSON-like text: append wraps appendFields in braces. appendFields writes each
 * non-null field in declared order, with a comma before all but the first, and returns whether
 * nothing was written so a subclass can continue the same text.
 */
package jetbrains.jetpass.rest.dto;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

import jetbrains.jetpass.api.Service;

import org.jetbrains.annotations.Nullable;

/**
 * A service registered on the server. Other DTOs refer to one by a ServiceJSON holding only its id.
 */
@XmlRootElement(name = "service")
@XmlAccessorType(XmlAccessType.FIELD)
public class ServiceJSON implements Service {

  @XmlElement(name = "id")
  private String id;
  @XmlElement(name = "name")
  private String name;
  @XmlElement(name = "trusted")
  private Boolean trusted;

  public ServiceJSON() {
  }

  @Override
  @Nullable
  public String getId() {
    return id;
  }

  @Nullable
  public String getName() {
    return name;
  }

  /**
   * Whether the server trusts the service; null when the field was not asked for.
   */
  @Nullable
  public Boolean isTrusted() {
    return trusted;
  }

  @XmlTransient
  public void setId(@Nullable final String id) {
    this.id = id;
  }

  @XmlTransient
  public void setName(@Nullable final String name) {
    this.name = name;
  }

  @XmlTransient
  public void setTrusted(@Nullable final Boolean trusted) {
    this.trusted = trusted;
  }

  @Override
  public String toString() {
    return append(new StringBuilder()).toString();
  }

  /**
   * Returns the same builder, so an enclosing DTO can write this service into its own buffer.
   */
  public StringBuilder append(final StringBuilder builder) {
    builder.append('{');
    appendFields(builder, true);
    builder.append('}');
    return builder;
  }

  /**
   * Example: id a1, name null and trusted true give {"id": a1, "trusted": true}; with every field
   * null the result is {}.
   */
  protected boolean appendFields(final StringBuilder builder, boolean firstProperty) {
    if (id != null) {
      if (firstProperty) {
        firstProperty = false;
      } else {
        builder.append(", ");
      }
      builder.append('"').append("id").append("\": ");
      // Values are appended without quotes, as they are for name and trusted.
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
    if (trusted != null) {
      if (firstProperty) {
        firstProperty = false;
      } else {
        builder.append(", ");
      }
      builder.append('"').append("trusted").append("\": ");
      builder.append(trusted);
    }
    return firstProperty;
  }
}
