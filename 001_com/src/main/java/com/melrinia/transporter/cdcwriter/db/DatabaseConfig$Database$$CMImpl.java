/*
 * Reads one database entry's settings into eleven fields. For each field it builds the key on the
 * shared name builder, reads the value, and trims the builder back. Nine settings are read as
 * Optionals and may be absent, while catalog and type are read as plain values. A read that throws
 * is passed to the mapping context rather than escaping its block, and it leaves that field null.
 * Equality and hashing cover all eleven fields.
 */
package com.melrinia.transporter.cdcwriter.db;

/*
 * Config mapping implementation backing a single DatabaseConfig.Database entry.
 */
public class DatabaseConfig$Database$$CMImpl implements io.smallrye.config.ConfigMappingObject, DatabaseConfig.Database {
    /**
     * After a successful read, each Optional field holds an Optional. A failed read leaves the
     * field null rather than empty.
     */
    private java.util.Optional bucketName;
    private java.util.Optional cspType;
    private java.util.Optional password;
    private java.util.Optional hostname;
    private java.util.Optional port;
    private java.util.Optional roleArn;
    private java.util.Optional prefix;
    /**
     * Read with value rather than optionalValue, so it holds the string itself, and it is null
     * only if its read failed.
     */
    private java.lang.String catalog;
    /**
     * Enum constant parsed from the "type" key.
     */
    private DatabaseConfig.Database.Type type;
    private java.util.Optional region;
    private java.util.Optional username;


    public DatabaseConfig$Database$$CMImpl() {
    }

    /**
     * Unlike DatabaseConfig$$CMImpl, this constructor sets no naming strategy and no getter style.
     */
    public DatabaseConfig$Database$$CMImpl(final io.smallrye.config.ConfigMappingContext mapping$$context) {
        final java.lang.StringBuilder mapping$$sb$$ = mapping$$context.getNameBuilder();
        // This is the length of the entry's own key prefix, which is restored after each property.
        // For example, with "dbconfig.databases[0]" (21 chars) in the builder, the port block
        // reads "dbconfig.databases[0].port" and setLength(21) then removes ".port".
        final int mapping$$sbi = mapping$$sb$$.length();

        // The function returned by propertyName. Only the "type" name is passed through it, and
        // every other name is appended exactly as written.
        java.util.function.Function<String, String> mapping$$joinOrReplace$$ = mapping$$context.propertyName();

        try {
            if (mapping$$sb$$.length() != 0) {{
                mapping$$sb$$.append('.');
            }}
            mapping$$sb$$.append("bucketName");
            this.bucketName = io.smallrye.config.ConfigMappingContext.ObjectCreator.optionalValue(mapping$$context, mapping$$sb$$.toString(), java.lang.String.class, null);
        } catch (RuntimeException e) {
            // The same handling applies in each block below: the context receives the exception
            // and the field stays null.
            mapping$$context.reportProblem(e);
        }
        mapping$$sb$$.setLength(mapping$$sbi);

        try {
            if (mapping$$sb$$.length() != 0) {{
                mapping$$sb$$.append('.');
            }}
            mapping$$sb$$.append("cspType");
            this.cspType = io.smallrye.config.ConfigMappingContext.ObjectCreator.optionalValue(mapping$$context, mapping$$sb$$.toString(), java.lang.String.class, null);
        } catch (RuntimeException e) {
            mapping$$context.reportProblem(e);
        }
        mapping$$sb$$.setLength(mapping$$sbi);

        try {
            if (mapping$$sb$$.length() != 0) {{
                mapping$$sb$$.append('.');
            }}
            mapping$$sb$$.append("password");
            this.password = io.smallrye.config.ConfigMappingContext.ObjectCreator.optionalValue(mapping$$context, mapping$$sb$$.toString(), java.lang.String.class, null);
        } catch (RuntimeException e) {
            mapping$$context.reportProblem(e);
        }
        mapping$$sb$$.setLength(mapping$$sbi);

        try {
            if (mapping$$sb$$.length() != 0) {{
                mapping$$sb$$.append('.');
            }}
            mapping$$sb$$.append("hostname");
            this.hostname = io.smallrye.config.ConfigMappingContext.ObjectCreator.optionalValue(mapping$$context, mapping$$sb$$.toString(), java.lang.String.class, null);
        } catch (RuntimeException e) {
            mapping$$context.reportProblem(e);
        }
        mapping$$sb$$.setLength(mapping$$sbi);

        try {
            if (mapping$$sb$$.length() != 0) {{
                mapping$$sb$$.append('.');
            }}
            mapping$$sb$$.append("port");
            // The value is parsed as an Integer. Non-numeric text makes this read throw, and the
            // catch below reports it and leaves port null.
            this.port = io.smallrye.config.ConfigMappingContext.ObjectCreator.optionalValue(mapping$$context, mapping$$sb$$.toString(), java.lang.Integer.class, null);
        } catch (RuntimeException e) {
            mapping$$context.reportProblem(e);
        }
        mapping$$sb$$.setLength(mapping$$sbi);

        try {
            if (mapping$$sb$$.length() != 0) {{
                mapping$$sb$$.append('.');
            }}
            mapping$$sb$$.append("roleArn");
            this.roleArn = io.smallrye.config.ConfigMappingContext.ObjectCreator.optionalValue(mapping$$context, mapping$$sb$$.toString(), java.lang.String.class, null);
        } catch (RuntimeException e) {
            mapping$$context.reportProblem(e);
        }
        mapping$$sb$$.setLength(mapping$$sbi);

        try {
            if (mapping$$sb$$.length() != 0) {{
                mapping$$sb$$.append('.');
            }}
            mapping$$sb$$.append("prefix");
            this.prefix = io.smallrye.config.ConfigMappingContext.ObjectCreator.optionalValue(mapping$$context, mapping$$sb$$.toString(), java.lang.String.class, null);
        } catch (RuntimeException e) {
            mapping$$context.reportProblem(e);
        }
        mapping$$sb$$.setLength(mapping$$sbi);

        try {
            if (mapping$$sb$$.length() != 0) {{
                mapping$$sb$$.append('.');
            }}
            mapping$$sb$$.append("catalog");
            // This is the only String setting read without an Optional wrapper, so callers receive
            // the text directly.
            this.catalog = io.smallrye.config.ConfigMappingContext.ObjectCreator.value(mapping$$context, mapping$$sb$$.toString(), java.lang.String.class, null);
        } catch (RuntimeException e) {
            mapping$$context.reportProblem(e);
        }
        mapping$$sb$$.setLength(mapping$$sbi);

        try {
            if (mapping$$sb$$.length() != 0) {{
                mapping$$sb$$.append('.');
            }}
            // Only this key goes through mapping$$joinOrReplace$$, so whatever transformation that
            // function applies affects "type" alone.
            mapping$$sb$$.append(mapping$$joinOrReplace$$.apply("type"));
            // The text is converted to a DatabaseConfig.Database.Type constant. Text that matches
            // no constant throws, and the catch reports it.
            this.type = io.smallrye.config.ConfigMappingContext.ObjectCreator.value(mapping$$context, mapping$$sb$$.toString(), DatabaseConfig.Database.Type.class, null);
        } catch (RuntimeException e) {
            mapping$$context.reportProblem(e);
        }
        mapping$$sb$$.setLength(mapping$$sbi);

        try {
            if (mapping$$sb$$.length() != 0) {{
                mapping$$sb$$.append('.');
            }}
            mapping$$sb$$.append("region");
            this.region = io.smallrye.config.ConfigMappingContext.ObjectCreator.optionalValue(mapping$$context, mapping$$sb$$.toString(), java.lang.String.class, null);
        } catch (RuntimeException e) {
            mapping$$context.reportProblem(e);
        }
        mapping$$sb$$.setLength(mapping$$sbi);

        try {
            if (mapping$$sb$$.length() != 0) {{
                mapping$$sb$$.append('.');
            }}
            mapping$$sb$$.append("username");
            this.username = io.smallrye.config.ConfigMappingContext.ObjectCreator.optionalValue(mapping$$context, mapping$$sb$$.toString(), java.lang.String.class, null);
        } catch (RuntimeException e) {
            mapping$$context.reportProblem(e);
        }
        mapping$$sb$$.setLength(mapping$$sbi);
    }

