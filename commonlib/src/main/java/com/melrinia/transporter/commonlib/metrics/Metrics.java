/*
 * Builds Micrometer timers and distribution summaries that publish the 50th, 90th, 95th and 99th
 * percentiles computed in-process, all registered in one static Prometheus registry. Each meter's
 * name is the prefix and metric name joined with no separator, and it gets a "connector" tag added
 * to the caller's tags. close undoes a registration made here.
 */
package com.melrinia.transporter.commonlib.metrics;

import io.micrometer.core.instrument.Clock;
import io.micrometer.core.instrument.DistributionSummary;
import io.micrometer.core.instrument.Meter;
import io.micrometer.core.instrument.Tags;
import io.micrometer.core.instrument.Timer;
import io.micrometer.prometheus.PrometheusConfig;
import io.micrometer.prometheus.PrometheusMeterRegistry;
import io.prometheus.client.CollectorRegistry;

/**
 * Meters with client-side percentiles, registered in the default Prometheus registry that
 * {@link MetricsResource#metrics()} exports.
 */
public class Metrics {
    private static final String CONNECTOR_TAG = "connector";
    private static final double[] PERCENTILES = {0.5, 0.9, 0.95, 0.99};

    /**
     * Backing the registry with CollectorRegistry.defaultRegistry makes these meters visible to
     * anything that scrapes the default collector registry.
     */
    private static final PrometheusMeterRegistry REGISTRY =
            new PrometheusMeterRegistry(PrometheusConfig.DEFAULT, CollectorRegistry.defaultRegistry, Clock.SYSTEM);

    private Metrics() {
    }

    public static Timer makeClientSideTimer(String connectorName, String metricName, String description, Tags tags,
                                            String prefix) {
        return Timer.builder(prefix + metricName)
                .description(description)
                .tags(tags.and(CONNECTOR_TAG, connectorName))
                .publishPercentiles(PERCENTILES)
                .register(REGISTRY);
    }

    /**
     * Takes its arguments in a different order from makeClientSideTimer, tags first and prefix
     * last. min and max set the range of values the summary is told to expect.
     */
    public static DistributionSummary makeClientSideDistributionSummary(Tags tags, String connectorName,
                                                                        String metricName, String description,
                                                                        double min, double max, String prefix) {
        return DistributionSummary.builder(prefix + metricName)
                .description(description)
                .tags(tags.and(CONNECTOR_TAG, connectorName))
                .publishPercentiles(PERCENTILES)
                .minimumExpectedValue(min)
                .maximumExpectedValue(max)
                .register(REGISTRY);
    }

    /**
     * The meter is removed from the registry first, so it is no longer exported, and closed
     * afterwards.
     */
    public static void close(Meter meter) {
        REGISTRY.remove(meter);
        meter.close();
    }
}
