/*
 * Defines the Kafka Connect configuration for the JDBC sink writer and turns the raw property map
 * into typed, validated final fields. A static block builds CONFIG_DEF once per class load. It
 * starts with the inherited define helpers for connection settings, then adds the sink's own
 * write, mapping, retry, COPY and upsert keys. The constructor passes CONFIG_DEF and the props to
 * the superclass, then reads each key into a public field. Along the way it parses the two mapping
 * lists, the upsert mode, the unique-key JSON and the time zone. The two static mapping parsers
 * are shared by the list validators and the constructor, so a value that passes validation is
 * parsed by the same code when the object is built.
 */
package com.melrinia.transporter.cdcwriter.sink;

import com.melrinia.transporter.cdcwriter.config.JdbcConfig;
import com.melrinia.transporter.commonlib.configparser.databaseconfig.ExperimentalUniqueKeyConfig;

import java.time.ZoneId;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.TimeZone;
import java.util.stream.Collectors;

import org.apache.kafka.common.config.ConfigDef;
import org.apache.kafka.common.config.ConfigException;

/**
 * Every public field is final and assigned once in the constructor, and callers read them
 * directly, as JdbcSinkTask does with maxRetries.
 */
public class JdbcSinkConfig extends JdbcConfig {

    public static final String CONNECTOR_NAME_CONFIG = "name";
    /**
     * Used when the props carry no "name" key, so a config always has a non-null connector name.
     */
    private static final String CONNECTOR_NAME_DEFAULT = "connectorName";
    private static final String CONNECTOR_NAME_DOC = "Name of the connector";
    private static final String CONNECTOR_NAME_GROUP = "Connector name";
    private static final String CONNECTOR_NAME_DISPLAY = "Connector name";

    public static final String TABLE_NAME_FORMAT = "table.name.format";
    public static final String TABLE_NAME_FORMAT_DEFAULT = "${topic}";
    private static final String TABLE_NAME_FORMAT_DOC =
            "A format string for the destination table name, which may contain '${topic}' as a "
                    + "placeholder for the originating topic name.\n"
                    + "For example, ``kafka_${topic}`` for the topic 'orders' will map to the table name "
                    + "'kafka_orders'.";
    private static final String TABLE_NAME_FORMAT_DISPLAY = "Table Name Format";

    public static final String TABLE_NAME_NORMALIZE = "table.name.normalize";
    public static final boolean TABLE_NAME_NORMALIZE_DEFAULT = false;
    private static final String TABLE_NAME_NORMALIZE_DOC =
        "Whether or not to normalize destination table names for topics. When set to ``true``, "
        + "the alphanumeric "
        + "characters (``a-z A-Z 0-9``) and ``_`` remain as is, others (like ``.``) are replaced "
        + "with ``_``.";
    private static final String TABLE_NAME_NORMALIZE_DISPLAY = "Table Name Normalize";

    public static final String TOPICS_TO_TABLES_MAPPING = "topics.to.tables.mapping";
    private static final String TOPICS_TO_TABLES_MAPPING_DOC = "Kafka topics to database tables mapping. " +
        "Comma-separated list of topic to table mapping. " +
        "If the destination table is found in the mapping, it would override generated one defined in table.name.format.";
    /**
     * Returned by the validator's toString, so it appears as the valid-values text when the option
     * reference is rendered.
     */
    private static final String TOPICS_TO_TABLES_MAPPING_VALID = "format: " + "topic_name:table_name";
    private static final String TOPICS_TO_TABLES_MAPPING_DISPLAY = "Topics To Tables Mapping";

    public static final String TOPIC_FIELDS_TO_TABLE_FIELDS_MAPPING = "topic.fields.to.table.fields.mapping";
    private static final String TOPIC_FIELDS_TO_TABLE_FIELDS_MAPPING_DOC = "Kafka message fields to database fields mapping. " +
        "Comma-separated list of mappings.";
    private static final String TOPIC_FIELDS_TO_TABLE_FIELDS_MAPPING_VALID = "format: " + "topic_name:msg_field_name:table_field_name";
    private static final String TOPIC_FIELDS_TO_TABLE_FIELDS_MAPPING_DISPLAY = "Message Field to Table Field Mapping";

