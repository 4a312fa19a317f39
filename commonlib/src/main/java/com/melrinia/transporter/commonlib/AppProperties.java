/*
 * Holds only public string constants: configuration property keys such as
 * "kafka.bootstrap.servers" and "consumers.count", plus fixed values and record field names that
 * other code compares against or looks up. Nothing here reads configuration. Callers use the
 * constants directly, and the private constructor keeps the class from being instantiated.
 */
package com.melrinia.transporter.commonlib;

public class AppProperties {
    private AppProperties() {
    }

    public static final String SCHEMA_REGISTRY_URL = "schema-registry.url";
    public static final String KAFKA_BOOTSTRAP_SERVERS = "kafka.bootstrap.servers";

    public static final String CLOUD_PROVIDER = "cloud.provider";

    public static final String CLOUD_PROVIDER_AWS = "aws";
    public static final String CLOUD_PROVIDER_APPLIANCE = "appliance";
    public static final String CLOUD_PROVIDER_LOCAL = "local";
    public static final String CLOUD_PROVIDER_MOCK = "mock";

    public static final String DISCOVERY_SCAN_DATA = "discovery.scan.data";

    public static final String NUM_CONSUMERS = "consumers.count";
    
    public static final String CONSUMER_POLL_DURATION = "consumer.poll.duration";

    public static final String ORACLE_SOURCE = "oracle";
    public static final String POSTGRES_SOURCE = "postgres";
    public static final String UNKNOWN_SOURCE = "unknown";
    public static final String RECORD_SOURCE_NAME = "source";
    public static final String RECORD_VERSION_NAME = "version";
    public static final String RECORD_BEFORE_NAME = "before";
    public static final String RECORD_AFTER_NAME = "after";

    public static final String RECORD_VERSION_B62_PREFIX = "_b62_";
    public static final String ENCODED_COLUMN_PREFIX = "c_";

    public static final String METRICS_TASK_ENABLED = "metrics.task.enabled";

    public static final  String DDL_REQUEST_SCHEMA_SIZE = "ddl.request.schema.size";
    public static final  String DDL_EXECUTE_BATCH_SIZE = "ddl.execute.batch.size";
}
