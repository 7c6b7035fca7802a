/*
 * Holds a single change record made of a field name and a field type, bound by JAXB through its
 * two fields. A copy constructor takes both values from any Change, and the text form prints only
 * the non-null ones.
 */
package jetbrains.jetpass.rest.dto;

import com.fasterxml.jackson.annotation.JsonTypeInfo;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

import jetbrains.jetpass.api.event.Change;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Jackson writes and reads a "type" property that names the concrete class. When incoming JSON has
 * no type id, Jackson falls back to ChangeJSON, so untyped objects still deserialize.
 */
@XmlRootElement(
    name = "change"
)
@XmlAccessorType(XmlAccessType.FIELD)
@JsonTypeInfo(
    use = JsonTypeInfo.Id.NAME,
    include = JsonTypeInfo.As.PROPERTY,
    property = "type",
    defaultImpl = ChangeJSON.class
)
public class ChangeJSON implements Change {

    @XmlElement(
        name = "fieldName"
    )
    private String fieldName;

    @XmlElement(
        name = "fieldType"
    )
    private String fieldType;

    public ChangeJSON() {
    }

    /**
     * Takes the source's getter results as they are, so nulls stay null.
     */
    public ChangeJSON(@NotNull Change that) {

        setFieldName(that.getFieldName());
        setFieldType(that.getFieldType());
    }

    @Override
    public @Nullable String getFieldName() {
        return this.fieldName;
    }

    @Override
    public @Nullable String getFieldType() {
        return this.fieldType;
    }

    @XmlTransient
    public void setFieldName(@Nullable String fieldName) {
        this.fieldName = fieldName;
    }

    @XmlTransient
    public void setFieldType(@Nullable String fieldType) {
        this.fieldType = fieldType;
    }

    @Override
    public String toString() {
        return append(new StringBuilder()).toString();
    }

    public StringBuilder append(StringBuilder sb) {
        sb.append('{');
        appendFields(sb, true);
        sb.append('}');
        return sb;
    }

    /**
     * With both fields set the text is "fieldName": x, "fieldType": y and the result is false.
     * With only fieldType set no comma is written, because the flag is still true when it is
     * reached.
     */
    protected boolean appendFields(StringBuilder sb, boolean firstProperty) {
        if (fieldName != null) {
            if (firstProperty) {
                firstProperty = false;
            } else {
                sb.append(", ");
            }
            sb.append('"').append("fieldName").append("\": ");
            sb.append(fieldName);
        }
        if (fieldType != null) {
            if (firstProperty) {
                firstProperty = false;
            } else {
                sb.append(", ");
            }
            sb.append('"').append("fieldType").append("\": ");
            sb.append(fieldType);
        }
        return firstProperty;
    }

}
