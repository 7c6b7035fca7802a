/*
 * Carries a snapshot of database metrics as a JAXB-bound bean: location, sizes, counts of
 * background threads and pending jobs, entity iterable cache figures, and transaction figures. The
 * copy constructor reads the ten Database getters into the matching setters, and the getters
 * return the stored boxed values. A null anywhere therefore means no value was given. Every number
 * is boxed, so callers must check for null before unboxing into arithmetic, or they get a
 * NullPointerException. The text form lists only the non-null metrics, in declaration order.
 */
package jetbrains.jetpass.rest.dto;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

import jetbrains.jetpass.api.metrics.Database;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@XmlRootElement(
    name = "database"
)
@XmlAccessorType(XmlAccessType.FIELD)
public class DatabaseJSON implements Database {

    @XmlElement(
        name = "location"
    )
    private String location;

    /**
     * Long rather than Integer, so sizes above 2^31 - 1 fit. Like every metric here, it is stored
     * as given without any range check.
     */
    @XmlElement(
        name = "dataSize"
    )
    private Long dataSize;

    @XmlElement(
        name = "textIndexSize"
    )
    private Long textIndexSize;

    @XmlElement(
        name = "blobsSize"
    )
    private Long blobsSize;

    /**
     * Counts use Integer and are stored as given, with no check against negative values.
     */
    @XmlElement(
        name = "backgroundThreadsCount"
    )
    private Integer backgroundThreadsCount;

    @XmlElement(
        name = "pendingJobsCount"
    )
    private Integer pendingJobsCount;

    @XmlElement(
        name = "entityIterableCacheSize"
    )
    private Integer entityIterableCacheSize;

    /**
     * Stored as given. Nothing here limits it to a range such as 0 to 1 or converts between a
     * ratio and a percentage.
     */
    @XmlElement(
        name = "entityIterableCacheHitRate"
    )
    private Double entityIterableCacheHitRate;

    @XmlElement(
        name = "transactionsCount"
    )
    private Long transactionsCount;

    /**
     * Taken as is. This class does not derive it from transactionsCount.
     */
    @XmlElement(
        name = "transactionsPerSecond"
    )
    private Double transactionsPerSecond;

    /**
     * Leaves all ten metrics null until setters or unmarshalling fill them.
     */
    public DatabaseJSON() {
    }

    /**
     * Calls the ten setters in field order. Each setter only assigns, so the copy holds exactly
     * the source's boxed values, nulls included.
     */
    public DatabaseJSON(@NotNull Database that) {

        setLocation(that.getLocation());
        setDataSize(that.getDataSize());
        setTextIndexSize(that.getTextIndexSize());
        setBlobsSize(that.getBlobsSize());
        setBackgroundThreadsCount(that.getBackgroundThreadsCount());
        setPendingJobsCount(that.getPendingJobsCount());
        setEntityIterableCacheSize(that.getEntityIterableCacheSize());
        setEntityIterableCacheHitRate(that.getEntityIterableCacheHitRate());
        setTransactionsCount(that.getTransactionsCount());
        setTransactionsPerSecond(that.getTransactionsPerSecond());
    }

    @Override
    public @Nullable String getLocation() {
        return this.location;
    }

    @Override
    public @Nullable Long getDataSize() {
        return this.dataSize;
    }

    @Override
    public @Nullable Long getTextIndexSize() {
        return this.textIndexSize;
    }

    @Override
    public @Nullable Long getBlobsSize() {
        return this.blobsSize;
    }

    @Override
    public @Nullable Integer getBackgroundThreadsCount() {
        return this.backgroundThreadsCount;
    }

    @Override
    public @Nullable Integer getPendingJobsCount() {
        return this.pendingJobsCount;
    }

    @Override
    public @Nullable Integer getEntityIterableCacheSize() {
        return this.entityIterableCacheSize;
    }

    @Override
    public @Nullable Double getEntityIterableCacheHitRate() {
        return this.entityIterableCacheHitRate;
    }

    @Override
    public @Nullable Long getTransactionsCount() {
        return this.transactionsCount;
    }

    @Override
    public @Nullable Double getTransactionsPerSecond() {
        return this.transactionsPerSecond;
    }

    @XmlTransient
    public void setLocation(@Nullable String location) {
        this.location = location;
    }

    @XmlTransient
    public void setDataSize(@Nullable Long dataSize) {
        this.dataSize = dataSize;
    }

    @XmlTransient
    public void setTextIndexSize(@Nullable Long textIndexSize) {
        this.textIndexSize = textIndexSize;
    }

