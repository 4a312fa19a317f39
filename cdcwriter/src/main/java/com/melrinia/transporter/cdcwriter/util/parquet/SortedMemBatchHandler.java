/*
 * Buffers records in a priority queue ordered by the given comparator and encodes them only at
 * flush, so the Parquet output is in comparator order. Because nothing is encoded until then, the
 * size is estimated. About one record in a hundred, picked at random, is also written to a second
 * writer whose bytes a NoopOutput merely counts. That count is divided by the sampling rate. The
 * estimate writer is created on the first write and marks the batch start. flush closes it, drains
 * the queue into a new writer over the shared ByteArrayOutput, then returns and clears those
 * bytes.
 */
package com.melrinia.transporter.cdcwriter.util.parquet;

import com.melrinia.transporter.cdcwriter.util.parquet.outputimpl.ByteArrayOutput;
import com.melrinia.transporter.cdcwriter.util.parquet.outputimpl.NoopOutput;

import java.io.IOException;
import java.util.Comparator;
import java.util.PriorityQueue;
import java.util.Queue;

import lombok.extern.slf4j.Slf4j;

import org.apache.avro.Schema;
import org.apache.avro.generic.GenericRecord;
import org.apache.hadoop.conf.Configuration;
import org.apache.parquet.avro.AvroParquetWriter;
import org.apache.parquet.hadoop.ParquetWriter;

@Slf4j
public class SortedMemBatchHandler extends BatchHandler {
    // Fraction of records also written to the size estimate writer; its size is scaled up by this rate.
    private static final float ESTIMATE_SAMPLING_RATE = 0.01f;

    private final ByteArrayOutput parquetOutput;
    private final Queue<GenericRecord> sortedRecords;
    private ParquetWriter<GenericRecord> batchSizeEstimateWriter;

    public SortedMemBatchHandler(int initialBufSize, Comparator<GenericRecord> sortingComparator) {
        parquetOutput = new ByteArrayOutput(initialBufSize);
        // initialBufSize is also the queue's initial capacity, and PriorityQueue rejects values
        // below 1 with an IllegalArgumentException.
        sortedRecords = new PriorityQueue<>(initialBufSize, sortingComparator);
    }

    @Override
    public synchronized void write(GenericRecord record) {
        if (batchSizeEstimateWriter == null) {
            batchSizeEstimateWriter = getBatchSizeEstimateWriter(record.getSchema());
            batchStartTime = System.currentTimeMillis();
        }
        // The queue keeps the record objects themselves until flush, so memory grows with the
        // number of records in the batch.
        sortedRecords.add(record);
        // Each record is sampled independently with probability 0.01. A small batch may have no
        // sampled record at all, and then its estimate is 0.
        if (Math.random() < ESTIMATE_SAMPLING_RATE) {
            try {
                batchSizeEstimateWriter.write(record);
            } catch (Exception e) {
                log.error("Failed to write record into batch size estimate parquet writer", e);
                throw new RuntimeException(e);
            }
        }
    }

    @Override
    public synchronized long getDataSize() {
        // For example, 20,000 bytes on the sampled writer gives 20,000 / 0.01 = 2,000,000. The
        // result is cast to int before it is returned as a long.
        return batchSizeEstimateWriter == null ? 0 : (int) (batchSizeEstimateWriter.getDataSize() / ESTIMATE_SAMPLING_RATE);
    }

    @Override
    public synchronized byte[] flush() {
        if (batchSizeEstimateWriter == null) {
            return new byte[0];
        }
        try {
            // Closing only finishes the byte count in NoopOutput. Nulling the writer lets the next
            // write start a new batch with a new start time.
            batchSizeEstimateWriter.close();
            batchSizeEstimateWriter = null;
            // With nothing queued, an empty array is returned and no Parquet writer is built.
            if (sortedRecords.isEmpty()) {
                return new byte[0];
            }
            // The schema of the head record, the first in sort order, is used for the whole file.
            ParquetWriter<GenericRecord> parquetWriter = getParquetWriter(sortedRecords.peek().getSchema());
            while (!sortedRecords.isEmpty()) {
                // poll removes records in comparator order, so the rows in the file are sorted and
                // the queue ends up empty.
                parquetWriter.write(sortedRecords.poll());
            }
            // Closing writes the footer; the buffer is copied out and reset only after that.
            parquetWriter.close();
            byte[] parquetData = parquetOutput.toByteArray();
            parquetOutput.reset();
            return parquetData;
        } catch (IOException e) {
            log.error("Failed to flush data", e);
            throw new RuntimeException(e);
        }
    }

    @Override
    @SuppressWarnings("DuplicatedCode")
    public synchronized void close() {
        // Throws if records are still queued, meaning write was called after the last flush. In
        // that case the output is left open.
        if (!sortedRecords.isEmpty()) {
            throw new RuntimeException("Parquet writer is not closed before reset");
        }
        try {
            parquetOutput.close();
        } catch (IOException e) {
            log.error("Failed to close parquet output", e);
            throw new RuntimeException(e);
        }
    }

    private ParquetWriter<GenericRecord> getParquetWriter(Schema schema) {
        try {
            return AvroParquetWriter.<GenericRecord>builder(parquetOutput)
                    .withSchema(schema)
                    .withCompressionCodec(PARQUET_COMPRESSION_CODEC)
                    .withPageSize(PARQUET_PAGE_SIZE)
                    .withRowGroupSize(PARQUET_ROW_GROUP_SIZE)
                    .withConf(new Configuration())
                    .build();
        } catch (Exception e) {
            log.error("Failed to create parquet writer", e);
            throw new RuntimeException(e);
        }
    }

    /**
     * Uses the same codec, page size and row group size as the real writer, but sends the bytes to
     * a NoopOutput that only counts them.
     */
    private ParquetWriter<GenericRecord> getBatchSizeEstimateWriter(Schema schema) {
        try {
            return AvroParquetWriter.<GenericRecord>builder(new NoopOutput())
                    .withSchema(schema)
                    .withCompressionCodec(PARQUET_COMPRESSION_CODEC)
                    .withPageSize(PARQUET_PAGE_SIZE)
                    .withRowGroupSize(PARQUET_ROW_GROUP_SIZE)
                    .withConf(new Configuration())
                    .build();
        } catch (Exception e) {
            log.error("Failed to create batch size estimate parquet writer", e);
            throw new RuntimeException(e);
        }
    }
}
