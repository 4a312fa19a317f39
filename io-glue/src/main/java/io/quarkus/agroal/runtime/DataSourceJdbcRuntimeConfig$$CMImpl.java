/*
 * Holds the runtime pool settings for one JDBC datasource and fills them in once from a SmallRye
 * ConfigMappingContext. The constructor reads the properties one at a time, and each read sits in
 * its own try block. A RuntimeException from one read goes to the context's problem list, so the
 * remaining properties are still read. A static table pairs each config key with its default
 * string, or with null when the key has none, and a static set of secret names stays empty.
 * Accessors return the stored values unchanged, and equals and hashCode both cover all 23 of them.
 */
package io.quarkus.agroal.runtime;

import io.agroal.api.configuration.AgroalConnectionFactoryConfiguration;
import io.agroal.api.configuration.AgroalConnectionPoolConfiguration;
import io.quarkus.runtime.configuration.TrimmedStringConverter;
import io.smallrye.config.ConfigMappingContext;

import java.time.Duration;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.OptionalInt;
import java.util.Set;

/**
 * Implements DataSourceJdbcRuntimeConfig with one field per accessor and no setters, so the values
 * are fixed once the constructor returns; the raw Optional and Map types mean callers must know
 * each element type from the conversion class passed at the matching read.
 */
public class DataSourceJdbcRuntimeConfig$$CMImpl implements DataSourceJdbcRuntimeConfig {

    /**
     * The timeout for acquiring a connection, as an optional {@code java.time.Duration}.
     */
    private Optional acquisitionTimeout;
    /**
     * Any additional JDBC property
     */
    private Map additionalJdbcProperties;
    /**
     * The interval at which we validate idle connections in the background.
     */
    private Duration backgroundValidationInterval;
    /**
     * Enable statement leak detection.
     */
    private boolean detectStatementLeaks;
    /**
     * Enable XA recovery.
     */
    private boolean enableRecovery;
    /**
     * Enable extended leak report.
     */
    private boolean extendedLeakReport;
    /**
     * Whether connections are flushed when they are closed.
     */
    private boolean flushOnClose;
    /**
     * The interval at which we validate idle connections in the foreground.
     */
    private Optional foregroundValidationInterval;
    /**
     * The interval at which we try to remove idle connections.
     */
    private Duration idleRemovalInterval;
    /**
     * The initial size of the pool.
     */
    private OptionalInt initialSize;
    /**
     * The interval at which we check for connection leaks.
     */
    private Optional leakDetectionInterval;
    /**
     * The maximum lifetime of a connection.
     */
    private Optional maxLifetime;
    /**
     * The datasource pool maximum size.
     */
    private int maxSize;
    /**
     * The datasource pool minimum size.
     */
    private int minSize;
    /**
     * SQL statement executed when creating a new connection.
     */
    private Optional newConnectionSql;
    /**
     * If enabled, Agroal connection pool will be used.
     */
    private boolean poolingEnabled;
    /**
     * If enabled, Agroal telemetry will be used.
     */
    private Optional telemetry;
    /**
     * the transaction isolation level
     */
    private Optional transactionIsolationLevel;
    /**
     * the transaction requirement
     */
    private Optional transactionRequirement;
    /**
     * Database-specific URL
     */
    private Optional url;
    /**
     * Whether connections are validated when they are borrowed from the pool.
     */
    private boolean validateOnBorrow;
    /**
     * Query executed to validate a connection.
     */
    private Optional validationQuerySql;
    /**
     * The timeout before cancellation of the validation query.
     */
    private Optional validationQueryTimeout;

