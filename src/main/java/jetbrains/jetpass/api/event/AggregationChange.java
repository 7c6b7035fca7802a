package jetbrains.jetpass.api.event;

/**
 * A change made of the changes of nested fields.
 */
public interface AggregationChange extends Change {
  Iterable<? extends Change> getChildChanges();
}
