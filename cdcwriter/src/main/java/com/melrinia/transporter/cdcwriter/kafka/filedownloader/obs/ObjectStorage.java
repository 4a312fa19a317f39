/*
 * Abstracts one object store backend: each implementation downloads the file a Kafka
 * file-reference record points to and, through MetricsUploader, stores metrics files.
 */
package com.melrinia.transporter.cdcwriter.kafka.filedownloader.obs;

import com.melrinia.transporter.cdcwriter.kafka.filedownloader.FileTransferHandler;
import com.melrinia.transporter.commonlib.obsconfig.MetricsUploader;

import java.util.List;

import org.apache.avro.generic.GenericRecord;
import org.apache.kafka.clients.consumer.ConsumerRecord;

public interface ObjectStorage extends MetricsUploader {
    FileTransferHandler.FileDownloadResult download(ConsumerRecord<GenericRecord, GenericRecord> fileRefRecord, List<String> objectKeys);
}
