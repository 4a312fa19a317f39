/*
 * Streams each record straight into a Parquet writer that encodes into an in-memory
 * ByteArrayOutput. The writer is created lazily on the first write, using that record's schema,
 * and batchStartTime is reset at the same moment. flush closes the writer so the file is complete,
 * copies the bytes out, clears the buffer and drops the writer, so the next write starts a new
 * file. Every public method synchronizes on the instance, so writes and flushes cannot interleave.
 */
package com.melrinia.transporter.cdcwriter.util.parquet;

import com.melrinia.transporter.cdcwriter.util.parquet.outputimpl.ByteArrayOutput;

import java.io.IOException;

import lombok.extern.slf4j.Slf4j;

import org.apache.avro.Schema;
import org.apache.avro.generic.GenericRecord;
import org.apache.hadoop.conf.Configuration;
import org.apache.parquet.avro.AvroParquetWriter;
import org.apache.parquet.hadoop.ParquetWriter;

@Slf4j
public class MemBatchHandler extends BatchHandler {
    private final ByteArrayOutput parquetOutput;
    private ParquetWriter<GenericRecord> parquetWriter;

    public MemBatchHandler(int initialBufSize) {
        this.parquetOutput = new ByteArrayOutput(initialBufSize);
    }

    @Override
    public synchronized void write(GenericRecord record) {
        // The schema comes from the first record of the batch, and every later record in the batch
        // is written with it.
        if (parquetWriter == null) {
            parquetWriter = getParquetWriter(record.getSchema());
            batchStartTime = System.currentTimeMillis();
        }
        try {
            parquetWriter.write(record);
        } catch (Exception e) {
            log.error("Failed to write record to parquet", e);
            throw new RuntimeException(e);
        }
    }

    @Override
    public synchronized long getDataSize() {
        // Returns 0 before the first write and again right after a flush, because the writer is
        // null then.
        return parquetWriter == null ? 0 : parquetWriter.getDataSize();
    }

    @Override
    public synchronized byte[] flush() {
        // With no write since the last flush, this returns an empty array rather than an empty
        // Parquet file.
        if (parquetWriter == null) {
            return new byte[0];
        }
        try {
            // Closing writes the last row group and the footer into parquetOutput, and only then
            // are the buffered bytes a complete Parquet file.
            parquetWriter.close();
        } catch (IOException e) {
            log.error("Failed to close parquet writer", e);
            throw new RuntimeException(e);
        }
        byte[] parquetData = parquetOutput.toByteArray();
        parquetOutput.reset();
        // Setting the writer to null makes the next write build a fresh writer and restart
        // batchStartTime.
        parquetWriter = null;
        return parquetData;
    }

    @Override
    public synchronized void close() {
        // An open writer is closed first, which writes its remaining data into the buffer, but
        // those bytes are not returned.
        if (parquetWriter != null) {
            try {
                parquetWriter.close();
            } catch (IOException e) {
                log.error("Failed to close parquet writer", e);
                throw new RuntimeException(e);
            }
        }
        try {
            parquetOutput.close();
        } catch (IOException e) {
            log.error("Failed to close parquet output", e);
            throw new RuntimeException(e);
        }
    }

    @SuppressWarnings("DuplicatedCode")
    private ParquetWriter<GenericRecord> getParquetWriter(Schema schema) {
        try {
            // Every writer built here targets the same parquetOutput, so flush must reset it
            // before the next writer starts.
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
}
