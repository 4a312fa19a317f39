/*
 * Tests that the Postgres and Oracle config factories turn a database config and a connector
 * config into Debezium connector properties. The config helper builds a DatabaseConfig with a
 * single database entry from fixed reader settings plus extra keys under that entry. The connector
 * helper builds a ConnectorConfig with migration id mig-1 and a given snapshot mode. Each test
 * reads the resulting Properties and checks the connector class, database names, driver options
 * and SSL settings.
 */
package com.melrinia.transporter.cdcreader.dbzconfig;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.melrinia.transporter.cdcreader.TestConfig;
import com.melrinia.transporter.cdcreader.db.PgPubName;
import com.melrinia.transporter.commonlib.configparser.databaseconfig.DatabaseConfig;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import org.junit.jupiter.api.Test;
import org.openapitools.client.model.ConnectorConfig;

class ConfigFactoryTest {

    static DatabaseConfig config(String type, String catalog, Map<String, String> extra) {
        // Wrapped in a HashMap because Map.of is immutable and the extra keys are added next.
        Map<String, String> p = new HashMap<>(Map.of(
                "dbconfig.id", "reader-1", "dbconfig.enabled", "true", "dbconfig.publicationInterval", "PT60S",
                "dbconfig.kafkaEnabled", "true", "dbconfig.kafkaProducerThreads", "1",
                "dbconfig.databases[0].type", type, "dbconfig.databases[0].catalog", catalog));
        // Each extra key lands under the first database; for example, socketTimeout becomes
        // dbconfig.databases[0].socketTimeout.
        extra.forEach((k, v) -> p.put("dbconfig.databases[0]." + k, v));
        return TestConfig.mapping(DatabaseConfig.class, p);
    }

    static ConnectorConfig connector(String dbName, String snapshotMode) {
        return new ConnectorConfig().dbName(dbName).migrationId("mig-1")
                .migrationConfig(Map.of("snapshot.mode", snapshotMode));
    }

    @Test
    void postgres() {
        DatabaseConfig config = config("POSTGRES", "shop", Map.of(
                "jdbcOptions", "socketTimeout=5;ApplicationName=cdc", "socketTimeout", "30", "sslMode", "WEAK"));
        PgPubName names = new PgPubName(config);
        Properties p = new PgConfigFactory(config, names).configFor(connector("shop", "initial"));

        assertEquals("io.debezium.connector.postgresql.PostgresConnector", p.getProperty("connector.class"));
        assertEquals("shop", p.getProperty("database.dbname"));
        // Publication and slot names are compared with what PgPubName derives for mig-1, not with
        // fixed strings.
        assertEquals(names.pgPublicationName("mig-1"), p.getProperty("publication.name"));
        assertEquals(names.pgSlotName("mig-1"), p.getProperty("slot.name"));
        // jdbc options pass through, explicit settings win over them
        assertEquals("cdc", p.getProperty("driver.ApplicationName"));
        // The socketTimeout=5 from jdbcOptions gives way to the explicit value of 30.
        assertEquals("30", p.getProperty("driver.socketTimeout"));
        // sslMode WEAK maps to prefer; the next check leaves sslMode unset and expects require.
        assertEquals("prefer", p.getProperty("driver.sslmode"));
        assertEquals("require", new PgConfigFactory(config("POSTGRES", "shop", Map.of()), names)
                .configFor(connector("shop", "initial")).getProperty("driver.sslmode"));
    }

    @Test
    void oracle() {
        DatabaseConfig config = config("ORACLE", "ORCLCDB/ORCLPDB1", Map.of(
                "wallet-location", "/wallet", "socketTimeout", "7", "sslMode", "STRICT"));
        Properties p = new OracleConfigFactory(config).configFor(connector("ORCLCDB/ORCLPDB1", "initial"));

        assertEquals("io.debezium.connector.oracle.OracleConnector", p.getProperty("connector.class"));
        // The catalog ORCLCDB/ORCLPDB1 is split at the slash, with the first part as the database
        // name and the second as the pdb name.
        assertEquals("ORCLCDB", p.getProperty("database.dbname"));
        assertEquals("ORCLPDB1", p.getProperty("database.pdb.name"));
        assertEquals("all", p.getProperty("internal.log.mining.transaction.snapshot.boundary.mode"));
        // The wallet directory is wrapped in an Oracle Net file-method descriptor.
        assertEquals("(SOURCE=(METHOD=FILE)(METHOD_DATA=(DIRECTORY=/wallet)))", p.getProperty("driver.oracle.net.wallet_location"));
        // socketTimeout is given in seconds and the driver read timeout in milliseconds, so 7
        // becomes 7000.
        assertEquals("7000", p.getProperty("driver.oracle.jdbc.ReadTimeout"));
        // sslMode STRICT turns on matching of the server's distinguished name.
        assertEquals("true", p.getProperty("driver.oracle.net.ssl_server_dn_match"));

        // With a single-part catalog, snapshot mode no_data and no sslMode, neither the pdb name
        // nor the boundary mode is set, and encryption is REQUIRED.
        Properties cdbOnly = new OracleConfigFactory(config("ORACLE", "ORCL", Map.of()))
                .configFor(connector("ORCL", "no_data"));
        assertFalse(cdbOnly.containsKey("database.pdb.name"));
        assertFalse(cdbOnly.containsKey("internal.log.mining.transaction.snapshot.boundary.mode"));
        assertEquals("REQUIRED", cdbOnly.getProperty("driver.oracle.net.encryption_client"));
    }
}
