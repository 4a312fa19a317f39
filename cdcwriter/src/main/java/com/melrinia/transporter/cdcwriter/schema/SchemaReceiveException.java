/*
 * Unchecked exception with a message and optional cause, so callers need not declare it.
 */
package com.melrinia.transporter.cdcwriter.schema;

public class SchemaReceiveException extends RuntimeException {
    public SchemaReceiveException(String message) {
        super(message);
    }

    public SchemaReceiveException(String message, Throwable cause) {
        super(message, cause);
    }
}
