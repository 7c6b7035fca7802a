/*
 * Carries the descriptive fields of a certificate as a JAXB-bound transfer object: type, version,
 * serial number, issuedBy, issuedTo, validity window and algorithm. Every field is nullable. The
 * copy constructor reads each value from a CertificateInfo source through its getter and stores it
 * with the matching setter. The getters return the stored values unchanged. toString calls append,
 * which puts braces around the comma-separated non-null fields that appendFields writes.
 */
package jetbrains.jetpass.rest.dto;

import java.util.Calendar;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

import jetbrains.jetpass.api.ssl.CertificateInfo;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * @see jetbrains.jetpass.api.ssl.CertificateInfo
 */
@XmlRootElement(name = "certificateInfo")
@XmlAccessorType(XmlAccessType.FIELD)
public class CertificateInfoJSON implements CertificateInfo {
  public CertificateInfoJSON() {
  }

  /**
   * Copies all eight values as given, with no checks. A null from any source getter leaves that
   * field null and later out of toString output. The Calendar values are stored as the references
   * the source returns.
   */
  public CertificateInfoJSON(@NotNull final CertificateInfo that) {
    setCertificateType(that.getCertificateType());
    setVersion(that.getVersion());
    setSerialNumber(that.getSerialNumber());
    setIssuedBy(that.getIssuedBy());
    setIssuedTo(that.getIssuedTo());
    setValidFrom(that.getValidFrom());
    setValidTo(that.getValidTo());
    setAlgorithm(that.getAlgorithm());
  }

  @Override
  @Nullable
  public String getCertificateType() {
    return certificateType;
  }

  /**
   * Integer rather than int lets an absent version be null and be skipped in printing.
   */
  @Override
  @Nullable
  public Integer getVersion() {
    return version;
  }

  @Override
  @Nullable
  public String getSerialNumber() {
    return serialNumber;
  }

  @Override
  @Nullable
  public String getIssuedBy() {
    return issuedBy;
  }

  @Override
  @Nullable
  public String getIssuedTo() {
    return issuedTo;
  }

  @Override
  @Nullable
  public Calendar getValidFrom() {
    return validFrom;
  }

  @Override
  @Nullable
  public Calendar getValidTo() {
    return validTo;
  }

  @Override
  @Nullable
  public String getAlgorithm() {
    return algorithm;
  }

  /**
   * The setters are XmlTransient, so the binding goes through the annotated private fields below,
   * not these methods.
   */
  @XmlTransient
  public void setCertificateType(@Nullable String certificateType) {
    this.certificateType = certificateType;
  }

  @XmlTransient
  public void setVersion(@Nullable Integer version) {
    this.version = version;
  }

  @XmlTransient
  public void setSerialNumber(@Nullable String serialNumber) {
    this.serialNumber = serialNumber;
  }

  @XmlTransient
  public void setIssuedBy(@Nullable String issuedBy) {
    this.issuedBy = issuedBy;
  }

  @XmlTransient
  public void setIssuedTo(@Nullable String issuedTo) {
    this.issuedTo = issuedTo;
  }

  @XmlTransient
  public void setValidFrom(@Nullable Calendar validFrom) {
    this.validFrom = validFrom;
  }

  @XmlTransient
  public void setValidTo(@Nullable Calendar validTo) {
    this.validTo = validTo;
  }

  @XmlTransient
  public void setAlgorithm(@Nullable String algorithm) {
    this.algorithm = algorithm;
  }

  /**
   * These element names are what JAXB uses for reading and writing, because FIELD access binds the
   * private fields rather than the getters.
   */
  @XmlElement(name = "certificateType")
  private String certificateType;

  @XmlElement(name = "version")
  private Integer version;

  @XmlElement(name = "serialNumber")
  private String serialNumber;

  @XmlElement(name = "issuedBy")
  private String issuedBy;

  @XmlElement(name = "issuedTo")
  private String issuedTo;

  @XmlElement(name = "validFrom")
  private Calendar validFrom;

  @XmlElement(name = "validTo")
  private Calendar validTo;

  @XmlElement(name = "algorithm")
  private String algorithm;

  @Override
  public String toString() {
    return append(new StringBuilder()).toString();
  }

  public StringBuilder append(StringBuilder stringBuilder) {
    stringBuilder.append('{');
    appendFields(stringBuilder, true);
    stringBuilder.append('}');
    return stringBuilder;
  }

  /**
   * Appends the non-null properties; returns whether nothing has been written yet.
   */
  protected boolean appendFields(StringBuilder stringBuilder, boolean firstProperty) {
    // Fields are printed in declaration order from certificateType to algorithm, each only when
    // non-null, with ", " between written ones. For example, version 3 and algorithm SHA256withRSA
    // alone give {"version": 3, "algorithm": SHA256withRSA}.
    if (certificateType != null) {
      if (firstProperty) {
        firstProperty = false;
      } else {
        stringBuilder.append(", ");
      }
      stringBuilder.append('"').append("certificateType").append("\": ");
      stringBuilder.append(certificateType);
    }
    if (version != null) {
      if (firstProperty) {
        firstProperty = false;
      } else {
        stringBuilder.append(", ");
      }
      stringBuilder.append('"').append("version").append("\": ");
      // The Integer prints as its unquoted decimal string.
      stringBuilder.append(version);
    }
    if (serialNumber != null) {
      if (firstProperty) {
        firstProperty = false;
      } else {
        stringBuilder.append(", ");
      }
      stringBuilder.append('"').append("serialNumber").append("\": ");
      // Strings appear unquoted after their quoted names.
      stringBuilder.append(serialNumber);
    }
    if (issuedBy != null) {
      if (firstProperty) {
        firstProperty = false;
      } else {
        stringBuilder.append(", ");
      }
      stringBuilder.append('"').append("issuedBy").append("\": ");
      stringBuilder.append(issuedBy);
    }
    if (issuedTo != null) {
      if (firstProperty) {
        firstProperty = false;
      } else {
        stringBuilder.append(", ");
      }
      stringBuilder.append('"').append("issuedTo").append("\": ");
      stringBuilder.append(issuedTo);
    }
    if (validFrom != null) {
      if (firstProperty) {
        firstProperty = false;
      } else {
        stringBuilder.append(", ");
      }
      stringBuilder.append('"').append("validFrom").append("\": ");
      // validFrom and validTo print via Calendar's toString, the calendar's internal field
      // listing, not a formatted date.
      stringBuilder.append(validFrom);
    }
    if (validTo != null) {
      if (firstProperty) {
        firstProperty = false;
      } else {
        stringBuilder.append(", ");
      }
      stringBuilder.append('"').append("validTo").append("\": ");
      stringBuilder.append(validTo);
    }
    if (algorithm != null) {
      if (firstProperty) {
        firstProperty = false;
      } else {
        stringBuilder.append(", ");
      }
      stringBuilder.append('"').append("algorithm").append("\": ");
      stringBuilder.append(algorithm);
    }
    // Stays true only if the caller passed true and none of the eight fields was written. append
    // ignores the result, so an instance with every field null prints {}.
    return firstProperty;
  }
}
