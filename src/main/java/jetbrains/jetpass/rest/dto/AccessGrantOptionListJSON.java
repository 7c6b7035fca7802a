/*
 * Carries a hasAlready flag and a list of grant options, which JAXB binds through the fields. Each
 * setOptions call replaces the list with a new ArrayList. toString renders the flag and then each
 * option by calling the option's own append, so option subclasses show their extra fields.
 */
package jetbrains.jetpass.rest.dto;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

import org.jetbrains.annotations.Nullable;

@XmlRootElement(name = "accessGrantOptionList")
@XmlAccessorType(value = XmlAccessType.FIELD)
public class AccessGrantOptionListJSON {

    @XmlElement(name = "hasAlready")
    private Boolean hasAlready;
    @XmlElement(name = "options")
    private List<AccessGrantOptionJSON> options;

    public AccessGrantOptionListJSON() {
    }

    /**
     * The Boolean getter keeps the is prefix; null means the flag was never set.
     */
    public @Nullable Boolean isHasAlready() {
        return hasAlready;
    }

    /**
     * Returns the stored list itself, typed as Iterable; it stays null until setOptions runs or
     * binding fills it.
     */
    public @Nullable Iterable<AccessGrantOptionJSON> getOptions() {
        return options;
    }

    @SuppressWarnings("NullableProblems")
    @XmlTransient
    public void setHasAlready(@Nullable Boolean hasAlready) {
        this.hasAlready = hasAlready;
    }

    @SuppressWarnings("NullableProblems")
    @XmlTransient
    public void setOptions(@Nullable Iterable<AccessGrantOptionJSON> options) {
        // A null argument leaves an empty list rather than null, so toString then prints
        // "options": [].
        this.options = new ArrayList<AccessGrantOptionJSON>();
        if (options != null) {
            for (AccessGrantOptionJSON it : options) {
                this.options.add(it);
            }
        }
    }

    @Override
    public String toString() {
        return append(new StringBuilder()).toString();
    }

    public StringBuilder append(StringBuilder builder) {
        builder.append('{');
        appendFields(builder, true);
        builder.append('}');
        return builder;
    }

    protected boolean appendFields(StringBuilder builder, boolean firstProperty) {
        if (hasAlready != null) {
            if (firstProperty) {
                firstProperty = false;
            } else {
                builder.append(", ");
            }
            builder.append('\"').append("hasAlready").append("\": ");
            builder.append(hasAlready);
        }
        if (options != null) {
            if (firstProperty) {
                firstProperty = false;
            } else {
                builder.append(", ");
            }
            builder.append('\"').append("options").append("\": ");
            builder.append('[');
            boolean firstV = true;
            // firstV puts a comma before every option but the first, so two empty options print as
            // [{}, {}].
            for (AccessGrantOptionJSON v : options) {
                if (firstV) {
                    firstV = false;
                } else {
                    builder.append(", ");
                }
                v.append(builder);
            }
            builder.append(']');
        }
        return firstProperty;
    }

}
