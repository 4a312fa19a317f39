/*
 * Periodically publishes the reader's metrics text to a Kafka topic once discovery is initialized,
 * provided the metrics.task.enabled setting is true. The discovery event starts one fixed-delay
 * job on a one-thread pool. Each run does nothing until Kafka is ready, then builds a record from
 * the metrics resource, replaces an oversized payload with the name of an uploaded file, and sends
 * it, waiting for the send to finish. Shutdown cancels the job.
 */
package com.melrinia.transporter.cdcreader.task;

import com.melrinia.transporter.cdcreader.kafka.KafkaManager;
import com.melrinia.transporter.cdcreader.kafka.fileuploader.FileUploader;
import com.melrinia.transporter.commonlib.configparser.TaskIntervalConfig;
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
@Slf4j
@RequiredArgsConstructor
public class MetricsTask {
    private static final String READER_METRICS_TOPIC = "reader.metrics";
    /**
     * Limit in UTF-8 bytes. A payload of exactly 1,000,000 bytes is still sent inline, while
     * 1,000,001 bytes goes to the uploader when one is available and enabled.
     */
    private static final long METRICS_SIZE_THRESHOLD = 1000 * 1000;
    private static final ScheduledExecutorService WORKING_POOL = Executors.newScheduledThreadPool(1);
    /**
     * Keeps a repeated discovery event from scheduling a second emit job.
     */
    private final AtomicBoolean isEmitStart = new AtomicBoolean(false);
    private ScheduledFuture<?> scheduledFuture = null;
    private final TaskIntervalConfig taskIntervalConfig;
    private final MetricsResource metricsResource;
    private final KafkaManager kafkaManager;
    private final DiscoveryInfo discoveryInfo;
    private final Instance<FileUploader> fileUploaderProvider;

    @ConfigProperty(name = "metrics.task.enabled", defaultValue = "false")
    boolean metricsEnabled;


    @ConsumeEvent("discoveryInitialized")
    public void scheduleMetricsEmit(String ignore) {
        // Checked before the guard, so a disabled task never schedules and the flag stays false.
        if (!metricsEnabled) {
            return;
        }
        if (isEmitStart.compareAndSet(false, true)) {
            scheduledFuture = WORKING_POOL.scheduleWithFixedDelay(
                this::emitMetrics,
                0,
                taskIntervalConfig.metricsTask(),
                TimeUnit.SECONDS
            );
        }
    }

    private ProducerRecord<String, String> generateMetricsRecord() {
        // Topic is the discovered prefix joined by a dot, so prefix "p" gives "p.reader.metrics".
        // The key is the related Debezium id.
        String topicName = discoveryInfo.getKafkaTopicPrefix() + "." + READER_METRICS_TOPIC;
        String key = metricsResource.relateDebeziumId();
        // If gathering fails, the record is still built with this empty payload, so an empty
        // message is sent on that tick.
        String payload = "";
        try {
            payload = metricsResource.metrics();
        } catch (Exception e) {
            log.error("Exception while gathering metrics", e);
        }

        return new ProducerRecord<>(topicName, key, payload);
    }

    private void emitMetrics() {
        if (!discoveryInfo.isKafkaReady()) {
            return;
        }
        try {
            ProducerRecord<String, String> record = generateMetricsRecord();
            final byte[] valueBytes = record.value().getBytes(StandardCharsets.UTF_8);

            // oversized metrics are uploaded as a file and only its name is sent
            if (valueBytes.length > METRICS_SIZE_THRESHOLD && fileUploaderProvider.isResolvable()) {
                // The uploader is looked up per oversized payload and only when a bean is
                // resolvable. If uploading is disabled, the full payload is sent unchanged.
                final FileUploader fileUploader = fileUploaderProvider.get();

                if (fileUploader.enableFileUpload()) {
                    final String fullFileName = fileUploader.uploadMetricsFile(valueBytes);

                    record = new ProducerRecord<String, String>(record.topic(), record.key(), fullFileName);
                }
            }

            // get() blocks until the send completes or fails, so the next delay starts only
            // afterwards and send errors reach the catch below.
            kafkaManager.getMetricsKafkaProducer().send(record).get();
        } catch (Exception e) {
            // Catching keeps the fixed-delay schedule running after a failed gather, upload or
            // send.
            log.warn("Exception while sending metrics", e);
        }
    }


    public void onStop(@Observes final ShutdownEvent event) {
        if (null != scheduledFuture) {
            scheduledFuture.cancel(true);
        }
    }
}
