/*
 * Declares the connection settings of a JDBC target on a Kafka ConfigDef and reads the parsed
 * values back. Each static define method adds one or more keys to a caller-supplied ConfigDef in
 * the Connection group at the caller's order, so each config class picks which keys it offers. An
 * instance is built from such a definition plus the raw properties; AbstractConfig parses and
 * validates them at construction. The getters read by key, so calling one whose key was never
 * defined on the instance's ConfigDef throws ConfigException at runtime.
 */
package com.melrinia.transporter.cdcwriter.config;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.kafka.common.config.AbstractConfig;
import org.apache.kafka.common.config.ConfigDef;

/**
 * Connection settings of a JDBC target, shared by the sink config and the discovery config.
 */
public class JdbcConfig extends AbstractConfig {

    /**
     * Property keys as they appear in raw configuration maps; the dialect code reads several of
     * them directly through getString and getBoolean.
     */
    public static final String CONNECTION_URL = "connection.url";
    public static final String CONNECTION_USER = "connection.user";
    public static final String CONNECTION_PASSWORD = "connection.password";
    public static final String CONNECTION_ADMIN_PRIVILEGE = "connection.adminPrivilege";
    public static final String CONNECTION_SSL_MODE = "connection.sslmode";
    public static final String DB_TIMEZONE = "db.timezone";
    public static final String DIALECT_NAME = "dialect.name";
    public static final String QUOTE_SQL_IDENTIFIERS = "quote.sql.identifiers";
    public static final String CONNECTION_ATTEMPTS = "connection.attempts";
    public static final String CONNECTION_BACKOFF_MS = "connection.backoff.ms";
    public static final String CONNECTION_SOCKET_TIMEOUT = "connection.socketTimeout";
    public static final String CONNECTION_TCP_KEEP_ALIVE = "connection.tcpKeepAlive";
    public static final String CONNECTION_TCP_KEEPALIVES_IDLE = "connection.tcpKeepalivesIdle";
    public static final String CONNECTION_TCP_KEEPALIVES_INTERVAL = "connection.tcpKeepalivesInterval";
    public static final String CONNECTION_TCP_KEEPALIVES_COUNT = "connection.tcpKeepalivesCount";
    public static final String CONNECTION_WALLET_LOCATION = "connection.walletLocation";
    public static final String CONNECTION_JDBC_OPTIONS = "connection.jdbcOptions";

    /**
     * Group name shared by every key defined here, so all of them are shown together in Connect's
     * configuration documentation.
     */
    private static final String CONNECTION_GROUP = "Connection";

    /**
     * AbstractConfig parses originals against the definition here: a missing required key such as
     * connection.url or a value failing its validator throws ConfigException.
     */
    public JdbcConfig(final ConfigDef definition, final Map<?, ?> originals) {
        super(definition, originals);
    }

    /**
     * NO_DEFAULT_VALUE makes the URL required; dependents names the keys whose recommended values
     * depend on it.
     */
    public static void defineConnectionUrl(final ConfigDef configDef, final int orderInGroup, final List<String> dependents) {
        configDef.define(CONNECTION_URL, ConfigDef.Type.STRING, ConfigDef.NO_DEFAULT_VALUE, ConfigDef.Importance.HIGH,
                "JDBC connection URL, e.g. ``jdbc:edb://localhost:5432/target``.",
                CONNECTION_GROUP, orderInGroup, ConfigDef.Width.LONG, "JDBC URL", dependents);
    }

    /**
     * A null default makes the user optional; the dialect only sets the user driver property when
     * this is non-null.
     */
    public static void defineConnectionUser(final ConfigDef configDef, final int orderInGroup) {
        configDef.define(CONNECTION_USER, ConfigDef.Type.STRING, null, ConfigDef.Importance.HIGH,
                "JDBC connection user.", CONNECTION_GROUP, orderInGroup, ConfigDef.Width.LONG, "JDBC User");
    }

    public static void defineConnectionPassword(final ConfigDef configDef, final int orderInGroup) {
        // The PASSWORD type wraps the value in a Password object whose toString hides it; read it
        // with getPassword, not getString.
        configDef.define(CONNECTION_PASSWORD, ConfigDef.Type.PASSWORD, null, ConfigDef.Importance.HIGH,
                "JDBC connection password.", CONNECTION_GROUP, orderInGroup, ConfigDef.Width.SHORT, "JDBC Password");
    }

