/*
 * Holds eight configuration values: two Durations, an int cache size, a Charset, three booleans
 * and an index page name. The constructor that takes a context reads each value under the
 * context's name prefix, converts it, and stores it in a field that its accessor returns
 * unchanged. Every property has a non-null default in PROPERTIES. A failed read is reported to the
 * context and leaves its field at null, zero or false, and the shared name builder is trimmed back
 * after every read.
 */
package io.quarkus.vertx.http.runtime;

import io.smallrye.config.ConfigMappingContext;
import io.smallrye.config.ConfigMappingContext.ObjectCreator;
import io.smallrye.config.ConfigMappingObject;

import java.nio.charset.Charset;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.function.Function;

public class StaticResourcesConfig$$CMImpl implements ConfigMappingObject, StaticResourcesConfig {
    private Duration maxAge;
    private int maxCacheSize;
    private boolean includeHidden;
    private Duration cacheEntryTimeout;
    private Charset contentEncoding;
    private boolean enableRangeSupport;
    private boolean cachingEnabled;
    private String indexPage;

    // Property names mapped to their default values
    private static final Map<String, String> PROPERTIES = new HashMap<>(11);

    static {
        // No entry here is null, which matches the absence of any Optional field in this class.
        PROPERTIES.put("enable-range-support", "true");
        PROPERTIES.put("caching-enabled", "true");
        PROPERTIES.put("max-cache-size", "10000");
        PROPERTIES.put("include-hidden", "true");
        // Converted to a java.nio.charset.Charset only when it is read; a name the converter
        // rejects fails just that one read.
        PROPERTIES.put("content-encoding", "UTF-8");
        // The Duration defaults are written as a number followed by a unit letter, as in 24H here
        // and 30S below, and are parsed when read.
        PROPERTIES.put("max-age", "24H");
        PROPERTIES.put("cache-entry-timeout", "30S");
        PROPERTIES.put("index-page", "index.html");
    }

    /**
     * Reads nothing from configuration, so the Duration, Charset and String fields stay null and
     * the numbers and flags stay 0 and false.
     */
    public StaticResourcesConfig$$CMImpl() {
    }