    public static final String MAX_RETRIES = "max.retries";
    /**
     * Ten retries by default; the validator below accepts zero, so retries can be turned off but
     * not made negative.
     */
    private static final int MAX_RETRIES_DEFAULT = 10;
    private static final String MAX_RETRIES_DOC =
            "The maximum number of times to retry on errors before failing the task.";
    private static final String MAX_RETRIES_DISPLAY = "Maximum Retries";

    private static final String N_WORKER_THREADS = "task.worker.threads";
    private static final int N_WORKER_THREADS_DEFAULT = 10;
    private static final String N_WORKER_THREADS_DOC = "The amount of worker threads that write records to the target DB";
    private static final String N_WORKER_THREADS_DISPLAY = "Amount of worker threads";

    private static final String PG_COPY_ENABLE = "pg.copy.enable";
    private static final boolean PG_COPY_ENABLE_DEFAULT = true;
    private static final String PG_COPY_ENABLE_DOC = "Use Postgres COPY";
    private static final String PG_COPY_ENABLE_DISPLAY = "Use Postgres COPY";

    private static final String PG_COPY_MAX_BYTES = "pg.copy.max.bytes";
    /**
     * 5 * 1024 * 1024 = 5,242,880 bytes, held in an int and checked only as non-negative.
     */
    private static final int PG_COPY_MAX_BYTES_DEFAULT = 5 * 1024 * 1024;
    private static final String PG_COPY_MAX_BYTES_DOC = "The maximum byte size for a Postgres COPY transaction";
    private static final String PG_COPY_MAX_BYTES_DISPLAY = "Postgres COPY maximum bytes";

    /**
     * The constant names must match the strings accepted by the UPSERT_MODE validator, because the
     * constructor maps the upper-cased setting onto them with valueOf.
     */
    public enum UpsertMode {
        /** Always use UPSERT (INSERT ... ON CONFLICT DO UPDATE). */
        ENABLED,
        /** Use separate INSERT and UPDATE statements. */
        DISABLED,
        /** Dynamically switch between UPSERT and direct ops based on per-table thresholds. */
        ADAPTIVE
    }

    public static final String UPSERT_MODE = "connection.upsertMode";
    /**
     * Kept as a string because the key is defined with type STRING, and the enum is resolved later
     * in the constructor.
     */
    private static final String UPSERT_MODE_DEFAULT = "ADAPTIVE";
    private static final String UPSERT_MODE_DOC =
        "Controls write mode for keyed tables. ENABLED: always use UPSERT "
        + "(INSERT ... ON CONFLICT DO UPDATE). DISABLED: use separate "
        + "INSERT and UPDATE statements. ADAPTIVE (default): dynamically "
        + "switch based on per-table op-type ratio.";
    private static final String UPSERT_MODE_DISPLAY = "Upsert Mode";

    public static final String ADAPTIVE_UPSERT_THRESHOLD = "connection.adaptiveUpsertThreshold";
    /**
     * Validated with Range.between(0.0, 1.0), so both ends are allowed and anything outside is
     * rejected when the props are parsed.
     */
    private static final double ADAPTIVE_UPSERT_THRESHOLD_DEFAULT = 0.3;
    private static final String ADAPTIVE_UPSERT_THRESHOLD_DOC =
        "When the fraction of UPDATE ops among write ops (INSERT+UPDATE) in a "
        + "batch exceeds this threshold, use UPSERT mode for that table. "
        + "Range: 0.0-1.0. Only applies when upsertMode is ADAPTIVE.";
    private static final String ADAPTIVE_UPSERT_THRESHOLD_DISPLAY = "Adaptive UPSERT threshold";

