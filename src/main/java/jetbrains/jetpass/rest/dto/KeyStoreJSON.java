/*
 * Represents a key store, with its id, alias ids, url, name, raw data and certificates, as a JAXB
 * and Jackson transfer object. The copying constructor converts the source's nested KeyStoreData
 * and CertificateInfo values into their JSON classes, so the whole tree is made of these DTO
 * types. Both list setters copy into fresh ArrayLists, which keeps the object separate from the
 * iterable passed in. append and appendFields build a JSON-like string and hand nested objects to
 * their own append methods, so those objects write into the same builder.
 */
package jetbrains.jetpass.rest.dto;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

import jetbrains.jetpass.api.ssl.CertificateInfo;
import jetbrains.jetpass.api.ssl.KeyStore;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@XmlRootElement(name = "keyStore")
@XmlAccessorType(XmlAccessType.FIELD)
public class KeyStoreJSON implements KeyStore {

    @XmlElement(name = "id")
    private String id;
    /**
     * The lists hold concrete JSON types, and the getters expose them only as Iterable.
     */
    @XmlElement(name = "aliasIds")
    private List<String> aliasIds;
    @XmlElement(name = "url")
    private String url;
    @XmlElement(name = "name")
    private String name;
    @XmlElement(name = "data")
    private KeyStoreDataJSON data;
    @XmlElement(name = "certificates")
    private List<CertificateInfoJSON> certificates;
    /**
     * certificate is a single certificate kept next to the certificates list, and the two are set
     * independently.
     */
    @XmlElement(name = "certificate")
    private CertificateInfoJSON certificate;

    public KeyStoreJSON() {
    }

    /**
     * The id, alias ids and name are always copied, while url is not copied and stays null. The
     * nested data and certificate objects are wrapped only when present, so a null source value
     * leaves the field null rather than creating an empty object.
     */
    public KeyStoreJSON(@NotNull final KeyStore that) {
        this.setId(that.getId());
        // setAliasIds always installs a list, so after this constructor aliasIds is never null and
        // appears in toString as at least [].
        this.setAliasIds(that.getAliasIds());
        this.setName(that.getName());
        if (that.getData() != null) {
            this.setData(new KeyStoreDataJSON(that.getData()));
        }
        // getCertificates is called again for the loop. Each CertificateInfo is wrapped in a new
        // CertificateInfoJSON, keeping the source order.
        if (that.getCertificates() != null) {
            List<CertificateInfoJSON> aggregated = new ArrayList<>();
            for (final CertificateInfo it : that.getCertificates()) {
                aggregated.add(new CertificateInfoJSON(it));
            }
            this.setCertificates(aggregated);
        }
        if (that.getCertificate() != null) {
            this.setCertificate(new CertificateInfoJSON(that.getCertificate()));
        }
    }

    @Override
    public
    @Nullable
    String getId() {
        return id;
    }

    @Override
    public
    @Nullable
    Iterable<String> getAliasIds() {
        return aliasIds;
    }

    public
    @Nullable
    String getUrl() {
        return url;
    }

    @Override
    public
    @Nullable
    String getName() {
        return name;
    }

    @Override
    public
    @Nullable
    KeyStoreDataJSON getData() {
        return data;
    }

    @Override
    public
    @Nullable
    Iterable<CertificateInfoJSON> getCertificates() {
        return certificates;
    }

    @Override
    public
    @Nullable
    CertificateInfoJSON getCertificate() {
        return certificate;
    }

    @XmlTransient
    public void setId(@Nullable final String id) {
        this.id = id;
    }

    /**
     * A null argument yields an empty list, not null. Each element is copied, so later changes to
     * the passed iterable do not reach this object.
     */
    @XmlTransient
    public void setAliasIds(@Nullable final Iterable<String> aliasIds) {
        this.aliasIds = new ArrayList<>();
        if (aliasIds != null) {
            for (final String it : aliasIds) {
                this.aliasIds.add(it);
            }
        }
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
    public void setData(@Nullable final KeyStoreDataJSON data) {
        this.data = data;
    }

    /**
     * Same rule as setAliasIds: null becomes an empty list, and the elements themselves are copied
     * by reference.
     */
    @XmlTransient
    public void setCertificates(@Nullable final Iterable<CertificateInfoJSON> certificates) {
        this.certificates = new ArrayList<>();
        if (certificates != null) {
            for (final CertificateInfoJSON it : certificates) {
                this.certificates.add(it);
            }
        }
    }

    @XmlTransient
    public void setCertificate(@Nullable final CertificateInfoJSON certificate) {
        this.certificate = certificate;
    }

    @Override
    public String toString() {
        return append(new StringBuilder()).toString();
    }

    public StringBuilder append(final StringBuilder builder) {
        builder.append('{');
        this.appendFields(builder, true);
        builder.append('}');
        return builder;
    }

    /**
     * Writes id, aliasIds, url, name, data, certificates and certificate in that order, skipping
     * null fields, and empty lists still print as []. Example: id k and aliasIds [a, b] with
     * everything else null gives "id": k, "aliasIds": [a, b].
     */
    protected boolean appendFields(final StringBuilder builder, boolean firstProperty) {
        if (this.id != null) {
            if (firstProperty) {
                firstProperty = false;
            } else {
                builder.append(", ");
            }
            builder.append('"').append("id").append("\": ");
            builder.append(this.id);
        }
        if (this.aliasIds != null) {
            if (firstProperty) {
                firstProperty = false;
            } else {
                builder.append(", ");
            }
            builder.append('"').append("aliasIds").append("\": ");
            builder.append('[');
            boolean firstV = true;
            for (final String v : this.aliasIds) {
                if (firstV) {
                    firstV = false;
                } else {
                    builder.append(", ");
                }
                builder.append(v);
            }
            builder.append(']');
        }
        if (this.url != null) {
            if (firstProperty) {
                firstProperty = false;
            } else {
                builder.append(", ");
            }
            builder.append('"').append("url").append("\": ");
            builder.append(this.url);
        }
        if (this.name != null) {
            if (firstProperty) {
                firstProperty = false;
            } else {
                builder.append(", ");
            }
            builder.append('"').append("name").append("\": ");
            builder.append(this.name);
        }
        if (this.data != null) {
            if (firstProperty) {
                firstProperty = false;
            } else {
                builder.append(", ");
            }
            builder.append('"').append("data").append("\": ");
            // The nested object writes straight into the same builder, and KeyStoreDataJSON.append
            // adds its own braces around its fields.
            this.data.append(builder);
        }
        if (this.certificates != null) {
            if (firstProperty) {
                firstProperty = false;
            } else {
                builder.append(", ");
            }
            builder.append('"').append("certificates").append("\": ");
            builder.append('[');
            boolean firstV = true;
            // Each certificate is rendered by its own append, with commas between them, inside the
            // brackets.
            for (final CertificateInfoJSON v : this.certificates) {
                if (firstV) {
                    firstV = false;
                } else {
                    builder.append(", ");
                }
                v.append(builder);
            }
            builder.append(']');
        }
        if (this.certificate != null) {
            if (firstProperty) {
                firstProperty = false;
            } else {
                builder.append(", ");
            }
            builder.append('"').append("certificate").append("\": ");
            this.certificate.append(builder);
        }
        return firstProperty;
    }
}
