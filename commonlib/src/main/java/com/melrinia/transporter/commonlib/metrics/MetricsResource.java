package com.melrinia.transporter.commonlib.metrics;

import com.melrinia.transporter.commonlib.configparser.databaseconfig.DatabaseConfig;

import io.prometheus.client.Collector;
import io.prometheus.client.CollectorRegistry;
import io.prometheus.client.exporter.common.TextFormat;

import jakarta.enterprise.context.ApplicationScoped;
import jakarta.inject.Inject;

import java.io.IOException;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Exposes the metrics of the default Prometheus registry, with every sample
 * stamped with the current time, together with the configured id.
 */
@ApplicationScoped
public class MetricsResource {
  /**
   * This stays null when the bean is built with the no-argument constructor.
   */
  private String id;

  /**
   * @param config Configuration providing the id
   */
  @Inject
  public MetricsResource(DatabaseConfig config) {
    this.id = config.id();
  }
  
  /**
   * CDI needs a no-argument constructor to proxy an application-scoped bean.
   */
  public MetricsResource() {
  }

  /**
   * @return The configured id.
   */
  public String relateDebeziumId() {
    return this.id;
  }

  /**
   * Copies every sample of the default registry with the current time as
   * its timestamp and serializes the result in text format 0.0.4.
   *
   * @return Serialized metrics.
   */
  public String metrics() {
    // All samples get one timestamp, so every series of a scrape carries the same time.
    long        now = System.currentTimeMillis();
    List<Collector.MetricFamilySamples> mfsList =
        Collections.list(CollectorRegistry.defaultRegistry.metricFamilySamples());

    List<Collector.MetricFamilySamples> timestampedMfs = new ArrayList<>(mfsList.size());
    for (Collector.MetricFamilySamples mfs : mfsList) {
      List<Collector.MetricFamilySamples.Sample> ts = new ArrayList<>(mfs.samples.size());
      for (Collector.MetricFamilySamples.Sample sample : mfs.samples) {
        // Samples are rebuilt because their fields are final. Name, labels and value are copied
        // unchanged, and only the timestamp is set.
        ts.add(new Collector.MetricFamilySamples.Sample(sample.name, sample.labelNames,
                sample.labelValues, sample.value, now));
      }

      timestampedMfs.add(new Collector.MetricFamilySamples(mfs.name, mfs.type, mfs.help, ts));
    }

    StringWriter sw = new StringWriter();
    try {
      TextFormat.write004(sw, Collections.enumeration(timestampedMfs));
    } catch (IOException e) {
      throw new RuntimeException("serializing metrics failed", e);
    }

    return sw.toString();
  }
}
