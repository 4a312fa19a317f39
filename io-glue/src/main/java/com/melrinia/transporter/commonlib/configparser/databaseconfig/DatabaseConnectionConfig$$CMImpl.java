/*
 * Builds a database connection settings object from SmallRye Config and serves it through the
 * DatabaseConnectionConfig interface. The constructor that takes a ConfigMappingContext reads each
 * property by its configuration key and converts it to Integer, Double, Boolean, an enum or
 * String. It stores each result in a field. Every read sits in its own try/catch, so a failure is
 * handed to the context's problem method and the remaining reads still run. The accessors return
 * those fields unchanged, and equals and hashCode cover all 27 of them. PROPERTIES and SECRETS are
 * shared static sets of key metadata, exposed through static getters.
 */
package com.melrinia.transporter.commonlib.configparser.databaseconfig;

import io.smallrye.config.ConfigMappingContext;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;

/**
 * The accessors below override the interface's methods and carry no logic. All conversion and
 * error handling happens once, in the context-taking constructor, so an instance's values never
 * change after it returns.
 */
public class DatabaseConnectionConfig$$CMImpl  implements DatabaseConnectionConfig {
    /**
     * The Optional fields are raw, so their element types are set only by the constructor's reads.
     * adaptiveSwitchThreshold, port, socketTimeout and the three tcpKeepalives fields hold
     * Integer. adaptiveUpsertThreshold holds Double, tcpKeepAlive holds Boolean and sslMode holds
     * SslMode. The rest hold String. Callers get unchecked casts when they unwrap them.
     */
    private Optional adaptiveSwitchThreshold;
        private Optional adaptiveUpsertThreshold;
        private Optional bucketName;
        /**
         * Unlike its neighbours, catalog is held as a bare String and not wrapped in an Optional,
         * so callers receive the string directly. If its read throws, the field stays null.
         */
        private String catalog;
        private Optional cspType;
        private Optional excludeList;
        private Optional experimentalUniqueKeys;
        private Optional hostname;
        private Optional includeList;
        private Optional jdbcOptions;
        private Optional password;
        private Optional port;
        private Optional prefix;
        private Optional region;
        private Optional resourceId;
        private Optional roleArn;
        private Optional socketTimeout;
        private Optional sslMode;
        private Optional tcpKeepAlive;
        private Optional tcpKeepalivesCount;
        private Optional tcpKeepalivesIdle;
        private Optional tcpKeepalivesInterval;
        /**
         * type is the only field filled through value with the second argument true rather than
         * false. If that read throws, the exception goes to mc.problem and the field stays null.
         */
        private com.melrinia.transporter.commonlib.configparser.databaseconfig.DatabaseConnectionConfig.Type type;
        private Optional upsertMode;
        private Optional username;
        private Optional walletLocation;
        private Optional walletTnsAlias;
        
            
            /**
             * Keys are the configuration names, not the Java names: experimental-unique-keys,
             * wallet-location and wallet-tns-alias are hyphenated, while the others match their
             * fields. Every value is null. With capacity 37, HashMap rounds up to 64 buckets with
             * a resize threshold of 48, so the 27 entries fit without rehashing.
             */
            private static final Map<String, String> PROPERTIES = new HashMap<String, String>(37);
        /**
         * Collections.emptySet() is immutable and lists no key, so getSecrets never reports any
         * property, password included, as secret.
         */
        private static final Set<String> SECRETS = Collections.emptySet();
        static {
              // Runs once, when the class is loaded, so the map is complete before any caller of
              // getProperties can see it. The entries follow the field order.
              PROPERTIES.put("adaptiveSwitchThreshold", null);
                      PROPERTIES.put("adaptiveUpsertThreshold", null);
                      PROPERTIES.put("bucketName", null);
                      PROPERTIES.put("catalog", null);
                      PROPERTIES.put("cspType", null);
                      PROPERTIES.put("excludeList", null);
                      PROPERTIES.put("experimental-unique-keys", null);
                      PROPERTIES.put("hostname", null);
                      PROPERTIES.put("includeList", null);
                      PROPERTIES.put("jdbcOptions", null);
                      PROPERTIES.put("password", null);
                      PROPERTIES.put("port", null);
                      PROPERTIES.put("prefix", null);
                      PROPERTIES.put("region", null);
                      PROPERTIES.put("resourceId", null);
                      PROPERTIES.put("roleArn", null);
                      PROPERTIES.put("socketTimeout", null);
                      PROPERTIES.put("sslMode", null);
                      PROPERTIES.put("tcpKeepAlive", null);
                      PROPERTIES.put("tcpKeepalivesCount", null);
                      PROPERTIES.put("tcpKeepalivesIdle", null);
                      PROPERTIES.put("tcpKeepalivesInterval", null);
                      PROPERTIES.put("type", null);
                      PROPERTIES.put("upsertMode", null);
                      PROPERTIES.put("username", null);
                      PROPERTIES.put("wallet-location", null);
                      PROPERTIES.put("wallet-tns-alias", null);
                }
                
            
        
    
    /**
     * Leaves every field null, the Optional ones included. On an instance built this way,
     * accessors return null rather than Optional.empty(), and equals still works because
     * Objects.equals accepts nulls.
     */
    public DatabaseConnectionConfig$$CMImpl() {
        
    }

