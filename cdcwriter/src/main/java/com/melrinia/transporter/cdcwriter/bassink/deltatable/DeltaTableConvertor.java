package com.melrinia.transporter.cdcwriter.bassink.deltatable;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.InterruptedIOException;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.StringJoiner;

import lombok.extern.slf4j.Slf4j;

import org.apache.kafka.common.TopicPartition;

@Slf4j
public abstract class DeltaTableConvertor {
    protected static final List<String> OMIT_ERRORS = List.of("DeltaTableAlready");

    public abstract void dumpFile(final TopicPartition topicPartition, final String folderName, final String fileName, byte[] parquetData);

    public abstract void convertDeltaTable(final String folderName, final String deltaTableName);

    protected String logSeaFowlConvertCommand(final Process process) throws IOException {
        InputStream inputStream = process.getInputStream();
        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, StandardCharsets.UTF_8));
        String line;
        log.info("Seafowl convert command log start");
        final BufferedReader errorReader = new BufferedReader(new InputStreamReader(process.getErrorStream(), StandardCharsets.UTF_8));
        final StringJoiner errorJoiner = new StringJoiner("\n");
        final IOException[] errorFailure = new IOException[1];
        Thread errorThread = new Thread(() -> {
            try {
                String errorLine;
                while ((errorLine = errorReader.readLine()) != null) {
                    errorJoiner.add(errorLine);
                }
            } catch (IOException e) {
                errorFailure[0] = e;
            }
        });
        errorThread.start();
        StringJoiner stringJoiner = new StringJoiner("\n");
        while ((line = reader.readLine()) != null) {
            stringJoiner.add(line);
        }
        log.info("Seafowl command output: {}", stringJoiner);

        try {
            errorThread.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new InterruptedIOException("Interrupted while reading Seafowl error output");
        }
        if (errorFailure[0] != null) {
            throw errorFailure[0];
        }
        stringJoiner = errorJoiner;
        log.info("Seafowl error output: {}", stringJoiner);
        log.error("Seafowl convert command log end");
        return stringJoiner.toString();
    }

    protected String[] getSeafowlConvertCommand(final String folderName, final String deltaTableName) {
        return new String[]{
                "/usr/local/bin/seafowl",
                "--one-off",
                String.format("convert '%s' to delta \"%s\"", folderName, deltaTableName)
        };
    }

}
