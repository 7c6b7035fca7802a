/*
 * Holds an id, a nested DuplicateSearchProgressJSON, a cluster count and a list of
 * DuplicateUserClusterJSON groups, bound by JAXB through its fields. toString walks the whole
 * tree: appendFields calls the progress object's append and each cluster's append, and each
 * cluster in turn prints its users.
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

@XmlRootElement(name = "duplicateUserSearchResult")
@XmlAccessorType(XmlAccessType.FIELD)
public class DuplicateUserSearchResultJSON {
  @XmlElement(name = "id")
  private String id;
  @XmlElement(name = "progress")
  private DuplicateSearchProgressJSON progress;
  /**
   * Set on its own, separately from clusters; nothing here ties it to the size of that list.
   */
  @XmlElement(name = "clusterCount")
  private Integer clusterCount;
  @XmlElement(name = "clusters")
  private List<DuplicateUserClusterJSON> clusters;

  @Nullable
  public String getId() {
    return id;
  }

  @Nullable
  public DuplicateSearchProgressJSON getProgress() {
    return progress;
  }

  @Nullable
  public Integer getClusterCount() {
    return clusterCount;
  }

  @Nullable
  public Iterable<DuplicateUserClusterJSON> getClusters() {
    return clusters;
  }

  @XmlTransient
  public void setId(@Nullable final String id) {
    this.id = id;
  }

  @XmlTransient
  public void setProgress(@Nullable final DuplicateSearchProgressJSON progress) {
    this.progress = progress;
  }

  @XmlTransient
  public void setClusterCount(@Nullable final Integer clusterCount) {
    this.clusterCount = clusterCount;
  }

  /**
   * Copies into a new ArrayList, with null giving an empty list; the cluster objects themselves
   * are shared, not copied.
   */
  @XmlTransient
  public void setClusters(@Nullable final Iterable<DuplicateUserClusterJSON> clusters) {
    this.clusters = new ArrayList<DuplicateUserClusterJSON>();
    if (clusters != null) {
      for (final DuplicateUserClusterJSON item : clusters) {
        this.clusters.add(item);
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
   * For example, id "s1", progress unset, clusterCount 0 and empty clusters give "id": s1,
   * "clusterCount": 0, "clusters": []. A zero count is printed because only null values are
   * skipped.
   */
  protected boolean appendFields(final StringBuilder builder, boolean firstProperty) {
    if (id != null) {
      if (firstProperty) {
        firstProperty = false;
      } else {
        builder.append(", ");
      }
      builder.append('"').append("id").append("\": ");
      builder.append(id);
    }
    if (progress != null) {
      if (firstProperty) {
        firstProperty = false;
      } else {
        builder.append(", ");
      }
      builder.append('"').append("progress").append("\": ");
      progress.append(builder);
    }
    if (clusterCount != null) {
      if (firstProperty) {
        firstProperty = false;
      } else {
        builder.append(", ");
      }
      builder.append('"').append("clusterCount").append("\": ");
      builder.append(clusterCount);
    }
    if (clusters != null) {
      if (firstProperty) {
        firstProperty = false;
      } else {
        builder.append(", ");
      }
      builder.append('"').append("clusters").append("\": ");
      builder.append('[');
      boolean firstV = true;
      // Each cluster must be non-null, because its append is called on it directly.
      for (final DuplicateUserClusterJSON value : clusters) {
        if (firstV) {
          firstV = false;
        } else {
          builder.append(", ");
        }
        value.append(builder);
      }
      builder.append(']');
    }
    return firstProperty;
  }
}
