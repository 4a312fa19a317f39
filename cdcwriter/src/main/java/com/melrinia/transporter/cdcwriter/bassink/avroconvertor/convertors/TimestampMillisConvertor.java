/*
 * Turns Debezium Timestamp fields, held as millisecond LONGs, into timestamp-micros LONGs: the
 * schema is retagged as MicroTimestamp and each value and default is multiplied by 1000.
 */
package com.melrinia.transporter.cdcwriter.bassink.avroconvertor.convertors;

import java.util.ArrayList;
import java.util.List;

import org.apache.avro.LogicalTypes;
import org.apache.avro.Schema;

public class TimestampMillisConvertor implements Convertor {

    @Override
    public Schema.Field convertField(Schema.Field field) {
        if (field.schema().getType().equals(Schema.Type.UNION)) {
            return convertUnion(field);
        } else {
            return convertNonUnion(field);
        }
    }

    @Override
    public Object convertValue(Object value) {
        // Null or the JSON null marker stays null; anything else must be a Long, e.g. 1500 ms
        // becomes 1500000 µs.
        if (isNullValue(value)) {
            return null;
        } else {
            return (Long) value * 1000L;
        }
    }

    private Schema.Field convertUnion(Schema.Field field) {
        List<Schema> schemas = new ArrayList<>();
        for (Schema schema : field.schema().getTypes()) {
            String connectName = schema.getProp(CONNECT_NAME);
            // The rebuilt member is tagged MicroTimestamp rather than Timestamp, matching its
            // values, which are now in microseconds.
            if (connectName != null && connectName.equals("io.debezium.time.Timestamp")) {
                Schema timestampMicrosSchema = Schema.create(Schema.Type.LONG);
                timestampMicrosSchema.addProp(CONNECT_NAME, "io.debezium.time.MicroTimestamp");
                LogicalTypes.timestampMicros().addToSchema(timestampMicrosSchema);
                schemas.add(timestampMicrosSchema);
            } else {
                schemas.add(Schema.create(schema.getType()));
            }
        }
        // The default also goes through convertValue, so a null default stays null and a numeric
        // one is scaled to micros; the doc is replaced with a note of the conversion.
        return new Schema.Field(field.name(), Schema.createUnion(schemas), "original timestamp-millis -> timestamp-micros", convertValue(field.defaultVal()), field.order());
    }

    /**
     * Same rewrite for a non-union field: LONG with timestamp-micros and the MicroTimestamp tag.
     */
    private Schema.Field convertNonUnion(Schema.Field field) {
        // enrich the target field
        Schema enrichedFieldSchema = Schema.create(Schema.Type.LONG);
        enrichedFieldSchema.addProp(CONNECT_NAME, "io.debezium.time.MicroTimestamp");
        LogicalTypes.timestampMicros().addToSchema(enrichedFieldSchema);
        // create an enriched field
        return new Schema.Field(field.name(), enrichedFieldSchema, "original timestamp-millis -> timestamp-micros", convertValue(field.defaultVal()), field.order());
    }
}
