/*
 * Contract for one time type: rewrite a field's schema and its values to match; isNullValue treats
 * Java null and Avro's JSON null marker alike.
 */
package com.melrinia.transporter.cdcwriter.bassink.avroconvertor.convertors;

import org.apache.avro.JsonProperties;
import org.apache.avro.Schema;

public interface Convertor {

    String CONNECT_NAME = "connect.name";

    Schema.Field convertField(Schema.Field originalField);

    Object convertValue(Object originalValue);

    default boolean isNullValue(Object value) {
        return value == null || value.equals(JsonProperties.NULL_VALUE);
    }

}
