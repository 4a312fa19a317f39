/*
 * Reads the DatabaseConfig settings from configuration into three fields: an interval, a list of
 * per-database groups and an id. The constructor builds each full key on the context's shared name
 * builder, reads the value, and trims the builder back, so one key never leaks into the next. Read
 * failures are passed to the mapping context instead of being thrown from these blocks.
 */
package com.melrinia.transporter.cdcwriter.db;

/*
 * Config mapping implementation backing DatabaseConfig.
 */
public class DatabaseConfig$$CMImpl implements io.smallrye.config.ConfigMappingObject, DatabaseConfig {
    private java.time.Duration publicationInterval;
    private java.util.List databaseList;
    private java.lang.String id;


    public DatabaseConfig$$CMImpl() {
    }

    /**
     * Each block below appends to a builder owned by the context and restores it afterwards, so
     * later users of the same builder see it unchanged.
     */
    public DatabaseConfig$$CMImpl(final io.smallrye.config.ConfigMappingContext mapping$$context) {
        final java.lang.StringBuilder mapping$$sb$$ = mapping$$context.getNameBuilder();
        // This is the length of the key prefix on entry, and every block cuts the builder back to
        // it. For example, with "dbconfig" (8 chars) in the builder, the first block reads
        // "dbconfig.publicationInterval" and setLength(8) then leaves "dbconfig" again.
        final int mapping$$sbi = mapping$$sb$$.length();

        mapping$$context.applyNamingStrategy(io.smallrye.config.ConfigMapping.NamingStrategy.KEBAB_CASE);

        mapping$$context.applyBeanStyleGetters(false);

        mapping$$context.propertyName();

        try {
            // The dot is added only when a prefix exists, so an empty builder yields the bare key
            // "publicationInterval".
            if (mapping$$sb$$.length() != 0) {{
                mapping$$sb$$.append('.');
            }}
            mapping$$sb$$.append("publicationInterval");
            this.publicationInterval = io.smallrye.config.ConfigMappingContext.ObjectCreator.value(mapping$$context, mapping$$sb$$.toString(), java.time.Duration.class, null);
        } catch (RuntimeException e) {
            mapping$$context.reportProblem(e);
        }
        mapping$$sb$$.setLength(mapping$$sbi);

        try {
            if (mapping$$sb$$.length() != 0) {{
                mapping$$sb$$.append('.');
            }}
            mapping$$sb$$.append("databases");
            io.smallrye.config.ConfigMappingContext.ObjectCreator mapping$$oc = new io.smallrye.config.ConfigMappingContext.ObjectCreator(mapping$$context, mapping$$sb$$.toString());
            // Each list element is built as a DatabaseConfig.Database group under indexed keys,
            // which PROPERTIES lists as "databases[*]".
            this.databaseList = mapping$$oc.collection(java.util.List.class).group(com.melrinia.transporter.cdcwriter.db.DatabaseConfig.Database.class).get();
        } catch (RuntimeException e) {
            mapping$$context.reportProblem(e);
        }
        mapping$$sb$$.setLength(mapping$$sbi);

        try {
            if (mapping$$sb$$.length() != 0) {{
                mapping$$sb$$.append('.');
            }}
            mapping$$sb$$.append("id");
            this.id = io.smallrye.config.ConfigMappingContext.ObjectCreator.value(mapping$$context, mapping$$sb$$.toString(), java.lang.String.class, null);
        } catch (RuntimeException e) {
            mapping$$context.reportProblem(e);
        }
        mapping$$sb$$.setLength(mapping$$sbi);
    }

    public java.time.Duration publicationInterval() {
        return publicationInterval;
    }

    public java.util.List databaseList() {
        return databaseList;
    }

    public java.lang.String id() {
        return id;
    }

    /**
     * Known property names mapped to null values, where "[*]" stands for any list index. The map
     * is sized 18 for its 13 entries.
     */
    private static final java.util.Map<String, String> PROPERTIES = new java.util.HashMap(18);
    static {
        PROPERTIES.put("databases[*].catalog", null);
        PROPERTIES.put("databases[*].password", null);
        PROPERTIES.put("publicationInterval", null);
        PROPERTIES.put("databases[*].hostname", null);
        PROPERTIES.put("databases[*].bucketName", null);
        PROPERTIES.put("databases[*].type", null);
        PROPERTIES.put("databases[*].prefix", null);
        PROPERTIES.put("databases[*].port", null);
        PROPERTIES.put("databases[*].cspType", null);
        PROPERTIES.put("databases[*].roleArn", null);
        PROPERTIES.put("databases[*].username", null);
        PROPERTIES.put("id", null);
        PROPERTIES.put("databases[*].region", null);
    }

    /**
     * Returns the same static map on every call.
     */
    public static java.util.Map<String, String> getProperties() {
        return PROPERTIES;
    }

    /**
     * Two mappings are equal only if they have exactly the same class and equal values from all
     * three accessors. hashCode hashes the same three fields, which keeps the two methods
     * consistent.
     */
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if ((o == null) || (getClass() != o.getClass())) {
            return false;
        }
        final DatabaseConfig$$CMImpl mapping$$that = (DatabaseConfig$$CMImpl) o;
        return java.util.Objects.equals(publicationInterval(), mapping$$that.publicationInterval()) && java.util.Objects.equals(databaseList(), mapping$$that.databaseList()) && java.util.Objects.equals(id(), mapping$$that.id());
    }

    public int hashCode() {
        return java.util.Objects.hash(publicationInterval, databaseList, id);
    }
}
