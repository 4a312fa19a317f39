/*
 * When metrics.task.enabled is true and discovery has initialized, periodically gathers the
 * metrics text from MetricsResource and sends it to Kafka on the topic prefix plus writer.metrics,
 * keyed by the writer id. A payload over the size threshold is uploaded as a file through
 * FileTransferHandler when one is resolvable and enabled, and the record then carries the returned
 * file name instead. Runs do nothing while Kafka is not ready, and failures are only logged.
 */
package com.melrinia.transporter.cdcwriter.task;

import com.melrinia.transporter.cdcwriter.kafka.KafkaManager;
import com.melrinia.transporter.cdcwriter.kafka.filedownloader.FileTransferHandler;
import com.melrinia.transporter.commonlib.configparser.TaskIntervalConfig;
import com.melrinia.transporter.commonlib.configparser.databaseconfig.DatabaseConfig;
import com.melrinia.transporter.commonlib.data.DiscoveryInfo;
import com.melrinia.transporter.commonlib.metrics.MetricsResource;

import io.quarkus.runtime.ShutdownEvent;
import io.quarkus.vertx.ConsumeEvent;

import jakarta.enterprise.context.ApplicationScoped;
import jakarta.enterprise.event.Observes;
import jakarta.enterprise.inject.Instance;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.apache.kafka.clients.producer.ProducerRecord;
import org.eclipse.microprofile.config.inject.ConfigProperty;

@ApplicationScoped
@RequiredArgsConstructor
@Slf4j
public class MetricsTask {
  private static final String WRITER_METRICS_TOPIC = "writer.metrics";
  private static final long METRICS_SIZE_THRESHOLD = 1000000L; // 1M bytes
  private static final ScheduledExecutorService WORKING_POOL = Executors.newScheduledThreadPool(1);
  private final AtomicBoolean isEmitStart = new AtomicBoolean(false);
  private ScheduledFuture<?> scheduledFuture = null;
  private final TaskIntervalConfig taskIntervalConfig;
  private final MetricsResource metricsResource;
  private final KafkaManager kafkaManager;
  private final DiscoveryInfo discoveryInfo;
  private final DatabaseConfig dbConfigService;
  /**
   * Instance lets the handler be absent; isResolvable is checked before get is called.
   */
  private final Instance<FileTransferHandler> fileTransferHandlerProvider;

  @ConfigProperty(name = "metrics.task.enabled", defaultValue = "false")
  boolean metricsEnabled;

  @ConsumeEvent("discoveryInitialized")
  public void scheduleMetricsEmit(String ignore) {
    if (!metricsEnabled) {
      return;
    }
    // compareAndSet ensures repeated discoveryInitialized events schedule the job only once.
    if (isEmitStart.compareAndSet(false, true)) {
      scheduledFuture = WORKING_POOL.scheduleWithFixedDelay(MetricsTask.this::emitMetrics, 0,
              taskIntervalConfig.metricsTask(), TimeUnit.SECONDS);
    }
  }

  private ProducerRecord<String, String> generateMetricsRecord() {
    // For a prefix p, the topic is p.writer.metrics.
    String topic = discoveryInfo.getKafkaTopicPrefix() + "." + WRITER_METRICS_TOPIC;
    String key = dbConfigService.id();
    String value = "";

    // If gathering fails the value stays empty, and that empty record is still sent.
    try {
      value = metricsResource.metrics();
    } catch (Exception e) {
      log.error("Exception while gathering metrics", e);
    }

    return new ProducerRecord<>(topic, key, value);
  }

  private void emitMetrics() {
    // Skip reporting until Kafka is ready
    if (discoveryInfo.isKafkaReady()) {
      log.debug("Start reporting metrics...");
      try {
        ProducerRecord<String, String> record = generateMetricsRecord();
        // The threshold is compared against the UTF-8 byte length, not the character count;
        // 1,000,001 bytes triggers an upload, while exactly 1,000,000 does not.
        byte[] bytes = record.value().getBytes(StandardCharsets.UTF_8);
        if (bytes.length > METRICS_SIZE_THRESHOLD && fileTransferHandlerProvider.isResolvable()) {
          FileTransferHandler fileTransferHandler = fileTransferHandlerProvider.get();
          if (fileTransferHandler.enableFileUpload()) {
            String fullFileName = fileTransferHandler.uploadMetricsFile(bytes);
            // When uploading is disabled or no handler resolves, the oversized payload is sent as
            // it is.
            record = new ProducerRecord<>(record.topic(), record.key(), fullFileName);
          }
        }
        // get() blocks until the send completes, so a send failure lands in the catch below and
        // the next run waits for this one plus the fixed delay.
        kafkaManager.getMetricsKafkaProducer().send(record).get();
      } catch (Exception e) {
        // Failures are only logged; reporting continues on the next run
        log.warn("Exception while sending metrics", e);
      }
    }
  }

  /**
   * cancel(true) interrupts a run in progress; scheduledFuture stays null when metrics are
   * disabled or discovery never initialized.
   */
  public void onStop(@Observes final ShutdownEvent event) {
    if (null != scheduledFuture) {
      scheduledFuture.cancel(true);
    }
  }
}
