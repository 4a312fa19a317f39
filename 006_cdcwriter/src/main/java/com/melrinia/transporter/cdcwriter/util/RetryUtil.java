/*
 * Runs a task up to maxAttemps times, sleeping delayInMillis between failed attempts, and returns
 * the first successful result.
 */
package com.melrinia.transporter.cdcwriter.util;

import java.util.concurrent.Callable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RetryUtil {
    private static final Logger log = LoggerFactory.getLogger(RetryUtil.class);

    public static <T> T retry(Callable<T> task, int maxAttemps, long delayInMillis) throws Exception {
        int attempt = 0;
        Exception lastException = null;

        while (attempt < maxAttemps) {
            try {
                return task.call();
            } catch (Exception e) {
                lastException = e;
                attempt++;

                // The final failure skips the log and the sleep; with maxAttemps 3 the task runs
                // at most 3 times with 2 sleeps, and maxAttemps 0 throws at once with no cause.
                if (attempt >= maxAttemps) {
                    break;
                }

                log.error("Attempt " + attempt + " failed. Retrying in " + delayInMillis + " ms...");
                Thread.sleep(delayInMillis);
            }
        }
        throw new Exception("Failed after " + maxAttemps + " attempts", lastException);
    }
}