    public static final String ADAPTIVE_SWITCH_THRESHOLD = "connection.adaptiveSwitchThreshold";
    /**
     * Validated as at least 1, so a value of zero or below is rejected at parse time.
     */
    private static final int ADAPTIVE_SWITCH_THRESHOLD_DEFAULT = 3;
    private static final String ADAPTIVE_SWITCH_THRESHOLD_DOC =
        "Maximum number of op-type transitions (e.g., INSERT→UPDATE) tolerated "
        + "before switching to UPSERT mode for that table. "
        + "Only applies when upsertMode is ADAPTIVE.";
    private static final String ADAPTIVE_SWITCH_THRESHOLD_DISPLAY = "Adaptive switch threshold";

    /**
     * Experimental: JSON array of per-table unique-key declarations for
     * targets that have no primary key. May be removed without notice.
     */
    public static final String EXPERIMENTAL_UNIQUE_KEYS = "connection.experimentalUniqueKeys";
    private static final String EXPERIMENTAL_UNIQUE_KEYS_DEFAULT = "";
    private static final String EXPERIMENTAL_UNIQUE_KEYS_DOC =
        "EXPERIMENTAL (ET-5861): JSON array declaring unique-key columns for "
            + "target tables that have no primary key in the source. Each entry "
            + "is {schema, table, columns, constraintName?}. When set, the "
            + "writer applies the unique constraint and runs dedup at "
            + "end-of-snapshot for each listed table. Requires REPLICA IDENTITY "
            + "USING INDEX on the source. May be removed without notice.";
    private static final String EXPERIMENTAL_UNIQUE_KEYS_DISPLAY = "Experimental unique keys";

    public static final String RETRY_BACKOFF_MS = "retry.backoff.ms";
    private static final int RETRY_BACKOFF_MS_DEFAULT = 3000;
    private static final String RETRY_BACKOFF_MS_DOC =
            "The time in milliseconds to wait following an error before a retry attempt is"
                    + " made.";
    private static final String RETRY_BACKOFF_MS_DISPLAY = "Retry Backoff (millis)";


    /**
     * The name of the property to configure the batch size.
     */
    public static final String BATCH_SIZE = "batch.size";
    /**
     * The default batch size.
     */
    private static final int BATCH_SIZE_DEFAULT = 5000;
    /**
     * The description for this property.
     */
    private static final String BATCH_SIZE_DOC =
        "Specifies how many records to attempt to batch together for insertion into"
            + " the destination table, when possible.";
    private static final String BATCH_SIZE_DISPLAY = "Batch Size";

    /**
     * Shared by batch size, max retries, retry backoff and COPY bytes; zero passes, so for example
     * batch.size=0 is accepted.
     */
    private static final ConfigDef.Range NON_NEGATIVE_INT_VALIDATOR =
        ConfigDef.Range.atLeast(0);

    private static final String WRITES_GROUP = "Writes";
    private static final String DATAMAPPING_GROUP = "Data Mapping";
    private static final String RETRIES_GROUP = "Retries";

