package com.melrinia.transporter.commonlib.obsconfig;

import java.net.URI;

/**
 * Object keys are "{id}/{fileName}", id being the migration id (data files) or the project id (metrics files).
 */
public class ObjectStorageFileNameHelper {

    private static final String SEPARATOR = "/";

    private ObjectStorageFileNameHelper() {
    }

    public static String getFullFileName(String fileName, String id) {
        return id + SEPARATOR + fileName;
    }

    /**
     * Extracts the object key from a pre-signed URL, path style (/bucket/id/file) or virtual-host style (/id/file).
     */
    public static String getFullFileNameFromUrl(String presignedUrl) {
        // getPath drops the query string, so the signature parameters never end up in the key.
        String path = URI.create(presignedUrl).getPath();
        String[] segments = path.split(SEPARATOR);
        // The leading slash yields an empty first segment: "/id/file" splits into ["", "id",
        // "file"], so fewer than 3 segments means there is no id.
        if (segments.length < 3) {
            throw new IllegalArgumentException("No object key in pre-signed url path: " + path);
        }
        return getFullFileName(segments[segments.length - 1], segments[segments.length - 2]);
    }
}
