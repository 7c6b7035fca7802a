/*
 * Holds one link entry as an id and a presentation string, copied from a LinkData source or set
 * directly, for JAXB and Jackson transport. LinkChangeJSON wraps each removed or added LinkData in
 * one of these and calls append to nest it in its own output.
 */
package jetbrains.jetpass.rest.dto;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

import jetbrains.jetpass.api.event.LinkData;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@XmlRootElement(name = "linkData")
@XmlAccessorType(XmlAccessType.FIELD)
@SuppressWarnings("NullableProblems")
public class LinkDataJSON implements LinkData {

    @XmlElement(name = "id")
    private String id;
    @XmlElement(name = "presentation")
    private String presentation;

    public LinkDataJSON() {
    }

    /**
     * Throws IllegalArgumentException on a null source; otherwise copies both values as they are,
     * nulls included.
     */
    public LinkDataJSON(@NotNull final LinkData that) {
        if (that == null) {
            throw new IllegalArgumentException(String.format("Argument for @NotNull parameter '%s' of %s.%s must not be null", "that", "jetbrains/jetpass/rest/dto/LinkDataJSON", "<init>"));
        }
        this.setId(that.getId());
        this.setPresentation(that.getPresentation());
    }

    @Override
    @Nullable
    public String getId() {
        return id;
    }

    @Override
    @Nullable
    public String getPresentation() {
        return presentation;
    }

    @XmlTransient
    public void setId(@Nullable final String id) {
        this.id = id;
    }

    @XmlTransient
    public void setPresentation(@Nullable final String presentation) {
        this.presentation = presentation;
    }

    @Override
    @SuppressWarnings("StringBufferReplaceableByString")
    public String toString() {
        return append(new StringBuilder()).toString();
    }

    /**
     * Public so enclosing objects can write this one into their builder; returns the same builder
     * for chaining.
     */
    public StringBuilder append(final StringBuilder builder) {
        builder.append('{');
        appendFields(builder, true);
        builder.append('}');
        return builder;
    }

    /**
     * Has no superclass to call, so it starts from the caller's flag. With id 7 and presentation
     * null the output is {"id": 7}; with both null it is {}.
     */
    protected boolean appendFields(final StringBuilder builder, boolean firstProperty) {
        if (id != null) {
            if (firstProperty) {
                firstProperty = false;
            } else {
                builder.append(", ");
            }
            builder.append('\"').append("id").append("\": ");
            builder.append(id);
        }
        if (presentation != null) {
            if (firstProperty) {
                firstProperty = false;
            } else {
                builder.append(", ");
            }
            builder.append('\"').append("presentation").append("\": ");
            builder.append(presentation);
        }
        // The returned flag lets a subclass append further properties with correct commas.
        return firstProperty;
    }

}
