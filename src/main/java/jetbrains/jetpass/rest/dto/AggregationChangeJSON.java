/*
 * Represents a change that groups child changes, and adds a list of them to the inherited field
 * name and field type. The copy constructor turns any AggregationChange into this form.
 * setChildChanges always replaces the stored list with a fresh copy. appendFields extends the
 * superclass's text with a bracketed list of the children, and each child renders itself into the
 * same builder.
 */
package jetbrains.jetpass.rest.dto;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

import jetbrains.jetpass.api.event.AggregationChange;
import jetbrains.jetpass.api.event.Change;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@XmlRootElement(name = "aggregationChange")
@XmlAccessorType(XmlAccessType.FIELD)
public class AggregationChangeJSON extends ChangeJSON implements AggregationChange {

    @XmlElement(name = "childChanges")
    private List<ChangeJSON> childChanges;

    public AggregationChangeJSON() {
    }

    /**
     * Copies the field name and field type through the inherited setters. Each child is wrapped as
     * a plain ChangeJSON built from it, whatever its own type is. If the source has no children,
     * the list stays null and is left out of the text form.
     */
    public AggregationChangeJSON(@NotNull AggregationChange that) {

        super();

        setFieldName(that.getFieldName());
        setFieldType(that.getFieldType());

        if (that.getChildChanges() != null) {

            List<ChangeJSON> aggregated = new ArrayList<ChangeJSON>();
            for (Change it : that.getChildChanges()) {
                aggregated.add(new ChangeJSON(it));
            }
            setChildChanges(aggregated);
        }

    }

    @Override
    @Nullable
    public Iterable<ChangeJSON> getChildChanges() {
        return childChanges;
    }

    /**
     * Always installs a new list, copying the given elements in order. A null argument leaves an
     * empty list rather than null, and that empty list still prints as "childChanges": [].
     */
    @XmlTransient
    public void setChildChanges(@Nullable Iterable<ChangeJSON> childChanges) {

        this.childChanges = new ArrayList<ChangeJSON>();
        if (childChanges != null) {
            for (ChangeJSON it : childChanges) {
                this.childChanges.add(it);
            }
        }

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

    protected boolean appendFields(StringBuilder sb, boolean firstProperty) {

        firstProperty = super.appendFields(sb, firstProperty);

        // The list is written only when set. Its elements are separated by ", " through a second
        // flag that is independent of the property flag.
        if (childChanges != null) {

            if (firstProperty) {
                firstProperty = false;
            }
            else {
                sb.append(", ");
            }

            sb.append('"').append("childChanges").append("\": ");

            sb.append('[');

            boolean firstV = true;
            for (ChangeJSON v : childChanges) {

                if (firstV) {
                    firstV = false;
                }
                else {
                    sb.append(", ");
                }

                v.append(sb);

            }

            sb.append(']');

        }

        return firstProperty;
    }


}