    /**
     * Filled by the static initializer below before any instance is built; both the constructor
     * and main depend on it being complete.
     */
    public static final ConfigDef CONFIG_DEF = new ConfigDef();
    static {

        // orderInGroup is pre-incremented for each inherited definition, so the nine connection
        // settings get display positions 1 through 9 in call order.
        int orderInGroup = 0;
        defineConnectionUrl(CONFIG_DEF, ++orderInGroup, Collections.emptyList());
        defineConnectionUser(CONFIG_DEF, ++orderInGroup);
        defineConnectionPassword(CONFIG_DEF, ++orderInGroup);
        defineConnectionAdminPrivilege(CONFIG_DEF, ++orderInGroup);
        defineConnectionSslMode(CONFIG_DEF, ++orderInGroup);
        defineDbTimezone(CONFIG_DEF, ++orderInGroup);
        defineDialectName(CONFIG_DEF, ++orderInGroup);
        defineSqlQuoteIdentifiers(CONFIG_DEF, ++orderInGroup);
        defineJdbcConnectionConfig(CONFIG_DEF,++orderInGroup);

        // A null validator accepts any string, and order 0 places it first in its own "Connector
        // name" group.
        CONFIG_DEF.define(
            CONNECTOR_NAME_CONFIG,
            ConfigDef.Type.STRING,
            CONNECTOR_NAME_DEFAULT,
            null,
            ConfigDef.Importance.MEDIUM,
            CONNECTOR_NAME_DOC,
            CONNECTOR_NAME_GROUP,
            0,
            ConfigDef.Width.MEDIUM,
            CONNECTOR_NAME_DISPLAY);

        // The literal order arguments in this chain set display order inside each group, for
        // example worker threads 1, batch size 2, COPY enable 3 and COPY bytes 4 in Writes.
        CONFIG_DEF.define(
            BATCH_SIZE,
            ConfigDef.Type.INT,
            BATCH_SIZE_DEFAULT,
            NON_NEGATIVE_INT_VALIDATOR,
            ConfigDef.Importance.MEDIUM,
            BATCH_SIZE_DOC,
            WRITES_GROUP,
            2,
            ConfigDef.Width.SHORT,
            BATCH_SIZE_DISPLAY)
            .define(
                TABLE_NAME_FORMAT,
                ConfigDef.Type.STRING,
                TABLE_NAME_FORMAT_DEFAULT,
                ConfigDef.Importance.MEDIUM,
                TABLE_NAME_FORMAT_DOC,
                DATAMAPPING_GROUP,
                1,
                ConfigDef.Width.LONG,
                TABLE_NAME_FORMAT_DISPLAY
            )
            .define(
                TABLE_NAME_NORMALIZE,
                ConfigDef.Type.BOOLEAN,
                TABLE_NAME_NORMALIZE_DEFAULT,
                ConfigDef.Importance.MEDIUM,
                TABLE_NAME_NORMALIZE_DOC,
                DATAMAPPING_GROUP,
                2,
                ConfigDef.Width.LONG,
                TABLE_NAME_NORMALIZE_DISPLAY
            )
            .define(
                    TOPICS_TO_TABLES_MAPPING,
                    ConfigDef.Type.LIST,
                    null,
                    new ConfigDef.Validator() {
                        @Override
                        public void ensureValid(final String name, final Object value) {
                            // A null value, the NO_DEFAULT_VALUE sentinel (compared by identity),
                            // an empty string and, just below, an empty list all mean the mapping
                            // is not configured, so no check runs.
                            if(Objects.isNull(value) || ConfigDef.NO_DEFAULT_VALUE == value || "".equals(value)) return;
                            // Because the key has type LIST, ConfigDef has already split the
                            // comma-separated string into a List before calling the validator; the
                            // assert only checks this when assertions are enabled.
                            assert value instanceof List;
                            final var asList = (List<String>) value;
                            if(asList.isEmpty()) return;
                            try {
                                // An entry such as ":" splits into an empty array, so reading e[0]
                                // throws ArrayIndexOutOfBoundsException, which the catch below
                                // reports as a ConfigException.
                                final var mapping = topicToTableMapping(asList);

                                if(Objects.isNull(mapping) || mapping.isEmpty()) {
                                    throw new ConfigException(name, value, "Invalid topics to tables mapping");
                                }
                            } catch (ArrayIndexOutOfBoundsException e) {
                                throw new ConfigException(name, value, "Invalid topics to tables mapping");
                            }
                        }

                        @Override
                        public String toString() {
                            return TOPICS_TO_TABLES_MAPPING_VALID;
                        }
                    },
                    ConfigDef.Importance.MEDIUM,
                    TOPICS_TO_TABLES_MAPPING_DOC,
                    DATAMAPPING_GROUP,
                    3,
                    ConfigDef.Width.LONG,
                    TOPICS_TO_TABLES_MAPPING_DISPLAY
            )
            .define(
                TOPIC_FIELDS_TO_TABLE_FIELDS_MAPPING,
                ConfigDef.Type.LIST,
                null,
                new ConfigDef.Validator() {
                    @Override
                    public void ensureValid(final String name, final Object value) {
                        if(Objects.isNull(value) || ConfigDef.NO_DEFAULT_VALUE == value || "".equals(value)) return;
                        assert value instanceof List;
                        final var asList = (List<String>) value;
                        if(asList.isEmpty()) return;
                        try {
                            // Each entry needs at least three colon-separated parts: "orders:id"
                            // has only two, so parts[2] throws and the catch turns that into a
                            // ConfigException for this key.
                            final var mapping = topicFieldsToTableFieldsMapping(asList);

                            if(mapping.isEmpty()) {
                                throw new ConfigException(name, value, "Invalid topic fields to table fields mapping");
                            }
                        } catch (ArrayIndexOutOfBoundsException e) {
                            throw new ConfigException(name, value, "Invalid topic fields to table fields mapping");
                        }
                    }

                    @Override
                    public String toString() {
                        return TOPIC_FIELDS_TO_TABLE_FIELDS_MAPPING_VALID;
                    }
                },
                ConfigDef.Importance.MEDIUM,
                TOPIC_FIELDS_TO_TABLE_FIELDS_MAPPING_DOC,
                DATAMAPPING_GROUP,
                3,
                ConfigDef.Width.LONG,
                TOPIC_FIELDS_TO_TABLE_FIELDS_MAPPING_DISPLAY
            )
            .define(
                MAX_RETRIES,
                ConfigDef.Type.INT,
                MAX_RETRIES_DEFAULT,
                NON_NEGATIVE_INT_VALIDATOR,
                ConfigDef.Importance.MEDIUM,
                MAX_RETRIES_DOC,
                RETRIES_GROUP,
                1,
                ConfigDef.Width.SHORT,
                MAX_RETRIES_DISPLAY
            )
            .define(
                RETRY_BACKOFF_MS,
                ConfigDef.Type.INT,
                RETRY_BACKOFF_MS_DEFAULT,
                NON_NEGATIVE_INT_VALIDATOR,
                ConfigDef.Importance.MEDIUM,
                RETRY_BACKOFF_MS_DOC,
                RETRIES_GROUP,
                2,
                ConfigDef.Width.SHORT,
                RETRY_BACKOFF_MS_DISPLAY
            )
            .define(
                N_WORKER_THREADS,
                ConfigDef.Type.INT,
                N_WORKER_THREADS_DEFAULT,
                ConfigDef.Range.atLeast(1),
                ConfigDef.Importance.MEDIUM,
                N_WORKER_THREADS_DOC,
                WRITES_GROUP,
                1,
                ConfigDef.Width.SHORT,
                N_WORKER_THREADS_DISPLAY
            ).define(
                    PG_COPY_ENABLE,
                    ConfigDef.Type.BOOLEAN,
                    PG_COPY_ENABLE_DEFAULT,
                    ConfigDef.Importance.MEDIUM,
                    PG_COPY_ENABLE_DOC,
                    WRITES_GROUP,
                    3,
                    ConfigDef.Width.SHORT,
                    PG_COPY_ENABLE_DISPLAY
            ).define(
                    PG_COPY_MAX_BYTES,
                    ConfigDef.Type.INT,
                    PG_COPY_MAX_BYTES_DEFAULT,
                    NON_NEGATIVE_INT_VALIDATOR,
                    ConfigDef.Importance.MEDIUM,
                    PG_COPY_MAX_BYTES_DOC,
                    WRITES_GROUP,
                    4,
                    ConfigDef.Width.SHORT,
                    PG_COPY_MAX_BYTES_DISPLAY
            ).define(
                    UPSERT_MODE,
                    ConfigDef.Type.STRING,
                    UPSERT_MODE_DEFAULT,
                    ConfigDef.CaseInsensitiveValidString.in("ENABLED", "DISABLED", "ADAPTIVE"),
                    ConfigDef.Importance.MEDIUM,
                    UPSERT_MODE_DOC,
                    WRITES_GROUP,
                    6,
                    ConfigDef.Width.SHORT,
                    UPSERT_MODE_DISPLAY
            ).define(
                    ADAPTIVE_UPSERT_THRESHOLD,
                    ConfigDef.Type.DOUBLE,
                    ADAPTIVE_UPSERT_THRESHOLD_DEFAULT,
                    ConfigDef.Range.between(0.0, 1.0),
                    ConfigDef.Importance.MEDIUM,
                    ADAPTIVE_UPSERT_THRESHOLD_DOC,
                    WRITES_GROUP,
                    8,
                    ConfigDef.Width.SHORT,
                    ADAPTIVE_UPSERT_THRESHOLD_DISPLAY
            ).define(
                    ADAPTIVE_SWITCH_THRESHOLD,
                    ConfigDef.Type.INT,
                    ADAPTIVE_SWITCH_THRESHOLD_DEFAULT,
                    ConfigDef.Range.atLeast(1),
                    ConfigDef.Importance.MEDIUM,
                    ADAPTIVE_SWITCH_THRESHOLD_DOC,
                    WRITES_GROUP,
                    9,
                    ConfigDef.Width.SHORT,
                    ADAPTIVE_SWITCH_THRESHOLD_DISPLAY
            ).define(
                    EXPERIMENTAL_UNIQUE_KEYS,
                    ConfigDef.Type.STRING,
                    EXPERIMENTAL_UNIQUE_KEYS_DEFAULT,
                    null,
                    ConfigDef.Importance.LOW,
                    EXPERIMENTAL_UNIQUE_KEYS_DOC,
                    WRITES_GROUP,
                    10,
                    ConfigDef.Width.LONG,
                    EXPERIMENTAL_UNIQUE_KEYS_DISPLAY
            );
    }

