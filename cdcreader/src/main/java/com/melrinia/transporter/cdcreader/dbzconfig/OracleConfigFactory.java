package com.melrinia.transporter.cdcreader.dbzconfig;

import com.melrinia.transporter.commonlib.configparser.databaseconfig.DatabaseConfig;
import com.melrinia.transporter.commonlib.configparser.databaseconfig.DatabaseConnectionConfig;
import com.melrinia.transporter.commonlib.util.MigrationConfigHelper;

import jakarta.enterprise.context.ApplicationScoped;

import java.util.Properties;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.openapitools.client.model.ConnectorConfig;

/**
 * Builds the Oracle-specific properties. Keys prefixed with "driver." are passed to the JDBC
 * driver.
 */
@ApplicationScoped
@RequiredArgsConstructor
@Slf4j
public class OracleConfigFactory implements ConfigFactory {

    private final DatabaseConfig config;

    @Override
    public Properties configFor(ConnectorConfig connectorConfig) {
        String dbName = connectorConfig.getDbName();
        var props = new Properties();
        // A dbName missing from databases() leaves poolConfig null and throws NullPointerException
        // on the next line.
        DatabaseConnectionConfig poolConfig = config.databases().get(dbName);
        props.setProperty("connector.class", poolConfig.type().getConnectorClass());

        /*
         * database.dbname should contain the CDB name when in CDB mode.
         * database.pdb.name should contain the name of the PDB database when in PDB mode.
         */
        String[] splitCatalog = poolConfig.catalog().split("/", 2);
        // The catalog is split at the first "/": "CDB1/PDB1" gives dbname CDB1 and pdb.name PDB1,
        // while "ORCL" sets only dbname. Because of the limit of 2, "A/B/C" gives pdb.name "B/C".
        props.setProperty("database.dbname", splitCatalog[0]);
        if (splitCatalog.length == 2) {
            props.setProperty("database.pdb.name", splitCatalog[1]);
        }

        String snapshotMode = MigrationConfigHelper.getSnapshotMode(connectorConfig.getMigrationConfig());
        // Only the initial snapshot mode gets the boundary property; other modes leave it unset.
        if (snapshotMode.equals("initial")) {
            log.info("migration is snapshot + streaming mode, adding experimental property...");
            props.setProperty("internal.log.mining.transaction.snapshot.boundary.mode", "all");
        }
        // default socket timeout, tcp keepalive and sslmode. These can be overridden in the next step
        props.setProperty("driver.oracle.jdbc.ReadTimeout", "60000");
        props.setProperty("driver.oracle.net.keepAlive", "true");
        props.setProperty("driver.oracle.net.encryption_client", "REQUIRED");
        props.setProperty("driver.oracle.net.ssl_server_dn_match", "false");

        // jdbc options. This step also allows users to override the default connection config
        // from above. Don't move this!
        poolConfig.getJdbcOptionsMap().forEach((key, value) -> props.setProperty("driver." + key, value));

        // wallet config
        poolConfig.walletLocation().ifPresent(loc -> {
            // The wallet directory also serves as tns_admin, so that directory is used for both.
            props.setProperty("driver.oracle.net.wallet_location",
                    String.format("(SOURCE=(METHOD=FILE)(METHOD_DATA=(DIRECTORY=%s)))", loc));
            props.setProperty("driver.oracle.net.tns_admin", loc);
        });

        // socket timeout config
        poolConfig.socketTimeout().ifPresent(v -> {
            // socket timeout in seconds, but oracle driver requires millis
            long timeoutMs = v * 1000L;
            // Seconds are converted to milliseconds, so 30 becomes 30000. The 1000L factor keeps
            // the multiplication in long.
            props.setProperty("driver.oracle.jdbc.ReadTimeout", String.valueOf(timeoutMs));
        });

        // tcp keep alive
        poolConfig.tcpKeepAlive().ifPresent(v -> {
            props.setProperty("driver.oracle.net.keepAlive", String.valueOf(v));
        });

        // sslmode
        poolConfig.sslMode().ifPresent(sslMode -> {
            // These typed settings run after the jdbc options, so they override both the defaults
            // and a jdbc option with the same key.
            switch (sslMode) {
                case STRICT:
                    props.setProperty("driver.oracle.net.encryption_client", "REQUIRED");
                    props.setProperty("driver.oracle.net.ssl_server_dn_match", "true");
                    break;
                case WEAK:
                    props.setProperty("driver.oracle.net.encryption_client", "ACCEPTED");
                    props.setProperty("driver.oracle.net.ssl_server_dn_match", "false");
                    break;
                // Any other mode keeps encryption required without DN matching, the same as the
                // defaults.
                default:
                    props.setProperty("driver.oracle.net.encryption_client", "REQUIRED");
                    props.setProperty("driver.oracle.net.ssl_server_dn_match", "false");
            }
        });

        return props;
    }
}
