/*
 * Read-only client for the metrics REST resource under root/metrics. It fetches a filtered page of
 * metrics or one metric by id. The base client's apply adds the field selection and filter, and
 * prepare builds the request. A missing metric comes back as null, and Page never hands out a null
 * list.
 */
package jetbrains.jetpass.client.accounts;

import com.intellij.hub.auth.oauth2.consumer.TokenHolder;

import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.WebApplicationException;
import javax.ws.rs.client.WebTarget;
import javax.ws.rs.core.Response;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSeeAlso;

import jetbrains.jetpass.client.BaseClient;
import jetbrains.jetpass.client.BaseFilter;
import jetbrains.jetpass.client.FieldPartial;
import jetbrains.jetpass.rest.dto.MetricsJSON;
import jetbrains.mps.webr.rpc.rest.json.common.runtime.BasePage;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class MetricClient extends BaseClient {
  public MetricClient(@NotNull WebTarget rootResource) {
    this(rootResource, null);
  }

  public MetricClient(@NotNull WebTarget rootResource, final TokenHolder container) {
    // Every request of this client is relative to root/metrics.
    super(rootResource.path("metrics"), container);
  }

  @NotNull
  public jetbrains.jetpass.client.accounts.MetricClient.Page getMetricPage(@Nullable jetbrains.jetpass.client.BaseFilter filter, @Nullable jetbrains.jetpass.client.FieldPartial<jetbrains.jetpass.client.accounts.Partial.Metrics> partial) {
    // The response is bound to Page, whose items come from its metrics element.
    return prepare(apply(partial, filter)).get(Page.class);
  }

  @Nullable
  public MetricsJSON getMetric(@NotNull String metricId, @Nullable jetbrains.jetpass.client.FieldPartial<jetbrains.jetpass.client.accounts.Partial.Metrics> partial) {
    return get(null, metricId, partial);
  }

  /**
   * Resolves metrics/[byproperty/]key; getMetric passes null, so the URL is metrics/{metricId}. A
   * 404 becomes null, and any other WebApplicationException is rethrown.
   */
  private MetricsJSON get(String byproperty, String key, @Nullable FieldPartial<jetbrains.jetpass.client.accounts.Partial.Metrics> partial) {
    WebTarget resource = apply(partial);
    if(byproperty!=null) {
      resource = resource.path(byproperty);
    }
    resource = resource.path(key);
    try {
      return prepare(resource).get(MetricsJSON.class);
    } catch(WebApplicationException exception) {
      if(exception.getResponse().getStatus()==Response.Status.NOT_FOUND.getStatusCode()) {
        return null;
      } else {
        throw exception;
      }
    }
  }

  @NotNull
  public static Filter filter() {
    return new Filter();
  }

  @XmlAccessorType(XmlAccessType.FIELD)
  @XmlSeeAlso(BasePage.class)
  @XmlRootElement(name = "page")
  public static class Page extends BasePage<MetricsJSON> {
    @XmlElement(name = "metrics")
    private List<MetricsJSON> metrics;

    @NotNull
    public List<MetricsJSON> getMetrics() {
      return getItems();
    }

    @Override
    @NotNull
    public List<MetricsJSON> getItems() {
      // A response without a metrics element gives a new empty list on each call, so additions to
      // it are lost.
      return metrics != null ? metrics : new ArrayList<MetricsJSON>(0);
    }
  }
  public static class Filter extends jetbrains.jetpass.client.BaseFilter<Filter> {
    /**
     * Private, so instances come only from filter().
     */
    private Filter() {
    }

  }
}
