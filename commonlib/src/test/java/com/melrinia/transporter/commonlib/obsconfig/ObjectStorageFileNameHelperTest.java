/*
 * Checks that the object key built from a file name and a migration id can be read back from
 * presigned URLs in both path style and virtual-host style. The host, the bucket segment and the
 * whole query string are dropped from the URL. A URL whose path holds only a bare file name is
 * rejected.
 */
package com.melrinia.transporter.commonlib.obsconfig;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;

class ObjectStorageFileNameHelperTest {

    @Test
    void keyRoundTripsThroughPresignedUrls() {
        String key = ObjectStorageFileNameHelper.getFullFileName("0b7f.avro", "migration-1");
        // path style (S3-compatible endpoint) and virtual-host style
        assertEquals(key, ObjectStorageFileNameHelper.getFullFileNameFromUrl(
                "http://127.0.0.1:9000/bucket/" + key + "?X-Amz-Algorithm=AWS4-HMAC-SHA256&X-Amz-Signature=ab%2Fc"));
        assertEquals(key, ObjectStorageFileNameHelper.getFullFileNameFromUrl(
                "https://bucket.s3.eu-west-1.amazonaws.com/" + key + "?X-Amz-Expires=900"));
        // A path holding just a file name, with no key structure after the host, raises
        // IllegalArgumentException.
        assertThrows(IllegalArgumentException.class,
                () -> ObjectStorageFileNameHelper.getFullFileNameFromUrl("http://127.0.0.1:9000/file.avro"));
    }
}
