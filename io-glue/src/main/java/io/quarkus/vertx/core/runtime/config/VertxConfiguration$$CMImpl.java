/*
 * Builds a VertxConfiguration from a SmallRye ConfigMappingContext by reading one kebab-case key
 * per member, then hands each value back through plain accessors. The context constructor fills
 * the fields in declaration order and turns each failed read into a recorded problem rather than
 * an abort. The three nested groups are built by their own creators under the keys cluster,
 * eventbus and resolver. A static table pairs each listed key with its default text, or with null
 * where no default is given, and an empty secret set sits beside it; static getters expose both.
 * Equality and hashing cover all eighteen members.
 */
package io.quarkus.vertx.core.runtime.config;

import io.smallrye.config.ConfigMapping;
import io.smallrye.config.ConfigMappingContext;
import io.smallrye.config.ConfigMappingContext.ObjectCreator;

import java.util.Objects;
import java.util.Optional;
import java.util.OptionalInt;

public class VertxConfiguration$$CMImpl implements VertxConfiguration {
    /**
     * Raw Optional, filled through the optional-string reader; the table gives cache-directory no
     * default.
     */
    private Optional cacheDirectory;
    private boolean caching;
    private boolean classpathResolving;

    /**
     * The three group fields hold nested mappings built from the subkeys under cluster., eventbus.
     * and resolver., the same prefixes the static table uses.
     */
    private ClusterConfiguration cluster;
    private OptionalInt eventLoopsPoolSize;
    private EventBusConfiguration eventbus;
    private float growthResistance;
    private int internalBlockingPoolSize;
    private java.time.Duration keepAliveTime;
    private java.time.Duration maxEventLoopExecuteTime;
    private java.time.Duration maxWorkerExecuteTime;
    private boolean preferNativeTransport;
    private boolean prefill;
    private OptionalInt queueSize;
    private AddressResolverConfiguration resolver;
    private boolean useAsyncDNS;
    private java.time.Duration warningExceptionTime;
    private int workerPoolSize;
    
    /**
     * Reads nothing from configuration. Every field keeps its Java default: null for the object
     * fields, false for the booleans, 0 for the ints and 0.0f for growthResistance.
     */
    public VertxConfiguration$$CMImpl() {
    }

