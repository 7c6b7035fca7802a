package jetbrains.jetpass.api.event;

/**
 * One linked item of a LinkChange: its id and presentation.
 */
public interface LinkData {
  String getId();

  String getPresentation();
}