    /**
     * Each property is read in its own try block. When a RuntimeException is thrown, for example a
     * port value that can't be converted to Integer, it goes to mc.problem, and that field keeps
     * its default null. Reading continues with the next key, so one call can collect every bad
     * property instead of stopping at the first.
     */
    public DatabaseConnectionConfig$$CMImpl(final ConfigMappingContext mc) {
        super();
        
            try {
                // optionalValue converts the raw text to the class given, here Integer. The result
                // is wrapped as an Optional, and the cast to raw Optional matches the field.
                this.adaptiveSwitchThreshold = (Optional)io.smallrye.config.ConfigMappingContext.ObjectCreator.optionalValue(mc, false, "adaptiveSwitchThreshold", java.lang.Integer.class, null);
            } catch (java.lang.RuntimeException e) {
                mc.problem(e);
            }
        
            try {
                // The same read as above, but converted to Double, so fractional thresholds such
                // as 0.5 are accepted here and not in the Integer fields.
                this.adaptiveUpsertThreshold = (Optional)io.smallrye.config.ConfigMappingContext.ObjectCreator.optionalValue(mc, false, "adaptiveUpsertThreshold", java.lang.Double.class, null);
            } catch (java.lang.RuntimeException e) {
                mc.problem(e);
            }
        
            try {
                // optionalStringValue skips type conversion and keeps the configured text as a
                // String inside the Optional.
                this.bucketName = (Optional)io.smallrye.config.ConfigMappingContext.ObjectCreator.optionalStringValue(mc, false, "bucketName");
            } catch (java.lang.RuntimeException e) {
                mc.problem(e);
            }
        
            try {
                // catalog uses stringValue, not optionalStringValue, which is why its field is a
                // plain String rather than an Optional.
                this.catalog = (String)io.smallrye.config.ConfigMappingContext.ObjectCreator.stringValue(mc, false, "catalog");
            } catch (java.lang.RuntimeException e) {
                mc.problem(e);
            }
        
            try {
                this.cspType = (Optional)io.smallrye.config.ConfigMappingContext.ObjectCreator.optionalStringValue(mc, false, "cspType");
            } catch (java.lang.RuntimeException e) {
                mc.problem(e);
            }
        
            try {
                this.excludeList = (Optional)io.smallrye.config.ConfigMappingContext.ObjectCreator.optionalStringValue(mc, false, "excludeList");
            } catch (java.lang.RuntimeException e) {
                mc.problem(e);
            }
        
            try {
                // The hyphenated key experimental-unique-keys maps to the camel-case field
                // experimentalUniqueKeys. The same pattern holds for the two wallet keys further
                // down. A renamed key has to change both here and in PROPERTIES.
                this.experimentalUniqueKeys = (Optional)io.smallrye.config.ConfigMappingContext.ObjectCreator.optionalStringValue(mc, false, "experimental-unique-keys");
            } catch (java.lang.RuntimeException e) {
                mc.problem(e);
            }
        
            try {
                this.hostname = (Optional)io.smallrye.config.ConfigMappingContext.ObjectCreator.optionalStringValue(mc, false, "hostname");
            } catch (java.lang.RuntimeException e) {
                mc.problem(e);
            }
        
            try {
                this.includeList = (Optional)io.smallrye.config.ConfigMappingContext.ObjectCreator.optionalStringValue(mc, false, "includeList");
            } catch (java.lang.RuntimeException e) {
                mc.problem(e);
            }
        
            try {
                this.jdbcOptions = (Optional)io.smallrye.config.ConfigMappingContext.ObjectCreator.optionalStringValue(mc, false, "jdbcOptions");
            } catch (java.lang.RuntimeException e) {
                mc.problem(e);
            }
        
            try {
                // password is read the same way as every other string. Nothing here masks or
                // transforms it, and SECRETS does not list it.
                this.password = (Optional)io.smallrye.config.ConfigMappingContext.ObjectCreator.optionalStringValue(mc, false, "password");
            } catch (java.lang.RuntimeException e) {
                mc.problem(e);
            }
        
            try {
                // port is converted to Integer. Nothing here checks whether the number lies within
                // a valid port range.
                this.port = (Optional)io.smallrye.config.ConfigMappingContext.ObjectCreator.optionalValue(mc, false, "port", java.lang.Integer.class, null);
            } catch (java.lang.RuntimeException e) {
                mc.problem(e);
            }
        
            try {
                this.prefix = (Optional)io.smallrye.config.ConfigMappingContext.ObjectCreator.optionalStringValue(mc, false, "prefix");
            } catch (java.lang.RuntimeException e) {
                mc.problem(e);
            }
        
            try {
                this.region = (Optional)io.smallrye.config.ConfigMappingContext.ObjectCreator.optionalStringValue(mc, false, "region");
            } catch (java.lang.RuntimeException e) {
                mc.problem(e);
            }
        
            try {
                this.resourceId = (Optional)io.smallrye.config.ConfigMappingContext.ObjectCreator.optionalStringValue(mc, false, "resourceId");
            } catch (java.lang.RuntimeException e) {
                mc.problem(e);
            }
        
            try {
                this.roleArn = (Optional)io.smallrye.config.ConfigMappingContext.ObjectCreator.optionalStringValue(mc, false, "roleArn");
            } catch (java.lang.RuntimeException e) {
                mc.problem(e);
            }
        
            try {
                this.socketTimeout = (Optional)io.smallrye.config.ConfigMappingContext.ObjectCreator.optionalValue(mc, false, "socketTimeout", java.lang.Integer.class, null);
            } catch (java.lang.RuntimeException e) {
                mc.problem(e);
            }
        
            try {
                // Converted to the nested SslMode enum. Text that matches no constant makes this
                // read throw, and that failure is routed to mc.problem like any other.
                this.sslMode = (Optional)io.smallrye.config.ConfigMappingContext.ObjectCreator.optionalValue(mc, false, "sslMode", com.melrinia.transporter.commonlib.configparser.databaseconfig.DatabaseConnectionConfig.SslMode.class, null);
            } catch (java.lang.RuntimeException e) {
                mc.problem(e);
            }
        
            try {
                // tcpKeepAlive is converted to Boolean, so its text has to be one the Boolean
                // converter accepts. Otherwise the read fails into mc.problem.
                this.tcpKeepAlive = (Optional)io.smallrye.config.ConfigMappingContext.ObjectCreator.optionalValue(mc, false, "tcpKeepAlive", java.lang.Boolean.class, null);
            } catch (java.lang.RuntimeException e) {
                mc.problem(e);
            }
        
            try {
                this.tcpKeepalivesCount = (Optional)io.smallrye.config.ConfigMappingContext.ObjectCreator.optionalValue(mc, false, "tcpKeepalivesCount", java.lang.Integer.class, null);
            } catch (java.lang.RuntimeException e) {
                mc.problem(e);
            }
        
            try {
                this.tcpKeepalivesIdle = (Optional)io.smallrye.config.ConfigMappingContext.ObjectCreator.optionalValue(mc, false, "tcpKeepalivesIdle", java.lang.Integer.class, null);
            } catch (java.lang.RuntimeException e) {
                mc.problem(e);
            }
        
            try {
                this.tcpKeepalivesInterval = (Optional)io.smallrye.config.ConfigMappingContext.ObjectCreator.optionalValue(mc, false, "tcpKeepalivesInterval", java.lang.Integer.class, null);
            } catch (java.lang.RuntimeException e) {
                mc.problem(e);
            }
        
            try {
                // Read through value, not optionalValue, with the second argument true, and
                // converted to the nested Type enum. The result is the bare enum or null, never an
                // Optional.
                this.type = (com.melrinia.transporter.commonlib.configparser.databaseconfig.DatabaseConnectionConfig.Type)io.smallrye.config.ConfigMappingContext.ObjectCreator.value(mc, true, "type", com.melrinia.transporter.commonlib.configparser.databaseconfig.DatabaseConnectionConfig.Type.class, null);
            } catch (java.lang.RuntimeException e) {
                mc.problem(e);
            }
        
            try {
                this.upsertMode = (Optional)io.smallrye.config.ConfigMappingContext.ObjectCreator.optionalStringValue(mc, false, "upsertMode");
            } catch (java.lang.RuntimeException e) {
                mc.problem(e);
            }
        
            try {
                this.username = (Optional)io.smallrye.config.ConfigMappingContext.ObjectCreator.optionalStringValue(mc, false, "username");
            } catch (java.lang.RuntimeException e) {
                mc.problem(e);
            }
        
            try {
                // The key wallet-location feeds walletLocation, and wallet-tns-alias below feeds
                // walletTnsAlias.
                this.walletLocation = (Optional)io.smallrye.config.ConfigMappingContext.ObjectCreator.optionalStringValue(mc, false, "wallet-location");
            } catch (java.lang.RuntimeException e) {
                mc.problem(e);
            }
        
            try {
                this.walletTnsAlias = (Optional)io.smallrye.config.ConfigMappingContext.ObjectCreator.optionalStringValue(mc, false, "wallet-tns-alias");
            } catch (java.lang.RuntimeException e) {
                mc.problem(e);
            }
        
    }

    
        /**
         * Each accessor returns the same stored Optional instance on every call. It is null when
         * the no-arg constructor was used or when that property's read failed.
         */
        public Optional adaptiveSwitchThreshold() {
            return adaptiveSwitchThreshold;
        }
    
