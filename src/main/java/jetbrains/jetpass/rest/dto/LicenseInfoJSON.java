/*
 * Holds license details as a transfer object that JAXB and Jackson map field by field. These are
 * product and license type codes, version and build numbers, a user count, expiration and
 * free-update dates, several flags and a reason text. The copying constructor fills all twelve
 * fields from any LicenseSettings.LicenseInfo through the setters. append wraps appendFields in
 * braces, and appendFields writes each non-null field in declaration order with commas only
 * between written properties, producing the toString text.
 */
package jetbrains.jetpass.rest.dto;

import com.fasterxml.jackson.annotation.JsonTypeName;

import java.util.Calendar;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

import jetbrains.jetpass.api.settings.LicenseSettings;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Field access binds the annotated fields directly, with the setters marked transient. The JSON
 * type name info labels this class for Jackson type handling.
 */
@XmlRootElement(name = "licenseInfo")
@XmlAccessorType(XmlAccessType.FIELD)
@JsonTypeName(value = "info")
public class LicenseInfoJSON implements LicenseSettings.LicenseInfo {

    /**
     * product and licenseType are plain integer codes, and nothing in this class maps them to
     * meanings or checks their range.
     */
    @XmlElement(name = "product")
    private Integer product;
    @XmlElement(name = "licenseType")
    private Integer licenseType;
    @XmlElement(name = "majorVersion")
    private Integer majorVersion;
    @XmlElement(name = "minorVersion")
    private Integer minorVersion;
    @XmlElement(name = "buildNumber")
    private Integer buildNumber;
    @XmlElement(name = "userCount")
    private Integer userCount;
    /**
     * Dates are kept as Calendar objects, and the setters store the caller's instance without
     * copying it.
     */
    @XmlElement(name = "expirationDate")
    private Calendar expirationDate;
    @XmlElement(name = "freeUpdateEnd")
    private Calendar freeUpdateEnd;
    /**
     * The three flags are boxed Booleans, so null means not reported and is different from false,
     * and appendFields omits null flags.
     */
    @XmlElement(name = "hosted")
    private Boolean hosted;
    @XmlElement(name = "changeYouTrackLogoForbidden")
    private Boolean changeYouTrackLogoForbidden;
    @XmlElement(name = "guestBanForbidden")
    private Boolean guestBanForbidden;
    /**
     * invalidityReason is free text, and nothing in this class ties it to the flags or dates.
     */
    @XmlElement(name = "invalidityReason")
    private String invalidityReason;

    public LicenseInfoJSON() {
    }

    /**
     * Copies every field by reference, and that must not be null. The Calendar values end up
     * shared with the source, so a change made through either object is visible in both.
     */
    public LicenseInfoJSON(@NotNull final LicenseSettings.LicenseInfo that) {
        this.setProduct(that.getProduct());
        this.setLicenseType(that.getLicenseType());
        this.setMajorVersion(that.getMajorVersion());
        this.setMinorVersion(that.getMinorVersion());
        this.setBuildNumber(that.getBuildNumber());
        this.setUserCount(that.getUserCount());
        this.setExpirationDate(that.getExpirationDate());
        this.setFreeUpdateEnd(that.getFreeUpdateEnd());
        this.setHosted(that.isHosted());
        this.setChangeYouTrackLogoForbidden(that.isChangeYouTrackLogoForbidden());
        this.setGuestBanForbidden(that.isGuestBanForbidden());
        this.setInvalidityReason(that.getInvalidityReason());
    }

    /**
     * Getters return the stored values directly, including the shared Calendar instances, and may
     * return null for any field.
     */
    @Override
    public
    @Nullable
    Integer getProduct() {
        return product;
    }

    @Override
    public
    @Nullable
    Integer getLicenseType() {
        return licenseType;
    }

    @Override
    public
    @Nullable
    Integer getMajorVersion() {
        return majorVersion;
    }

    @Override
    public
    @Nullable
    Integer getMinorVersion() {
        return minorVersion;
    }

    @Override
    public
    @Nullable
    Integer getBuildNumber() {
        return buildNumber;
    }

    @Override
    public
    @Nullable
    Integer getUserCount() {
        return userCount;
    }

    @Override
    public
    @Nullable
    Calendar getExpirationDate() {
        return expirationDate;
    }

    @Override
    public
    @Nullable
    Calendar getFreeUpdateEnd() {
        return freeUpdateEnd;
    }

    @Override
    public
    @Nullable
    Boolean isHosted() {
        return hosted;
    }

    @Override
    public
    @Nullable
    Boolean isChangeYouTrackLogoForbidden() {
        return changeYouTrackLogoForbidden;
    }

    @Override
    public
    @Nullable
    Boolean isGuestBanForbidden() {
        return guestBanForbidden;
    }

    @Override
    public
    @Nullable
    String getInvalidityReason() {
        return invalidityReason;
    }

    /**
     * Setters assign without checks, so negative counts, null or any integer code are stored as
     * given.
     */
    @XmlTransient
    public void setProduct(@Nullable final Integer product) {
        this.product = product;
    }

    @XmlTransient
    public void setLicenseType(@Nullable final Integer licenseType) {
        this.licenseType = licenseType;
    }

    @XmlTransient
    public void setMajorVersion(@Nullable final Integer majorVersion) {
        this.majorVersion = majorVersion;
    }

    @XmlTransient
    public void setMinorVersion(@Nullable final Integer minorVersion) {
        this.minorVersion = minorVersion;
    }

