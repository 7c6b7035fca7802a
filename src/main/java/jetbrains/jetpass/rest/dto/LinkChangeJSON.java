/*
 * Represents a change to a link field as lists of removed and added entries, each given both as
 * plain strings and as LinkDataJSON objects, for JAXB and Jackson transport. The copy constructor
 * takes the field name and type through the superclass setters. It then fills the four lists
 * through this class's setters, wrapping each LinkData in a new LinkDataJSON. Every setter
 * replaces its list with a fresh ArrayList, so a null argument yields an empty list rather than
 * null. toString renders the superclass properties followed by each non-null list in square
 * brackets.
 */
package jetbrains.jetpass.rest.dto;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

import jetbrains.jetpass.api.event.LinkChange;
import jetbrains.jetpass.api.event.LinkData;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@XmlRootElement(name = "linkChange")
@XmlAccessorType(XmlAccessType.FIELD)
@SuppressWarnings("NullableProblems")
public class LinkChangeJSON extends ChangeJSON implements LinkChange {

    @XmlElement(name = "removedItems")
    private List<String> removedItems;
    @XmlElement(name = "removed")
    private List<LinkDataJSON> removed;
    @XmlElement(name = "addedItems")
    private List<String> addedItems;
    @XmlElement(name = "added")
    private List<LinkDataJSON> added;

    public LinkChangeJSON() {
    }

    /**
     * A null source raises IllegalArgumentException. removedItems and addedItems are always set,
     * so they end up as empty lists when the source returns null. removed and added are only set
     * when the source's iterable is non-null; otherwise they stay null and are omitted from
     * toString.
     */
    public LinkChangeJSON(@NotNull final LinkChange that) {
        super();

        if (that == null) {
            throw new IllegalArgumentException(String.format("Argument for @NotNull parameter '%s' of %s.%s must not be null", "that", "jetbrains/jetpass/rest/dto/LinkChangeJSON", "<init>"));
        }
        this.setFieldName(that.getFieldName());
        this.setFieldType(that.getFieldType());
        this.setRemovedItems(that.getRemovedItems());
        if (that.getRemoved() != null) {
            // Each source element is wrapped in a new LinkDataJSON holding copies of its id and
            // presentation, so later changes to the source objects are not seen here.
            final List<LinkDataJSON> aggregated = new ArrayList<>();
            for (final LinkData it : that.getRemoved()) {
                aggregated.add(new LinkDataJSON(it));
            }
            this.setRemoved(aggregated);
        }
        this.setAddedItems(that.getAddedItems());
        if (that.getAdded() != null) {
            final List<LinkDataJSON> aggregated = new ArrayList<>();
            for (final LinkData it : that.getAdded()) {
                aggregated.add(new LinkDataJSON(it));
            }
            this.setAdded(aggregated);
        }
    }

    @Override
    @Nullable
    public Iterable<String> getRemovedItems() {
        // Returns the internal list itself, not a copy. On an instance from the no-arg constructor
        // it is null until setRemovedItems runs.
        return removedItems;
    }

    @Override
    @Nullable
    public Iterable<LinkDataJSON> getRemoved() {
        return removed;
    }

    @Override
    @Nullable
    public Iterable<String> getAddedItems() {
        return addedItems;
    }

    @Override
    @Nullable
    public Iterable<LinkDataJSON> getAdded() {
        return added;
    }

    @XmlTransient
    public void setRemovedItems(@Nullable final Iterable<String> removedItems) {
        // Always replaces the field with a new list, so the caller's iterable can change
        // afterwards without affecting this object; the elements themselves are not copied.
        this.removedItems = new ArrayList<>();
        if (removedItems != null) {
            for (final String it : removedItems) {
                this.removedItems.add(it);
            }
        }
    }

    @XmlTransient
    public void setRemoved(@Nullable final Iterable<LinkDataJSON> removed) {
        // Copies the references into a new list. The LinkDataJSON objects are shared with the
        // caller, so mutating one of them is visible here too.
        this.removed = new ArrayList<>();
        if (removed != null) {
            for (final LinkDataJSON it : removed) {
                this.removed.add(it);
            }
        }
    }

    @XmlTransient
    public void setAddedItems(@Nullable final Iterable<String> addedItems) {
        this.addedItems = new ArrayList<>();
        if (addedItems != null) {
            for (final String it : addedItems) {
                this.addedItems.add(it);
            }
        }
    }

    @XmlTransient
    public void setAdded(@Nullable final Iterable<LinkDataJSON> added) {
        this.added = new ArrayList<>();
        if (added != null) {
            for (final LinkDataJSON it : added) {
                this.added.add(it);
            }
        }
    }

    @Override
    @SuppressWarnings("StringBufferReplaceableByString")
    public String toString() {
        return append(new StringBuilder()).toString();
    }

    @Override
    public StringBuilder append(final StringBuilder builder) {
        builder.append('{');
        appendFields(builder, true);
        builder.append('}');
        return builder;
    }

    @Override
    protected boolean appendFields(final StringBuilder builder, boolean firstProperty) {
        // Superclass properties come first, and the returned flag tells whether a comma is needed
        // before the first list.
        firstProperty = super.appendFields(builder, firstProperty);
        if (removedItems != null) {
            if (firstProperty) {
                firstProperty = false;
            } else {
                builder.append(", ");
            }
            builder.append('\"').append("removedItems").append("\": ");
            // An empty list still prints its name with [], since only a null list is skipped. Two
            // items a and b render as "removedItems": [a, b], with the strings appended unquoted.
            builder.append('[');
            // firstV separates elements within this one list, independent of firstProperty, which
            // separates properties.
            boolean firstV = true;
            for (final String v : removedItems) {
                if (firstV) {
                    firstV = false;
                } else {
                    builder.append(", ");
                }
                builder.append(v);
            }
            builder.append(']');
        }
        if (removed != null) {
            if (firstProperty) {
                firstProperty = false;
            } else {
                builder.append(", ");
            }
            builder.append('\"').append("removed").append("\": ");
            builder.append('[');
            boolean firstV = true;
            for (final LinkDataJSON v : removed) {
                if (firstV) {
                    firstV = false;
                } else {
                    builder.append(", ");
                }
                // Each element writes its own braces with id and presentation into the shared
                // builder.
                v.append(builder);
            }
            builder.append(']');
        }
        if (addedItems != null) {
            if (firstProperty) {
                firstProperty = false;
            } else {
                builder.append(", ");
            }
            builder.append('\"').append("addedItems").append("\": ");
            builder.append('[');
            boolean firstV = true;
            for (final String v : addedItems) {
                if (firstV) {
                    firstV = false;
                } else {
                    builder.append(", ");
                }
                builder.append(v);
            }
            builder.append(']');
        }
        if (added != null) {
            if (firstProperty) {
                firstProperty = false;
            } else {
                builder.append(", ");
            }
            builder.append('\"').append("added").append("\": ");
            builder.append('[');
            boolean firstV = true;
            for (final LinkDataJSON v : added) {
                if (firstV) {
                    firstV = false;
                } else {
                    builder.append(", ");
                }
                v.append(builder);
            }
            builder.append(']');
        }
        return firstProperty;
    }

}