    /**
     * Each member is read in its own try block, so a missing or unconvertible value goes to
     * mc.problem and the next member is still read. A failed field keeps its Java default, and the
     * context ends up holding every problem found in one pass, not just the first.
     */
    public VertxConfiguration$$CMImpl(final ConfigMappingContext mc) {
        // Runs before any read so that a member name such as cacheDirectory resolves as the key
        // cache-directory, which matches the spelling of the table below.
        mc.applyNamingStrategy(ConfigMapping.NamingStrategy.KEBAB_CASE);
        // Turns bean-style getter naming off for this mapping, so keys come from the member names
        // as written.
        mc.applyBeanStyleGetters(false);
        try {
            cacheDirectory = (Optional) ConfigMappingContext.ObjectCreator.optionalStringValue(mc, true, "cacheDirectory");
        } catch (RuntimeException e) { mc.problem(e); }
        try {
            caching = ConfigMappingContext.ObjectCreator.boolValue(mc, true, "caching");
        } catch (RuntimeException e) { mc.problem(e); }
        try {
            classpathResolving = ConfigMappingContext.ObjectCreator.boolValue(mc, true, "classpathResolving");
        } catch (RuntimeException e) { mc.problem(e); }
        try {
            // Groups are built through an inner ObjectCreator bound to the context. get() returns
            // the finished nested object, which is then cast to the group type.
            cluster = (ClusterConfiguration) mc.new ObjectCreator("cluster", true).group(ClusterConfiguration.class).get();
        } catch (RuntimeException e) { mc.problem(e); }
        try {
            // OptionalInt is requested as a plain value type, and the trailing null supplies no
            // converter override. The table gives event-loops-pool-size no default.
            eventLoopsPoolSize = (OptionalInt) ConfigMappingContext.ObjectCreator.value(mc, true, "eventLoopsPoolSize", OptionalInt.class, null);
        } catch (RuntimeException e) { mc.problem(e); }
        try {
            eventbus = (EventBusConfiguration) mc.new ObjectCreator("eventbus", true).group(EventBusConfiguration.class).get();
        } catch (RuntimeException e) { mc.problem(e); }
        try {
            // The Float result is unboxed into the primitive field. A null result would throw
            // NullPointerException here, and the catch records that as a problem. The table
            // default for growth-resistance is 0.
            growthResistance = (Float) ConfigMappingContext.ObjectCreator.value(mc, true, "growthResistance", Float.class, null);
        } catch (RuntimeException e) { mc.problem(e); }
        try {
            // Reads a primitive int directly, so no unboxing is involved. The table default for
            // internal-blocking-pool-size is 20.
            internalBlockingPoolSize = ConfigMappingContext.ObjectCreator.intValue(mc, true, "internalBlockingPoolSize");
        } catch (RuntimeException e) { mc.problem(e); }
        try {
            // Duration members go through the generic value reader with Duration.class. The
            // text-to-Duration conversion happens in the context, not in this class.
            keepAliveTime = (java.time.Duration) ConfigMappingContext.ObjectCreator.value(mc, true, "keepAliveTime", java.time.Duration.class, null);
        } catch (RuntimeException e) { mc.problem(e); }
        try {
            maxEventLoopExecuteTime = (java.time.Duration) ConfigMappingContext.ObjectCreator.value(mc, true, "maxEventLoopExecuteTime", java.time.Duration.class, null);
        } catch (RuntimeException e) { mc.problem(e); }
        try {
            maxWorkerExecuteTime = (java.time.Duration) ConfigMappingContext.ObjectCreator.value(mc, true, "maxWorkerExecuteTime", java.time.Duration.class, null);
        } catch (RuntimeException e) { mc.problem(e); }
        try {
            preferNativeTransport = ConfigMappingContext.ObjectCreator.boolValue(mc, true, "preferNativeTransport");
        } catch (RuntimeException e) { mc.problem(e); }
        try {
            prefill = ConfigMappingContext.ObjectCreator.boolValue(mc, true, "prefill");
        } catch (RuntimeException e) { mc.problem(e); }
        try {
            queueSize = (OptionalInt) ConfigMappingContext.ObjectCreator.value(mc, true, "queueSize", OptionalInt.class, null);
        } catch (RuntimeException e) { mc.problem(e); }
        try {
            resolver = (AddressResolverConfiguration) mc.new ObjectCreator("resolver", true).group(AddressResolverConfiguration.class).get();
        } catch (RuntimeException e) { mc.problem(e); }
        try {
            useAsyncDNS = ConfigMappingContext.ObjectCreator.boolValue(mc, true, "useAsyncDNS");
        } catch (RuntimeException e) { mc.problem(e); }
        try {
            warningExceptionTime = (java.time.Duration) ConfigMappingContext.ObjectCreator.value(mc, true, "warningExceptionTime", java.time.Duration.class, null);
        } catch (RuntimeException e) { mc.problem(e); }
        try {
            workerPoolSize = ConfigMappingContext.ObjectCreator.intValue(mc, true, "workerPoolSize");
        } catch (RuntimeException e) { mc.problem(e); }
    }

    /**
     * Every accessor returns its field exactly as the constructor left it, with no lazy lookup or
     * copying, so repeated calls return the same reference.
     */
    @Override
    public Optional cacheDirectory() {
        
        
        return cacheDirectory;
    }

    @Override
    public boolean caching() {
        
        
        return caching;
    }

    @Override
    public boolean classpathResolving() {
        
        
        return classpathResolving;
    }

    @Override
    public ClusterConfiguration cluster() {
        
        
        return cluster;
    }

    @Override
    public OptionalInt eventLoopsPoolSize() {
        
        
        return eventLoopsPoolSize;
    }

    @Override
    public EventBusConfiguration eventbus() {
        
        
        return eventbus;
    }

    @Override
    public float growthResistance() {
        
        
        return growthResistance;
    }

    @Override
    public int internalBlockingPoolSize() {
        
        
        return internalBlockingPoolSize;
    }

    @Override
    public java.time.Duration keepAliveTime() {
        
        
        return keepAliveTime;
    }

    @Override
    public java.time.Duration maxEventLoopExecuteTime() {
        
        
        return maxEventLoopExecuteTime;
    }

    @Override
    public java.time.Duration maxWorkerExecuteTime() {
        
        
        return maxWorkerExecuteTime;
    }

    @Override
    public boolean preferNativeTransport() {
        
        
        return preferNativeTransport;
    }

    @Override
    public boolean prefill() {
        
        
        return prefill;
    }

    @Override
    public OptionalInt queueSize() {
        
        
        return queueSize;
    }

    @Override
    public AddressResolverConfiguration resolver() {
        
        
        return resolver;
    }

    @Override
    public boolean useAsyncDNS() {
        
        
        return useAsyncDNS;
    }

