/*
 * Maps the dbconfig settings through SmallRye config: an id, enable flags, a publication interval,
 * a Kafka producer thread count and the per-database connection list, which databases() re-keys by
 * catalog.
 */
package com.melrinia.transporter.commonlib.configparser.databaseconfig;

import io.quarkus.runtime.annotations.StaticInitSafe;
import io.smallrye.config.ConfigMapping;
import io.smallrye.config.WithName;

import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

@StaticInitSafe
@ConfigMapping(prefix = "dbconfig")
public interface DatabaseConfig {

    @WithName("id")
    String id();

    @WithName("enabled")
    Boolean enabled();

    @WithName("publicationInterval")
    Duration publicationInterval();

    @WithName("databases")
    List<DatabaseConnectionConfig> databaseList();

    @WithName("kafkaEnabled")
    Boolean kafkaEnabled();

    @WithName("kafkaProducerThreads")
    Integer kafkaProducerThreads();

    /**
     * toMap throws IllegalStateException when two entries share a catalog, and the map is rebuilt
     * on each call.
     */
    default Map<String, DatabaseConnectionConfig> databases() {
        return databaseList().stream()
                .collect(Collectors.toMap(
                        DatabaseConnectionConfig::catalog,
                        db -> db));
    }
}
