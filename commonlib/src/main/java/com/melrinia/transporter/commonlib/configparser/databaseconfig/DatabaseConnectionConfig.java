/*
 * Describes one database or storage endpoint in the dbconfig list and derives connection details
 * from it. url() builds a JDBC or s3 URL from the type, host, port, catalog, bucket or wallet
 * settings, after checking that the fields its case needs are present. tableShouldBeIncluded()
 * tests schema.table pairs against comma-separated exclude and include patterns that
 * extractMatchPatterns parses. Other default methods turn the semicolon-separated JDBC options
 * into a map and supply fallback socket and TCP keepalive values.
 */
package com.melrinia.transporter.commonlib.configparser.databaseconfig;

import io.smallrye.config.WithName;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Collectors;

public interface DatabaseConnectionConfig {

    enum SslMode {
        STRICT,
        DEFAULT,
        WEAK
    }

    Type type();

    @WithName("hostname")
    Optional<String> hostname();

    @WithName("port")
    Optional<Integer> port();

    @WithName("username")
    Optional<String> username();

    @WithName("password")
    Optional<String> password();

    @WithName("resourceId")
    Optional<String> resourceId();

    @WithName("includeList")
    Optional<String> includeList();

    @WithName("excludeList")
    Optional<String> excludeList();

    /**
     * Required, unlike most fields; it keys DatabaseConfig.databases(), and for Oracle it may be
     * written as cdb/pdb, in which case url() keeps only the part after the first slash.
     */
    @WithName("catalog")
    String catalog();

    @WithName("bucketName")
    Optional<String> bucketName();

    @WithName("prefix")
    Optional<String> prefix();

    // S3/cloud storage options
    @WithName("cspType")
    Optional<String> cspType();

    @WithName("region")
    Optional<String> region();

    @WithName("roleArn")
    Optional<String> roleArn();

    @WithName("sslMode")
    Optional<SslMode> sslMode();

    @WithName("socketTimeout")
    Optional<Integer> socketTimeout();

    @WithName("tcpKeepAlive")
    Optional<Boolean> tcpKeepAlive();

    @WithName("tcpKeepalivesIdle")
    Optional<Integer> tcpKeepalivesIdle();

    @WithName("tcpKeepalivesInterval")
    Optional<Integer> tcpKeepalivesInterval();

    @WithName("tcpKeepalivesCount")
    Optional<Integer> tcpKeepalivesCount();

    @WithName("wallet-location")
    Optional<String> walletLocation();

    @WithName("wallet-tns-alias")
    Optional<String> walletTnsAlias();

    @WithName("jdbcOptions")
    Optional<String> jdbcOptions();

    /**
     * Target-side upsert strategy override (per-database).
     */
    @WithName("upsertMode")
    Optional<String> upsertMode();

    /**
     * Adaptive upsert threshold.
     */
    @WithName("adaptiveUpsertThreshold")
    Optional<Double> adaptiveUpsertThreshold();

    /**
     * Optional custom threshold for switching ADAPTIVE upsert mode.
     */
    @WithName("adaptiveSwitchThreshold")
    Optional<Integer> adaptiveSwitchThreshold();

    /**
     * Experimental list of unique-constraint definitions, given as a strict JSON array.
     *
     * <p>Wire format:
     * <pre>
     * dbconfig.databases.source.experimental-unique-keys=[
     *   {"schema":"HR","table":"EMPLOYEES","columns":["EMAIL"],
     *    "constraintName":"EMP_EMAIL_UK1"}
     * ]
     * </pre>
     *
     * <p>See {@link ExperimentalUniqueKeyConfig#parse(String)} for parsing and validation.
     */
    @WithName("experimental-unique-keys")
    Optional<String> experimentalUniqueKeys();

