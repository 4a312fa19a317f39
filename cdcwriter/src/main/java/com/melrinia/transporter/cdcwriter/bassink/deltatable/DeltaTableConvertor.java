/*
 * Shared base for the storage-specific convertors. Subclasses store Parquet files and turn a
 * folder into a Delta table, while this class builds the seafowl one-off command and collects the
 * output of the child process.
 */
package com.melrinia.transporter.cdcwriter.bassink.deltatable;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.StringJoiner;
import java.util.concurrent.CompletableFuture;
import java.util.stream.Collectors;

import lombok.extern.slf4j.Slf4j;

import org.apache.kafka.common.TopicPartition;

@Slf4j
public abstract class DeltaTableConvertor {
    /**
     * Substrings of the error output that let a non-zero seafowl exit count as success.
     */
    protected static final List<String> OMIT_ERRORS = List.of("DeltaTableAlready");

    public abstract void dumpFile(final TopicPartition topicPartition, final String folderName, final String fileName, byte[] parquetData);

    public abstract void convertDeltaTable(final String folderName, final String deltaTableName);

    /**
     * Reads standard output on the calling thread until the child closes it. Meanwhile the error
     * output is read on the common pool, and it is returned once that stream ends too; call this
     * before waitFor.
     */
    protected String logSeaFowlConvertCommand(final Process process) throws IOException {
        // the error output is read beside the standard output: a child that fills one pipe would wait for ever
        CompletableFuture<String> errorOutput = CompletableFuture.supplyAsync(() -> new BufferedReader(
                new InputStreamReader(process.getErrorStream(), StandardCharsets.UTF_8)).lines()
                .collect(Collectors.joining("\n")));
        InputStream inputStream = process.getInputStream();
        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, StandardCharsets.UTF_8));
        String line;
        log.info("Seafowl convert command log start");
        StringJoiner stringJoiner = new StringJoiner("\n");
        while ((line = reader.readLine()) != null) {
            stringJoiner.add(line);
        }
        log.info("Seafowl command output: {}", stringJoiner);

        String errors = errorOutput.join();
        log.info("Seafowl error output: {}", errors);
        log.error("Seafowl convert command log end");
        return errors;
    }

    /**
     * The whole statement is one argument, so no shell parses it: folder orders and table
     * orders_delta give convert 'orders' to delta "orders_delta".
     */
    protected String[] getSeafowlConvertCommand(final String folderName, final String deltaTableName) {
        return new String[]{
                "/usr/local/bin/seafowl",
                "--one-off",
                String.format("convert '%s' to delta \"%s\"", folderName, deltaTableName)
        };
    }

}