    @XmlTransient
    public void setBuildNumber(@Nullable final Integer buildNumber) {
        this.buildNumber = buildNumber;
    }

    @XmlTransient
    public void setUserCount(@Nullable final Integer userCount) {
        this.userCount = userCount;
    }

    /**
     * Stores the given Calendar itself, so a caller that later changes it also changes this
     * object's expiration date and its toString output.
     */
    @XmlTransient
    public void setExpirationDate(@Nullable final Calendar expirationDate) {
        this.expirationDate = expirationDate;
    }

    @XmlTransient
    public void setFreeUpdateEnd(@Nullable final Calendar freeUpdateEnd) {
        this.freeUpdateEnd = freeUpdateEnd;
    }

    @XmlTransient
    public void setHosted(@Nullable final Boolean hosted) {
        this.hosted = hosted;
    }

    @XmlTransient
    public void setChangeYouTrackLogoForbidden(@Nullable final Boolean changeYouTrackLogoForbidden) {
        this.changeYouTrackLogoForbidden = changeYouTrackLogoForbidden;
    }

    @XmlTransient
    public void setGuestBanForbidden(@Nullable final Boolean guestBanForbidden) {
        this.guestBanForbidden = guestBanForbidden;
    }

    @XmlTransient
    public void setInvalidityReason(@Nullable final String invalidityReason) {
        this.invalidityReason = invalidityReason;
    }

    @Override
    public String toString() {
        return append(new StringBuilder()).toString();
    }

    /**
     * Public and returning the builder, so the license info can be rendered into a larger builder
     * with its braces included.
     */
    public StringBuilder append(final StringBuilder builder) {
        builder.append('{');
        this.appendFields(builder, true);
        builder.append('}');
        return builder;
    }

    /**
     * Returns true only if no field was non-null, in which case append produces {}. Example:
     * product 1 and userCount 10 with the rest null print "product": 1, "userCount": 10, the first
     * branch flipping the flag and the second prefixing a comma.
     */
    protected boolean appendFields(final StringBuilder builder, boolean firstProperty) {
        if (this.product != null) {
            if (firstProperty) {
                firstProperty = false;
            } else {
                builder.append(", ");
            }
            builder.append('"').append("product").append("\": ");
            // Integer values print through StringBuilder.append as their decimal text.
            builder.append(this.product);
        }
        if (this.licenseType != null) {
            if (firstProperty) {
                firstProperty = false;
            } else {
                builder.append(", ");
            }
            builder.append('"').append("licenseType").append("\": ");
            builder.append(this.licenseType);
        }
        if (this.majorVersion != null) {
            if (firstProperty) {
                firstProperty = false;
            } else {
                builder.append(", ");
            }
            builder.append('"').append("majorVersion").append("\": ");
            builder.append(this.majorVersion);
        }
        if (this.minorVersion != null) {
            if (firstProperty) {
                firstProperty = false;
            } else {
                builder.append(", ");
            }
            builder.append('"').append("minorVersion").append("\": ");
            builder.append(this.minorVersion);
        }
        if (this.buildNumber != null) {
            if (firstProperty) {
                firstProperty = false;
            } else {
                builder.append(", ");
            }
            builder.append('"').append("buildNumber").append("\": ");
            builder.append(this.buildNumber);
        }
        // A userCount of zero is still written, since only null is skipped.
        if (this.userCount != null) {
            if (firstProperty) {
                firstProperty = false;
            } else {
                builder.append(", ");
            }
            builder.append('"').append("userCount").append("\": ");
            builder.append(this.userCount);
        }
        if (this.expirationDate != null) {
            if (firstProperty) {
                firstProperty = false;
            } else {
                builder.append(", ");
            }
            builder.append('"').append("expirationDate").append("\": ");
            // Calendar values are appended through their toString rather than as a formatted date,
            // so the text carries the calendar's internal state instead of a short date value.
            builder.append(this.expirationDate);
        }
        if (this.freeUpdateEnd != null) {
            if (firstProperty) {
                firstProperty = false;
            } else {
                builder.append(", ");
            }
            builder.append('"').append("freeUpdateEnd").append("\": ");
            builder.append(this.freeUpdateEnd);
        }
        // A false flag is written as false, and only a null flag is left out.
        if (this.hosted != null) {
            if (firstProperty) {
                firstProperty = false;
            } else {
                builder.append(", ");
            }
            builder.append('"').append("hosted").append("\": ");
            builder.append(this.hosted);
        }
        if (this.changeYouTrackLogoForbidden != null) {
            if (firstProperty) {
                firstProperty = false;
            } else {
                builder.append(", ");
            }
            builder.append('"').append("changeYouTrackLogoForbidden").append("\": ");
            builder.append(this.changeYouTrackLogoForbidden);
        }
        if (this.guestBanForbidden != null) {
            if (firstProperty) {
                firstProperty = false;
            } else {
                builder.append(", ");
            }
            builder.append('"').append("guestBanForbidden").append("\": ");
            builder.append(this.guestBanForbidden);
        }
        if (this.invalidityReason != null) {
            if (firstProperty) {
                firstProperty = false;
            } else {
                builder.append(", ");
            }
            builder.append('"').append("invalidityReason").append("\": ");
            // The reason text is appended as is, without surrounding quotes.
            builder.append(this.invalidityReason);
        }
        // The returned flag lets a caller continue the same comma rule after these fields.
        return firstProperty;
    }

}