    /**
     * Initial capacity 31 makes HashMap allocate a 32-slot table, and with the default load factor
     * of 0.75 it resizes only past 24 entries, so the 23 entries put below never cause a resize.
     */
    private static final Map<String, String> PROPERTIES = new HashMap<String, String>(31);
    /**
     * No key of this mapping is listed, so getSecrets() always reports nothing to mask.
     */
    private static final Set<String> SECRETS = Collections.emptySet();
    static {
        // Defaults are kept as unconverted strings, such as "5S" here, so any mistake in one only
        // shows up when a Duration converter later parses it, not when this class loads.
        PROPERTIES.put("acquisition-timeout", "5S");
        // The trailing ".*" is the map wildcard: any key beneath additional-jdbc-properties
        // becomes one map entry, and the null default means the map may be empty.
        PROPERTIES.put("additional-jdbc-properties.*" , null );
        PROPERTIES.put("background-validation-interval", "2M");
        PROPERTIES.put("detect-statement-leaks", "true");
        PROPERTIES.put("enable-recovery", "true");
        PROPERTIES.put("extended-leak-report", "false");
        PROPERTIES.put("flush-on-close", "false");
        // A null default marks a property without a fallback; these keys match the fields read
        // with optionalValue, optionalStringValue or OptionalInt, so absence becomes an empty
        // Optional rather than an error.
        PROPERTIES.put("foreground-validation-interval" , null );
        PROPERTIES.put("idle-removal-interval", "5M");
        PROPERTIES.put("initial-size" , null );
        PROPERTIES.put("leak-detection-interval" , null );
        PROPERTIES.put("max-lifetime" , null );
        // max-size defaults to 50 and min-size to 0; nothing here checks that min-size stays at or
        // below max-size.
        PROPERTIES.put("max-size", "50");
        PROPERTIES.put("min-size", "0");
        PROPERTIES.put("new-connection-sql" , null );
        PROPERTIES.put("pooling-enabled", "true");
        // Unlike the other keys this one is nested, so the single telemetry field is read from the
        // path "telemetry.enabled".
        PROPERTIES.put("telemetry.enabled" , null );
        PROPERTIES.put("transaction-isolation-level" , null );
        PROPERTIES.put("transaction-requirement" , null );
        PROPERTIES.put("url" , null );
        PROPERTIES.put("validate-on-borrow", "false");
        PROPERTIES.put("validation-query-sql" , null );
        PROPERTIES.put("validation-query-timeout" , null );
    }

    /**
     * Leaves every field at its Java default (null references, false, 0), so on an instance built
     * this way the Optional accessors return null, not an empty Optional.
     */
    public DataSourceJdbcRuntimeConfig$$CMImpl() {}

