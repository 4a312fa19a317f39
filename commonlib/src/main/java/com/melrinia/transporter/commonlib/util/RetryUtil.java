package com.melrinia.transporter.commonlib.util;

import java.util.concurrent.Callable;
import java.util.function.Supplier;

import lombok.extern.slf4j.Slf4j;

@Slf4j
public class RetryUtil {
    /**
     * Retries a given task a specified number of times with a specified delay between retries.
     *
     * @param task           The task to be executed.
     * @param maxAttempts    The maximum number of attempts.
     * @param delayInMillis  The delay between retries in milliseconds.
     * @param taskName       The name of the task for logging purposes.
     * @param <T>            The type of the result.
     * @return The result of the task if successful.
     * @throws RuntimeException if the task fails after the maximum number of attempts.
     */
    public static <T> T retry(Supplier<T> task, int maxAttempts, long delayInMillis, String taskName) {
        // If maxAttempts <= 0, the task never runs and the method throws with a null cause.
        int attempt = 0;
        Exception lastException = null;

        while (attempt < maxAttempts) {
            // Only Exception is caught, so an Error propagates on the first attempt.
            try {
                // Execute the task
                return task.get();
            } catch (Exception e) {
                lastException = e;
                attempt++;
                // There is no sleep after the final failure. The delay is fixed, with no backoff.
                if (attempt < maxAttempts) {
                    log.warn("Task {} failed on attempt {}. Retrying in {} ms...", taskName, attempt, delayInMillis);
                    try {
                        Thread.sleep(delayInMillis);
                    } catch (InterruptedException ie) {
                        // Handle sleep interruption
                        log.error("Task {} was interrupted during sleep", taskName, ie);
                        // An interrupt abandons the remaining attempts.
                        throw new RuntimeException("Task was interrupted", ie);
                    }
                }
            }
        }
        log.error("Task {} failed on attempt {}", taskName, attempt);
        // Only the last failure is kept as the cause.
        throw new RuntimeException("Failed after " + maxAttempts + " attempts", lastException);
    }

    /**
     * Checked exceptions from the task are retried. An InterruptedException from the sleep
     * propagates unwrapped and ends the retries.
     */
    public static <T> T retry(Callable<T> task, int maxAttemps, long delayInMillis) throws Exception {
        int attempt = 0;
        Exception lastException = null;
        while (attempt < maxAttemps) {
            try {
                return task.call();
            } catch (Exception e) {
                lastException = e;
                attempt++;
                if (attempt < maxAttemps) {
                    log.error("Attempt {} failed. Retrying in {} ms...", attempt, delayInMillis);
                    Thread.sleep(delayInMillis);
                }
            }
        }
        throw new Exception("Failed after " + maxAttemps + " attempts", lastException);
    }
}
