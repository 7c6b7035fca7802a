/*
 * Aggregates server metrics for transport: an id with alias ids, the processor count, nested
 * memory and database figures, and a server start time. The copy constructor turns a Metrics into
 * this form. It deep-copies memory and database through their own copy constructors and the alias
 * ids through setAliasIds. toString walks the fields in declaration order and delegates nested
 * objects to their append methods, so the whole tree is written into one builder. This class has
 * no superclass and keeps id and aliasIds itself.
 */
package jetbrains.jetpass.rest.dto;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

import jetbrains.jetpass.api.metrics.Metrics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@XmlRootElement(name = "metrics")
@XmlAccessorType(XmlAccessType.FIELD)
@SuppressWarnings("NullableProblems")
public class MetricsJSON implements Metrics {

    @XmlElement(name = "id")
    private String id;
    @XmlElement(name = "aliasIds")
    private List<String> aliasIds;
    @XmlElement(name = "availableProcessors")
    private Integer availableProcessors;
    @XmlElement(name = "memory")
    private MemoryJSON memory;
    @XmlElement(name = "database")
    private DatabaseJSON database;
    @XmlElement(name = "serverStartTime")
    private Long serverStartTime;

    public MetricsJSON() {
    }

    /**
     * Throws IllegalArgumentException on a null source. setAliasIds is always called, so aliasIds
     * becomes an empty list when the source has none. memory and database stay null unless the
     * source supplies them.
     */
    public MetricsJSON(@NotNull final Metrics that) {
        if (that == null) {
            throw new IllegalArgumentException(String.format("Argument for @NotNull parameter '%s' of %s.%s must not be null", "that", "jetbrains/jetpass/rest/dto/MetricsJSON", "<init>"));
        }
        this.setId(that.getId());
        this.setAliasIds(that.getAliasIds());
        this.setAvailableProcessors(that.getAvailableProcessors());
        if (that.getMemory() != null) {
            // A new MemoryJSON copies the three figures, so later changes to the source's memory
            // do not reach this object.
            this.setMemory(new MemoryJSON(that.getMemory()));
        }
        if (that.getDatabase() != null) {
            this.setDatabase(new DatabaseJSON(that.getDatabase()));
        }
        this.setServerStartTime(that.getServerStartTime());
    }

    @Override
    @Nullable
    public String getId() {
        return id;
    }

    @Override
    @Nullable
    public Iterable<String> getAliasIds() {
        // Returns the stored list itself. After setAliasIds it is never null, but an instance from
        // the no-arg constructor returns null until then.
        return aliasIds;
    }

    @Override
    @Nullable
    public Integer getAvailableProcessors() {
        return availableProcessors;
    }

    @Override
    @Nullable
    public MemoryJSON getMemory() {
        return memory;
    }

    @Override
    @Nullable
    public DatabaseJSON getDatabase() {
        return database;
    }

    @Override
    @Nullable
    public Long getServerStartTime() {
        return serverStartTime;
    }

    @XmlTransient
    public void setId(@Nullable final String id) {
        this.id = id;
    }

    @XmlTransient
    public void setAliasIds(@Nullable final Iterable<String> aliasIds) {
        // Copies into a fresh list so the caller's iterable is not retained. Null input gives an
        // empty list, which toString still prints as "aliasIds": [].
        this.aliasIds = new ArrayList<>();
        if (aliasIds != null) {
            for (final String it : aliasIds) {
                this.aliasIds.add(it);
            }
        }
    }

    @XmlTransient
    public void setAvailableProcessors(@Nullable final Integer availableProcessors) {
        this.availableProcessors = availableProcessors;
    }

    @XmlTransient
    public void setMemory(@Nullable final MemoryJSON memory) {
        this.memory = memory;
    }

    @XmlTransient
    public void setDatabase(@Nullable final DatabaseJSON database) {
        this.database = database;
    }

    @XmlTransient
    public void setServerStartTime(@Nullable final Long serverStartTime) {
        this.serverStartTime = serverStartTime;
    }

    @Override
    @SuppressWarnings("StringBufferReplaceableByString")
    public String toString() {
        return append(new StringBuilder()).toString();
    }

    public StringBuilder append(final StringBuilder builder) {
        builder.append('{');
        appendFields(builder, true);
        builder.append('}');
        return builder;
    }

    protected boolean appendFields(final StringBuilder builder, boolean firstProperty) {
        // No superclass is called here, so the caller's flag decides whether id needs a leading
        // comma.
        if (id != null) {
            if (firstProperty) {
                firstProperty = false;
            } else {
                builder.append(", ");
            }
            builder.append('\"').append("id").append("\": ");
            builder.append(id);
        }
        if (aliasIds != null) {
            if (firstProperty) {
                firstProperty = false;
            } else {
                builder.append(", ");
            }
            builder.append('\"').append("aliasIds").append("\": ");
            // Alias ids print unquoted and comma-separated; for alias ids a1 and a2 this writes
            // "aliasIds": [a1, a2].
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
        if (availableProcessors != null) {
            if (firstProperty) {
                firstProperty = false;
            } else {
                builder.append(", ");
            }
            builder.append('\"').append("availableProcessors").append("\": ");
            builder.append(availableProcessors);
        }
        if (memory != null) {
            if (firstProperty) {
                firstProperty = false;
            } else {
                builder.append(", ");
            }
            builder.append('\"').append("memory").append("\": ");
            // memory and database write their own braces into this builder, so their text appears
            // inline, e.g. "memory": {"used": 512}.
            memory.append(builder);
        }
        if (database != null) {
            if (firstProperty) {
                firstProperty = false;
            } else {
                builder.append(", ");
            }
            builder.append('\"').append("database").append("\": ");
            database.append(builder);
        }
        if (serverStartTime != null) {
            if (firstProperty) {
                firstProperty = false;
            } else {
                builder.append(", ");
            }
            builder.append('\"').append("serverStartTime").append("\": ");
            // The start time is appended as a plain number, exactly as stored.
            builder.append(serverStartTime);
        }
        // With every field null the flag comes back true and append yields {}.
        return firstProperty;
    }

}
