/*
 * Wraps a Kafka Connect Struct holding a Debezium variable-scale decimal. The private constructor
 * converts it to a SpecialValueDecimal once, and asSql later unwraps the BigDecimal from it.
 */
package com.melrinia.transporter.cdcwriter.data;

import io.debezium.data.SpecialValueDecimal;
import io.debezium.data.VariableScaleDecimal;

import java.lang.invoke.MethodHandles;
import java.math.BigDecimal;

import org.apache.kafka.connect.data.Struct;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DbzVariableScaleDecimal {
    private static final Logger log = LoggerFactory.getLogger(MethodHandles.lookup().lookupClass());
    private final SpecialValueDecimal specialValueDecimal;

    /**
     * The value must be a Struct; any other type fails here with a ClassCastException.
     */
    public static DbzVariableScaleDecimal fromKafka(final Object value) {
        return new DbzVariableScaleDecimal((Struct) value);
    }

    private DbzVariableScaleDecimal(final Struct value) {
        this.specialValueDecimal = VariableScaleDecimal.toLogical(value);
        log.debug("Converted VariableScaleDecimal from {} -> {}", value, specialValueDecimal);
    }

    public BigDecimal asSql() {
        // orElseThrow throws NoSuchElementException when the Optional from getDecimalValue is
        // empty.
        return specialValueDecimal.getDecimalValue().orElseThrow();
    }
}
