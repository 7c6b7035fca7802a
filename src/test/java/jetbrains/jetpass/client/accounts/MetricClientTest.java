/*
 * Reads the server's single process-metrics entry and compares its id and figures with the test's
 * own JVM, which shows the server runs in the same process. Then it checks paging past that entry,
 * a partial read of memory(used), and a lookup of an unknown id.
 */
package jetbrains.jetpass.client.accounts;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import jetbrains.jetpass.client.StandIn;
import jetbrains.jetpass.rest.dto.MetricsJSON;

import org.junit.jupiter.api.Test;

class MetricClientTest {
  @Test
  void pageAndGetGiveTheServerProcessFigures() {
    MetricClient client = StandIn.accounts().getMetricsClient();
    MetricClient.Page page = client.getMetricPage(null, null);
    MetricsJSON metrics = page.getMetrics().get(0);
    assertEquals(String.valueOf(ProcessHandle.current().pid()), metrics.getId());
    assertEquals(Runtime.getRuntime().availableProcessors(), metrics.getAvailableProcessors());
    assertTrue(metrics.getMemory().getUsed() > 0 && metrics.getServerStartTime() <= System.currentTimeMillis());
    // Only one entry exists, so skip 1 leaves none.
    assertEquals(0, client.getMetricPage(MetricClient.filter().skip(1), null).getItems().size());

    // The nested selector asks for memory's used field alone, so available and the processor count
    // come back null.
    MetricsJSON used = client.getMetric(metrics.getId(), new Partial<>(new Partial.Metrics("memory(used)")));
    assertTrue(used.getMemory().getUsed() > 0);
    assertNull(used.getMemory().getAvailable());
    assertNull(used.getAvailableProcessors());
    assertNull(client.getMetric("0", null));
  }
}
