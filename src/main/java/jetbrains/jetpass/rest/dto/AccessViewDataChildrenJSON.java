/*
 * Summarises a set of children by a total count plus the text and source of the first child; each
 * field is nullable and JAXB binds them through the fields. toString prints the non-null fields in
 * the order total, firstText, firstSource. The source is rendered by its own append, so a subclass
 * source shows its own fields.
 */
package jetbrains.jetpass.rest.dto;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

import org.jetbrains.annotations.Nullable;

@XmlRootElement(name = "accessViewDataChildren")
@XmlAccessorType(value = XmlAccessType.FIELD)
public class AccessViewDataChildrenJSON {

    @XmlElement(name = "total")
    private Integer total;
    @XmlElement(name = "firstText")
    private String firstText;
    /**
     * Declared as the base source type; the runtime object may be a subclass whose appendFields
     * adds fields such as group.
     */
    @XmlElement(name = "firstSource")
    private AccessViewDataSourceJSON firstSource;

    public AccessViewDataChildrenJSON() {
    }

    public @Nullable Integer getTotal() {
        return total;
    }

    public @Nullable String getFirstText() {
        return firstText;
    }

    public @Nullable AccessViewDataSourceJSON getFirstSource() {
        return firstSource;
    }

    @SuppressWarnings("NullableProblems")
    @XmlTransient
    public void setTotal(@Nullable Integer total) {
        this.total = total;
    }

    @SuppressWarnings("NullableProblems")
    @XmlTransient
    public void setFirstText(@Nullable String firstText) {
        this.firstText = firstText;
    }

    @SuppressWarnings("NullableProblems")
    @XmlTransient
    public void setFirstSource(@Nullable AccessViewDataSourceJSON firstSource) {
        this.firstSource = firstSource;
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

    /**
     * Example: total 3 and firstText x with no source give {"total": 3, "firstText": x}; text is
     * neither quoted nor escaped.
     */
    protected boolean appendFields(StringBuilder builder, boolean firstProperty) {
        if (total != null) {
            if (firstProperty) {
                firstProperty = false;
            } else {
                builder.append(", ");
            }
            builder.append('\"').append("total").append("\": ");
            builder.append(total);
        }
        if (firstText != null) {
            if (firstProperty) {
                firstProperty = false;
            } else {
                builder.append(", ");
            }
            builder.append('\"').append("firstText").append("\": ");
            builder.append(firstText);
        }
        if (firstSource != null) {
            if (firstProperty) {
                firstProperty = false;
            } else {
                builder.append(", ");
            }
            builder.append('\"').append("firstSource").append("\": ");
            // Delegating to the nested append opens a new brace level, so a group source renders
            // as "firstSource": {"group": {...}}.
            firstSource.append(builder);
        }
        return firstProperty;
    }

}
