/*
 * Describes one styled range of a query as four optional values: start, length, style and title.
 * They are carried through JAXB field mapping and read back with plain getters. Nothing here
 * validates the numbers, so negative values or a range running past the query are stored as given.
 */
package jetbrains.jetpass.rest.dto;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

import org.jetbrains.annotations.Nullable;

@XmlRootElement(name = "queryStyleRange")
@XmlAccessorType(XmlAccessType.FIELD)
public class QueryStyleRangeJSON {

    @XmlElement(name = "start")
    private Integer start;

    @XmlElement(name = "length")
    private Integer length;

    @XmlElement(name = "style")
    private String style;

    @XmlElement(name = "title")
    private String title;

    @Nullable
    public Integer getStart() {
        return start;
    }

    @Nullable
    public Integer getLength() {
        return length;
    }

    @Nullable
    public String getStyle() {
        return style;
    }

    @Nullable
    public String getTitle() {
        return title;
    }

    @XmlTransient
    public void setStart(@Nullable final Integer start) {
        this.start = start;
    }

    @XmlTransient
    public void setLength(@Nullable final Integer length) {
        this.length = length;
    }

    @XmlTransient
    public void setStyle(@Nullable final String style) {
        this.style = style;
    }

    @XmlTransient
    public void setTitle(@Nullable final String title) {
        this.title = title;
    }

    @Override
    public String toString() {
        return append(new StringBuilder()).toString();
    }

    /**
     * Opens and closes the braces around appendFields and returns the same builder, which lets
     * QueryAssistJSON write this range inline inside its styleRanges array.
     */
    public StringBuilder append(final StringBuilder builder) {
        builder.append('{');
        appendFields(builder, true);
        builder.append('}');
        return builder;
    }

    /**
     * Fields print in a fixed order (start, length, style, title), and nulls are skipped. For
     * start 0, length 3 and style "field" with no title, the output is {"start": 0, "length": 3,
     * "style": field}. With every field null it is just {}, and the returned flag stays true.
     */
    protected boolean appendFields(final StringBuilder builder, boolean firstProperty) {
        if (start != null) {
            if (firstProperty) firstProperty = false; else builder.append(", ");
            builder.append('"').append("start").append("\": ");
            builder.append(start);
        }
        if (length != null) {
            if (firstProperty) firstProperty = false; else builder.append(", ");
            builder.append('"').append("length").append("\": ");
            builder.append(length);
        }
        if (style != null) {
            if (firstProperty) firstProperty = false; else builder.append(", ");
            builder.append('"').append("style").append("\": ");
            builder.append(style);
        }
        if (title != null) {
            if (firstProperty) firstProperty = false; else builder.append(", ");
            builder.append('"').append("title").append("\": ");
            builder.append(title);
        }
        return firstProperty;
    }
}
