package jetbrains.mps.webr.rpc.rest.json.common.runtime;

import org.jetbrains.annotations.NotNull;

public class OrderBy {
  private final String field;
  private final SortOrder order;

  public OrderBy(@NotNull String field, @NotNull SortOrder order) {
    this.field = field;
    this.order = order;
  }

  /**
   * The form sent in the orderBy parameter: "name" for DEFAULT, "name asc" or "name desc"
   * otherwise.
   */
  @Override
  public String toString() {
    return order == SortOrder.DEFAULT ? field : field + " " + order.name().toLowerCase();
  }
}