    public static void defineConnectionAdminPrivilege(final ConfigDef configDef, final int orderInGroup) {
        // Defaults to true; the dialect reads it once at construction into
        // connectionAdminPrivilege.
        configDef.define(CONNECTION_ADMIN_PRIVILEGE, ConfigDef.Type.BOOLEAN, true, ConfigDef.Importance.MEDIUM,
                "Whether the connection user may set the session replication role so that target triggers "
                        + "do not fire for replicated rows.",
                CONNECTION_GROUP, orderInGroup, ConfigDef.Width.SHORT, "Admin privilege");
    }

    public static void defineConnectionSslMode(final ConfigDef configDef, final int orderInGroup) {
        // The validator accepts STRICT, DEFAULT and WEAK in any case, but the value is kept as
        // written, so getSslMode may return for example strict in lower case.
        configDef.define(CONNECTION_SSL_MODE, ConfigDef.Type.STRING, "DEFAULT",
                ConfigDef.CaseInsensitiveValidString.in("STRICT", "DEFAULT", "WEAK"), ConfigDef.Importance.MEDIUM,
                "SSL verification: STRICT (verify certificate and host), DEFAULT (encrypt without verification) "
                        + "or WEAK (encrypt if the server offers it).",
                CONNECTION_GROUP, orderInGroup, ConfigDef.Width.SHORT, "SSL mode");
    }

    public static void defineDbTimezone(final ConfigDef configDef, final int orderInGroup) {
        // NonEmptyString rejects an empty value, but the zone id itself is only checked when a
        // dialect calls ZoneId.of on it, which throws for an unknown id.
        configDef.define(DB_TIMEZONE, ConfigDef.Type.STRING, "UTC", new ConfigDef.NonEmptyString(),
                ConfigDef.Importance.MEDIUM, "Time zone used for Connect Date, Time and Timestamp values.",
                CONNECTION_GROUP, orderInGroup, ConfigDef.Width.MEDIUM, "DB time zone");
    }

    public static void defineDialectName(final ConfigDef configDef, final int orderInGroup) {
        // An empty value lets the caller pick the dialect from the JDBC URL instead of by name.
        configDef.define(DIALECT_NAME, ConfigDef.Type.STRING, "", ConfigDef.Importance.LOW,
                "Name of the database dialect; empty to choose it from the JDBC URL.",
                CONNECTION_GROUP, orderInGroup, ConfigDef.Width.LONG, "Database Dialect");
    }

    public static void defineSqlQuoteIdentifiers(final ConfigDef configDef, final int orderInGroup) {
        // The dialect quotes identifiers for every value except never, compared without case.
        configDef.define(QUOTE_SQL_IDENTIFIERS, ConfigDef.Type.STRING, "always",
                ConfigDef.CaseInsensitiveValidString.in("always", "never"), ConfigDef.Importance.MEDIUM,
                "When to quote table and column names in SQL statements.",
                CONNECTION_GROUP, orderInGroup, ConfigDef.Width.MEDIUM, "Quote Identifiers");
    }

