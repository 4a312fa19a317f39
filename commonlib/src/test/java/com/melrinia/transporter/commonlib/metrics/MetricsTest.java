/*
 * Checks that a timer and a distribution summary made through Metrics show up in the text that
 * MetricsResource exports. Each carries the given name prefix, a connector tag and the extra tags
 * passed in, and both disappear from that text once passed to Metrics.close.
 */
package com.melrinia.transporter.commonlib.metrics;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.micrometer.core.instrument.DistributionSummary;
import io.micrometer.core.instrument.Tags;
import io.micrometer.core.instrument.Timer;

import java.time.Duration;

import org.junit.jupiter.api.Test;

class MetricsTest {

    @Test
    void metersAreExportedUntilClosed() {
        Timer timer = Metrics.makeClientSideTimer("connector-1", "test_response_time", "test timer",
                Tags.of("migration_id", "m1"), "commonlib_");
        DistributionSummary summary = Metrics.makeClientSideDistributionSummary(Tags.of("migration_id", "m1"),
                "connector-1", "test_row_num", "test summary", 1, 1000, "commonlib_");
        timer.record(Duration.ofMillis(20));
        summary.record(42);

        String exported = new MetricsResource().metrics();
        // The timer is exported in seconds with a _count line. One recording gives 1.0, and the
        // tags appear in alphabetical order, each followed by a comma.
        assertTrue(exported.contains("commonlib_test_response_time_seconds_count{connector=\"connector-1\",migration_id=\"m1\",} 1.0 "), exported);
        assertTrue(exported.contains("commonlib_test_row_num_sum{connector=\"connector-1\",migration_id=\"m1\",} 42.0 "), exported);
        // A quantile line for 0.5 shows that the summary publishes percentiles, not only a count
        // and a sum.
        assertTrue(exported.contains("commonlib_test_row_num{connector=\"connector-1\",migration_id=\"m1\",quantile=\"0.5\",}"), exported);

        Metrics.close(timer);
        Metrics.close(summary);
        exported = new MetricsResource().metrics();
        // No line with the test prefix remains, so close removes both meters from what the
        // exporter reads.
        assertFalse(exported.contains("commonlib_test_"), exported);
    }
}
