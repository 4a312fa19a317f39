/*
 * Contract for a Kafka data consumer that runs on a thread and can be closed by its id.
 */
package com.melrinia.transporter.cdcwriter.kafka.dataconsumer;

public interface DataConsumer extends Runnable {
    int getId();
    void close();
}