    @Override
    public java.time.Duration warningExceptionTime() {
        
        
        return warningExceptionTime;
    }

    /**
     * workerPoolSize holds whatever int the constructor resolved, including the result of the
     * expression default at the end of the table.
     */
    @Override
    public int workerPoolSize() {
        
        
        return workerPoolSize;
    }
    
    /**
     * A null value marks a key as known but without a default. The capacity of 99 rounds up to 128
     * buckets, and their 0.75 load threshold of 96 holds the 74 entries without a resize.
     */
    private static final java.util.Map<String, String> PROPERTIES = new java.util.HashMap<>(99);
    /**
     * No key is marked secret, not even the password subkeys listed in the table.
     */
    private static final java.util.Set<String> SECRETS = java.util.Collections.emptySet();
    static {
        // Members outside any group sit at the top level, and group members carry their group name
        // as a dotted prefix.
        PROPERTIES.put("cache-directory", null);
        PROPERTIES.put("caching", "true");
        PROPERTIES.put("classpath-resolving", "true");
        PROPERTIES.put("cluster.clustered", "false");
        PROPERTIES.put("cluster.host", "localhost");
        PROPERTIES.put("cluster.ping-interval", "20");
        PROPERTIES.put("cluster.ping-reply-interval", "20");
        PROPERTIES.put("cluster.port", null);
        PROPERTIES.put("cluster.public-host", null);
        PROPERTIES.put("cluster.public-port", null);
        PROPERTIES.put("event-loops-pool-size", null);
        PROPERTIES.put("eventbus.accept-backlog", null);
        PROPERTIES.put("eventbus.client-auth", "NONE");
        PROPERTIES.put("eventbus.connect-timeout", "60");
        PROPERTIES.put("eventbus.idle-timeout", null);
        // A key such as eventbus.key-certificate-jks has the default false while its .password and
        // .path subkeys have none, so a key and its subkeys appear as separate entries.
        PROPERTIES.put("eventbus.key-certificate-jks", "false");
        PROPERTIES.put("eventbus.key-certificate-jks.password", null);
        PROPERTIES.put("eventbus.key-certificate-jks.path", null);
        PROPERTIES.put("eventbus.key-certificate-pem", "false");
        PROPERTIES.put("eventbus.key-certificate-pem.certs", null);
        // Entries ending in [*] stand for the indexed elements of a list key. They are listed next
        // to the list key itself, and each has no default.
        PROPERTIES.put("eventbus.key-certificate-pem.certs[*]", null);
        PROPERTIES.put("eventbus.key-certificate-pem.keys", null);
        PROPERTIES.put("eventbus.key-certificate-pem.keys[*]", null);
        PROPERTIES.put("eventbus.key-certificate-pfx", "false");
        PROPERTIES.put("eventbus.key-certificate-pfx.password", null);
        PROPERTIES.put("eventbus.key-certificate-pfx.path", null);
        PROPERTIES.put("eventbus.receive-buffer-size", null);
        PROPERTIES.put("eventbus.reconnect-attempts", "0");
        PROPERTIES.put("eventbus.reconnect-interval", "1");
        PROPERTIES.put("eventbus.reuse-address", "true");
        PROPERTIES.put("eventbus.reuse-port", "false");
        PROPERTIES.put("eventbus.send-buffer-size", null);
        PROPERTIES.put("eventbus.so-linger", null);
        PROPERTIES.put("eventbus.ssl", "false");
        PROPERTIES.put("eventbus.tcp-keep-alive", "false");
        PROPERTIES.put("eventbus.tcp-no-delay", "true");
        PROPERTIES.put("eventbus.traffic-class", null);
        PROPERTIES.put("eventbus.trust-all", "false");
        PROPERTIES.put("eventbus.trust-certificate-jks", "false");
        PROPERTIES.put("eventbus.trust-certificate-jks.password", null);
        PROPERTIES.put("eventbus.trust-certificate-jks.path", null);
        PROPERTIES.put("eventbus.trust-certificate-pem", "false");
        PROPERTIES.put("eventbus.trust-certificate-pem.certs", null);
        PROPERTIES.put("eventbus.trust-certificate-pem.certs[*]", null);
        PROPERTIES.put("eventbus.trust-certificate-pfx", "false");
        PROPERTIES.put("eventbus.trust-certificate-pfx.password", null);
        PROPERTIES.put("eventbus.trust-certificate-pfx.path", null);
        PROPERTIES.put("growth-resistance", "0");
        PROPERTIES.put("internal-blocking-pool-size", "20");
        PROPERTIES.put("keep-alive-time", "30");
        PROPERTIES.put("max-event-loop-execute-time", "2");
        PROPERTIES.put("max-worker-execute-time", "60");
        PROPERTIES.put("prefer-native-transport", "false");
        PROPERTIES.put("prefill", "false");
        PROPERTIES.put("queue-size", null);
        // Defaults are stored as text, whether plain numbers, 5S or -1, and they are converted
        // only when a mapping is read.
        PROPERTIES.put("resolver.cache-max-time-to-live", "2147483647");
        PROPERTIES.put("resolver.cache-min-time-to-live", "0");
        PROPERTIES.put("resolver.cache-negative-time-to-live", "0");
        PROPERTIES.put("resolver.host-refresh-period", "0");
        PROPERTIES.put("resolver.hosts-path", null);
        PROPERTIES.put("resolver.max-queries", "4");
        PROPERTIES.put("resolver.ndots", "-1");
        PROPERTIES.put("resolver.opt-resource-enabled", "false");
        PROPERTIES.put("resolver.query-timeout", "5S");
        PROPERTIES.put("resolver.rd-flag", "true");
        PROPERTIES.put("resolver.rotate-servers", null);
        PROPERTIES.put("resolver.round-robin-inet-address", "false");
        PROPERTIES.put("resolver.search-domains", null);
        PROPERTIES.put("resolver.search-domains[*]", null);
        PROPERTIES.put("resolver.servers", null);
        PROPERTIES.put("resolver.servers[*]", null);
        PROPERTIES.put("use-async-dns", "false");
        PROPERTIES.put("warning-exception-time", "2");
        // This default is an expression: it takes quarkus.thread-pool.max-threads when that key is
        // set and falls back to 20 otherwise.
        PROPERTIES.put("worker-pool-size", "${quarkus.thread-pool.max-threads:20}");
    }

