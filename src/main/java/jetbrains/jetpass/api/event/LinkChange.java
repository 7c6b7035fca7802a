package jetbrains.jetpass.api.event;

/**
 * A change of a link field: the items removed and added.
 */
public interface LinkChange extends Change {
  Iterable<String> getRemovedItems();

  Iterable<? extends LinkData> getRemoved();

  Iterable<String> getAddedItems();

  Iterable<? extends LinkData> getAdded();
}
