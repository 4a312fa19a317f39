/*
 * Implements the DatabaseConfig interface by reading every value from a SmallRye
 * ConfigMappingContext once, in the constructor, and returning it from plain accessors afterwards.
 * Before any read, the constructor sets the context's naming strategy and getter style. Each read
 * sits in its own try block, so a failing key is passed to the context's problem() and the
 * remaining keys are still read. Static PROPERTIES and SECRETS describe the keys the mapping
 * covers. equals and hashCode compare all six mapped values.
 */
package com.melrinia.transporter.commonlib.configparser.databaseconfig;

import io.smallrye.config.ConfigMapping;
import io.smallrye.config.ConfigMappingContext;

import java.time.Duration;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public class DatabaseConfig$$CMImpl implements DatabaseConfig {

    /**
     * Keys are paths relative to the mapping root, and each value is null. Every key under
     * databases[*] belongs to one element of the databases collection read in the constructor. The
     * map holds 32 entries; 43 is only the initial capacity.
     */
    private static final Map<String, String> PROPERTIES = new HashMap<String, String>(43);

    static {
        PROPERTIES.put("databases[*].adaptiveSwitchThreshold", null);
        PROPERTIES.put("databases[*].adaptiveUpsertThreshold", null);
        PROPERTIES.put("databases[*].bucketName", null);
        PROPERTIES.put("databases[*].catalog", null);
        PROPERTIES.put("databases[*].cspType", null);
        PROPERTIES.put("databases[*].excludeList", null);
        PROPERTIES.put("databases[*].experimental-unique-keys", null);
        PROPERTIES.put("databases[*].hostname", null);
        PROPERTIES.put("databases[*].includeList", null);
        PROPERTIES.put("databases[*].jdbcOptions", null);
        PROPERTIES.put("databases[*].password", null);
        PROPERTIES.put("databases[*].port", null);
        PROPERTIES.put("databases[*].prefix", null);
        PROPERTIES.put("databases[*].region", null);
        PROPERTIES.put("databases[*].resourceId", null);
        PROPERTIES.put("databases[*].roleArn", null);
        PROPERTIES.put("databases[*].socketTimeout", null);
        PROPERTIES.put("databases[*].sslMode", null);
        PROPERTIES.put("databases[*].tcpKeepAlive", null);
        PROPERTIES.put("databases[*].tcpKeepalivesCount", null);
        PROPERTIES.put("databases[*].tcpKeepalivesIdle", null);
        PROPERTIES.put("databases[*].tcpKeepalivesInterval", null);
        PROPERTIES.put("databases[*].type", null);
        PROPERTIES.put("databases[*].upsertMode", null);
        PROPERTIES.put("databases[*].username", null);
        PROPERTIES.put("databases[*].wallet-location", null);
        PROPERTIES.put("databases[*].wallet-tns-alias", null);
        PROPERTIES.put("enabled", null);
        PROPERTIES.put("id", null);
        PROPERTIES.put("kafkaEnabled", null);
        PROPERTIES.put("kafkaProducerThreads", null);
        PROPERTIES.put("publicationInterval", null);
    }

    /**
     * No mapped key is marked secret.
     */
    private static final Set<String> SECRETS = Collections.emptySet();

    /**
     * Raw List of DatabaseConnectionConfig groups built from the "databases" entries. It stays
     * null if building the collection failed.
     */
    private List databaseList;

    private Boolean enabled;

    private String id;

    private Boolean kafkaEnabled;

    private Integer kafkaProducerThreads;

    private Duration publicationInterval;

    public DatabaseConfig$$CMImpl() {
    }

    public DatabaseConfig$$CMImpl(final ConfigMappingContext mc) {
        // These two settings are applied to the shared context, so they must come before the reads
        // below for the key names to resolve under them.
        mc.applyNamingStrategy(ConfigMapping.NamingStrategy.KEBAB_CASE);
        mc.applyBeanStyleGetters(false);
        try {
            // Builds one DatabaseConnectionConfig group per element found under "databases" and
            // collects the groups into a List.
            this.databaseList = (List) mc.new ObjectCreator("databases", false).collection(List.class)
                    .group(DatabaseConnectionConfig.class).get();
        } catch (RuntimeException e) {
            // The error is recorded on the context instead of being thrown, so construction goes
            // on and this field keeps its default of null.
            mc.problem(e);
        }
        try {
            this.enabled = (Boolean) ConfigMappingContext.ObjectCreator.booleanValue(mc, false, "enabled");
        } catch (RuntimeException e) {
            mc.problem(e);
        }
        try {
            this.id = (String) ConfigMappingContext.ObjectCreator.stringValue(mc, false, "id");
        } catch (RuntimeException e) {
            mc.problem(e);
        }
        try {
            this.kafkaEnabled = (Boolean) ConfigMappingContext.ObjectCreator.booleanValue(mc, false, "kafkaEnabled");
        } catch (RuntimeException e) {
            mc.problem(e);
        }
        try {
            this.kafkaProducerThreads = (Integer) ConfigMappingContext.ObjectCreator.integerValue(mc, false, "kafkaProducerThreads");
        } catch (RuntimeException e) {
            mc.problem(e);
        }
        try {
            // Duration has no dedicated helper like booleanValue or integerValue, so it goes
            // through the generic value() with the target class given.
            this.publicationInterval = (Duration) ConfigMappingContext.ObjectCreator.value(mc, false, "publicationInterval", Duration.class, null);
        } catch (RuntimeException e) {
            mc.problem(e);
        }
    }

    public List databaseList() {
        return this.databaseList;
    }

    public Boolean enabled() {
        return this.enabled;
    }

    public String id() {
        return this.id;
    }

    public Boolean kafkaEnabled() {
        return this.kafkaEnabled;
    }

    public Integer kafkaProducerThreads() {
        return this.kafkaProducerThreads;
    }

    public Duration publicationInterval() {
        return this.publicationInterval;
    }

    /**
     * Returns the static map itself, so every caller shares one instance.
     */
    public static Map<String, String> getProperties() {
        return PROPERTIES;
    }

    public static Set<String> getSecrets() {
        return SECRETS;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        // The getClass() check means an instance of a subclass never equals an instance of this
        // class.
        if (o == null || getClass() != o.getClass())
            return false;
        DatabaseConfig$$CMImpl that = (DatabaseConfig$$CMImpl) o;
        return Objects.equals(databaseList(), that.databaseList())
                && Objects.equals(enabled(), that.enabled())
                && Objects.equals(id(), that.id())
                && Objects.equals(kafkaEnabled(), that.kafkaEnabled())
                && Objects.equals(kafkaProducerThreads(), that.kafkaProducerThreads())
                && Objects.equals(publicationInterval(), that.publicationInterval());
    }

    @Override
    public int hashCode() {
        // Uses the fields directly, but the accessors return the same fields, so the result stays
        // consistent with equals.
        return Objects.hash(databaseList, enabled, id, kafkaEnabled, kafkaProducerThreads, publicationInterval);
    }
}
