/*
 * Binds the "dbconfig" configuration tree to typed accessors: a deployment id, a publication
 * interval and a list of database entries. Each entry gives its kind, its connection or bucket
 * settings and a catalog, and builds a connection URL from them. databases() re-keys the list by
 * catalog, and those keys become the names under which DatabaseManager creates and returns each
 * database.
 */
package com.melrinia.transporter.cdcwriter.db;

import io.quarkus.runtime.annotations.StaticInitSafe;
import io.smallrye.config.ConfigMapping;
import io.smallrye.config.WithName;

import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

@StaticInitSafe
@ConfigMapping(prefix = "dbconfig")
public interface DatabaseConfig {

    public interface Database {
        /**
         * Each constant is paired with a connector class string, read back through
         * getConnectorClass.
         */
        enum Type {
            ORACLE("io.debezium.connector.oracle.OracleConnector"),
            POSTGRES("io.debezium.connector.postgresql.PostgresConnector"),
            MSL("managed.storage.location"),
            TESTDB("not.a.connector");

            private final String connectorClass;

            Type(final String connectorClass) {
                this.connectorClass = connectorClass;
            }

            public String getConnectorClass() {
                return connectorClass;
            }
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

        @WithName("catalog")
        String catalog();

        @WithName("bucketName")
        Optional<String> bucketName();

        @WithName("prefix")
        Optional<String> prefix();

        @WithName("cspType")
        Optional<String> cspType();

        @WithName("region")
        Optional<String> region();

        @WithName("roleArn")
        Optional<String> roleArn();

        /**
         * Calls get() on the optional fields that its type needs, so a missing hostname, port,
         * username, password, bucket or prefix raises NoSuchElementException. TESTDB falls to the
         * default branch and throws.
         */
        default String url() {
            switch (type()) {
                case ORACLE:
                    // Only the text after the first slash becomes pdbName, e.g. "ORCL/SALES" gives
                    // "SALES", while a catalog with no slash is used whole.
                    String[] split = catalog().split("/", 2);
                    String pdbName = split.length == 2 ? split[1] : split[0];
                    // With user u, password p, host h and port 1521 this yields
                    // "jdbc:oracle:thin:u/p@h:1521/SALES".
                    return String.format("jdbc:oracle:thin:%s/%s@%s:%d/%s", username().get(), password().get(), hostname().get(), port().get(), pdbName);
                case POSTGRES:
                    return String.format("jdbc:edb://%s:%d/%s", hostname().get(), port().get(), catalog());
                case MSL:
                    return String.format("s3://%s/%s/", bucketName().get(), prefix().get());
                default:
                    throw new IllegalStateException("No DB implementation for " + type());
            }
        }
    }

    /**
     * Collectors.toMap throws IllegalStateException if two entries share a catalog, and the map is
     * built again on every call.
     */
    default Map<String, Database> databases() {
        return databaseList()
                .stream()
                .collect(Collectors.toMap(Database::catalog, db -> db));
    }

    @WithName("id")
    String id();

    @WithName("publicationInterval")
    Duration publicationInterval();

    @WithName("databases")
    List<Database> databaseList();
}
