package jetbrains.jetpass.api.event;

/**
 * A change of a plain value field.
 */
public interface PrimitiveChange extends Change {
  String getOldValue();

  String getNewValue();
}
