/*
 * Holds public settings for JSON or XML transfer, extending SettingsJSON with a locale, a
 * motto-hidden flag and a company logo string. The copy constructor pulls every value from a
 * PublicSettings source and converts the locale through LocaleJSON's own copy constructor.
 * appendFields first lets SettingsJSON write its fields, then appends these three after them using
 * the returned comma flag. append wraps the result in braces.
 */
package jetbrains.jetpass.rest.dto;

import com.fasterxml.jackson.annotation.JsonTypeName;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

import jetbrains.jetpass.api.settings.PublicSettings;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@XmlRootElement(name = "publicSettings")
@XmlAccessorType(XmlAccessType.FIELD)
@JsonTypeName("public")
public class PublicSettingsJSON extends SettingsJSON implements PublicSettings {

    @XmlElement(name = "locale")
    private LocaleJSON locale;

    @XmlElement(name = "hubMottoHidden")
    private Boolean hubMottoHidden;

    @XmlElement(name = "companyLogo")
    private String companyLogo;

    public PublicSettingsJSON() {
    }

    /**
     * Only a non-null locale is converted; otherwise locale stays null and is left out of
     * toString. hubMottoHidden is copied as a Boolean, so null means not set rather than false.
     */
    public PublicSettingsJSON(@NotNull final PublicSettings that) {
        setId(that.getId());
        setAliasIds(that.getAliasIds());
        if (that.getLocale() != null) {
            setLocale(new LocaleJSON(that.getLocale()));
        }
        setHubMottoHidden(that.isHubMottoHidden());
        setCompanyLogo(that.getCompanyLogo());
    }

    @Override
    @Nullable
    public LocaleJSON getLocale() {
        return locale;
    }

    @Override
    @Nullable
    public Boolean isHubMottoHidden() {
        return hubMottoHidden;
    }

    @Override
    @Nullable
    public String getCompanyLogo() {
        return companyLogo;
    }

    @XmlTransient
    public void setLocale(@Nullable final LocaleJSON locale) {
        this.locale = locale;
    }

    @XmlTransient
    public void setHubMottoHidden(@Nullable final Boolean hubMottoHidden) {
        this.hubMottoHidden = hubMottoHidden;
    }

    @XmlTransient
    public void setCompanyLogo(@Nullable final String companyLogo) {
        this.companyLogo = companyLogo;
    }

    @Override
    public String toString() {
        return append(new StringBuilder()).toString();
    }

    @Override
    public StringBuilder append(final StringBuilder builder) {
        builder.append('{');
        appendFields(builder, true);
        builder.append('}');
        return builder;
    }

    /**
     * The super call must come first, so inherited fields lead. The flag it returns decides
     * whether locale needs a leading comma. For no inherited fields and hubMottoHidden true, the
     * output is {"hubMottoHidden": true}.
     */
    @Override
    protected boolean appendFields(final StringBuilder builder, boolean firstProperty) {
        firstProperty = super.appendFields(builder, firstProperty);
        if (locale != null) {
            if (firstProperty) firstProperty = false; else builder.append(", ");
            builder.append('"').append("locale").append("\": ");
            locale.append(builder);
        }
        if (hubMottoHidden != null) {
            if (firstProperty) firstProperty = false; else builder.append(", ");
            builder.append('"').append("hubMottoHidden").append("\": ");
            builder.append(hubMottoHidden);
        }
        if (companyLogo != null) {
            if (firstProperty) firstProperty = false; else builder.append(", ");
            builder.append('"').append("companyLogo").append("\": ");
            builder.append(companyLogo);
        }
        return firstProperty;
    }
}
