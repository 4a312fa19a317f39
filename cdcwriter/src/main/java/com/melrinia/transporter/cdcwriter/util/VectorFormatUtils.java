/*
 * Renders vector payloads as text: a dense list becomes a bracketed comma list, and a sparse
 * Struct holding "dimensions" and a "vector" map becomes index:value pairs followed by
 * /dimensions. Both paths render elements with formatVectorNumber, and the sparse path converts
 * indices and dimensions with parseVectorIndex. Input of the wrong shape raises
 * IllegalArgumentException.
 */
package com.melrinia.transporter.cdcwriter.util;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Collectors;

import org.apache.kafka.connect.data.Struct;

/**
 * Utility methods for formatting dense vector lists and sparse vector Struct payloads.
 */
public class VectorFormatUtils {

  public static String formatVectorValue(final Object value) {
    if (value instanceof List<?> values) {
      final String joined = values.stream()
          .map(VectorFormatUtils::formatVectorNumber)
          .collect(Collectors.joining(","));
      return "[" + joined + "]";
    }
    throw new IllegalArgumentException("Expected a list value for vector type");
  }

  public static String formatSparseVector(final Object value) {
    if (value instanceof Struct struct) {
      final int dimensions = parseVectorIndex(struct.get("dimensions"));
      final Object vectorValue = struct.get("vector");

      if (vectorValue instanceof Map<?, ?> vectorMap) {
        // Keys are parsed to ints before sorting, so keys "10" and "2" come out as 2 then 10; keys
        // parsing to the same int collapse into one entry.
        final TreeMap<Integer, Object> sorted = new TreeMap<>();
        for (Map.Entry<?, ?> entry : vectorMap.entrySet()) {
          sorted.put(parseVectorIndex(entry.getKey()), entry.getValue());
        }

        final String entries = sorted.entrySet().stream()
            .map(entry -> entry.getKey() + ":" + formatVectorNumber(entry.getValue()))
            .collect(Collectors.joining(","));

        // For dimensions 5 and map {3=0.5, 1=2}, this yields "{1:2,3:0.5}/5".
        return "{" + entries + "}/" + dimensions;
      }

      throw new IllegalArgumentException("Expected a map value for sparse vector entries");
    }

    throw new IllegalArgumentException("Expected a struct value for sparse vector type");
  }

  /**
   * Null renders as the text null; any other value uses its toString.
   */
  public static String formatVectorNumber(final Object value) {
    if (value == null) {
      return "null";
    }

    if (value instanceof Number) {
      return value.toString();
    }

    return value.toString();
  }

  /**
   * Numbers truncate via intValue, so 2.9 gives 2; other values go through Integer.parseInt.
   */
  public static int parseVectorIndex(final Object value) {
    if (value == null) {
      throw new IllegalArgumentException("Sparse vector index cannot be null");
    }

    if (value instanceof Number) {
      return ((Number) value).intValue();
    }

    return Integer.parseInt(value.toString());
  }
}
