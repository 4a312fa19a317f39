/*
 * Static helpers that turn a Throwable into text. One gives its printed stack trace, and the other
 * gives one message, taken from a DdlExecutionException anywhere in the cause chain, otherwise
 * from the innermost cause.
 */
package com.melrinia.transporter.cdcwriter.util;

import com.melrinia.transporter.cdcwriter.schema.DdlExecutionException;

import java.io.PrintWriter;
import java.io.StringWriter;

public class ErrorUtil {

    public static String getStackTrace(Throwable t) {
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        t.printStackTrace(pw);
        return sw.toString();
    }

    public static String getRootCauseMessage(Throwable t) {
        // A null throwable gives an empty string.
        if (t == null) return "";

        // A DdlExecutionException at any depth, including t itself, wins over the innermost cause.
        DdlExecutionException ddlException = findDdlExecutionException(t);
        if (ddlException != null) {
            return ddlException.getMessage();
        }

        Throwable current = t;
        // Stops when there is no further cause, or when an exception is its own cause.
        while (current.getCause() != null && current.getCause() != current) {
            current = current.getCause();
        }

        // Falls back to the class name when the innermost cause has no message.
        return current.getMessage() != null ? current.getMessage() : current.getClass().getName();
    }

    private static DdlExecutionException findDdlExecutionException(Throwable t) {
        Throwable current = t;
        while (current != null) {
            if (current instanceof DdlExecutionException) {
                return (DdlExecutionException) current;
            }
            // Stops on an exception that is its own cause, which would otherwise loop forever.
            if (current.getCause() == current) {
                break;
            }
            current = current.getCause();
        }
        return null;
    }
}
