/*
 * Drives LocalDeltaTableConvertor through three conversions of one uniquely named table. With no
 * folder yet the call must throw. After dumpFile writes a one-byte parquet file the call must
 * create the catalog entry. A second call on the converted table must not throw. The finally block
 * removes the catalog entry, the file and the folder whatever fails.
 */
package com.melrinia.transporter.cdcwriter.bassink.deltatable;

import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.apache.kafka.common.TopicPartition;
import org.junit.jupiter.api.Test;

/**
 * The seafowl exit codes the local convertor acts on (through /usr/local/bin/seafowl, the stand-in that
 * scripts/start-hosts.sh installs): a failed conversion throws, a table converted before is tolerated.
 */
class LocalDeltaTableConvertorTest {

    @Test
    void failedConversionThrowsAndAnAlreadyConvertedTableIsTolerated() throws Exception {
        // nanoTime keeps the folder and catalog names from colliding with earlier runs.
        String name = "convertor_test_" + System.nanoTime();
        Path folder = Path.of(LocalDeltaTableConvertor.getDirName(name));
        Path catalog = Path.of("/tmp/parquet-dump/seafowl-catalog", name);
        LocalDeltaTableConvertor convertor = new LocalDeltaTableConvertor();
        try {
            assertThrows(RuntimeException.class, () -> convertor.convertDeltaTable(name, name));

            convertor.dumpFile(new TopicPartition("t", 0), name, "t-0-0.parquet", new byte[]{1});
            convertor.convertDeltaTable(name, name);
            assertTrue(Files.exists(catalog));
            convertor.convertDeltaTable(name, name);
        } finally {
            Files.deleteIfExists(catalog);
            Files.deleteIfExists(folder.resolve("t-0-0.parquet"));
            Files.deleteIfExists(folder);
        }
    }
}