    /**
     * All keys here share the one orderInGroup passed in. Ranges: attempts at least 1, every other
     * number at least 0; backoff is a LONG in milliseconds while the socket timeout and keepalive
     * values are INT seconds or counts.
     */
    public static void defineJdbcConnectionConfig(final ConfigDef configDef, final int orderInGroup) {
        configDef
                .define(CONNECTION_ATTEMPTS, ConfigDef.Type.INT, 3, ConfigDef.Range.atLeast(1),
                        ConfigDef.Importance.LOW, "Maximum number of attempts to get a valid JDBC connection.",
                        CONNECTION_GROUP, orderInGroup, ConfigDef.Width.SHORT, "JDBC connection attempts")
                .define(CONNECTION_BACKOFF_MS, ConfigDef.Type.LONG, 10000L, ConfigDef.Range.atLeast(0),
                        ConfigDef.Importance.LOW, "Backoff time in milliseconds between connection attempts.",
                        CONNECTION_GROUP, orderInGroup, ConfigDef.Width.SHORT, "JDBC connection backoff (millis)")
                .define(CONNECTION_SOCKET_TIMEOUT, ConfigDef.Type.INT, 600, ConfigDef.Range.atLeast(0),
                        ConfigDef.Importance.LOW, "Network (socket) timeout in seconds.",
                        CONNECTION_GROUP, orderInGroup, ConfigDef.Width.SHORT, "Socket timeout")
                .define(CONNECTION_TCP_KEEP_ALIVE, ConfigDef.Type.BOOLEAN, true, ConfigDef.Importance.LOW,
                        "Whether TCP keepalive is enabled.",
                        CONNECTION_GROUP, orderInGroup, ConfigDef.Width.SHORT, "TCP keepalive")
                .define(CONNECTION_TCP_KEEPALIVES_IDLE, ConfigDef.Type.INT, 60, ConfigDef.Range.atLeast(0),
                        ConfigDef.Importance.LOW, "Seconds of inactivity after which a keepalive is sent.",
                        CONNECTION_GROUP, orderInGroup, ConfigDef.Width.SHORT, "TCP keepalives idle")
                .define(CONNECTION_TCP_KEEPALIVES_INTERVAL, ConfigDef.Type.INT, 10, ConfigDef.Range.atLeast(0),
                        ConfigDef.Importance.LOW, "Seconds between unanswered keepalives.",
                        CONNECTION_GROUP, orderInGroup, ConfigDef.Width.SHORT, "TCP keepalives interval")
                .define(CONNECTION_TCP_KEEPALIVES_COUNT, ConfigDef.Type.INT, 6, ConfigDef.Range.atLeast(0),
                        ConfigDef.Importance.LOW, "Unanswered keepalives before the connection is dropped.",
                        CONNECTION_GROUP, orderInGroup, ConfigDef.Width.SHORT, "TCP keepalives count")
                .define(CONNECTION_WALLET_LOCATION, ConfigDef.Type.STRING, null, ConfigDef.Importance.LOW,
                        "Directory of the Oracle wallet.",
                        CONNECTION_GROUP, orderInGroup, ConfigDef.Width.LONG, "Wallet location")
                .define(CONNECTION_JDBC_OPTIONS, ConfigDef.Type.STRING, null, ConfigDef.Importance.LOW,
                        "Extra JDBC driver properties as ``key=value`` pairs separated by ``;``.",
                        CONNECTION_GROUP, orderInGroup, ConfigDef.Width.LONG, "JDBC options");
    }

    /**
     * Returns the empty default when no name is configured.
     */
    public String getDialectName() {
        return getString(DIALECT_NAME);
    }

    /**
     * Never null once the instance exists, since the key has no default and construction fails
     * without it.
     */
    public String getConnectionUrl() {
        return getString(CONNECTION_URL);
    }

    public String getSslMode() {
        return getString(CONNECTION_SSL_MODE);
    }

    public boolean isTcpKeepAliveEnabled() {
        return getBoolean(CONNECTION_TCP_KEEP_ALIVE);
    }

    /**
     * Seconds, not milliseconds; default 600, i.e. ten minutes.
     */
    public int getSocketTimeoutSeconds() {
        return getInt(CONNECTION_SOCKET_TIMEOUT);
    }

    public int getTcpKeepalivesIdle() {
        return getInt(CONNECTION_TCP_KEEPALIVES_IDLE);
    }

    public int getTcpKeepalivesInterval() {
        return getInt(CONNECTION_TCP_KEEPALIVES_INTERVAL);
    }

    public int getTcpKeepalivesCount() {
        return getInt(CONNECTION_TCP_KEEPALIVES_COUNT);
    }

    /**
     * The {@code connection.jdbcOptions} pairs ({@code key=value;key=value}), the last value winning.
     */
    public Map<String, String> getJdbcOptionsMap() {
        // Example: " a=1; b = x=y ;c;=z;a=2" splits on ';' into trimmed parts; "c" has no '=' and
        // is dropped, "b = x=y" splits at its first '=' into key b and value x=y, "=z" is dropped
        // for its empty key, and the second a wins, giving {a=2, b=x=y}.
        final String options = getString(CONNECTION_JDBC_OPTIONS);
        // Null or blank gives an immutable empty map; otherwise Collectors.toMap returns a new map
        // with no defined key order.
        if (options == null || options.isBlank()) {
            return Collections.emptyMap();
        }
        // A part like "k=" keeps its empty value, since split with limit 2 keeps the trailing
        // empty string.
        return Arrays.stream(options.split(";"))
                .map(String::trim)
                .filter(s -> s.contains("="))
                .map(s -> s.split("=", 2))
                .filter(a -> !a[0].trim().isEmpty())
                .collect(Collectors.toMap(a -> a[0].trim(), a -> a[1].trim(), (v1, v2) -> v2));
    }
}