    public enum CopyMode {
        NONE,
        SNAPSHOT_COPY,
        CDC_INSERT_COPY,
    }

    public final String connectorName;
    public final String tableNameFormat;

    /**
     * Maps topic to table name, built by topicToTableMapping; it is empty when the setting is
     * absent, because getList then returns the null default.
     */
    public final Map<String, String> topicsToTablesMapping;

    /**
     * Keyed by topic, then by message field, giving the table column; the outer map is
     * unmodifiable while each inner map is a plain HashMap.
     */
    public final Map<String, Map<String,String>> topicFieldsToTableFieldsMapping;

    public final boolean tableNameNormalize;

    public final int batchSize;
    public final int maxRetries;
    public final int nWorkerThreads;
    public final boolean pgCopyEnable;
    public final int pgCopyMaxBytes;

    public final int retryBackoffMs;

    /**
     * Timezone parsed from the "db.timezone" setting.
     */
    public final TimeZone timeZone;

    /**
     * Resolved from the case-insensitive string setting, so "adaptive" and "ADAPTIVE" both yield
     * ADAPTIVE.
     */
    public final UpsertMode upsertMode;
    public final double adaptiveUpsertThreshold;
    public final int adaptiveSwitchThreshold;

    /**
     * Per-table unique-key declarations parsed from {@link #EXPERIMENTAL_UNIQUE_KEYS}.
     */
    public final List<ExperimentalUniqueKeyConfig> experimentalUniqueKeys;

