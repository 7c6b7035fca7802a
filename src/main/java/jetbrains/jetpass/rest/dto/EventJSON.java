/*
 * Holds one event as plain data: an id with alias ids, a URL, target and author values with their
 * presentation text and types, a list of changes, an event type and a timestamp. The copy
 * constructor reads any Event through its interface getters and pushes the values through the
 * setters, wrapping every Change in a ChangeJSON. The list setters copy the given elements into
 * new lists. toString, append and appendFields build a JSON-like text that skips null fields and
 * renders lists as bracketed, comma-separated items.
 */
package jetbrains.jetpass.rest.dto;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

import jetbrains.jetpass.api.event.Change;
import jetbrains.jetpass.api.event.Event;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * FIELD access makes the annotated fields the bound elements, and the setters are marked
 * transient, so the binding never calls them.
 */
@SuppressWarnings({"UnusedDeclaration", "SpellCheckingInspection"})
@XmlRootElement(name = "event")
@XmlAccessorType(XmlAccessType.FIELD)
public class EventJSON implements Event {

    @XmlElement(name = "id")
    private String id;
    // Stored as a List so the binding can fill it, while the getter only exposes it as an
    // Iterable.
    @XmlElement(name = "aliasIds")
    private List<String> aliasIds;
    @XmlElement(name = "url")
    private String url;
    @XmlElement(name = "targetId")
    private String targetId;
    @XmlElement(name = "targetType")
    private String targetType;
    @XmlElement(name = "targetPresentation")
    private String targetPresentation;
    @XmlElement(name = "author")
    private String author;
    @XmlElement(name = "authorPresentation")
    private String authorPresentation;
    @XmlElement(name = "authorType")
    private String authorType;
    // Holds ChangeJSON rather than Change so each entry can be bound and can render itself through
    // its own append.
    @XmlElement(name = "changes")
    private List<ChangeJSON> changes;
    @XmlElement(name = "type")
    private String type;
    @XmlElement(name = "timestamp")
    private Calendar timestamp;

    // No-argument constructor for the binding and for callers who fill the object through setters;
    // all fields start null, so toString gives {}.
    public EventJSON() {
    }

    // url is not read here: getUrl has no @Override, so Event offers no matching getter, and a
    // copied event keeps url null until setUrl is called.
    public EventJSON(@NotNull final Event that) {
        setId(that.getId());
        // setAliasIds always stores a list, so after copying aliasIds is never null; a source with
        // no aliases still prints "aliasIds": [].
        setAliasIds(that.getAliasIds());
        setTargetId(that.getTargetId());
        setTargetType(that.getTargetType());
        setTargetPresentation(that.getTargetPresentation());
        setAuthor(that.getAuthor());
        setAuthorPresentation(that.getAuthorPresentation());
        setAuthorType(that.getAuthorType());
        // Unlike aliasIds, changes is set only when the source has a list. A null source leaves
        // the field null and its key is skipped in the text; an empty source list gives an empty
        // list and prints "changes": [].
        if (that.getChanges() != null) {
            final List<ChangeJSON> aggregated = new ArrayList<ChangeJSON>();
            for (final Change it : that.getChanges()) {
                // Each Change is converted through ChangeJSON's copy constructor, so the stored
                // list holds ChangeJSON objects, not the source's own.
                aggregated.add(new ChangeJSON(it));
            }
            setChanges(aggregated);
        }
        setType(that.getType());
        setTimestamp(that.getTimestamp());
    }

    @Override
    @Nullable
    public String getId() {
        return id;
    }

    @Override
    @Nullable

    public Iterable<String> getAliasIds() {
        // Returns the stored list itself, not a copy.
        return aliasIds;
    }

    // Not part of the Event contract; it is filled only by setUrl or by the binding.
    @Nullable
    public String getUrl() {
        return url;
    }

    @Override
    @Nullable
    public String getTargetId() {
        return targetId;
    }

    @Override
    @Nullable
    public String getTargetType() {
        return targetType;
    }

    @Override
    @Nullable
    public String getTargetPresentation() {
        return targetPresentation;
    }

    @Override
    @Nullable
    public String getAuthor() {
        return author;
    }

    @Override
    @Nullable
    public String getAuthorPresentation() {
        return authorPresentation;
    }

    @Override
    @Nullable
    public String getAuthorType() {
        return authorType;
    }

    @Override
    @Nullable
    public Iterable<ChangeJSON> getChanges() {
        return changes;
    }

    @Override
    @Nullable
    public String getType() {
        return type;
    }

    @Override
    @Nullable
    public Calendar getTimestamp() {
        return timestamp;
    }

    @XmlTransient
    public void setId(@Nullable String id) {
        this.id = id;
    }

    // Replaces any earlier list with a new one and copies the given string references into it;
    // null input yields an empty list, not null. Example: passing a list of "a" and "b" stores a
    // new two-element list that later changes to the argument do not affect.
    @XmlTransient
    public void setAliasIds(@Nullable Iterable<String> aliasIds) {
        this.aliasIds = new ArrayList<String>();
        if (aliasIds != null) {
            for (final String it : aliasIds) {
                this.aliasIds.add(it);
            }
        }
    }

