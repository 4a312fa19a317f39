/*
 * Lends a fixed set of in-memory batch handlers out to Kafka topic partitions, one partition per
 * handler at a time, and records the file name each one is writing. A caller occupies a free
 * handler for a partition, looks it up by partition while writing, reads its file name, and
 * releases it so another partition can reuse it. Slot state is read under the read lock and
 * changed under the write lock.
 */
package com.melrinia.transporter.cdcwriter.bassink;

import com.melrinia.transporter.cdcwriter.config.ParquetConfig;
import com.melrinia.transporter.cdcwriter.util.parquet.BatchHandler;
import com.melrinia.transporter.cdcwriter.util.parquet.MemBatchHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import lombok.Getter;

import org.apache.kafka.common.TopicPartition;

public class ParquetHandlerPool implements AutoCloseable {

    /**
     * Filled once in the constructor and never resized; every lookup scans it in order and takes
     * the first match.
     */
    private final List<ParquetHandlerWithContext> parquetHandlers = new ArrayList<>();

    private final ReadWriteLock rwLock = new ReentrantReadWriteLock();
    private final Lock readLock = rwLock.readLock();
    private final Lock writeLock = rwLock.writeLock();

    public ParquetHandlerPool(ParquetConfig parquetConfig) {
        // With a handlerNumber of zero the list stays empty and occupyHandler always returns null.
        // For a fileSize of 1000 each buffer gets (int)(1000 * 1.1) = 1100, the cast dropping any
        // fraction.
        for (int i = 0; i < parquetConfig.handlerNumber(); i++) {
            // buffer capacity is 10% above the configured file size
            parquetHandlers.add(new ParquetHandlerWithContext(new MemBatchHandler((int) (parquetConfig.fileSize() * 1.1))));
        }
    }

    /**
     * Takes the write lock because it both finds and marks a free slot, so two callers can't claim
     * the same handler. Returns null when every handler is occupied.
     */
    public BatchHandler occupyHandler(TopicPartition topicPartition, String fileName) {
        writeLock.lock();
        try {
            Optional<ParquetHandlerWithContext> freeHandlerOp = parquetHandlers.stream()
                    .filter(ParquetHandlerWithContext::isFree)
                    .findFirst();
            if (!freeHandlerOp.isPresent()) {
                return null;
            }
            ParquetHandlerWithContext freeHandler = freeHandlerOp.get();
            freeHandler.occupy(topicPartition, fileName);
            return freeHandler.getHandler();
        } finally {
            writeLock.unlock();
        }
    }

    /**
     * Released slots never match, because belongTo checks the free flag before the partition.
     */
    public BatchHandler getOccupiedHandler(TopicPartition topicPartition) {
        readLock.lock();
        try {
            Optional<ParquetHandlerWithContext> currentHandlerOp = parquetHandlers.stream()
                    .filter(h -> h.belongTo(topicPartition))
                    .findFirst();
            return currentHandlerOp.map(ParquetHandlerWithContext::getHandler).orElse(null);
        } finally {
            readLock.unlock();
        }
    }

    /**
     * A partition with no occupied handler is ignored. The handler object is kept for reuse, not
     * closed.
     */
    public void releaseHandler(TopicPartition topicPartition) {
        writeLock.lock();
        try {
            Optional<ParquetHandlerWithContext> handlerWithContext = parquetHandlers.stream()
                    .filter(h -> h.belongTo(topicPartition))
                    .findFirst();
            handlerWithContext.ifPresent(ParquetHandlerWithContext::release);
        } finally {
            writeLock.unlock();
        }
    }

    /**
     * Gives the name passed to occupy, or null once the slot has been released.
     */
    public String fetchFileName(TopicPartition topicPartition) {
        readLock.lock();
        try {
            Optional<ParquetHandlerWithContext> handlerWithContextOp = parquetHandlers.stream()
                    .filter(h -> h.belongTo(topicPartition))
                    .findFirst();
            return handlerWithContextOp.map(ParquetHandlerWithContext::getFileName).orElse(null);
        } finally {
            readLock.unlock();
        }
    }

    @Override
    public void close() throws Exception {
        // Holding the write lock keeps occupy and release from running while handlers are closed.
        writeLock.lock();
        try {
            for (ParquetHandlerWithContext handler : parquetHandlers) {
                handler.getHandler().close();
            }
        } finally {
            writeLock.unlock();
        }
    }

    /**
     * Pairs a handler with its current owner; its mutable fields have no locking of their own and
     * rely on the pool's lock.
     */
    private static class ParquetHandlerWithContext {
        @Getter
        private final BatchHandler handler;
        @Getter
        private boolean isFree;
        private TopicPartition topicPartition;
        @Getter
        private String fileName;

        public ParquetHandlerWithContext(BatchHandler handler) {
            this.handler = handler;
            isFree = true;
        }

        public void release() {
            isFree = true;
            topicPartition = null;
            fileName = "";
        }

        public void occupy(TopicPartition topicPartition, String fileName) {
            isFree = false;
            this.topicPartition = topicPartition;
            this.fileName = fileName;
        }

        public boolean belongTo(TopicPartition topicPartition) {
            // Needs a non-null partition as well as the occupied flag, and matches by
            // TopicPartition equality, which compares topic and partition number.
            return !isFree && (this.topicPartition != null && this.topicPartition.equals(topicPartition));
        }
    }
}
