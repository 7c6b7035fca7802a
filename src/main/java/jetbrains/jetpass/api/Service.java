package jetbrains.jetpass.api;

/**
 * A service that permissions, resources and licenses refer to by id.
 */
public interface Service {
  String getId();
}
