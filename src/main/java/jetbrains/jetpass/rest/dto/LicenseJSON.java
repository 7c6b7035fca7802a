/*
 * Carries license settings between the REST layer and JAXB/Jackson serialization. The copy
 * constructor fills a new instance from any LicenseSettings, and the getters satisfy that
 * interface. toString renders the non-null fields as brace-wrapped name/value text. XML binding
 * goes through the annotated fields because access type is FIELD and the setters are marked
 * @XmlTransient. Rendering chains through appendFields: the superclass writes its properties
 * first, and this class continues the comma bookkeeping from the flag it returns.
 */
package jetbrains.jetpass.rest.dto;

import com.fasterxml.jackson.annotation.JsonTypeName;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

import jetbrains.jetpass.api.settings.LicenseSettings;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Registered under the type name "license" for Jackson and as the root element "license" for JAXB.
 */
@XmlRootElement(name = "license")
@XmlAccessorType(XmlAccessType.FIELD)
@JsonTypeName(value = "license")
@SuppressWarnings("NullableProblems")
public class LicenseJSON extends SettingsJSON implements LicenseSettings {

    @XmlElement(name = "licenseKey")
    private String licenseKey;
    @XmlElement(name = "licenseName")
    private String licenseName;
    @XmlElement(name = "service")
    private ServiceJSON service;
    @XmlElement(name = "licenseInfo")
    private LicenseInfoJSON licenseInfo;

    public LicenseJSON() {
    }

    /**
     * Rejects a null source with IllegalArgumentException before reading anything. The service is
     * not copied in full: only a fresh ServiceJSON holding the source service's id is stored.
     * licenseInfo is rebuilt through its own copy constructor. Either field stays null when the
     * source's value is null.
     */
    public LicenseJSON(@NotNull final LicenseSettings that) {
        super();

        if (that == null) {
            throw new IllegalArgumentException(String.format("Argument for @NotNull parameter '%s' of %s.%s must not be null", "that", "jetbrains/jetpass/rest/dto/LicenseJSON", "<init>"));
        }
        this.setId(that.getId());
        this.setAliasIds(that.getAliasIds());
        this.setLicenseKey(that.getLicenseKey());
        this.setLicenseName(that.getLicenseName());
        if (that.getService() != null) {
            final ServiceJSON ref = new ServiceJSON();
            ref.setId(that.getService().getId());
            this.setService(ref);
        }
        if (that.getLicenseInfo() != null) {
            this.setLicenseInfo(new LicenseInfoJSON(that.getLicenseInfo()));
        }
    }

    @Override
    @Nullable
    public String getLicenseKey() {
        return licenseKey;
    }

    @Override
    @Nullable
    public String getLicenseName() {
        return licenseName;
    }

    @Override
    @Nullable
    public ServiceJSON getService() {
        return service;
    }

    @Override
    @Nullable
    public LicenseInfoJSON getLicenseInfo() {
        return licenseInfo;
    }

    @XmlTransient
    public void setLicenseKey(@Nullable final String licenseKey) {
        this.licenseKey = licenseKey;
    }

    @XmlTransient
    public void setLicenseName(@Nullable final String licenseName) {
        this.licenseName = licenseName;
    }

    @XmlTransient
    public void setService(@Nullable final ServiceJSON service) {
        this.service = service;
    }

    @XmlTransient
    public void setLicenseInfo(@Nullable final LicenseInfoJSON licenseInfo) {
        this.licenseInfo = licenseInfo;
    }

    @Override
    @SuppressWarnings("StringBufferReplaceableByString")
    public String toString() {
        return append(new StringBuilder()).toString();
    }

    @Override
    public StringBuilder append(final StringBuilder builder) {
        // Wraps whatever appendFields writes in braces, so with every field null and nothing
        // written by the superclass the result is just {}.
        builder.append('{');
        appendFields(builder, true);
        builder.append('}');
        return builder;
    }

    @Override
    protected boolean appendFields(final StringBuilder builder, boolean firstProperty) {
        // The superclass writes its properties first and returns whether nothing has been written
        // yet, so the first property written here gets no leading comma. For example, with only
        // licenseName set to Basic and nothing from the superclass, the output is {"licenseName":
        // Basic}, with the value appended unquoted.
        firstProperty = super.appendFields(builder, firstProperty);
        if (licenseKey != null) {
            if (firstProperty) {
                firstProperty = false;
            } else {
                builder.append(", ");
            }
            builder.append('\"').append("licenseKey").append("\": ");
            builder.append(licenseKey);
        }
        if (licenseName != null) {
            if (firstProperty) {
                firstProperty = false;
            } else {
                builder.append(", ");
            }
            builder.append('\"').append("licenseName").append("\": ");
            builder.append(licenseName);
        }
        if (service != null) {
            if (firstProperty) {
                firstProperty = false;
            } else {
                builder.append(", ");
            }
            builder.append('\"').append("service").append("\": ");
            // Nested objects render themselves into the same builder rather than through toString,
            // so one buffer holds the whole tree.
            service.append(builder);
        }
        if (licenseInfo != null) {
            if (firstProperty) {
                firstProperty = false;
            } else {
                builder.append(", ");
            }
            builder.append('\"').append("licenseInfo").append("\": ");
            licenseInfo.append(builder);
        }
        // Returning the flag lets a class extending this one continue the same comma logic.
        return firstProperty;
    }

}
