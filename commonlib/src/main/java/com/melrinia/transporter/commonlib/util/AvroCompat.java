package com.melrinia.transporter.commonlib.util;

import java.lang.reflect.Field;

import lombok.extern.slf4j.Slf4j;

import org.apache.avro.NameValidator;

import sun.misc.Unsafe;

/**
 * Compatibility shim for Avro's strict name validation.
 *
 * <p>Call {@link #disableStrictNameValidation()} early in app lifecycle. It
 * uses sun.misc.Unsafe to overwrite the static {@code UTF_VALIDATOR} field in
 * Avro's NameValidator with NO_VALIDATION.
 */
@Slf4j
public final class AvroCompat {

    /**
     * Holds only static members and is not meant to be instantiated.
     */
    private AvroCompat() {
    }

    private static volatile boolean applied = false;

    /**
     * Replace Avro's UTF_VALIDATOR with the no-op NameValidator. Does nothing
     * once it has succeeded. Logs a warning if the field can't be replaced.
     */
    public static void disableStrictNameValidation() {
        // The volatile flag skips the reflection after the first success, but it does not stop two
        // threads from racing through the body at once.
        if (applied) {
            return;
        }
        try {
            // theUnsafe is a private static singleton, so it has to be read reflectively.
            Field unsafeField = Unsafe.class.getDeclaredField("theUnsafe");
            unsafeField.setAccessible(true);
            Unsafe unsafe = (Unsafe) unsafeField.get(null);

            Field utfValidatorField = NameValidator.class.getDeclaredField("UTF_VALIDATOR");
            // A static field has no owning instance, so it is addressed as a base object plus an
            // offset.
            Object base = unsafe.staticFieldBase(utfValidatorField);
            long offset = unsafe.staticFieldOffset(utfValidatorField);
            unsafe.putObject(base, offset, NameValidator.NO_VALIDATION);
            // Set only after the write succeeds, so a failed attempt is tried again on the next
            // call.
            applied = true;
            log.info(
                    "Disabled Avro 1.12 strict name validation (CVE-2025-33042 fix compatibility)");
        } catch (Exception e) {
            // If we can't apply (e.g. missing field), log and continue.
            log.warn("Failed to disable Avro strict name validation: {}", e.getMessage());
        }
    }
}