    /**
     * Reads each value only after the superclass has parsed props against CONFIG_DEF, so validator
     * failures surface before any assignment here; a value that fails its own parsing below, such
     * as an unknown zone ID, also makes construction throw.
     */
    public JdbcSinkConfig(final Map<?, ?> props) {
        super(CONFIG_DEF, props);
        this.connectorName = getString(CONNECTOR_NAME_CONFIG);
        // Surrounding whitespace is removed, so " kafka_${topic} " becomes "kafka_${topic}"; the
        // non-null default means getString never returns null here.
        this.tableNameFormat = getString(TABLE_NAME_FORMAT).trim();
        this.tableNameNormalize = getBoolean(TABLE_NAME_NORMALIZE);
        this.topicsToTablesMapping = topicToTableMapping(getList(TOPICS_TO_TABLES_MAPPING));
        this.topicFieldsToTableFieldsMapping = topicFieldsToTableFieldsMapping(getList(TOPIC_FIELDS_TO_TABLE_FIELDS_MAPPING));
        this.batchSize = getInt(BATCH_SIZE);
        this.maxRetries = getInt(MAX_RETRIES);
        this.nWorkerThreads = getInt(N_WORKER_THREADS);
        this.pgCopyEnable = getBoolean(PG_COPY_ENABLE);
        this.pgCopyMaxBytes = getInt(PG_COPY_MAX_BYTES);
        this.retryBackoffMs = getInt(RETRY_BACKOFF_MS);
        // Locale.ROOT keeps upper-casing locale-independent; under a Turkish default locale,
        // "disabled" would otherwise turn its i into a dotted capital and valueOf would fail.
        this.upsertMode = UpsertMode.valueOf(getString(UPSERT_MODE).toUpperCase(Locale.ROOT));
        this.adaptiveUpsertThreshold = getDouble(ADAPTIVE_UPSERT_THRESHOLD);
        this.adaptiveSwitchThreshold = getInt(ADAPTIVE_SWITCH_THRESHOLD);
        this.experimentalUniqueKeys = ExperimentalUniqueKeyConfig.parse(
            getString(EXPERIMENTAL_UNIQUE_KEYS));
        // Parse "db.timezone" setting and get the appropriate TimeZone object
        String dbTimeZone = getString("db.timezone");
        // ZoneId.of throws DateTimeException for an unknown ID such as "Mars/Base", whereas
        // TimeZone.getTimeZone(String) would silently fall back to GMT; a valid ID like
        // "Europe/Berlin" converts directly.
        this.timeZone = TimeZone.getTimeZone(ZoneId.of(dbTimeZone));
    }

