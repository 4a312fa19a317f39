/*
 * Tests both RetryUtil.retry overloads: one that takes a Supplier, attempt count, delay and task
 * name, and one that takes a task that may throw checked exceptions, with attempt count and delay.
 * A task is called until it succeeds or the attempts run out. Giving up throws a RuntimeException
 * whose cause is the last failure, and an interrupt during the wait ends retrying with
 * InterruptedException as the cause.
 */
package com.melrinia.transporter.commonlib.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Supplier;

import org.junit.jupiter.api.Test;

class RetryUtilTest {

    @Test
    void supplierRetriesUntilSuccessAndGivesUpAfterMaxAttempts() {
        AtomicInteger calls = new AtomicInteger();
        // Calls 1 and 2 throw and call 3 returns "ok", which is the last of the 3 attempts
        // allowed.
        assertEquals("ok", RetryUtil.retry(() -> {
            if (calls.incrementAndGet() < 3) {
                throw new IllegalStateException("not yet");
            }
            return "ok";
        }, 3, 1, "task"));
        assertEquals(3, calls.get());

        calls.set(0);
        RuntimeException e = assertThrows(RuntimeException.class, () -> RetryUtil.retry((Supplier<String>) () -> {
            throw new IllegalStateException("attempt " + calls.incrementAndGet());
        }, 2, 1, "task"));
        assertEquals(2, calls.get());
        // The cause is the exception from the final attempt, not the first one.
        assertEquals("attempt 2", e.getCause().getMessage());

        // The interrupt flag is set before the call, so the 1000 ms wait after the first failure
        // ends at once. Retrying stops there with InterruptedException as the cause instead of
        // making a second attempt.
        Thread.currentThread().interrupt();
        e = assertThrows(RuntimeException.class, () -> RetryUtil.retry((Supplier<String>) () -> {
            throw new IllegalStateException("fails");
        }, 2, 1000, "task"));
        assertInstanceOf(InterruptedException.class, e.getCause());
    }

    @Test
    void callableGivesUpWithTheLastCheckedException() {
        AtomicInteger calls = new AtomicInteger();
        // Throwing a checked IOException makes this lambda bind to the two-argument overload,
        // which gives up after 3 calls and wraps the last IOException.
        Exception e = assertThrows(Exception.class, () -> RetryUtil.retry(() -> {
            throw new IOException("attempt " + calls.incrementAndGet());
        }, 3, 1));
        assertEquals(3, calls.get());
        assertInstanceOf(IOException.class, e.getCause());
        assertEquals("attempt 3", e.getCause().getMessage());
    }
}
