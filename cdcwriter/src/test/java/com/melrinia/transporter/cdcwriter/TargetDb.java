package com.melrinia.transporter.cdcwriter;

import com.melrinia.transporter.cdcwriter.config.JdbcConfigFactory;
import com.melrinia.transporter.cdcwriter.dialect.DatabaseDialect;
import com.melrinia.transporter.cdcwriter.dialect.DatabaseDialects;
import com.melrinia.transporter.cdcwriter.sink.JdbcSinkConfig;
import com.melrinia.transporter.commonlib.configparser.databaseconfig.DatabaseConnectionConfig;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import org.openapitools.client.model.ConnectorConfig;

/**
 * Test helper: the connection config of the local target database (PostgreSQL on 127.0.0.1:5432, database
 * {@code target}, without SSL), as the config mapping would give it.
 */
public final class TargetDb {

    /**
     * Static helpers only; not meant to be instantiated.
     */
    private TargetDb() {
    }

    /**
     * @param overrides values by config method name (e.g. {@code jdbcOptions}); Optional methods are wrapped
     */
    public static DatabaseConnectionConfig config(final Map<String, Object> overrides) {
        // Map.of gives an immutable map, so it is copied into a HashMap that the overrides can
        // replace or extend.
        final Map<String, Object> values = new HashMap<>(Map.of(
                "type", DatabaseConnectionConfig.Type.POSTGRES,
                "hostname", "127.0.0.1",
                "port", 5432,
                "username", "postgres",
                "password", "postgres",
                "catalog", "target",
                "sslMode", DatabaseConnectionConfig.SslMode.WEAK));
        // Overrides are put last, so they win over the defaults above.
        values.putAll(overrides);
        final InvocationHandler handler = (proxy, method, args) -> {
            // Default interface methods run their own body, so values derived from the mapped ones
            // stay computed rather than read from the map.
            if (method.isDefault()) {
                return InvocationHandler.invokeDefault(proxy, method, args);
            }
            final Object value = values.get(method.getName());
            // A name missing from the map gives Optional.empty() for Optional methods and null
            // otherwise; a primitive return type would then fail on unboxing.
            return method.getReturnType() == Optional.class ? Optional.ofNullable(value) : value;
        };
        return (DatabaseConnectionConfig) Proxy.newProxyInstance(TargetDb.class.getClassLoader(),
                new Class<?>[]{DatabaseConnectionConfig.class}, handler);
    }

    /**
     * @param migrationConfig the connector's migration config (sink settings)
     * @return the dialect the sink task makes for the target database
     */
    public static DatabaseDialect sinkDialect(final Map<String, String> migrationConfig) {
        // Same connection config with no overrides, under db name "target".
        final JdbcSinkConfig sinkConfig = JdbcConfigFactory.getJdbcSinkConfig(config(Map.of()),
                new ConnectorConfig().dbName("target").migrationConfig(migrationConfig));
        return DatabaseDialects.create(sinkConfig.getDialectName(), sinkConfig);
    }
}