    /**
     * Returns the static map itself rather than a copy, so every caller sees the same instance.
     */
    public static java.util.Map<String, String> getProperties() {
        return PROPERTIES;
    }

    /**
     * Always empty for this mapping; Collections.emptySet() is immutable.
     */
    public static java.util.Set<String> getSecrets() {
        return SECRETS;
    }

    

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Uses getClass() rather than instanceof, so an instance of a subclass never equals an
        // instance of this class, even when every value matches.
        if (o == null || getClass() != o.getClass()) return false;

        VertxConfiguration$$CMImpl impl = (VertxConfiguration$$CMImpl) o;
        // Primitives are compared with ==, while objects and the Optional wrappers use
        // Objects.equals, which treats two nulls as equal. That matters for instances made by the
        // no-argument constructor, whose object fields are all null.
        return Objects.equals(cacheDirectory(), impl.cacheDirectory())
            && caching() == impl.caching()
            && classpathResolving() == impl.classpathResolving()
            && Objects.equals(cluster(), impl.cluster())
            && Objects.equals(eventLoopsPoolSize(), impl.eventLoopsPoolSize())
            && Objects.equals(eventbus(), impl.eventbus())
            && growthResistance() == impl.growthResistance()
            && internalBlockingPoolSize() == impl.internalBlockingPoolSize()
            && Objects.equals(keepAliveTime(), impl.keepAliveTime())
            && Objects.equals(maxEventLoopExecuteTime(), impl.maxEventLoopExecuteTime())
            && Objects.equals(maxWorkerExecuteTime(), impl.maxWorkerExecuteTime())
            && preferNativeTransport() == impl.preferNativeTransport()
            && prefill() == impl.prefill()
            && Objects.equals(queueSize(), impl.queueSize())
            && Objects.equals(resolver(), impl.resolver())
            && useAsyncDNS() == impl.useAsyncDNS()
            && Objects.equals(warningExceptionTime(), impl.warningExceptionTime())
            && workerPoolSize() == impl.workerPoolSize();
    }

    @Override
    public int hashCode() {
        // Hashes the fields directly, while equals goes through the accessors. The two agree
        // because each accessor returns its field unchanged. Objects.hash boxes the primitives
        // before hashing them.
        return Objects.hash(cacheDirectory, caching, classpathResolving, cluster, eventLoopsPoolSize, eventbus, growthResistance, internalBlockingPoolSize, keepAliveTime, maxEventLoopExecuteTime, maxWorkerExecuteTime, preferNativeTransport, prefill, queueSize, resolver, useAsyncDNS, warningExceptionTime, workerPoolSize);
    }
}
