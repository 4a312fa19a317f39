/*
 * Wraps another Kafka deserializer, named by the lazy.internal.deserializer setting, and returns
 * its result in a LazyValue. If the record's large-message flag header for the key or value side
 * is set, deserialization is deferred until the value is used; otherwise it runs at once.
 * configure must run before deserialize, since it creates the inner deserializer and records which
 * side this instance serves.
 */
package com.melrinia.transporter.cdcwriter.kafka;

import com.melrinia.transporter.cdcwriter.lazyvalue.LazyValue;

import java.lang.invoke.MethodHandles;
import java.util.Map;

import org.apache.kafka.common.header.Header;
import org.apache.kafka.common.header.Headers;
import org.apache.kafka.common.serialization.Deserializer;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LazyDeserializer<T> implements Deserializer<LazyValue<T>>
{
    private static final Logger log = LoggerFactory.getLogger(MethodHandles.lookup().lookupClass());

    private Deserializer<T> deserializer;

    public static final String INTERNAL_DESERIALIZER = "lazy.internal.deserializer";

    private static final String PREFIX = "large.message.";
    /**
     * Header names resolve to __large.message.backed.key and __large.message.backed.value.
     */
    private static final String HEADER_PREFIX = "__" + PREFIX + "backed.";
    private static final String KEY_HEADER = HEADER_PREFIX + "key";
    private static final String VALUE_HEADER = HEADER_PREFIX + "value";

    private boolean isKey;

    private boolean usesHeaders(final Headers headers, final boolean isKey)
    {
        return headers.lastHeader(getHeaderName(isKey)) != null;
    }

    private String getHeaderName(final boolean isKey)
    {
        return isKey ? KEY_HEADER : VALUE_HEADER;
    }

    /**
     * Uses the last header with this side's name; only a first byte of 1 marks a large message,
     * and any other byte, or no headers at all, means eager decoding.
     */
    private boolean isLargeMessage(final Headers headers)
    {
        if (headers != null && usesHeaders(headers, isKey))
        {
            final Header header = headers.lastHeader(getHeaderName(isKey));
            final byte flag = header.value()[0];
            return flag == 1;
        }
        else
        {
            // without the header flag the message is treated as a regular one
            return false;
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void configure(final Map<String, ?> configs, final boolean isKey)
    {
        this.isKey = isKey;

        final String deserializerClass = (String) configs.get(INTERNAL_DESERIALIZER);
        if (deserializerClass == null)
        {
            throw new RuntimeException("Configuration " + INTERNAL_DESERIALIZER + " is required");
        }

        try
        {
            // The named class needs a public no-argument constructor; any load or construction
            // failure is rethrown with the property name.
            this.deserializer = (Deserializer<T>) Class.forName(deserializerClass).getConstructor().newInstance();
        }
        catch (Exception e)
        {
            throw new RuntimeException("property " + INTERNAL_DESERIALIZER + " is invalid:", e);
        }

        // The full config map, including the lazy setting, is passed on with the same key flag.
        deserializer.configure(configs, isKey);
    }

    @Override
    public LazyValue<T> deserialize(final String topic, final byte[] data)
    {
        return deserialize(topic, null, data);
    }

    @Override
    public LazyValue<T> deserialize(final String topic, final Headers headers, final byte[] data)
    {
        if (isLargeMessage(headers))
        {
            log.trace("lazy value: serialization will be delayed");
            // The lambda holds the topic, headers and raw bytes until the LazyValue is evaluated.
            return LazyValue.delayed(() -> deserializer.deserialize(topic, headers, data));
        }
        else
        {
            log.trace("deserializing eager value");
            return LazyValue.eager(deserializer.deserialize(topic, headers, data));
        }
    }

    @Override
    public void close()
    {
        deserializer.close();
    }
}
