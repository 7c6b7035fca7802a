package jetbrains.jetpass.api.metrics;

/**
 * Figures of the server memory.
 */
public interface Memory {
  Long getAvailable();

  Long getAllocated();

  Long getUsed();
}
