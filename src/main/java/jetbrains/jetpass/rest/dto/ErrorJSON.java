/*
 * Carries an error reply as six optional fields that are bound to JAXB (and JSON) elements under
 * the listed names, and can also be rendered as a JSON-like debug text. Values go in through the
 * setters and come back unchanged through the getters, with null meaning absent. toString
 * delegates to append, which puts braces around appendFields. appendFields writes each non-null
 * field in declaration order and returns whether anything was written, so an overriding class can
 * continue the same text.
 */
package jetbrains.jetpass.rest.dto;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

import org.jetbrains.annotations.Nullable;

/**
 * FIELD access makes the annotated private fields, not the getters, define the bound element
 * names; the root element is called error, the same name as one of its child fields.
 */
@SuppressWarnings({"UnusedDeclaration", "SpellCheckingInspection"})
@XmlRootElement(name = "error")
@XmlAccessorType(XmlAccessType.FIELD)
public class ErrorJSON {

    @XmlElement(name = "error")
    private String error;
    // An Integer rather than an int, so an unset code stays null and is left out of the text form
    // instead of printing 0.
    @XmlElement(name = "error_code")
    private Integer error_code;
    @XmlElement(name = "error_description")
    private String error_description;
    @XmlElement(name = "error_developer_message")
    private String error_developer_message;
    @XmlElement(name = "error_uri")
    private String error_uri;
    @XmlElement(name = "error_field")
    private String error_field;

    @Nullable
    public String getError() {
        return error;
    }

    @Nullable
    public Integer getError_code() {
        return error_code;
    }

    @Nullable
    public String getError_description() {
        return error_description;
    }

    @Nullable
    public String getError_developer_message() {
        return error_developer_message;
    }

    @Nullable
    public String getError_uri() {
        return error_uri;
    }

    @Nullable
    public String getError_field() {
        return error_field;
    }

    // Setters carry @XmlTransient so the binding reads and writes only the fields and never goes
    // through these accessor pairs.
    @XmlTransient
    public void setError(@Nullable String error) {
        this.error = error;
    }

    @XmlTransient
    public void setError_code(@Nullable Integer error_code) {
        this.error_code = error_code;
    }

    @XmlTransient
    public void setError_description(@Nullable String error_description) {
        this.error_description = error_description;
    }

    @XmlTransient
    public void setError_developer_message(@Nullable String error_developer_message) {
        this.error_developer_message = error_developer_message;
    }

    @XmlTransient
    public void setError_uri(@Nullable String error_uri) {
        this.error_uri = error_uri;
    }

    @XmlTransient
    public void setError_field(@Nullable String error_field) {
        this.error_field = error_field;
    }

    @Override
    public String toString() {
        return append(new StringBuilder()).toString();
    }

    // Writes this object as {...} into the caller's builder and returns that same builder, so the
    // text can be nested inside a larger one; with every field null the result is just {}.
    public StringBuilder append(final StringBuilder builder) {
        builder.append('{');
        appendFields(builder, true);
        builder.append('}');
        return builder;
    }

    @SuppressWarnings("UnusedAssignment")
    protected boolean appendFields(StringBuilder builder, boolean firstProperty) {
        if (error != null) {
            if (firstProperty) {
                firstProperty = false;
            } else {
                builder.append(", ");
            }
            // The key is quoted, but the value after it is appended as its plain text with no
            // quotes added.
            builder.append('"').append("error").append("\": ");

            builder.append(error);
        }
        if (error_code != null) {
            if (firstProperty) {
                firstProperty = false;
            } else {
                builder.append(", ");
            }
            builder.append('"').append("error_code").append("\": ");

            builder.append(error_code);
        }
        if (error_description != null) {
            if (firstProperty) {
                firstProperty = false;
            } else {
                builder.append(", ");
            }
            builder.append('"').append("error_description").append("\": ");

            builder.append(error_description);
        }
        if (error_developer_message != null) {
            if (firstProperty) {
                firstProperty = false;
            } else {
                builder.append(", ");
            }
            builder.append('"').append("error_developer_message").append("\": ");

            builder.append(error_developer_message);
        }
        if (error_uri != null) {
            if (firstProperty) {
                firstProperty = false;
            } else {
                builder.append(", ");
            }
            builder.append('"').append("error_uri").append("\": ");

            builder.append(error_uri);
        }
        if (error_field != null) {
            if (firstProperty) {
                firstProperty = false;
            } else {
                builder.append(", ");
            }
            builder.append('"').append("error_field").append("\": ");

            builder.append(error_field);
        }
        // True only when the caller passed true and all six fields were null; if the caller passed
        // false, the result stays false.
        return firstProperty;
    }
}
