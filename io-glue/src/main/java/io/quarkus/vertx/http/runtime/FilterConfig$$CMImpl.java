/*
 * Maps one filter's settings: a String-to-String header map, a matches string, an optional list of
 * methods and an optional integer order. Each value is read from the context in its own try block,
 * so a failure is reported and the remaining values are still read. All five entries in the
 * property table have no default.
 */
package io.quarkus.vertx.http.runtime;

import io.smallrye.config.ConfigMappingContext;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.OptionalInt;
import java.util.Set;

public class FilterConfig$$CMImpl implements FilterConfig {

    /**
     * Raw map with String keys and String values, read from keys of the form header.*.
     */
    private Map header;
    private String matches;
    private Optional methods;
    private OptionalInt order;
    /**
     * A capacity of 7 rounds up to an 8-slot table with a threshold of 6, so the 5 entries below
     * fit without a resize.
     */
    private static final Map<String, String> PROPERTIES = new HashMap<>(7);
    private static final Set<String> SECRETS = Collections.emptySet();

    public FilterConfig$$CMImpl () {
    }

    public FilterConfig$$CMImpl (final ConfigMappingContext mc) {
        try {
            // Problems are collected on the context rather than thrown, here and in each block
            // below, so one bad value does not stop the other fields from being read.
            header = ConfigMappingContext.ObjectCreator.values(mc, true, "header", String.class, null, false, String.class, null, null, null);
        } catch (RuntimeException e) {
            mc.problem(e);
        }
        try {
            matches =  ConfigMappingContext.ObjectCreator.stringValue(mc, true, "matches");
        } catch (RuntimeException e) {
            mc.problem(e);
        }
        try {
            // The method values are gathered into a List wrapped in an Optional.
            methods =  ConfigMappingContext.ObjectCreator.optionalValues(mc, true, "methods", String.class, null, List.class);
        } catch (RuntimeException e) {
            mc.problem(e);
        }
        try {
            // OptionalInt lets order be absent without needing a reserved number to mean unset.
            order =  ConfigMappingContext.ObjectCreator.value(mc, true, "order", OptionalInt.class, null);
        } catch (RuntimeException e) {
            mc.problem(e);
        }
    }

    public Map header () {
        return header;
    }

    public String matches () {
        return matches;
    }

    public Optional methods () {
        return methods;
    }

    public OptionalInt order () {
        return order;
    }




    static {
        PROPERTIES.put("header.*", null);
        PROPERTIES.put("matches", null);
        PROPERTIES.put("methods", null);
        PROPERTIES.put("methods[*]", null);
        PROPERTIES.put("order", null);
    }

    public static Map<String, String> getProperties() {
        return PROPERTIES;
    }

    public static Set<String> getSecrets() {
        return SECRETS;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        FilterConfig$$CMImpl impl = (FilterConfig$$CMImpl) o;
        // All four fields must match; each comparison uses Objects.equals, so two null fields
        // count as equal.
        return Objects.equals(header(), impl.header())
        && Objects.equals(matches(), impl.matches())
        && Objects.equals(methods(), impl.methods())
        && Objects.equals(order(), impl.order());
    }

    @Override
    public int hashCode() {
        return Objects.hash(header, matches, methods, order);
    }
}
