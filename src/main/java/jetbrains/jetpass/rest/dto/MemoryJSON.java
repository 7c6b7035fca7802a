/*
 * Carries three nullable Long memory figures (available, allocated, used) for JAXB and Jackson
 * transport, copied from any Memory or set one by one. MetricsJSON builds one of these from its
 * source's memory and nests its text through append. No relation among the three values is checked
 * or computed here.
 */
package jetbrains.jetpass.rest.dto;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

import jetbrains.jetpass.api.metrics.Memory;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@XmlRootElement(name = "memory")
@XmlAccessorType(XmlAccessType.FIELD)
@SuppressWarnings("NullableProblems")
public class MemoryJSON implements Memory {

    @XmlElement(name = "available")
    private Long available;
    @XmlElement(name = "allocated")
    private Long allocated;
    @XmlElement(name = "used")
    private Long used;

    public MemoryJSON() {
    }

    /**
     * Rejects a null source with IllegalArgumentException. The three values are copied as is, so a
     * null figure stays null rather than becoming 0.
     */
    public MemoryJSON(@NotNull final Memory that) {
        if (that == null) {
            throw new IllegalArgumentException(String.format("Argument for @NotNull parameter '%s' of %s.%s must not be null", "that", "jetbrains/jetpass/rest/dto/MemoryJSON", "<init>"));
        }
        this.setAvailable(that.getAvailable());
        this.setAllocated(that.getAllocated());
        this.setUsed(that.getUsed());
    }

    @Override
    @Nullable
    public Long getAvailable() {
        return available;
    }

    @Override
    @Nullable
    public Long getAllocated() {
        return allocated;
    }

    @Override
    @Nullable
    public Long getUsed() {
        return used;
    }

    @XmlTransient
    public void setAvailable(@Nullable final Long available) {
        this.available = available;
    }

    @XmlTransient
    public void setAllocated(@Nullable final Long allocated) {
        this.allocated = allocated;
    }

    @XmlTransient
    public void setUsed(@Nullable final Long used) {
        this.used = used;
    }

    @Override
    @SuppressWarnings("StringBufferReplaceableByString")
    public String toString() {
        return append(new StringBuilder()).toString();
    }

    /**
     * Returns the builder passed in, so a parent can keep appending after the closing brace.
     */
    public StringBuilder append(final StringBuilder builder) {
        builder.append('{');
        appendFields(builder, true);
        builder.append('}');
        return builder;
    }

    /**
     * Longs are appended as plain numbers. With available 2048, allocated null and used 512, the
     * output is {"available": 2048, "used": 512}: the null is skipped, and a comma appears only
     * before the second written value.
     */
    protected boolean appendFields(final StringBuilder builder, boolean firstProperty) {
        if (available != null) {
            if (firstProperty) {
                firstProperty = false;
            } else {
                builder.append(", ");
            }
            builder.append('\"').append("available").append("\": ");
            builder.append(available);
        }
        if (allocated != null) {
            if (firstProperty) {
                firstProperty = false;
            } else {
                builder.append(", ");
            }
            builder.append('\"').append("allocated").append("\": ");
            builder.append(allocated);
        }
        if (used != null) {
            if (firstProperty) {
                firstProperty = false;
            } else {
                builder.append(", ");
            }
            builder.append('\"').append("used").append("\": ");
            builder.append(used);
        }
        // The flag is true on return only when all three were null and the caller passed true,
        // which makes append produce {}.
        return firstProperty;
    }

}
