/*
 * Carries a single completion suggestion: prefix, option, suffix and description strings, five
 * Integer positions, a group and an icon. It is a flat data holder with no constructor logic.
 * Every field starts null, each setter stores its argument as is, and JAXB maps the fields
 * directly because the setters are marked transient. QueryAssistJSON prints a list of these by
 * calling append on each one, which wraps appendFields in braces.
 */
package jetbrains.jetpass.rest.dto;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

import org.jetbrains.annotations.Nullable;

@XmlRootElement(name = "querySuggestItem")
@XmlAccessorType(XmlAccessType.FIELD)
public class QuerySuggestItemJSON {

    @XmlElement(name = "prefix")
    private String prefix;

    @XmlElement(name = "option")
    private String option;

    @XmlElement(name = "suffix")
    private String suffix;

    @XmlElement(name = "description")
    private String description;

    /**
     * The five Integer positions are stored unchecked. No code here keeps a start before its end
     * or ties them to the option length, so any consistency must come from whoever fills this
     * object.
     */
    @XmlElement(name = "matchingStart")
    private Integer matchingStart;

    @XmlElement(name = "matchingEnd")
    private Integer matchingEnd;

    @XmlElement(name = "caret")
    private Integer caret;

    @XmlElement(name = "completionStart")
    private Integer completionStart;

    @XmlElement(name = "completionEnd")
    private Integer completionEnd;

    @XmlElement(name = "group")
    private String group;

    @XmlElement(name = "icon")
    private String icon;

    @Nullable
    public String getPrefix() {
        return prefix;
    }

    @Nullable
    public String getOption() {
        return option;
    }

    @Nullable
    public String getSuffix() {
        return suffix;
    }

    @Nullable
    public String getDescription() {
        return description;
    }

    @Nullable
    public Integer getMatchingStart() {
        return matchingStart;
    }

    @Nullable
    public Integer getMatchingEnd() {
        return matchingEnd;
    }

    @Nullable
    public Integer getCaret() {
        return caret;
    }

    @Nullable
    public Integer getCompletionStart() {
        return completionStart;
    }

    @Nullable
    public Integer getCompletionEnd() {
        return completionEnd;
    }

    @Nullable
    public String getGroup() {
        return group;
    }

    @Nullable
    public String getIcon() {
        return icon;
    }

    /**
     * Marks the setter as not a bound property, leaving binding to the annotated field; the value
     * is stored as given, null included.
     */
    @XmlTransient
    public void setPrefix(@Nullable final String prefix) {
        this.prefix = prefix;
    }

    @XmlTransient
    public void setOption(@Nullable final String option) {
        this.option = option;
    }

    @XmlTransient
    public void setSuffix(@Nullable final String suffix) {
        this.suffix = suffix;
    }

    @XmlTransient
    public void setDescription(@Nullable final String description) {
        this.description = description;
    }

    @XmlTransient
    public void setMatchingStart(@Nullable final Integer matchingStart) {
        this.matchingStart = matchingStart;
    }

    @XmlTransient
    public void setMatchingEnd(@Nullable final Integer matchingEnd) {
        this.matchingEnd = matchingEnd;
    }

    @XmlTransient
    public void setCaret(@Nullable final Integer caret) {
        this.caret = caret;
    }

    @XmlTransient
    public void setCompletionStart(@Nullable final Integer completionStart) {
        this.completionStart = completionStart;
    }

    @XmlTransient
    public void setCompletionEnd(@Nullable final Integer completionEnd) {
        this.completionEnd = completionEnd;
    }

    @XmlTransient
    public void setGroup(@Nullable final String group) {
        this.group = group;
    }

    @XmlTransient
    public void setIcon(@Nullable final String icon) {
        this.icon = icon;
    }

    /**
     * Builds the text in a new StringBuilder through append, so toString and nested printing from
     * QueryAssistJSON produce the same format.
     */
    @Override
    public String toString() {
        return append(new StringBuilder()).toString();
    }

    /**
     * Returns the builder it was given so a caller can keep appending. The outer braces are
     * written here rather than in appendFields, so a subclass can extend the field list inside
     * them.
     */
    public StringBuilder append(final StringBuilder builder) {
        builder.append('{');
        appendFields(builder, true);
        builder.append('}');
        return builder;
    }

    /**
     * Walks all eleven fields in declaration order and writes only the non-null ones, with ", "
     * before every written field after the first. Strings go in unquoted, and Integers as their
     * decimal text. For prefix "is", option "open", caret 6 and the rest null, the output is
     * {"prefix": is, "option": open, "caret": 6}. The returned flag is false whenever at least one
     * field was written and true when none were.
     */
    protected boolean appendFields(final StringBuilder builder, boolean firstProperty) {
        if (prefix != null) {
            if (firstProperty) firstProperty = false; else builder.append(", ");
            builder.append('"').append("prefix").append("\": ");
            builder.append(prefix);
        }
        if (option != null) {
            if (firstProperty) firstProperty = false; else builder.append(", ");
            builder.append('"').append("option").append("\": ");
            builder.append(option);
        }
        if (suffix != null) {
            if (firstProperty) firstProperty = false; else builder.append(", ");
            builder.append('"').append("suffix").append("\": ");
            builder.append(suffix);
        }
        if (description != null) {
            if (firstProperty) firstProperty = false; else builder.append(", ");
            builder.append('"').append("description").append("\": ");
            builder.append(description);
        }
        if (matchingStart != null) {
            if (firstProperty) firstProperty = false; else builder.append(", ");
            builder.append('"').append("matchingStart").append("\": ");
            builder.append(matchingStart);
        }
        if (matchingEnd != null) {
            if (firstProperty) firstProperty = false; else builder.append(", ");
            builder.append('"').append("matchingEnd").append("\": ");
            builder.append(matchingEnd);
        }
        if (caret != null) {
            if (firstProperty) firstProperty = false; else builder.append(", ");
            builder.append('"').append("caret").append("\": ");
            builder.append(caret);
        }
        if (completionStart != null) {
            if (firstProperty) firstProperty = false; else builder.append(", ");
            builder.append('"').append("completionStart").append("\": ");
            builder.append(completionStart);
        }
        if (completionEnd != null) {
            if (firstProperty) firstProperty = false; else builder.append(", ");
            builder.append('"').append("completionEnd").append("\": ");
            builder.append(completionEnd);
        }
        if (group != null) {
            if (firstProperty) firstProperty = false; else builder.append(", ");
            builder.append('"').append("group").append("\": ");
            builder.append(group);
        }
        if (icon != null) {
            if (firstProperty) firstProperty = false; else builder.append(", ");
            builder.append('"').append("icon").append("\": ");
            builder.append(icon);
        }
        return firstProperty;
    }
}
