/*
 * A snapshot of the running server: processor count, memory and database figures, and start time.
 */
package jetbrains.jetpass.api.metrics;

/**
 * Figures of the running server.
 */
public interface Metrics {
  String getId();

  Iterable<String> getAliasIds();

  Integer getAvailableProcessors();

  Memory getMemory();

  Database getDatabase();

  Long getServerStartTime();
}