    @XmlTransient
    public void setBlobsSize(@Nullable Long blobsSize) {
        this.blobsSize = blobsSize;
    }

    @XmlTransient
    public void setBackgroundThreadsCount(@Nullable Integer backgroundThreadsCount) {
        this.backgroundThreadsCount = backgroundThreadsCount;
    }

    @XmlTransient
    public void setPendingJobsCount(@Nullable Integer pendingJobsCount) {
        this.pendingJobsCount = pendingJobsCount;
    }

    @XmlTransient
    public void setEntityIterableCacheSize(@Nullable Integer entityIterableCacheSize) {
        this.entityIterableCacheSize = entityIterableCacheSize;
    }

    @XmlTransient
    public void setEntityIterableCacheHitRate(@Nullable Double entityIterableCacheHitRate) {
        this.entityIterableCacheHitRate = entityIterableCacheHitRate;
    }

    @XmlTransient
    public void setTransactionsCount(@Nullable Long transactionsCount) {
        this.transactionsCount = transactionsCount;
    }

    @XmlTransient
    public void setTransactionsPerSecond(@Nullable Double transactionsPerSecond) {
        this.transactionsPerSecond = transactionsPerSecond;
    }

    @Override
    public String toString() {
        return append(new StringBuilder()).toString();
    }

    /**
     * Wraps appendFields in braces. With all ten metrics null the output is {}.
     */
    public StringBuilder append(StringBuilder sb) {
        sb.append('{');
        appendFields(sb, true);
        sb.append('}');
        return sb;
    }

    /**
     * Writes "name": value for each non-null metric and puts ", " before every metric except the
     * first one written. For example, location "db", dataSize 1024 and hit rate 0.5 give
     * "location": db, "dataSize": 1024, "entityIterableCacheHitRate": 0.5, and the method returns
     * false. Numbers use their toString, so a Double always shows a decimal point or exponent, as
     * in 2.0 or 1.0E7.
     */
    protected boolean appendFields(StringBuilder sb, boolean firstProperty) {
        if (location != null) {
            if (firstProperty) {
                firstProperty = false;
            } else {
                sb.append(", ");
            }
            sb.append('"').append("location").append("\": ");
            sb.append(location);
        }
        if (dataSize != null) {
            if (firstProperty) {
                firstProperty = false;
            } else {
                sb.append(", ");
            }
            sb.append('"').append("dataSize").append("\": ");
            sb.append(dataSize);
        }
        if (textIndexSize != null) {
            if (firstProperty) {
                firstProperty = false;
            } else {
                sb.append(", ");
            }
            sb.append('"').append("textIndexSize").append("\": ");
            sb.append(textIndexSize);
        }
        if (blobsSize != null) {
            if (firstProperty) {
                firstProperty = false;
            } else {
                sb.append(", ");
            }
            sb.append('"').append("blobsSize").append("\": ");
            sb.append(blobsSize);
        }
        if (backgroundThreadsCount != null) {
            if (firstProperty) {
                firstProperty = false;
            } else {
                sb.append(", ");
            }
            sb.append('"').append("backgroundThreadsCount").append("\": ");
            sb.append(backgroundThreadsCount);
        }
        if (pendingJobsCount != null) {
            if (firstProperty) {
                firstProperty = false;
            } else {
                sb.append(", ");
            }
            sb.append('"').append("pendingJobsCount").append("\": ");
            sb.append(pendingJobsCount);
        }
        if (entityIterableCacheSize != null) {
            if (firstProperty) {
                firstProperty = false;
            } else {
                sb.append(", ");
            }
            sb.append('"').append("entityIterableCacheSize").append("\": ");
            sb.append(entityIterableCacheSize);
        }
        if (entityIterableCacheHitRate != null) {
            if (firstProperty) {
                firstProperty = false;
            } else {
                sb.append(", ");
            }
            sb.append('"').append("entityIterableCacheHitRate").append("\": ");
            // A stored NaN or infinite value prints as NaN or Infinity.
            sb.append(entityIterableCacheHitRate);
        }
        if (transactionsCount != null) {
            if (firstProperty) {
                firstProperty = false;
            } else {
                sb.append(", ");
            }
            sb.append('"').append("transactionsCount").append("\": ");
            sb.append(transactionsCount);
        }
        if (transactionsPerSecond != null) {
            if (firstProperty) {
                firstProperty = false;
            } else {
                sb.append(", ");
            }
            sb.append('"').append("transactionsPerSecond").append("\": ");
            sb.append(transactionsPerSecond);
        }
        // Returns true only if every metric was null and the caller passed true. This tells a
        // subclass whether its first field still needs no comma.
        return firstProperty;
    }

}
