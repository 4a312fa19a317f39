/*
 * Unchecked error raised when discovery finds unsupported column data.
 */
package com.melrinia.transporter.cdcreader.db;

public class DiscoveryException extends RuntimeException {
    public DiscoveryException(String message) {
        super(message);
    }
}
