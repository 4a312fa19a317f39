/*
 * Declares what every in-memory Parquet batch offers: records go in through write, callers watch
 * getDataSize, and flush returns the encoded bytes. batchStartTime records when the current batch
 * began.
 */
package com.melrinia.transporter.cdcwriter.util.parquet;

import org.apache.avro.generic.GenericRecord;
import org.apache.parquet.hadoop.metadata.CompressionCodecName;

public abstract class BatchHandler {
    // Default parquet configuration
    protected static final long PARQUET_ROW_GROUP_SIZE = 128 * 1024 * 1024 * 4;
    protected static final int PARQUET_PAGE_SIZE = 8 * 1024;
    protected static final CompressionCodecName PARQUET_COMPRESSION_CODEC = CompressionCodecName.ZSTD;

    protected long batchStartTime = System.currentTimeMillis();

    public abstract void write(GenericRecord record);

    public abstract long getDataSize();

    public abstract byte[] flush();

    public abstract void close();

    public long getBatchStartTime() {
        return batchStartTime;
    }
}
