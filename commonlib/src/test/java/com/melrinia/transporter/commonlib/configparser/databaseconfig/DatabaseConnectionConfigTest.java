/*
 * Exercises DatabaseConnectionConfig through a real SmallRye config mapping. Each test sets the
 * required top-level dbconfig properties plus pairs for the first database entry. It then checks
 * the derived JDBC or object-storage URL, the errors for missing connection parameters, the socket
 * and keepalive defaults, the parsing of jdbcOptions, and table include/exclude filtering.
 */
package com.melrinia.transporter.commonlib.configparser.databaseconfig;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.smallrye.config.PropertiesConfigSource;
import io.smallrye.config.SmallRyeConfigBuilder;

import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;

class DatabaseConnectionConfigTest {

    /**
     * keyValues alternates property names and values, all placed under dbconfig.databases[0]. An
     * odd count throws ArrayIndexOutOfBoundsException. The databases map is keyed by catalog, so
     * the entry is looked up through the catalog of the first list element.
     */
    private static DatabaseConnectionConfig db(String... keyValues) {
        // Copied into a HashMap because Map.of is immutable and the loop adds to it.
        Map<String, String> props = new HashMap<>(Map.of(
                "dbconfig.id", "writer-1",
                "dbconfig.enabled", "true",
                "dbconfig.publicationInterval", "PT60S",
                "dbconfig.kafkaEnabled", "true",
                "dbconfig.kafkaProducerThreads", "1"));
        for (int i = 0; i < keyValues.length; i += 2) {
            props.put("dbconfig.databases[0]." + keyValues[i], keyValues[i + 1]);
        }
        DatabaseConfig config = new SmallRyeConfigBuilder()
                .withMapping(DatabaseConfig.class)
                .withSources(new PropertiesConfigSource(props, "test", 100))
                .build()
                .getConfigMapping(DatabaseConfig.class);
        return config.databases().get(config.databaseList().get(0).catalog());
    }

    @Test
    void urlPerDatabaseType() {
        // For POSTGRES the URL holds only host, port and catalog. Username and password never
        // appear in it.
        assertEquals("jdbc:edb://db.local:5432/source",
                db("type", "POSTGRES", "hostname", "db.local", "port", "5432", "username", "u", "password", "p",
                        "catalog", "source").url());
        // the credentials go as connection properties: a password may hold '@' or '/'
        assertEquals("jdbc:oracle:thin:@ora:1521/PDB1",
                db("type", "ORACLE", "hostname", "ora", "port", "1521", "username", "u", "password", "p@ss/1",
                        "catalog", "CDB1/PDB1").url());
        // With a wallet location and no password, the Oracle URL gets "/@//host:port/" instead of
        // "@host:port/". In both Oracle forms only the part of the catalog after '/' is used, so
        // PDB1 comes from CDB1/PDB1.
        assertEquals("jdbc:oracle:thin:/@//ora:1521/PDB1",
                db("type", "ORACLE", "hostname", "ora", "port", "1521", "username", "u",
                        "wallet-location", "/wallet", "catalog", "CDB1/PDB1").url());
        // With a TNS alias, host and port are not needed. The URL names only the alias, and the
        // catalog ORCL does not appear in it.
        assertEquals("jdbc:oracle:thin:/@orcl_high",
                db("type", "ORACLE", "username", "u", "wallet-location", "/wallet", "wallet-tns-alias", "orcl_high",
                        "catalog", "ORCL").url());
        // MSL yields an s3 location built from bucket and prefix with a trailing slash, not a JDBC
        // URL.
        assertEquals("s3://bucket/prefix/",
                db("type", "MSL", "bucketName", "bucket", "prefix", "prefix", "catalog", "lake").url());
    }

    @Test
    void missingParametersAreNamed() {
        // The error appears only when url() is called. It names every missing parameter,
        // comma-separated, in this order, not just the first one.
        IllegalStateException e = assertThrows(IllegalStateException.class,
                () -> db("type", "POSTGRES", "hostname", "h", "username", "u", "catalog", "c").url());
        assertEquals("Missing required database connection parameter(s): port, password", e.getMessage());
        // a blank wallet location means password authentication
        assertThrows(IllegalStateException.class,
                () -> db("type", "ORACLE", "hostname", "h", "port", "1", "username", "u", "wallet-location", " ",
                        "catalog", "c").url());
        // An unknown type also maps without error and fails only at url().
        assertThrows(IllegalStateException.class, () -> db("type", "TESTDB", "catalog", "c").url());
    }

    @Test
    void defaultsAndJdbcOptions() {
        // Socket timeout 600, keepalive on, interval 10 and count 6 are defaults, while idle is
        // the 30 set here. For jdbcOptions, entries split on ';' are trimmed, so " b = 2 " gives
        // b=2. "junk" and "=x" are dropped, "c=x=y" splits at its first '=', and the later a=3
        // replaces a=1.
        DatabaseConnectionConfig db = db("type", "POSTGRES", "catalog", "c", "tcpKeepalivesIdle", "30",
                "jdbcOptions", "a=1; b = 2 ;junk;=x;c=x=y;a=3");
        assertEquals(600, db.getSocketTimeoutSeconds());
        assertTrue(db.isTcpKeepAliveEnabled());
        assertEquals(30, db.getTcpKeepalivesIdleSeconds());
        assertEquals(10, db.getTcpKeepalivesIntervalSeconds());
        assertEquals(6, db.getTcpKeepalivesCountValue());
        assertEquals(Map.of("a", "3", "b", "2", "c", "x=y"), db.getJdbcOptionsMap());
        // Without jdbcOptions the map is empty rather than null.
        assertEquals(Map.of(), db("type", "POSTGRES", "catalog", "c").getJdbcOptionsMap());
    }

    @Test
    void excludeListWinsOverIncludeList() {
        // Patterns are comma-separated schema.table entries where '*' matches any name, and spaces
        // after commas are tolerated. A table needs an include match and no exclude match, so
        // public.secret is dropped despite public.*. sales.items is dropped because it matches no
        // include pattern.
        DatabaseConnectionConfig db = db("type", "POSTGRES", "catalog", "c",
                "includeList", "public.*, sales.orders", "excludeList", "public.secret");
        assertTrue(db.tableShouldBeIncluded("public", "users"));
        assertFalse(db.tableShouldBeIncluded("public", "secret"));
        assertTrue(db.tableShouldBeIncluded("sales", "orders"));
        assertFalse(db.tableShouldBeIncluded("sales", "items"));
        // With no includeList every table passes unless excluded, and *.tmp excludes a table named
        // tmp in any schema.
        assertTrue(db("type", "POSTGRES", "catalog", "c", "excludeList", "*.tmp")
                .tableShouldBeIncluded("sales", "items"));
        assertFalse(db("type", "POSTGRES", "catalog", "c", "excludeList", "*.tmp")
                .tableShouldBeIncluded("sales", "tmp"));
    }
}
