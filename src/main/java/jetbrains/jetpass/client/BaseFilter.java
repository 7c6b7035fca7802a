/*
 * Fluent builder for list query parameters: paging via $skip and $top, a search query, sort keys,
 * and extra named parameters that subclasses add. apply writes them onto a WebTarget in that order
 * and returns the new target. Setters can be called in any order; repeated calls overwrite, except
 * orderBy, which accumulates.
 */
package jetbrains.jetpass.client;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.ws.rs.client.WebTarget;
import javax.ws.rs.core.MultivaluedMap;

import jetbrains.mps.webr.rpc.rest.json.common.runtime.OrderBy;
import jetbrains.mps.webr.rpc.rest.json.common.runtime.SortOrder;

import org.glassfish.jersey.internal.util.collection.StringKeyIgnoreCaseMultivaluedMap;
import org.jetbrains.annotations.NotNull;

/**
 * T is the concrete subclass, so setters can return (T) this for chaining; a subclass must name
 * itself as T, as Filter does below.
 */
public abstract class BaseFilter<T extends BaseFilter> {
  private static final String SKIP_KEYWORD = "$skip";
  private static final String TOP_KEYWORD = "$top";
  private static final String QUERY_KEYWORD = "query";
  private static final String ORDER_BY_KEYWORD = "orderBy";

  /**
   * Null means the parameter is left out of the URI.
   */
  private Integer skip;
  private Integer top;
  private String query;
  private List<OrderBy> orderBy = new ArrayList<>(3);

  private MultivaluedMap<String, String> queryParameters = new StringKeyIgnoreCaseMultivaluedMap<>();

  public T skip(int amount) {
    this.skip = amount;
    return (T) this;
  }

  public T top(int amount) {
    this.top = amount;
    return (T) this;
  }

  public T topAll() {
    // Sent as $top=-1.
    this.top = -1;
    return (T) this;
  }

  public T query(String value) {
    this.query = value;
    return (T) this;
  }

  public T orderBy(@NotNull String value) {
    return orderBy(new OrderBy(value, SortOrder.DEFAULT));
  }

  public T orderBy(@NotNull OrderBy order) {
    this.orderBy.add(order);
    return (T) this;
  }

  protected void add(String paramName, Iterable<Object> values) {
    if (values != null) {
      for (Object value : values) {
        queryParameters.add(paramName, BaseClient.wrapObject(value));
      }
    }
  }

  protected void add(String paramName, Object value) {
    if (paramName != null) {
      queryParameters.add(paramName, BaseClient.wrapObject(value));
    }
  }

  public WebTarget apply(WebTarget resource) {
    resource = queryParam(resource, SKIP_KEYWORD, skip);
    resource = queryParam(resource, TOP_KEYWORD, top);
    // An empty query string is left out, like null.
    if (query != null && query.length() > 0) resource = resource.queryParam(QUERY_KEYWORD, BaseClient.wrapObject(query));
    if (!orderBy.isEmpty()) {
      StringBuilder o = new StringBuilder();
      for (OrderBy order : orderBy) {
        // Sort keys are comma-joined into one orderBy parameter, each in its OrderBy string form,
        // in the order they were added.
        if (o.length() > 0) o.append(",");
        o.append(order);
      }
      resource = resource.queryParam(ORDER_BY_KEYWORD, BaseClient.wrapObject(o));
    }
    for (Map.Entry<String, List<String>> entry : queryParameters.entrySet()) {
      // All values stored under one name go out as repeated query parameters; names differing only
      // in case share one entry in this map.
      resource = resource.queryParam(entry.getKey(), entry.getValue().toArray());
    }
    return resource;
  }

  private WebTarget queryParam(WebTarget resource, String queryParameterName, Integer value) {
    if (value != null) {
      resource = resource.queryParam(queryParameterName, BaseClient.wrapObject(value));
    }
    return resource;
  }
}