    /** Creates a new instance based on the provided <code>mc</code>;
     * each property that fails to convert is reported to it as a problem.
     *
     * @param mc Encapsulates all information required to create a new instance.
     * @see ConfigMappingContext
     */
    public DataSourceJdbcRuntimeConfig$$CMImpl(final ConfigMappingContext mc) {

        /* acquisition-timeout */

        try {
            // Reads the key as a Duration wrapped in Optional; if conversion throws, the field
            // keeps null and the catch below hands the exception to mc instead of aborting the
            // constructor.
            acquisitionTimeout = (Optional)
                ConfigMappingContext.ObjectCreator
                    .optionalValue(mc, true, "acquisitionTimeout",
                        Duration.class, null);
        } catch (RuntimeException e) {
            // Reporting rather than rethrowing lets the constructor keep going, so every later
            // property is still read and all failures end up collected on mc, not just the first.
            mc.problem(e);
        }

        /* additional-jdbc-properties */

        try {
            // Builds a map of String keys to String values from every key under the wildcard
            // prefix; both null converter arguments leave the default String conversion in place.
            additionalJdbcProperties = (Map)
                ConfigMappingContext.ObjectCreator
                    .values(mc, true, "additionalJdbcProperties",
                        String.class, null,
                        false, String.class, null, null, null);
        } catch (RuntimeException e) {
            mc.problem(e);
        }

        /* background-validation-interval */

        try {
            // Read with value, not optionalValue, so this Duration is required; if its read fails
            // the field stays null and backgroundValidationInterval() returns null.
            backgroundValidationInterval = (Duration)
                ConfigMappingContext.ObjectCreator
                    .value(mc, true, "backgroundValidationInterval",
                        Duration.class, null);
        } catch (RuntimeException e) {
            mc.problem(e);
        }

        /* detect-statement-leaks */

        try {
            // boolValue yields a primitive, so a failed read leaves false here even though the
            // table's default for this key is "true".
            detectStatementLeaks =
                ConfigMappingContext.ObjectCreator.boolValue(mc, true, "detectStatementLeaks");
        } catch (RuntimeException e) {
            mc.problem(e);
        }

        /* enable-recovery */

        try {
            // Same pattern as above: a failed read leaves false while the declared default is
            // "true".
            enableRecovery =
                ConfigMappingContext.ObjectCreator.boolValue(mc, true, "enableRecovery");
        } catch (RuntimeException e) {
            mc.problem(e);
        }

        /* extended-leak-report */

        try {
            extendedLeakReport =
                ConfigMappingContext.ObjectCreator.boolValue(mc, true, "extendedLeakReport");
        } catch (RuntimeException e) {
            mc.problem(e);
        }

        /* flush-on-close */

        try {
            flushOnClose =
                ConfigMappingContext.ObjectCreator.boolValue(mc, true, "flushOnClose");
        } catch (RuntimeException e) {
            mc.problem(e);
        }

        /* foreground-validation-interval */

        try {
            foregroundValidationInterval = (Optional)
                ConfigMappingContext.ObjectCreator
                    .optionalValue(mc, true, "foregroundValidationInterval",
                        Duration.class, null);
        } catch (RuntimeException e) {
            mc.problem(e);
        }

        /* idle-removal-interval */

        try {
            // A required Duration like backgroundValidationInterval; a failed read leaves null
            // rather than the "5M" default.
            idleRemovalInterval = (Duration)
                ConfigMappingContext.ObjectCreator
                    .value(mc, true, "idleRemovalInterval",
                        Duration.class, null);
        } catch (RuntimeException e) {
            mc.problem(e);
        }

        /* initial-size */

        try {
            // OptionalInt is its own type, so it goes through value rather than optionalValue; a
            // failed read leaves null, not OptionalInt.empty().
            initialSize = (OptionalInt)
                ConfigMappingContext.ObjectCreator
                    .value(mc, true, "initialSize",
                        OptionalInt.class, null);
        } catch (RuntimeException e) {
            mc.problem(e);
        }

        /* leak-detection-interval */

        try {
            leakDetectionInterval = (Optional)
                ConfigMappingContext.ObjectCreator
                    .optionalValue(mc, true, "leakDetectionInterval",
                        Duration.class, null);
        } catch (RuntimeException e) {
            mc.problem(e);
        }

        /* max-lifetime */

        try {
            maxLifetime = (Optional)
                ConfigMappingContext.ObjectCreator
                    .optionalValue(mc, true, "maxLifetime",
                        Duration.class, null);
        } catch (RuntimeException e) {
            mc.problem(e);
        }

        /* max-size */

        try {
            // A failed intValue read leaves 0, so maxSize() would then report 0 rather than the
            // "50" default.
            maxSize =
                ConfigMappingContext.ObjectCreator.intValue(mc, true, "maxSize");
        } catch (RuntimeException e) {
            mc.problem(e);
        }

        /* min-size */

        try {
            minSize =
                ConfigMappingContext.ObjectCreator.intValue(mc, true, "minSize");
        } catch (RuntimeException e) {
            mc.problem(e);
        }

        /* new-connection-sql */

        try {
            // optionalStringValue takes no conversion class, so the SQL text is kept as read with
            // no converter applied.
            newConnectionSql = (Optional)
                ConfigMappingContext.ObjectCreator
                    .optionalStringValue(mc, true, "newConnectionSql");
        } catch (RuntimeException e) {
            mc.problem(e);
        }

        /* pooling-enabled */

        try {
            poolingEnabled =
                ConfigMappingContext.ObjectCreator.boolValue(mc, true, "poolingEnabled");
        } catch (RuntimeException e) {
            mc.problem(e);
        }

        /* telemetry.enabled */

        try {
            // Read as Optional of Boolean from the nested key, so the field holds the flag itself
            // and not a nested group object, and an absent key gives an empty Optional.
            telemetry = (Optional)
                ConfigMappingContext.ObjectCreator
                    .optionalValue(mc, false, "telemetry.enabled",
                        Boolean.class, null);
        } catch (RuntimeException e) {
            mc.problem(e);
        }

        /* transaction-isolation-level */

        try {
            // The value converts to Agroal's TransactionIsolation enum, so a string that names no
            // constant throws here and is reported to mc.
            transactionIsolationLevel = (Optional)
                ConfigMappingContext.ObjectCreator
                    .optionalValue(mc, true, "transactionIsolationLevel",
                        AgroalConnectionFactoryConfiguration.TransactionIsolation.class, null);
        } catch (RuntimeException e) {
            mc.problem(e);
        }

        /* transaction-requirement */

        try {
            // Converts to Agroal's TransactionRequirement enum, with the same reporting path as
            // the isolation level above.
            transactionRequirement = (Optional)
                ConfigMappingContext.ObjectCreator
                    .optionalValue(mc, true, "transactionRequirement",
                        AgroalConnectionPoolConfiguration.TransactionRequirement.class, null);
        } catch (RuntimeException e) {
            mc.problem(e);
        }

        /* url */

        try {
            // The only read here that names an explicit converter: the URL string passes through
            // TrimmedStringConverter instead of the default String conversion.
            url = (Optional)
                ConfigMappingContext.ObjectCreator
                    .optionalValue(mc, true, "url",
                        String.class, TrimmedStringConverter.class);
        } catch (RuntimeException e) {
            mc.problem(e);
        }

        /* validate-on-borrow */

        try {
            validateOnBorrow =
                ConfigMappingContext.ObjectCreator.boolValue(mc, true, "validateOnBorrow");
        } catch (RuntimeException e) {
            mc.problem(e);
        }

        /* validation-query-sql */

        try {
            // Unlike url, this SQL string is read with no converter, so its text is kept exactly
            // as configured.
            validationQuerySql = (Optional)
                ConfigMappingContext.ObjectCreator
                    .optionalStringValue(mc, true, "validationQuerySql");
        } catch (RuntimeException e) {
            mc.problem(e);
        }

        /* validation-query-timeout */

        try {
            // Absent means an empty Optional, so callers must decide what to do when no validation
            // timeout is configured.
            validationQueryTimeout = (Optional)
                ConfigMappingContext.ObjectCreator
                    .optionalValue(mc, true, "validationQueryTimeout",
                        Duration.class, null);
        } catch (RuntimeException e) {
            mc.problem(e);
        }

    }
    /**
     * Each accessor returns the stored reference itself, so callers share the same Optional, Map
     * and Duration instances.
     */
    public Optional acquisitionTimeout() { return acquisitionTimeout; }
    /**
     * The map read in the constructor is handed out directly, not copied, so every caller sees
     * that same instance.
     */
    public Map additionalJdbcProperties() { return additionalJdbcProperties; }
    public Duration backgroundValidationInterval() { return backgroundValidationInterval; }
    public boolean detectStatementLeaks() { return detectStatementLeaks; }
    public boolean enableRecovery() { return enableRecovery; }
    public boolean extendedLeakReport() { return extendedLeakReport; }
    public boolean flushOnClose() { return flushOnClose; }
    public Optional foregroundValidationInterval() { return foregroundValidationInterval; }
    public Duration idleRemovalInterval() { return idleRemovalInterval; }
    public OptionalInt initialSize() { return initialSize; }
    public Optional leakDetectionInterval() { return leakDetectionInterval; }
    public Optional maxLifetime() { return maxLifetime; }
    public int maxSize() { return maxSize; }
    public int minSize() { return minSize; }
    public Optional newConnectionSql() { return newConnectionSql; }
    public boolean poolingEnabled() { return poolingEnabled; }
    public Optional telemetry() { return telemetry; }
    public Optional transactionIsolationLevel() { return transactionIsolationLevel; }
    public Optional transactionRequirement() { return transactionRequirement; }
    public Optional url() { return url; }
    public boolean validateOnBorrow() { return validateOnBorrow; }
    public Optional validationQuerySql() { return validationQuerySql; }
    public Optional validationQueryTimeout() { return validationQueryTimeout; }

