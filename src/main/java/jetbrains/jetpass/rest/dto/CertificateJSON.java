/*
 * Holds certificate details as a mutable bean that JAXB reads and writes through its annotated
 * fields, because field access is chosen and every setter is kept out of the binding. An instance
 * is filled in one of three ways: by the no-argument constructor and then setters, by
 * unmarshalling, or by the copy constructor, which passes a source Certificate's values through
 * the setters. The getters return the stored values unchanged. toString, append and appendFields
 * together build a brace-wrapped, JSON-like text that lists only the non-null fields.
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

import jetbrains.jetpass.api.ssl.Certificate;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@XmlRootElement(
    name = "certificate"
)
@XmlAccessorType(XmlAccessType.FIELD)
public class CertificateJSON implements Certificate {

    @XmlElement(
        name = "id"
    )
    private String id;

    /**
     * Setting this field through setAliasIds always stores a fresh ArrayList and never the
     * caller's Iterable. It is null on a new instance until setAliasIds runs or unmarshalling
     * fills it.
     */
    @XmlElement(
        name = "aliasIds"
    )
    private List<String> aliasIds;

    @XmlElement(
        name = "url"
    )
    private String url;

    @XmlElement(
        name = "name"
    )
    private String name;

    @XmlElement(
        name = "data"
    )
    private String data;

    @XmlElement(
        name = "certificateType"
    )
    private String certificateType;

    @XmlElement(
        name = "version"
    )
    private Integer version;

    @XmlElement(
        name = "serialNumber"
    )
    private String serialNumber;

    @XmlElement(
        name = "issuedBy"
    )
    private String issuedBy;

    @XmlElement(
        name = "issuedTo"
    )
    private String issuedTo;

    @XmlElement(
        name = "validFrom"
    )
    private Calendar validFrom;

    @XmlElement(
        name = "validTo"
    )
    private Calendar validTo;

    @XmlElement(
        name = "algorithm"
    )
    private String algorithm;

    public CertificateJSON() {
    }

    /**
     * Each value goes through its setter, so nulls from the source stay null, except alias ids,
     * which become an empty list. The Calendar references the source returns are stored as they
     * are, without cloning.
     */
    public CertificateJSON(@NotNull Certificate that) {

        setId(that.getId());
        // setAliasIds copies the elements, so later changes to the source's collection do not
        // reach this object.
        setAliasIds(that.getAliasIds());
        setName(that.getName());
        setData(that.getData());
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
    public @Nullable String getId() {
        return this.id;
    }

    /**
     * Returns the stored list itself, typed as Iterable, not a copy.
     */
    @Override
    public @Nullable Iterable<String> getAliasIds() {
        return this.aliasIds;
    }

    public @Nullable String getUrl() {
        return this.url;
    }

    @Override
    public @Nullable String getName() {
        return this.name;
    }

    @Override
    public @Nullable String getData() {
        return this.data;
    }

    @Override
    public @Nullable String getCertificateType() {
        return this.certificateType;
    }

    @Override
    public @Nullable Integer getVersion() {
        return this.version;
    }

    @Override
    public @Nullable String getSerialNumber() {
        return this.serialNumber;
    }

    @Override
    public @Nullable String getIssuedBy() {
        return this.issuedBy;
    }

    @Override
    public @Nullable String getIssuedTo() {
        return this.issuedTo;
    }

    @Override
    public @Nullable Calendar getValidFrom() {
        return this.validFrom;
    }

    @Override
    public @Nullable Calendar getValidTo() {
        return this.validTo;
    }

    @Override
    public @Nullable String getAlgorithm() {
        return this.algorithm;
    }

    @XmlTransient
    public void setId(@Nullable String id) {
        this.id = id;
    }

    /**
     * A new ArrayList is always created before copying, so passing null leaves an empty list
     * rather than null, and toString then prints "aliasIds": []. Duplicates and null elements are
     * kept in the order the Iterable yields them.
     */
    @XmlTransient
    public void setAliasIds(@Nullable Iterable<String> aliasIds) {
        this.aliasIds = new ArrayList<String>();
        if (aliasIds != null) {
            for (String it : aliasIds) {
                this.aliasIds.add(it);
            }
        }
    }

    @XmlTransient
    public void setUrl(@Nullable String url) {
        this.url = url;
    }

    @XmlTransient
    public void setName(@Nullable String name) {
        this.name = name;
    }

    @XmlTransient
    public void setData(@Nullable String data) {
        this.data = data;
    }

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
     * Delegates to append with a fresh builder, so toString and append give identical text.
     */
    @Override
    public String toString() {
        return append(new StringBuilder()).toString();
    }

    /**
     * Writes the braces itself and starts appendFields with firstProperty true, so the first
     * non-null field gets no leading comma. With every field null the result is {}. It returns the
     * same builder for chaining.
     */
    public StringBuilder append(StringBuilder sb) {
        sb.append('{');
        appendFields(sb, true);
        sb.append('}');
        return sb;
    }

    /**
     * Writes each non-null field as "name": value in declaration order and puts ", " before every
     * field except the first one written. For example, with only id "a" and name "n" set, id
     * clears the flag without a comma and name gets ", ", giving "id": a, "name": n with a false
     * result. Values go in through StringBuilder.append, so strings appear without quotes or
     * escaping.
     */
    protected boolean appendFields(StringBuilder sb, boolean firstProperty) {
        if (id != null) {
            if (firstProperty) {
                firstProperty = false;
            } else {
                sb.append(", ");
            }
            sb.append('"').append("id").append("\": ");
            sb.append(id);
        }
        if (aliasIds != null) {
            if (firstProperty) {
                firstProperty = false;
            } else {
                sb.append(", ");
            }
            sb.append('"').append("aliasIds").append("\": ");
            sb.append('[');
            // The elements use their own first-element flag, so they are joined with ", " inside
            // the brackets, and an empty list prints [].
            boolean firstV = true;
            for (String it : aliasIds) {
                if (firstV) {
                    firstV = false;
                } else {
                    sb.append(", ");
                }
                sb.append(it);
            }
            sb.append(']');
        }
        if (url != null) {
            if (firstProperty) {
                firstProperty = false;
            } else {
                sb.append(", ");
            }
            sb.append('"').append("url").append("\": ");
            sb.append(url);
        }
        if (name != null) {
            if (firstProperty) {
                firstProperty = false;
            } else {
                sb.append(", ");
            }
            sb.append('"').append("name").append("\": ");
            sb.append(name);
        }
        if (data != null) {
            if (firstProperty) {
                firstProperty = false;
            } else {
                sb.append(", ");
            }
            sb.append('"').append("data").append("\": ");
            sb.append(data);
        }
        if (certificateType != null) {
            if (firstProperty) {
                firstProperty = false;
            } else {
                sb.append(", ");
            }
            sb.append('"').append("certificateType").append("\": ");
            sb.append(certificateType);
        }
        if (version != null) {
            if (firstProperty) {
                firstProperty = false;
            } else {
                sb.append(", ");
            }
            sb.append('"').append("version").append("\": ");
            sb.append(version);
        }
        if (serialNumber != null) {
            if (firstProperty) {
                firstProperty = false;
            } else {
                sb.append(", ");
            }
            sb.append('"').append("serialNumber").append("\": ");
            sb.append(serialNumber);
        }
        if (issuedBy != null) {
            if (firstProperty) {
                firstProperty = false;
            } else {
                sb.append(", ");
            }
            sb.append('"').append("issuedBy").append("\": ");
            sb.append(issuedBy);
        }
        if (issuedTo != null) {
            if (firstProperty) {
                firstProperty = false;
            } else {
                sb.append(", ");
            }
            sb.append('"').append("issuedTo").append("\": ");
            sb.append(issuedTo);
        }
        if (validFrom != null) {
            if (firstProperty) {
                firstProperty = false;
            } else {
                sb.append(", ");
            }
            sb.append('"').append("validFrom").append("\": ");
            // Appends the Calendar's own toString output, not a date in a fixed format.
            sb.append(validFrom);
        }
        if (validTo != null) {
            if (firstProperty) {
                firstProperty = false;
            } else {
                sb.append(", ");
            }
            sb.append('"').append("validTo").append("\": ");
            sb.append(validTo);
        }
        if (algorithm != null) {
            if (firstProperty) {
                firstProperty = false;
            } else {
                sb.append(", ");
            }
            sb.append('"').append("algorithm").append("\": ");
            sb.append(algorithm);
        }
        // A true result means no field was written, which tells an overriding subclass whether its
        // first field still needs no comma.
        return firstProperty;
    }

}
