/*
 * Holds three parquet settings read from a SmallRye config mapping context: file size, handler
 * linger time and handler number. The context constructor first sets kebab-case naming and plain
 * accessor names. It then reads each key in its own try block, so a bad value for one key goes to
 * context.problem while the other keys are still read, and the failed field stays 0. PROPERTIES
 * names the keys this mapping reads, and equals and hashCode use all three values.
 */
package com.melrinia.transporter.cdcwriter.config;

import io.smallrye.config.ConfigMapping.NamingStrategy;
import io.smallrye.config.ConfigMappingContext;
import io.smallrye.config.ConfigMappingContext.ObjectCreator;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/**
 * GENERATED SOURCE FILE
 */
public class ParquetConfig$$CMImpl implements ParquetConfig {

    private int fileSize;
    private long handlerLingerTime;
    private int handlerNumber;

    /**
     * Keys are relative to the mapping prefix, and each maps to null.
     */
    private static final Map<String, String> PROPERTIES = new HashMap<>(5);

    static {
        PROPERTIES.put("file.size", null);
        PROPERTIES.put("handler.lingertime", null);
        PROPERTIES.put("handler.number", null);
    }

    /**
     * No key of this mapping is marked secret.
     */
    private static final Set<String> SECRETS =  Collections.emptySet() ;

    public ParquetConfig$$CMImpl() {}

    public ParquetConfig$$CMImpl(final ConfigMappingContext context) {
        context.applyNamingStrategy(NamingStrategy.KEBAB_CASE);

        context.applyBeanStyleGetters(false);
        try {
            this.fileSize = ObjectCreator.intValue(context, false, "file.size");
        } catch (RuntimeException e) {
            context.problem(e);
        }
        try {
            // The value comes back as a Long and is unboxed into the long field. A null result
            // therefore throws NullPointerException, which the catch below passes to
            // context.problem.
            this.handlerLingerTime = ObjectCreator.value(context, false, "handler.lingertime", Long.class, null);
        } catch (RuntimeException e) {
            context.problem(e);
        }
        try {
            this.handlerNumber = ObjectCreator.intValue(context, false, "handler.number");
        } catch (RuntimeException e) {
            context.problem(e);
        }
    }

    @Override
    public int fileSize() {
        return fileSize;
    }

    @Override
    public long handlerLingerTime() {
        return handlerLingerTime;
    }

    @Override
    public int handlerNumber() {
        return handlerNumber;
    }

    public static Map<String, String> getProperties() {
        return PROPERTIES;
    }

    public static Set<String> getSecrets() {
        return SECRETS;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        // Compares exact classes, so an instance of any subclass is never equal to this one.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        final ParquetConfig$$CMImpl that = (ParquetConfig$$CMImpl) o;
        return this.fileSize() == that.fileSize() && this.handlerLingerTime() == that.handlerLingerTime() && this.handlerNumber() == that.handlerNumber();
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.fileSize, this.handlerLingerTime, this.handlerNumber);
    }
}