    /**
     * Splits each entry on ':' and keeps the first part as the topic, then rejoins the rest with
     * ':' as the table, so "orders:public:orders" maps orders to "public:orders". Because split
     * drops trailing empty parts, "orders" and "orders:" both give an empty table name.
     * Collectors.toMap throws IllegalStateException when a topic appears twice.
     */
    static Map<String, String> topicToTableMapping(final List<String> value) {
        return Objects.nonNull(value) ? value.stream().map(s -> s.split(":")).collect(Collectors.toMap(e -> e[0], e -> String.join(":", Arrays.copyOfRange(e,1, e.length) ))) : Collections.emptyMap();
    }
    /**
     * Splits with limit -1 so trailing empty parts are kept, and groups entries by topic:
     * "orders:id:order_id" plus "orders:ts:created_at" give orders → {id=order_id, ts=created_at}.
     * Parts after the third are ignored, a repeated topic and field keeps the last column, and
     * "orders:id:" maps id to an empty column.
     */
    static Map<String,Map<String,String>> topicFieldsToTableFieldsMapping(final List<String> value) {
        if(value == null) return Collections.emptyMap();
        final var out = new HashMap<String, Map<String,String>>();

        for(var v : value) {
            final var parts = v.split(":", -1);
            Map<String,String> sub = out.computeIfAbsent(parts[0], k -> new HashMap<>());
            sub.put(parts[1], parts[2]);
        }

        // Only the outer map is wrapped, so the per-topic inner maps stay modifiable through it.
        return Collections.unmodifiableMap(out);
    }

    /**
     * Prints the option reference as reStructuredText, including the group and order metadata from
     * CONFIG_DEF that toEnrichedRst adds.
     */
    public static void main(final String... args) {
        System.out.println("=========================================");
        System.out.println("JDBC Sink connector Configuration Options");
        System.out.println("=========================================");
        System.out.println();
        System.out.println(CONFIG_DEF.toEnrichedRst());
    }
}
