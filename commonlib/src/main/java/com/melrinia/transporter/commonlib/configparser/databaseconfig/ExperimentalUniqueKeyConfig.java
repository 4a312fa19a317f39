package com.melrinia.transporter.commonlib.configparser.databaseconfig;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Typed view of one entry in the experimental alternative-unique-key list.
 *
 * <p>Wire format (single-line strict JSON; Quarkus maps to {@code Optional<String>}):
 * <pre>
 * dbconfig.databases.source.experimental-unique-keys=[
 *   {"schema":"HR","table":"EMPLOYEES","columns":["EMAIL"],"constraintName":"EMP_EMAIL_UK"}
 * ]
 * </pre>
 *
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public record ExperimentalUniqueKeyConfig(
        @JsonProperty("schema") String schema,
        @JsonProperty("table") String table,
        @JsonProperty("columns") List<String> columns,
        @JsonProperty("constraintName") String constraintName
) {

    /**
     * One shared mapper with default settings. Unknown JSON fields are skipped by the record's
     * ignoreUnknown annotation, not by the mapper.
     */
    private static final ObjectMapper MAPPER = new ObjectMapper();

    /**
     * Parse and strictly validate the raw {@code experimental-unique-keys} wire string.
     * Returns an immutable list; an unset / blank input yields an empty list.
     *
     * @throws IllegalArgumentException if the input is non-blank and (a) is not a valid
     *         JSON array of objects, (b) any entry is null, a required field
     *         (schema/table/columns) is missing, or a column name is blank, or (c) two
     *         entries share the same {@code schema.table} pair.
     */
    public static List<ExperimentalUniqueKeyConfig> parse(String rawJson) {
        if (rawJson == null || rawJson.isBlank()) {
            return List.of();
        }

        final List<ExperimentalUniqueKeyConfig> parsed;
        try {
            // Any parse or mapping failure, such as an object instead of an array or a wrong field
            // type, is rethrown as IllegalArgumentException.
            parsed = MAPPER.readValue(rawJson,
                    new TypeReference<List<ExperimentalUniqueKeyConfig>>() {});
        } catch (Exception e) {
            throw new IllegalArgumentException(
                    "experimentalUniqueKeys is not valid JSON. Expected a JSON "
                            + "array of {schema,table,columns,constraintName?} objects. "
                            + "Cause: " + e.getMessage(), e);
        }
        // The literal JSON input "null" deserializes to null rather than throwing, so it is
        // treated like unset input.
        if (parsed == null) {
            return List.of();
        }

        // Strict per-entry validation. Throw on first failure.
        final Set<String> seen = new HashSet<>();
        final List<ExperimentalUniqueKeyConfig> out = new ArrayList<>(parsed.size());
        for (int i = 0; i < parsed.size(); i++) {
            final ExperimentalUniqueKeyConfig e = parsed.get(i);
            if (e == null) {
                throw new IllegalArgumentException("experimentalUniqueKeys[" + i + "] is null");
            }
            if (isBlank(e.schema())) {
                throw new IllegalArgumentException("experimentalUniqueKeys[" + i + "].schema is required");
            }
            if (isBlank(e.table())) {
                throw new IllegalArgumentException("experimentalUniqueKeys[" + i + "].table is required");
            }
            // constraintName is never checked and may stay null.
            if (e.columns() == null || e.columns().isEmpty()) {
                throw new IllegalArgumentException(
                        "experimentalUniqueKeys[" + i + "].columns is required and must be non-empty");
            }
            // Reject null / blank column names.
            for (int j = 0; j < e.columns().size(); j++) {
                if (isBlank(e.columns().get(j))) {
                    throw new IllegalArgumentException(
                            "experimentalUniqueKeys[" + i + "].columns[" + j + "] is blank");
                }
            }
            // Duplicate detection is case-sensitive, so "HR.EMPLOYEES" and "hr.EMPLOYEES" count as
            // different entries.
            final String key = e.schema() + "." + e.table();
            if (!seen.add(key)) {
                throw new IllegalArgumentException(
                        "experimentalUniqueKeys contains duplicate entry for " + key);
            }
            out.add(e);
        }
        // The returned list cannot be modified, but each entry's columns list is kept as Jackson
        // built it.
        return List.copyOf(out);
    }

    private static boolean isBlank(String s) {
        return s == null || s.isBlank();
    }
}