    /**
     * Reads the eight properties in sequence, using the context's name builder as a shared prefix.
     * Each step appends a dot only when a prefix exists, adds the mapped property name, reads the
     * value, and trims the builder back.
     */
    public StaticResourcesConfig$$CMImpl(final ConfigMappingContext context) {
        StringBuilder nameBuilder;
        // Records where the caller's prefix ends, so each setLength(baseLength) below removes only
        // the segment that this step added.
        int baseLength = (nameBuilder = context.getNameBuilder()).length();
        Function nameFunction = context.propertyName();
        try {
            if (nameBuilder.length() != 0) nameBuilder.append('.');
            nameBuilder.append((String)nameFunction.apply("maxAge"));
            maxAge = (Duration)ObjectCreator.value(context, nameBuilder.toString(), Duration.class, null);
        } catch (RuntimeException e) {
            context.reportProblem(e);
        }
        nameBuilder.setLength(baseLength);
        try {
            if (nameBuilder.length() != 0) nameBuilder.append('.');
            nameBuilder.append((String)nameFunction.apply("maxCacheSize"));
            // The result is unboxed into an int; a null would throw NullPointerException, and the
            // catch reports it, leaving maxCacheSize at 0.
            maxCacheSize = (Integer)ObjectCreator.value(context, nameBuilder.toString(), Integer.class, null);
        } catch (RuntimeException e) {
            context.reportProblem(e);
        }
        nameBuilder.setLength(baseLength);
        try {
            if (nameBuilder.length() != 0) nameBuilder.append('.');
            nameBuilder.append((String)nameFunction.apply("includeHidden"));
            includeHidden = (Boolean)ObjectCreator.value(context, nameBuilder.toString(), Boolean.class, null);
        } catch (RuntimeException e) {
            context.reportProblem(e);
        }
        nameBuilder.setLength(baseLength);
        try {
            if (nameBuilder.length() != 0) nameBuilder.append('.');
            nameBuilder.append((String)nameFunction.apply("cacheEntryTimeout"));
            cacheEntryTimeout = (Duration)ObjectCreator.value(context, nameBuilder.toString(), Duration.class, null);
        } catch (RuntimeException e) {
            context.reportProblem(e);
        }
        nameBuilder.setLength(baseLength);
        try {
            if (nameBuilder.length() != 0) nameBuilder.append('.');
            nameBuilder.append((String)nameFunction.apply("contentEncoding"));
            // Any converter failure is caught below and leaves contentEncoding null, so callers of
            // contentEncoding() can see null after a reported problem.
            contentEncoding = (Charset)ObjectCreator.value(context, nameBuilder.toString(), Charset.class, null);
        } catch (RuntimeException e) {
            context.reportProblem(e);
        }
        nameBuilder.setLength(baseLength);
        try {
            if (nameBuilder.length() != 0) nameBuilder.append('.');
            nameBuilder.append((String)nameFunction.apply("enableRangeSupport"));
            enableRangeSupport = (Boolean)ObjectCreator.value(context, nameBuilder.toString(), Boolean.class, null);
        } catch (RuntimeException e) {
            context.reportProblem(e);
        }
        nameBuilder.setLength(baseLength);
        try {
            if (nameBuilder.length() != 0) nameBuilder.append('.');
            nameBuilder.append((String)nameFunction.apply("cachingEnabled"));
            cachingEnabled = (Boolean)ObjectCreator.value(context, nameBuilder.toString(), Boolean.class, null);
        } catch (RuntimeException e) {
            context.reportProblem(e);
        }
        nameBuilder.setLength(baseLength);
        try {
            if (nameBuilder.length() != 0) nameBuilder.append('.');
            nameBuilder.append((String)nameFunction.apply("indexPage"));
            // The String is stored exactly as converted; the constructor does not check the page
            // name.
            indexPage = (String)ObjectCreator.value(context, nameBuilder.toString(), String.class, null);
        } catch (RuntimeException e) {
            context.reportProblem(e);
        }
        // The last reset returns the builder to the context holding only the caller's prefix.
        nameBuilder.setLength(baseLength);
    }

    public Duration maxAge() {
        return this.maxAge;
    }

    public int maxCacheSize() {
        return this.maxCacheSize;
    }

    public boolean includeHidden() {
        return this.includeHidden;
    }

    public Duration cacheEntryTimeout() {
        return this.cacheEntryTimeout;
    }

    public Charset contentEncoding() {
        return this.contentEncoding;
    }

    public boolean enableRangeSupport() {
        return this.enableRangeSupport;
    }

    public boolean cachingEnabled() {
        return this.cachingEnabled;
    }

    public String indexPage() {
        return this.indexPage;
    }

    public static Map<String, String> getProperties() {
        return PROPERTIES;
    }

    /**
     * Requires the exact same runtime class. The int and booleans are compared with ==, and the
     * Durations, Charset and String with Objects.equals, so null fields left by failed reads
     * compare equal to each other.
     */
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o == null || this.getClass() != o.getClass()) {
            return false;
        } else {
            StaticResourcesConfig$$CMImpl impl = (StaticResourcesConfig$$CMImpl)o;
            return Objects.equals(this.maxAge(), impl.maxAge()) && this.maxCacheSize() == impl.maxCacheSize() && this.includeHidden() == impl.includeHidden() && Objects.equals(this.cacheEntryTimeout(), impl.cacheEntryTimeout()) && Objects.equals(this.contentEncoding(), impl.contentEncoding()) && this.enableRangeSupport() == impl.enableRangeSupport() && this.cachingEnabled() == impl.cachingEnabled() && Objects.equals(this.indexPage(), impl.indexPage());
        }
    }

    /**
     * Hashes the same eight fields that equals compares, keeping equal instances in the same hash
     * bucket; the primitives are boxed into the array.
     */
    public int hashCode() {
        return Objects.hash(new Object[]{this.maxAge, this.maxCacheSize, this.includeHidden, this.cacheEntryTimeout, this.contentEncoding, this.enableRangeSupport, this.cachingEnabled, this.indexPage});
    }
}