    /**
     * Splits on ';', keeps tokens containing '=', and splits each at the first '=' only, so values
     * may themselves contain '='. Both sides are trimmed, empty keys are dropped, and a repeated
     * key keeps its last value. Example: " a=1; b=x=y ;a=2;c " gives {a=2, b=x=y}. Unset or blank
     * input gives an empty map.
     */
    default Map<String, String> getJdbcOptionsMap() {
        return jdbcOptions()
                .filter(s -> !s.isBlank())
                .map(opts -> Arrays.stream(opts.split(";"))
                        .map(String::trim)
                        .filter(s -> !s.isEmpty() && s.contains("="))
                        .map(s -> s.split("=", 2))
                        .filter(a -> a.length == 2 && !a[0].trim().isEmpty())
                        .collect(Collectors.toMap(
                                a -> a[0].trim(),
                                a -> a[1].trim(),
                                (v1, v2) -> v2 // last wins
                        )))
                .orElse(Collections.emptyMap());
    }

    /**
     * A blank wallet-location counts as unset, so Oracle falls back to password authentication.
     */
    default boolean isWalletEnabled() {
        return walletLocation().filter(s -> !s.isBlank()).isPresent();
    }

    /**
     * Each case checks its required optionals first, so a gap raises one IllegalStateException
     * that names every missing key, instead of a NoSuchElementException from get(). TESTDB reaches
     * the default case and throws.
     */
    default String url() {
        switch (type()) {
            case ORACLE: {
                if (isWalletEnabled()) {
                    // Check if wallet TNS alias is provided for alias-based connections
                    if (walletTnsAlias().isPresent()) {
                        // Wallet TNS alias-based connection - only username required
                        validateConnectionParams(
                                new String[] { "username" },
                                new Optional[] { username() });
                        // The alias form puts only the TNS alias after '/@'; username is checked
                        // but is not placed in the URL.
                        return String.format("jdbc:oracle:thin:/@%s", walletTnsAlias().get());
                    } else {
                        // EZ Connect with wallet authentication - requires hostname, port, username
                        validateConnectionParams(
                                new String[] { "hostname", "port", "username" },
                                new Optional[] { hostname(), port(), username() });
                        // A split limit of 2 keeps everything after the first slash: "CDB1/PDB1"
                        // gives PDB1, a plain "PDB1" stays PDB1, and "A/B/C" gives B/C.
                        String[] ezSplit = catalog().split("/", 2);
                        String ezPdb = ezSplit.length == 2 ? ezSplit[1] : ezSplit[0];
                        return String.format("jdbc:oracle:thin:/@//%s:%d/%s",
                                hostname().get(),
                                port().get(),
                                ezPdb);
                    }
                } else {
                    // Standard username/password authentication
                    validateConnectionParams(
                            new String[] { "hostname", "port", "username", "password" },
                            new Optional[] { hostname(), port(), username(), password() });
                    // This is the same catalog handling as the wallet branch; for example, host
                    // db, port 1521 and catalog CDB/ORCL give jdbc:oracle:thin:@db:1521/ORCL.
                    String[] split = catalog().split("/", 2);
                    String pdbName = split.length == 2 ? split[1] : split[0];
                    return String.format("jdbc:oracle:thin:@%s:%d/%s",
                            hostname().get(),
                            port().get(),
                            pdbName);
                }
            }
            case POSTGRES:
                validateConnectionParams(
                        new String[] { "hostname", "port", "username", "password" },
                        new Optional[] { hostname(), port(), username(), password() });
                return String.format("jdbc:edb://%s:%d/%s",
                        hostname().get(),
                        port().get(),
                        catalog());
            case MSL:
                validateConnectionParams(
                        new String[] { "bucketName", "prefix" },
                        new Optional[] { bucketName(), prefix() });
                return String.format("s3://%s/%s/",
                        bucketName().get(),
                        prefix().get());
            default:
                throw new IllegalStateException("No DB implementation for " + type());
        }
    }