        public Optional adaptiveUpsertThreshold() {
            return adaptiveUpsertThreshold;
        }
    
        public Optional bucketName() {
            return bucketName;
        }
    
        /**
         * Returns the String itself, with no Optional around it. It may be null for the same
         * reasons as the other fields.
         */
        public String catalog() {
            return catalog;
        }
    
        public Optional cspType() {
            return cspType;
        }
    
        public Optional excludeList() {
            return excludeList;
        }
    
        public Optional experimentalUniqueKeys() {
            return experimentalUniqueKeys;
        }
    
        public Optional hostname() {
            return hostname;
        }
    
        public Optional includeList() {
            return includeList;
        }
    
        public Optional jdbcOptions() {
            return jdbcOptions;
        }
    
        public Optional password() {
            return password;
        }
    
        public Optional port() {
            return port;
        }
    
        public Optional prefix() {
            return prefix;
        }
    
        public Optional region() {
            return region;
        }
    
        public Optional resourceId() {
            return resourceId;
        }
    
        public Optional roleArn() {
            return roleArn;
        }
    
        public Optional socketTimeout() {
            return socketTimeout;
        }
    
        public Optional sslMode() {
            return sslMode;
        }
    
        public Optional tcpKeepAlive() {
            return tcpKeepAlive;
        }
    
