package jetbrains.mps.webr.rpc.rest.json.common.runtime;

/**
 * DEFAULT leaves the direction to the server.
 */
public enum SortOrder {
  DEFAULT,
  ASC,
  DESC
}