    public java.util.Optional bucketName() {
        return bucketName;
    }

    public java.util.Optional cspType() {
        return cspType;
    }

    public java.util.Optional password() {
        return password;
    }

    public java.util.Optional hostname() {
        return hostname;
    }

    /**
     * Holds an Optional of Integer after a successful read.
     */
    public java.util.Optional port() {
        return port;
    }

    public java.util.Optional roleArn() {
        return roleArn;
    }

    public java.util.Optional prefix() {
        return prefix;
    }

    public java.lang.String catalog() {
        return catalog;
    }

    public DatabaseConfig.Database.Type type() {
        return type;
    }

    public java.util.Optional region() {
        return region;
    }

    public java.util.Optional username() {
        return username;
    }

    /**
     * Names of all eleven keys, relative to the entry, mapped to null. The map is sized 15 for 11
     * entries, and getProperties returns this same static map each time.
     */
    private static final java.util.Map<String, String> PROPERTIES = new java.util.HashMap(15);
    static {
        PROPERTIES.put("bucketName", null);
        PROPERTIES.put("cspType", null);
        PROPERTIES.put("password", null);
        PROPERTIES.put("hostname", null);
        PROPERTIES.put("port", null);
        PROPERTIES.put("roleArn", null);
        PROPERTIES.put("prefix", null);
        PROPERTIES.put("catalog", null);
        PROPERTIES.put("type", null);
        PROPERTIES.put("region", null);
        PROPERTIES.put("username", null);
    }

    public static java.util.Map<String, String> getProperties() {
        return PROPERTIES;
    }

    /**
     * Two entries are equal only if they have exactly the same class and all eleven accessors
     * match by Objects.equals, which treats two null fields as equal.
     */
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if ((o == null) || (getClass() != o.getClass())) {
            return false;
        }
        final DatabaseConfig$Database$$CMImpl mapping$$that = (DatabaseConfig$Database$$CMImpl) o;
        return java.util.Objects.equals(bucketName(), mapping$$that.bucketName()) && java.util.Objects.equals(cspType(), mapping$$that.cspType()) && java.util.Objects.equals(password(), mapping$$that.password()) && java.util.Objects.equals(hostname(), mapping$$that.hostname()) && java.util.Objects.equals(port(), mapping$$that.port()) && java.util.Objects.equals(roleArn(), mapping$$that.roleArn()) && java.util.Objects.equals(prefix(), mapping$$that.prefix()) && java.util.Objects.equals(catalog(), mapping$$that.catalog()) && java.util.Objects.equals(type(), mapping$$that.type()) && java.util.Objects.equals(region(), mapping$$that.region()) && java.util.Objects.equals(username(), mapping$$that.username());
    }

    /**
     * Hashes the same eleven fields that equals compares, so equal entries get equal hash codes.
     */
    public int hashCode() {
        return java.util.Objects.hash(bucketName, cspType, password, hostname, port, roleArn, prefix, catalog, type, region, username);
    }
}
