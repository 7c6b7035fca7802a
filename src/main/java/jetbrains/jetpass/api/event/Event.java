package jetbrains.jetpass.api.event;

import java.util.Calendar;

/**
 * Something that happened to an entity, with its changes.
 */
public interface Event {
  String getId();

  Iterable<String> getAliasIds();

  String getTargetId();

  String getTargetType();

  String getTargetPresentation();

  String getAuthor();

  String getAuthorPresentation();

  String getAuthorType();

  Iterable<? extends Change> getChanges();

  String getType();

  Calendar getTimestamp();
}
