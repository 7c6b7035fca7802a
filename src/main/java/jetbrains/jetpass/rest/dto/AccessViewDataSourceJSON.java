/*
 * Root of the access view source hierarchy, with no fields of its own. Jackson selects a named
 * subtype from the type property and uses this class when no type id is given. appendFields here
 * returns the flag untouched, so subclasses call it first and then add their own fields.
 */
package jetbrains.jetpass.rest.dto;

import com.fasterxml.jackson.annotation.JsonTypeInfo;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "accessViewDataSource")
@XmlAccessorType(value = XmlAccessType.FIELD)
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY, property = "type", defaultImpl = AccessViewDataSourceJSON.class)
public class AccessViewDataSourceJSON {

    public AccessViewDataSourceJSON() {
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
     * Returning the flag unchanged lets a subclass's first field know that nothing has been
     * written yet.
     */
    protected boolean appendFields(StringBuilder builder, boolean firstProperty) {
        return firstProperty;
    }

}
