/*
 * Carries a locale as name, language and region strings for JAXB and Jackson transport. An
 * instance is built empty, from a name alone, or by copying any Locale. The getters serve the
 * Locale interface, and the setters store values unchanged. toString writes each non-null value in
 * field order inside braces.
 */
package jetbrains.jetpass.rest.dto;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

import jetbrains.jetpass.api.settings.Locale;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@XmlRootElement(name = "locale")
@XmlAccessorType(XmlAccessType.FIELD)
@SuppressWarnings("NullableProblems")
public class LocaleJSON implements Locale {

    @XmlElement(name = "name")
    private String name;
    @XmlElement(name = "language")
    private String language;
    @XmlElement(name = "region")
    private String region;

    public LocaleJSON() {
    }

    /**
     * Sets only the name; language and region stay null, so new LocaleJSON("en") prints as
     * {"name": en}.
     */
    public LocaleJSON(@Nullable final String name) {
        this.setName(name);
    }

    /**
     * A null source raises IllegalArgumentException. Each of the three values is copied as is,
     * null or not, so nothing is derived from the name.
     */
    public LocaleJSON(@NotNull final Locale that) {
        if (that == null) {
            throw new IllegalArgumentException(String.format("Argument for @NotNull parameter '%s' of %s.%s must not be null", "that", "jetbrains/jetpass/rest/dto/LocaleJSON", "<init>"));
        }
        this.setName(that.getName());
        this.setLanguage(that.getLanguage());
        this.setRegion(that.getRegion());
    }

    @Override
    @Nullable
    public String getName() {
        return name;
    }

    @Override
    @Nullable
    public String getLanguage() {
        return language;
    }

    @Override
    @Nullable
    public String getRegion() {
        return region;
    }

    @XmlTransient
    public void setName(@Nullable final String name) {
        this.name = name;
    }

    @XmlTransient
    public void setLanguage(@Nullable final String language) {
        this.language = language;
    }

    @XmlTransient
    public void setRegion(@Nullable final String region) {
        this.region = region;
    }

    @Override
    @SuppressWarnings("StringBufferReplaceableByString")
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
     * Fields are written in the order name, language, region, each skipped when null. With name
     * and region set but language null, the output is {"name": x, "region": y}; the comma comes
     * from the flag having been cleared by name.
     */
    protected boolean appendFields(final StringBuilder builder, boolean firstProperty) {
        if (name != null) {
            if (firstProperty) {
                firstProperty = false;
            } else {
                builder.append(", ");
            }
            builder.append('\"').append("name").append("\": ");
            builder.append(name);
        }
        if (language != null) {
            if (firstProperty) {
                firstProperty = false;
            } else {
                builder.append(", ");
            }
            builder.append('\"').append("language").append("\": ");
            builder.append(language);
        }
        if (region != null) {
            if (firstProperty) {
                firstProperty = false;
            } else {
                builder.append(", ");
            }
            builder.append('\"').append("region").append("\": ");
            builder.append(region);
        }
        // Returns true only if none of the three was written and the caller passed true.
        return firstProperty;
    }

}
