/*
 * One node of an access view: an id, display text, an optional details node of the same type, a
 * children summary and a polymorphic source. All of these are nullable and bound through the
 * fields by JAXB. toString renders the non-null fields in declaration order, and nested values are
 * written by their own append, so the text form nests the same way as the object graph.
 */
package jetbrains.jetpass.rest.dto;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

import org.jetbrains.annotations.Nullable;

@XmlRootElement(name = "accessViewData")
@XmlAccessorType(value = XmlAccessType.FIELD)
public class AccessViewDataJSON {

    @XmlElement(name = "id")
    private String id;
    @XmlElement(name = "text")
    private String text;
    /**
     * Self-referencing: a node can carry another node, whose details can carry yet another, and
     * toString follows the chain one brace level per link.
     */
    @XmlElement(name = "details")
    private AccessViewDataJSON details;
    @XmlElement(name = "children")
    private AccessViewDataChildrenJSON children;
    /**
     * Declared as the base type, on which Jackson reads the type property to pick a subclass;
     * toString still shows subclass fields because appendFields is overridden.
     */
    @XmlElement(name = "source")
    private AccessViewDataSourceJSON source;

    public AccessViewDataJSON() {
    }

    public @Nullable String getId() {
        return id;
    }

    public @Nullable String getText() {
        return text;
    }

    /**
     * Returns the nested node itself, so changes made through it affect this node.
     */
    public @Nullable AccessViewDataJSON getDetails() {
        return details;
    }

    public @Nullable AccessViewDataChildrenJSON getChildren() {
        return children;
    }

    public @Nullable AccessViewDataSourceJSON getSource() {
        return source;
    }

    @SuppressWarnings("NullableProblems")
    @XmlTransient
    public void setId(@Nullable String id) {
        this.id = id;
    }

    @SuppressWarnings("NullableProblems")
    @XmlTransient
    public void setText(@Nullable String text) {
        this.text = text;
    }

    @SuppressWarnings("NullableProblems")
    @XmlTransient
    public void setDetails(@Nullable AccessViewDataJSON details) {
        this.details = details;
    }

    @SuppressWarnings("NullableProblems")
    @XmlTransient
    public void setChildren(@Nullable AccessViewDataChildrenJSON children) {
        this.children = children;
    }

    @SuppressWarnings("NullableProblems")
    @XmlTransient
    public void setSource(@Nullable AccessViewDataSourceJSON source) {
        this.source = source;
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
     * Each block flips firstProperty on its first write and prepends a comma otherwise. Example:
     * id n1 and a group source give {"id": n1, "source": {"group": {...}}}; with all fields null
     * the result is {}.
     */
    protected boolean appendFields(StringBuilder builder, boolean firstProperty) {
        if (id != null) {
            if (firstProperty) {
                firstProperty = false;
            } else {
                builder.append(", ");
            }
            builder.append('\"').append("id").append("\": ");
            builder.append(id);
        }
        if (text != null) {
            if (firstProperty) {
                firstProperty = false;
            } else {
                builder.append(", ");
            }
            builder.append('\"').append("text").append("\": ");
            builder.append(text);
        }
        if (details != null) {
            if (firstProperty) {
                firstProperty = false;
            } else {
                builder.append(", ");
            }
            builder.append('\"').append("details").append("\": ");
            // Recursion into details stops at a node whose details is null.
            details.append(builder);
        }
        if (children != null) {
            if (firstProperty) {
                firstProperty = false;
            } else {
                builder.append(", ");
            }
            builder.append('\"').append("children").append("\": ");
            children.append(builder);
        }
        if (source != null) {
            if (firstProperty) {
                firstProperty = false;
            } else {
                builder.append(", ");
            }
            builder.append('\"').append("source").append("\": ");
            source.append(builder);
        }
        return firstProperty;
    }

}
