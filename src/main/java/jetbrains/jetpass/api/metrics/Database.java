/*
 * Size and activity figures of the server database; every numeric figure is boxed, so any of them
 * may be null.
 */
package jetbrains.jetpass.api.metrics;

/**
 * Figures of the server database.
 */
public interface Database {
  String getLocation();

  Long getDataSize();

  Long getTextIndexSize();

  Long getBlobsSize();

  Integer getBackgroundThreadsCount();

  Integer getPendingJobsCount();

  Integer getEntityIterableCacheSize();

  Double getEntityIterableCacheHitRate();

  Long getTransactionsCount();

  Double getTransactionsPerSecond();
}