    @XmlTransient
    public void setUrl(@Nullable String url) {
        this.url = url;
    }

    @XmlTransient
    public void setTargetId(@Nullable String targetId) {
        this.targetId = targetId;
    }

    @XmlTransient
    public void setTargetType(@Nullable String targetType) {
        this.targetType = targetType;
    }

    @XmlTransient
    public void setTargetPresentation(@Nullable String targetPresentation) {
        this.targetPresentation = targetPresentation;
    }

    @XmlTransient
    public void setAuthor(@Nullable String author) {
        this.author = author;
    }

    @XmlTransient
    public void setAuthorPresentation(@Nullable String authorPresentation) {
        this.authorPresentation = authorPresentation;
    }

    @XmlTransient
    public void setAuthorType(@Nullable String authorType) {
        this.authorType = authorType;
    }

    // Follows the same rule as setAliasIds: a new list is always created and null becomes empty,
    // but the ChangeJSON objects themselves are shared, not cloned.
    @XmlTransient
    public void setChanges(@Nullable Iterable<ChangeJSON> changes) {
        this.changes = new ArrayList<ChangeJSON>();
        if (changes != null) {
            for (final ChangeJSON it : changes) {
                this.changes.add(it);
            }
        }
    }

    @XmlTransient
    public void setType(@Nullable String type) {
        this.type = type;
    }

    @XmlTransient
    public void setTimestamp(@Nullable Calendar timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public String toString() {
        return append(new StringBuilder()).toString();
    }

    // Puts braces around appendFields inside the caller's builder and returns that builder, which
    // lets a containing object embed this event's text.
    public StringBuilder append(final StringBuilder builder) {
        builder.append('{');
        appendFields(builder, true);
        builder.append('}');
        return builder;
    }

    @SuppressWarnings("UnusedAssignment")
    protected boolean appendFields(StringBuilder builder, boolean firstProperty) {
        if (id != null) {
            if (firstProperty) {
                firstProperty = false;
            } else {
                builder.append(", ");
            }
            builder.append('"').append("id").append("\": ");

            builder.append(id);
        }
        if (aliasIds != null) {
            if (firstProperty) {
                firstProperty = false;
            } else {
                builder.append(", ");
            }
            builder.append('"').append("aliasIds").append("\": ");

            // A list gets its own firstV flag because separators inside the brackets are counted
            // apart from the outer fields. Example: aliasIds holding a and b prints "aliasIds":
            // [a, b].
            builder.append('[');
            boolean firstV = true;
            for (final String v : aliasIds) {
                if (firstV) {
                    firstV = false;
                } else {
                    builder.append(", ");
                }
                builder.append(v);
            }
            builder.append(']');
        }
        if (url != null) {
            if (firstProperty) {
                firstProperty = false;
            } else {
                builder.append(", ");
            }
            builder.append('"').append("url").append("\": ");

            builder.append(url);
        }
        if (targetId != null) {
            if (firstProperty) {
                firstProperty = false;
            } else {
                builder.append(", ");
            }
            builder.append('"').append("targetId").append("\": ");

            builder.append(targetId);
        }
        if (targetType != null) {
            if (firstProperty) {
                firstProperty = false;
            } else {
                builder.append(", ");
            }
            builder.append('"').append("targetType").append("\": ");

            builder.append(targetType);
        }
        if (targetPresentation != null) {
            if (firstProperty) {
                firstProperty = false;
            } else {
                builder.append(", ");
            }
            builder.append('"').append("targetPresentation").append("\": ");

            builder.append(targetPresentation);
        }
        if (author != null) {
            if (firstProperty) {
                firstProperty = false;
            } else {
                builder.append(", ");
            }
            builder.append('"').append("author").append("\": ");

            builder.append(author);
        }
        if (authorPresentation != null) {
            if (firstProperty) {
                firstProperty = false;
            } else {
                builder.append(", ");
            }
            builder.append('"').append("authorPresentation").append("\": ");

            builder.append(authorPresentation);
        }
        if (authorType != null) {
            if (firstProperty) {
                firstProperty = false;
            } else {
                builder.append(", ");
            }
            builder.append('"').append("authorType").append("\": ");

            builder.append(authorType);
        }
        if (changes != null) {
            if (firstProperty) {
                firstProperty = false;
            } else {
                builder.append(", ");
            }
            builder.append('"').append("changes").append("\": ");

            builder.append('[');
            boolean firstV = true;
            for (final ChangeJSON v : changes) {
                if (firstV) {
                    firstV = false;
                } else {
                    builder.append(", ");
                }
                // Each change writes itself into this same builder through its own append, nesting
                // its braces here rather than going through toString.
                v.append(builder);
            }
            builder.append(']');
        }
        if (type != null) {
            if (firstProperty) {
                firstProperty = false;
            } else {
                builder.append(", ");
            }
            builder.append('"').append("type").append("\": ");

            builder.append(type);
        }
        if (timestamp != null) {
            if (firstProperty) {
                firstProperty = false;
            } else {
                builder.append(", ");
            }
            builder.append('"').append("timestamp").append("\": ");

            // Appends the Calendar's own toString text, not a formatted date.
            builder.append(timestamp);
        }
        return firstProperty;
    }
}
