/*
 * Base type for access grant options, with no fields of its own. Jackson reads the property type
 * to pick a named subtype and falls back to this class when that id is missing. appendFields here
 * writes nothing, so toString yields {} unless a subclass adds fields.
 */
package jetbrains.jetpass.rest.dto;

import com.fasterxml.jackson.annotation.JsonTypeInfo;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "accessGrantOption")
@XmlAccessorType(value = XmlAccessType.FIELD)
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY, property = "type", defaultImpl = AccessGrantOptionJSON.class)
public class AccessGrantOptionJSON {

    public AccessGrantOptionJSON() {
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
        return firstProperty;
    }

}
