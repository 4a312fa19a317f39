/*
 * Checks two in-memory parquet batch handlers. SortedMemBatchHandler must write its buffered
 * records in comparator order; this is read back from a temporary file through AvroParquetReader.
 * Its running size estimate is also compared with MemBatchHandler's actual size after the same
 * 200,000 rows, and the ratio must fall between 0.7 and 1.4.
 */
package com.melrinia.transporter.cdcwriter.util.parquet;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Random;

import org.apache.avro.Schema;
import org.apache.avro.SchemaBuilder;
import org.apache.avro.generic.GenericData;
import org.apache.avro.generic.GenericRecord;
import org.apache.parquet.avro.AvroParquetReader;
import org.apache.parquet.conf.PlainParquetConfiguration;
import org.apache.parquet.hadoop.ParquetReader;
import org.apache.parquet.io.LocalInputFile;
import org.junit.jupiter.api.Test;

/** The parquet batch handlers: SortedMemBatchHandler's order and size estimate against MemBatchHandler's size. */
class BatchHandlerTest {
    private static final Schema SCHEMA = SchemaBuilder.record("Row").fields()
            .requiredInt("id").requiredString("name").endRecord();

    /**
     * The name comes from a Random seeded with the id, so a given id always yields the same row.
     */
    private static GenericRecord row(final int id) {
        GenericRecord record = new GenericData.Record(SCHEMA);
        record.put("id", id);
        record.put("name", Long.toHexString(new Random(id).nextLong()));
        return record;
    }

    @Test
    void sortedHandlerWritesTheBatchInComparatorOrder() throws Exception {
        SortedMemBatchHandler handler = new SortedMemBatchHandler(1024,
                Comparator.comparingInt(record -> (Integer) record.get("id")));
        // The ids are written out of order so that sorted output differs from insertion order.
        for (int id : new int[]{3, 1, 2}) {
            handler.write(row(id));
        }
        Path file = Files.createTempFile("sorted-batch", ".parquet");
        // flush returns the parquet file as bytes, which are written to a temporary file because
        // the reader takes an input file.
        Files.write(file, handler.flush());
        List<Object> ids = new ArrayList<>();
        try (ParquetReader<GenericRecord> reader = AvroParquetReader.<GenericRecord>builder(
                new LocalInputFile(file), new PlainParquetConfiguration()).build()) {
            // read returns null past the last record, which ends the loop.
            for (GenericRecord record = reader.read(); record != null; record = reader.read()) {
                ids.add(record.get("id"));
            }
        } finally {
            Files.delete(file);
        }
        assertEquals(List.of(1, 2, 3), ids);
        handler.close();
    }

    @Test
    void sortedHandlerEstimatesTheBatchSizeFromASample() {
        SortedMemBatchHandler sorted = new SortedMemBatchHandler(1024, Comparator.comparingInt(r -> (Integer) r.get("id")));
        MemBatchHandler whole = new MemBatchHandler(1024);
        // Before any write the estimate is zero.
        assertEquals(0, sorted.getDataSize());
        Random random = new Random(1);
        for (int i = 0; i < 200_000; i++) {
            // values that do not compress: the estimate writer's sample stays in uncompressed pages
            GenericRecord row = row(random.nextInt());
            // The same row object goes to both handlers, so their sizes are measured over
            // identical data.
            sorted.write(row);
            whole.write(row);
        }
        // about 1% of the rows are written to the estimate writer, whose size is scaled up by 100
        double ratio = (double) sorted.getDataSize() / whole.getDataSize();
        // The bounds allow the sampled estimate, about 2,000 rows scaled by 100, to land between
        // 70% and 140% of the full size.
        assertTrue(ratio > 0.7 && ratio < 1.4, "estimate " + sorted.getDataSize() + " against " + whole.getDataSize());
        sorted.flush();
        whole.flush();
    }
}