    /**
     * names and values are parallel arrays of equal length. Every empty Optional is collected
     * before throwing, so the message lists each gap in order, for example "port, password".
     */
    private static void validateConnectionParams(String[] names, Optional<?>[] values) {
        final List<String> missing = new ArrayList<>();
        for (int i = 0; i < names.length; i++) {
            if (values[i].isEmpty())
                missing.add(names[i]);
        }
        if (!missing.isEmpty()) {
            throw new IllegalStateException(
                    "Missing required database connection parameter(s): " + String.join(", ", missing));
        }
    }

    /**
     * Each constant carries the string returned by getConnectorClass(); ORACLE and POSTGRES name
     * Debezium connector classes.
     */
    enum Type {
        ORACLE("io.debezium.connector.oracle.OracleConnector"),
        POSTGRES("io.debezium.connector.postgresql.PostgresConnector"),
        MSL("managed.storage.location"),
        TESTDB("not.a.connector");

        private final String connectorClass;

        Type(String connectorClass) {
            this.connectorClass = connectorClass;
        }

        public String getConnectorClass() {
            return connectorClass;
        }
    }

    /**
     * Matching is exact and case-sensitive, and '*' works only as a whole schema or table part.
     * Exclusions are checked first, so with HR.SECRET excluded and HR.* included, HR.SECRET is out
     * and HR.EMP is in. A non-empty include list rejects anything it does not match.
     */
    default boolean tableShouldBeIncluded(String schema, String table) {
        // Exclude list takes precedence
        List<String[]> excludePatterns = extractMatchPatterns(excludeList().orElse(""));
        if (!excludePatterns.isEmpty()) {
            for (String[] pattern : excludePatterns) {
                String schemaPattern = pattern[0];
                String tablePattern = pattern[1];
                if (((schemaPattern.equals("*") || schemaPattern.equals(schema)))
                        && (tablePattern.equals("*") || tablePattern.equals(table))) {
                    return false;
                }
            }
        }

        // Include list
        List<String[]> includePatterns = extractMatchPatterns(includeList().orElse(""));
        if (!includePatterns.isEmpty()) {
            for (String[] pattern : includePatterns) {
                String schemaPattern = pattern[0];
                String tablePattern = pattern[1];
                if (((schemaPattern.equals("*") || schemaPattern.equals(schema)))
                        && (tablePattern.equals("*") || tablePattern.equals(table))) {
                    return true;
                }
            }
            return false;
        }

        // If include list is empty or not defined, everything which is not excluded is included
        return true;
    }

     /**
      * Splits on commas and then at the first dot, so "HR.EMP.X" gives schema HR and table EMP.X.
      * Tokens with no dot or with an empty side, such as ".T", are dropped, and an empty string
      * yields no patterns.
      */
     private List<String[]> extractMatchPatterns(String tableFilterList) {
        return Arrays.stream(tableFilterList.split(","))
            .map(String::trim)
            .filter(s -> s.contains("."))
            .map(token -> {
                String[] p = token.split("\\.", 2);
                String schema = p[0].trim();
                String table = p[1].trim();
                return (schema.isEmpty() || table.isEmpty()) ? null : new String[]{schema, table};
            })
            .filter(Objects::nonNull)
            .toList();
    }

    /**
     * These are fallbacks for absent properties: 600 here, then true, 60, 10 and 6 in the getters
     * below. Configured values pass through with no range check.
     */
    default int getSocketTimeoutSeconds() {
        return socketTimeout().orElse(600);
    }

    default boolean isTcpKeepAliveEnabled() {
        return tcpKeepAlive().orElse(true);
    }

    default int getTcpKeepalivesIdleSeconds() {
        return tcpKeepalivesIdle().orElse(60);
    }

    default int getTcpKeepalivesIntervalSeconds() {
        return tcpKeepalivesInterval().orElse(10);
    }

    default int getTcpKeepalivesCountValue() {
        return tcpKeepalivesCount().orElse(6);
    }
}
