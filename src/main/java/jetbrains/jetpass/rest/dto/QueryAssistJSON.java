/*
 * Holds a query string, a caret position, and the style ranges and suggestions that go with them,
 * mapped to JSON or XML through JAXB field annotations. It has no copy constructor, so callers
 * fill it through the setters, and both list setters copy their input into new lists. toString
 * delegates to append, which wraps appendFields in braces. appendFields hands each list element
 * its own append, so nested objects print inline.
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

@XmlRootElement(name = "queryAssist")
@XmlAccessorType(XmlAccessType.FIELD)
public class QueryAssistJSON {

    @XmlElement(name = "query")
    private String query;

    /**
     * Kept as Integer so an unset caret stays null and is omitted from toString; nothing here
     * checks it against the query length.
     */
    @XmlElement(name = "caret")
    private Integer caret;

    @XmlElement(name = "styleRanges")
    private List<QueryStyleRangeJSON> styleRanges;

    @XmlElement(name = "suggestions")
    private List<QuerySuggestItemJSON> suggestions;

    @Nullable
    public String getQuery() {
        return query;
    }

    @Nullable
    public Integer getCaret() {
        return caret;
    }

    @Nullable
    public Iterable<QueryStyleRangeJSON> getStyleRanges() {
        return styleRanges;
    }

    @Nullable
    public Iterable<QuerySuggestItemJSON> getSuggestions() {
        return suggestions;
    }

    @XmlTransient
    public void setQuery(@Nullable final String query) {
        this.query = query;
    }

    @XmlTransient
    public void setCaret(@Nullable final Integer caret) {
        this.caret = caret;
    }

    /**
     * Each call replaces the previous list instead of adding to it. Null input gives an empty
     * list, which then prints as "styleRanges": [] rather than being omitted.
     */
    @XmlTransient
    public void setStyleRanges(@Nullable final Iterable<QueryStyleRangeJSON> styleRanges) {
        this.styleRanges = new ArrayList<>();
        if (styleRanges != null) {
            for (final QueryStyleRangeJSON styleRange : styleRanges) {
                this.styleRanges.add(styleRange);
            }
        }
    }

    /**
     * Same rule as setStyleRanges: the elements are copied into a new list, and null becomes
     * empty, not null.
     */
    @XmlTransient
    public void setSuggestions(@Nullable final Iterable<QuerySuggestItemJSON> suggestions) {
        this.suggestions = new ArrayList<>();
        if (suggestions != null) {
            for (final QuerySuggestItemJSON suggestion : suggestions) {
                this.suggestions.add(suggestion);
            }
        }
    }

    @Override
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
     * Lists print as [a, b] with each element's append inside the brackets. For query "ab", caret
     * 2 and one suggestion, the result is {"query": ab, "caret": 2, "suggestions": [...]}. A list
     * is left out only if its setter was never called. A null element in either list throws
     * NullPointerException when its append is called.
     */
    protected boolean appendFields(final StringBuilder builder, boolean firstProperty) {
        if (query != null) {
            if (firstProperty) firstProperty = false; else builder.append(", ");
            builder.append('"').append("query").append("\": ");
            builder.append(query);
        }
        if (caret != null) {
            if (firstProperty) firstProperty = false; else builder.append(", ");
            builder.append('"').append("caret").append("\": ");
            builder.append(caret);
        }
        if (styleRanges != null) {
            if (firstProperty) firstProperty = false; else builder.append(", ");
            builder.append('"').append("styleRanges").append("\": ");
            builder.append('[');
            boolean first = true;
            for (final QueryStyleRangeJSON styleRange : styleRanges) {
                if (first) first = false; else builder.append(", ");
                styleRange.append(builder);
            }
            builder.append(']');
        }
        if (suggestions != null) {
            if (firstProperty) firstProperty = false; else builder.append(", ");
            builder.append('"').append("suggestions").append("\": ");
            builder.append('[');
            boolean first = true;
            for (final QuerySuggestItemJSON suggestion : suggestions) {
                if (first) first = false; else builder.append(", ");
                suggestion.append(builder);
            }
            builder.append(']');
        }
        return firstProperty;
    }
}