        public Optional tcpKeepalivesCount() {
            return tcpKeepalivesCount;
        }
    
        public Optional tcpKeepalivesIdle() {
            return tcpKeepalivesIdle;
        }
    
        public Optional tcpKeepalivesInterval() {
            return tcpKeepalivesInterval;
        }
    
        /**
         * Returns the enum constant read from the type key, or null if that read failed.
         */
        public com.melrinia.transporter.commonlib.configparser.databaseconfig.DatabaseConnectionConfig.Type type() {
            return type;
        }
    
        public Optional upsertMode() {
            return upsertMode;
        }
    
        public Optional username() {
            return username;
        }
    
        public Optional walletLocation() {
            return walletLocation;
        }
    
        public Optional walletTnsAlias() {
            return walletTnsAlias;
        }
    
    
        /**
         * Returns the static map itself, not a copy. Any change a caller makes is seen by every
         * later caller and by every instance.
         */
        public static Map<String, String> getProperties() {
            return PROPERTIES;
        }
        
        /**
         * Returns the shared empty set. Because it is immutable, callers cannot add names to it.
         */
        public static Set<String> getSecrets() {
            return SECRETS;
        }
        
                
                    /**
                     * getClass() is compared exactly, so an instance of a subclass is never equal
                     * to an instance of this class. Fields are compared through the accessors, and
                     * Optional.equals compares the wrapped values. Two Optionals holding port 5432
                     * are therefore equal, and so are two empty Optionals or two null fields.
                     */
                    @Override
                    public boolean equals(Object o) {
                        if (this == o) return true;
                        if (o == null || getClass() != o.getClass()) {
                            return false;
                        }
                        // The cast cannot fail, because the getClass check above has already
                        // confirmed the exact class.
                        DatabaseConnectionConfig$$CMImpl impl = (DatabaseConnectionConfig$$CMImpl) o;
                        return Objects.equals(this.adaptiveSwitchThreshold(), impl.adaptiveSwitchThreshold()) 
                            && Objects.equals(this.adaptiveUpsertThreshold(), impl.adaptiveUpsertThreshold()) 
                            && Objects.equals(this.bucketName(), impl.bucketName()) 
                            && Objects.equals(this.catalog(), impl.catalog()) 
                            && Objects.equals(this.cspType(), impl.cspType()) 
                            && Objects.equals(this.excludeList(), impl.excludeList()) 
                            && Objects.equals(this.experimentalUniqueKeys(), impl.experimentalUniqueKeys()) 
                            && Objects.equals(this.hostname(), impl.hostname()) 
                            && Objects.equals(this.includeList(), impl.includeList()) 
                            && Objects.equals(this.jdbcOptions(), impl.jdbcOptions()) 
                            && Objects.equals(this.password(), impl.password()) 
                            && Objects.equals(this.port(), impl.port()) 
                            && Objects.equals(this.prefix(), impl.prefix()) 
                            && Objects.equals(this.region(), impl.region()) 
                            && Objects.equals(this.resourceId(), impl.resourceId()) 
                            && Objects.equals(this.roleArn(), impl.roleArn()) 
                            && Objects.equals(this.socketTimeout(), impl.socketTimeout()) 
                            && Objects.equals(this.sslMode(), impl.sslMode()) 
                            && Objects.equals(this.tcpKeepAlive(), impl.tcpKeepAlive()) 
                            && Objects.equals(this.tcpKeepalivesCount(), impl.tcpKeepalivesCount()) 
                            && Objects.equals(this.tcpKeepalivesIdle(), impl.tcpKeepalivesIdle()) 
                            && Objects.equals(this.tcpKeepalivesInterval(), impl.tcpKeepalivesInterval()) 
                            && Objects.equals(this.type(), impl.type()) 
                            && Objects.equals(this.upsertMode(), impl.upsertMode()) 
                            && Objects.equals(this.username(), impl.username()) 
                            && Objects.equals(this.walletLocation(), impl.walletLocation()) 
                            && Objects.equals(this.walletTnsAlias(), impl.walletTnsAlias());
                    }
        
                    /**
                     * Hashes the fields directly, while equals goes through the accessors. The two
                     * agree because every accessor returns its field unchanged, so equal objects
                     * get equal hashes. Objects.hash treats a null field as 0, and the field order
                     * here matches the order of the comparisons in equals.
                     */
                    @Override
                    public int hashCode() {
                        return Objects.hash(this.adaptiveSwitchThreshold, this.adaptiveUpsertThreshold, this.bucketName, this.catalog, this.cspType, this.excludeList, this.experimentalUniqueKeys, this.hostname, this.includeList, this.jdbcOptions, this.password, this.port, this.prefix, this.region, this.resourceId, this.roleArn, this.socketTimeout, this.sslMode, this.tcpKeepAlive, this.tcpKeepalivesCount, this.tcpKeepalivesIdle, this.tcpKeepalivesInterval, this.type, this.upsertMode, this.username, this.walletLocation, this.walletTnsAlias);
                    }
        
                
        
    
}
