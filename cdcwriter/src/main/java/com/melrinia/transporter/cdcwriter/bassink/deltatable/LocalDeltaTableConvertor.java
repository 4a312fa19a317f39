/*
 * Stores Parquet files under a fixed folder in the local /tmp tree and runs seafowl with that
 * folder as its data directory; it is used where cloud.provider is local. The folder name given to
 * dumpFile and to convertDeltaTable names the same subfolder under that root.
 */
package com.melrinia.transporter.cdcwriter.bassink.deltatable;

import io.quarkus.arc.lookup.LookupIfProperty;

import jakarta.enterprise.context.ApplicationScoped;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import lombok.NoArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.apache.kafka.common.TopicPartition;

@ApplicationScoped
@Slf4j
@LookupIfProperty(name = "cloud.provider", stringValue = "local")
@NoArgsConstructor
public class LocalDeltaTableConvertor extends DeltaTableConvertor {
    /**
     * Ends with a slash, so getDirName appends the folder name directly: orders gives
     * /tmp/parquet-dump/orders, and getFilePath then adds /p1.parquet.
     */
    private static final String PARQUET_ROOT_FOLDER = "/tmp/parquet-dump/";

    @Override
    public void dumpFile(final TopicPartition topicPartition, final String folderName, final String fileName, byte[] parquetData) {
        String dirName = getDirName(folderName);
        String filePath = getFilePath(fileName, folderName);
        try {
            // Folders and files that already exist are accepted, since mkdirs and createNewFile
            // then only return false; the FileOutputStream below truncates an existing file before
            // writing.
            assurePath(dirName, filePath);
        } catch (IOException e) {
            log.error("Failed to create file", e);
            throw new RuntimeException(e);
        }
        try (OutputStream fileWriter = new FileOutputStream(filePath)) {
            fileWriter.write(parquetData);
        } catch (IOException e) {
            log.error("Failed to write to file", e);
            throw new RuntimeException(e);
        }
    }

    public static String getDirName(final String folderName) {
        return PARQUET_ROOT_FOLDER + folderName;
    }

    public static String getFilePath(final String fileName, final String folderName) {
        return getDirName(folderName) + "/" + fileName;
    }

    private void assurePath(final String dirName, final String filePath) throws IOException {
        new File(dirName).mkdirs();
        new File(filePath).createNewFile();
    }

    @Override
    public void convertDeltaTable(final String folderName, final String deltaTableName) {
        String[] command = getSeafowlConvertCommand(folderName, deltaTableName);
        String[] envs = getSeafowlConvertEnvs();
        int returnValue;
        String cmdMsg;
        try {
            Process process = Runtime.getRuntime().exec(command, envs);
            cmdMsg = logSeaFowlConvertCommand(process);
            returnValue = process.waitFor();
        } catch (Exception e) {
            throw new RuntimeException("Failed to convert delta table", e);
        }
        // As in the AWS variant, error output that contains an OMIT_ERRORS entry turns a non-zero
        // exit into success.
        if (returnValue != 0 && OMIT_ERRORS.stream().noneMatch(cmdMsg::contains)) {
            throw new RuntimeException("Seafowl conversion did not return successfully");
        }
    }

    /**
     * The child gets only this variable: the data directory is the dump root that dumpFile writes
     * under.
     */
    private String[] getSeafowlConvertEnvs() {
        return new String[]{
            "SEAFOWL__OBJECT_STORE__DATA_DIR=" + PARQUET_ROOT_FOLDER,
        };
    }
}
