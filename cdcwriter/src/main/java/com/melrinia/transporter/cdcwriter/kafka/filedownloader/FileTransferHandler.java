package com.melrinia.transporter.cdcwriter.kafka.filedownloader;

import com.melrinia.transporter.cdcwriter.kafka.filedownloader.obs.ObjectStorage;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.avro.file.DataFileReader;
import org.apache.avro.file.SeekableByteArrayInput;
import org.apache.avro.generic.GenericDatumReader;
import org.apache.avro.generic.GenericRecord;
import org.apache.avro.io.DatumReader;
import org.apache.kafka.clients.consumer.ConsumerRecord;

public abstract class FileTransferHandler {
    protected ObjectStorage objectStorage;

    /**
     * Downloads a file specified by the input pusher record from a cloud storage service.
     *
     * @param fileRefRecord The pusher service record that is expected to contain the location of the file
     * @param objectKeys List of object keys to download, in case the record groups multiple files
     * @return A concatenation of the records from the file and how many bytes were downloaded
     */
    public abstract FileDownloadResult downloadFile(ConsumerRecord<GenericRecord, GenericRecord> fileRefRecord,
            List<String> objectKeys);

    /**
     * Callers should check enableFileUpload first; some implementations throw here.
     */
    public abstract String uploadMetricsFile(byte[] data);

    public abstract boolean enableFileUpload();

    /**
     * Parses the downloaded file as a series of "ConsumerRecord<GenericRecord, GenericRecord>" objects
     * from the given file data.
     *
     * @param fileData The data of the file downloaded from the object storage
     * @param fileRefRecord The pusher service record that contained the location of the file
     * @return A concatenation of the records from the file and how many bytes were downloaded
     */
    public static FileDownloadResult fileDataToConsumerRecord(byte[] fileData,
            ConsumerRecord<GenericRecord, GenericRecord> fileRefRecord) {
        // The whole file is already in memory; parsing reads from this byte array, not from
        // storage.
        var si = new SeekableByteArrayInput(fileData);
        DatumReader<GenericRecord> datumReader =
                new GenericDatumReader<>();

        try {
            // A payload that is not an Avro container file fails here with IOException, rethrown
            // unchecked.
            var dataFileReader = new DataFileReader<GenericRecord>(si, datumReader);
            var parsedRecords = new ArrayList<ConsumerRecord<GenericRecord, GenericRecord>>();
            String topic = fileRefRecord.topic();
            int partition = fileRefRecord.partition();
            long offset = fileRefRecord.offset();

            // Example: reference offset 42 and three records in the file give offsets 41, 41, 42.
            // An empty file yields no records.
            while (dataFileReader.hasNext()) {
                // Passing null makes Avro allocate a fresh record each time; reusing one would
                // change records already stored in the list.
                GenericRecord tmp = dataFileReader.next(null);

                // Each file record must have "key" and "value" fields holding records; any other
                // type fails this cast.
                GenericRecord key = (GenericRecord) tmp.get("key");
                GenericRecord value = (GenericRecord) tmp.get("value");

                parsedRecords.add(new ConsumerRecord<>(
                        topic,
                        partition,
                        // Every record but the last carries the reference record's offset minus one;
                        // the last record carries the reference record's offset.
                        dataFileReader.hasNext() ? offset - 1 : offset,
                        key,
                        value
                ));
            }
            // The reported size is the raw file length, not the decoded record size.
            return new FileDownloadResult(parsedRecords, fileData.length);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    public record FileDownloadResult(List<ConsumerRecord<GenericRecord, GenericRecord>> records,
                                     long downloadedBytes) {}
}