    /**
     * A map containing property names as keys, with default values as values.
     *
     * @return map containing property names with their default values.
     */
    public static Map<String, String> getProperties() {
       // Returns the static map itself, so every caller shares one instance, and changes made
       // through it are visible to all later callers.
       return PROPERTIES;
    }

    /**
     * A set containing property names that should be masked, for example in logs.
     *
     * @return a set containing secret property names.
     */
    public static Set<String> getSecrets() {
        // Always the empty set built at class load, since no key of this mapping is marked secret.
        return SECRETS;
    }

    /**
     * Compares all 23 values through the accessors, which return the same fields that hashCode
     * reads, so equal instances get equal hashes.
     */
    public boolean equals(Object o) {
        if (this == o) return true;
        // The exact getClass comparison makes an instance of any subclass unequal to this class,
        // even when every value matches.
        if (o == null || getClass() != o.getClass()) return false;
        DataSourceJdbcRuntimeConfig$$CMImpl other = (DataSourceJdbcRuntimeConfig$$CMImpl) o;
        // Objects.equals treats two nulls as equal, so instances whose reads failed still compare
        // without throwing; primitives use ==, and the first mismatch short-circuits the rest.
        return Objects.equals(acquisitionTimeout(), other.acquisitionTimeout()) &&
            Objects.equals(additionalJdbcProperties(), other.additionalJdbcProperties()) &&
            Objects.equals(backgroundValidationInterval(), other.backgroundValidationInterval()) &&
            detectStatementLeaks() == other.detectStatementLeaks() &&
            enableRecovery() == other.enableRecovery() &&
            extendedLeakReport() == other.extendedLeakReport() &&
            flushOnClose() == other.flushOnClose() &&
            Objects.equals(foregroundValidationInterval(), other.foregroundValidationInterval()) &&
            Objects.equals(idleRemovalInterval(), other.idleRemovalInterval()) &&
            Objects.equals(initialSize(), other.initialSize()) &&
            Objects.equals(leakDetectionInterval(), other.leakDetectionInterval()) &&
            Objects.equals(maxLifetime(), other.maxLifetime()) &&
            maxSize() == other.maxSize() &&
            minSize() == other.minSize() &&
            Objects.equals(newConnectionSql(), other.newConnectionSql()) &&
            poolingEnabled() == other.poolingEnabled() &&
            Objects.equals(telemetry(), other.telemetry()) &&
            Objects.equals(transactionIsolationLevel(), other.transactionIsolationLevel()) &&
            Objects.equals(transactionRequirement(), other.transactionRequirement()) &&
            Objects.equals(url(), other.url()) &&
            validateOnBorrow() == other.validateOnBorrow() &&
            Objects.equals(validationQuerySql(), other.validationQuerySql()) &&
            Objects.equals(validationQueryTimeout(), other.validationQueryTimeout());
    }

    /**
     * Hashes the same 23 values that equals compares, which keeps the equals and hashCode contract
     * intact.
     */
    public int hashCode() {
        // Objects.hash boxes the primitives and hashes null as 0, so an instance with failed reads
        // still gets a stable hash.
        return Objects.hash(
            acquisitionTimeout,
            additionalJdbcProperties,
            backgroundValidationInterval,
            detectStatementLeaks,
            enableRecovery,
            extendedLeakReport,
            flushOnClose,
            foregroundValidationInterval,
            idleRemovalInterval,
            initialSize,
            leakDetectionInterval,
            maxLifetime,
            maxSize,
            minSize,
            newConnectionSql,
            poolingEnabled,
            telemetry,
            transactionIsolationLevel,
            transactionRequirement,
            url,
            validateOnBorrow,
            validationQuerySql,
            validationQueryTimeout
        );
    }


}
