/*
 * Builds the Postgres-specific part of the Debezium properties for one connector;
 * DebeziumConfigFactory then adds to it and can override it. The database's connection config is
 * looked up by the connector's database name and gives the connector class and database name.
 * Publication and slot names come from the migration id, so each migration gets its own pair.
 * Driver settings are applied in layers, each able to overwrite the one before: built-in defaults,
 * then the user's JDBC options prefixed with "driver.", then the explicit socket timeout,
 * keepalive and SSL mode settings.
 */
package com.melrinia.transporter.cdcreader.dbzconfig;

import com.melrinia.transporter.cdcreader.db.PgPubName;
import com.melrinia.transporter.commonlib.configparser.databaseconfig.DatabaseConfig;
import com.melrinia.transporter.commonlib.configparser.databaseconfig.DatabaseConnectionConfig;

import jakarta.enterprise.context.ApplicationScoped;

import java.util.Properties;

import lombok.RequiredArgsConstructor;

import org.openapitools.client.model.ConnectorConfig;

/**
 * Generates config specific for Postgres.
 */
@ApplicationScoped
@RequiredArgsConstructor
public class PgConfigFactory implements ConfigFactory {

    private final DatabaseConfig config;
    private final PgPubName pgPubName;

    @Override
    public Properties configFor(ConnectorConfig connectorConfig) {
        var props = new Properties();
        String migrationId = connectorConfig.getMigrationId();
        String dbName = connectorConfig.getDbName();
        DatabaseConnectionConfig poolConfig = config.databases().get(dbName);

        props.setProperty("connector.class", poolConfig.type().getConnectorClass());
        props.setProperty("database.dbname", poolConfig.catalog());

        // Two connectors with the same migration id get the same publication and slot names.
        props.setProperty("publication.name", pgPubName.pgPublicationName(migrationId));
        props.setProperty("slot.name", pgPubName.pgSlotName(migrationId));

        // default socket timeout (seconds), tcp keepalive (boolean flag) and sslmode. These can be overridden in the next step
        props.setProperty("driver.socketTimeout", "60");
        props.setProperty("driver.tcpKeepAlive", "true");
        props.setProperty("driver.sslmode", "require");

        // jdbc options. This step also allows users to override the default connection config
        // from above. Don't move this!
        poolConfig.getJdbcOptionsMap().forEach((key, value) -> props.setProperty("driver." + key, value));

        // socket timeout config
        poolConfig.socketTimeout().ifPresent(v -> {
            // Passed through unchanged because this driver setting is already in seconds, unlike
            // the Oracle factory, which multiplies by 1000; 30 becomes "30".
            props.setProperty("driver.socketTimeout", String.valueOf(v));
        });

        // tcp keepalive
        poolConfig.tcpKeepAlive().ifPresent(v -> {
            props.setProperty("driver.tcpKeepAlive", String.valueOf(v));
        });

        // sslmode
        poolConfig.sslMode().ifPresent(sslMode -> {
            // STRICT maps to verify-full and WEAK to prefer; any other mode gets require, the same
            // as the default. This runs after the JDBC options, so it wins over a driver.sslmode
            // given there.
            switch (sslMode) {
                case STRICT -> {
                    props.setProperty("driver.sslmode", "verify-full");
                }
                case WEAK -> {
                    props.setProperty("driver.sslmode", "prefer");
                }
                default -> {
                    props.setProperty("driver.sslmode", "require");
                }
            }
        });

        return props;
    }
}
