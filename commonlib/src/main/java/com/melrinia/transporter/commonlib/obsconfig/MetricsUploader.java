package com.melrinia.transporter.commonlib.obsconfig;

public interface MetricsUploader {

    /**
     * Uploads a metrics file to the object storage.
     *
     * @return the full file name (object key) of the uploaded file
     */
    String uploadMetrics(byte[] fileData);
}
