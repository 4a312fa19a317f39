/*
 * Reads five long settings under the current configuration prefix and exposes them through the
 * TaskIntervalConfig accessors. The ConfigMappingContext constructor builds each full key by
 * appending a dot and the property name to the context's shared name builder, looks the value up
 * as a Long, then trims the builder back to its starting length. Lookup failures go to
 * reportProblem instead of being thrown, so construction finishes and the failed field stays 0.
 * The static PROPERTIES map lists the same five names, and equals and hashCode cover all five
 * values.
 */
package com.melrinia.transporter.cdcwriter.task;

import io.smallrye.config.ConfigMapping;
import io.smallrye.config.ConfigMappingContext;
import io.smallrye.config.ConfigMappingObject;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * This is what annotation processing would generate from a ConfigMapping interface
 * to be passed into ConfigMappingCreator.
 *
 * This object looks up the configuration file properties and keys and validates.
 */
public class TaskIntervalConfig$$CMImpl implements ConfigMappingObject, TaskIntervalConfig {
    /**
     * Default constructor based on the interface TaskIntervalConfig
     */
    public TaskIntervalConfig$$CMImpl() {
        // empty
    }

    /**
     * Each interval holds 0 until the constructor assigns it. It stays 0 if its lookup is reported
     * as a problem or if the no-argument constructor is used.
     */
    private long metricsTask;

    private long configTask;

    private long dbInfoTask;

    private long registerTask;

    private long statusTask;

    /**
     * The constructor
     *
     * @param mc the Configuration Mapping Context
     */
    public TaskIntervalConfig$$CMImpl(final ConfigMappingContext mc) {
        StringBuilder sb;
        // len marks the prefix already in the shared builder, so every key below is built from
        // that same root.
        int len = (sb = mc.getNameBuilder()).length();
        mc.applyNamingStrategy(ConfigMapping.NamingStrategy.KEBAB_CASE);
        mc.applyBeanStyleGetters(false);
        mc.propertyName();

        try {
            String fromRoot = null;
            // The dot is added only when a prefix exists. With an empty builder the key is just
            // "metricstask"; with "taskinterval" in the builder it becomes
            // "taskinterval.metricstask".
            if (sb.length() != 0) {
                sb.append((char) 0x002E);
            }
            sb.append("metricstask");
            fromRoot = sb.toString();
            // The default is null. If value returns null, unboxing into the primitive long throws
            // NullPointerException, which the catch below also reports.
            this.metricsTask = (Long) ConfigMappingContext.ObjectCreator.value(mc, fromRoot, Long.class, null);
        } catch (RuntimeException ex) {
            // Reporting instead of rethrowing lets the remaining properties still be read, so one
            // pass can surface several problems.
            mc.reportProblem(ex);
        }
        // The length is restored after the try, even on failure, so keys don't pile up. Without it
        // the next key would read "taskinterval.metricstask.configtask".
        sb.setLength(len);
        try {
            String fromRoot = null;
            if (sb.length() != 0) {
                sb.append((char) 0x002E);
            }
            sb.append("configtask");
            fromRoot = sb.toString();
            this.configTask = (Long) ConfigMappingContext.ObjectCreator.value(mc, fromRoot, Long.class, null);
        } catch (RuntimeException ex) {
            mc.reportProblem(ex);
        }
        sb.setLength(len);
        try {
            String fromRoot = null;
            if (sb.length() != 0) {
                sb.append((char) 0x002E);
            }
            sb.append("dbinfotask");
            fromRoot = sb.toString();
            this.dbInfoTask = (Long) ConfigMappingContext.ObjectCreator.value(mc, fromRoot, Long.class, null);
        } catch (RuntimeException ex) {
            mc.reportProblem(ex);
        }
        sb.setLength(len);
        try {
            String fromRoot = null;
            if (sb.length() != 0) {
                sb.append((char) 0x002E);
            }
            sb.append("registertask");
            fromRoot = sb.toString();
            this.registerTask = (Long) ConfigMappingContext.ObjectCreator.value(mc, fromRoot, Long.class, null);
        } catch (RuntimeException ex) {
            mc.reportProblem(ex);
        }
        sb.setLength(len);
        try {
            String fromRoot = null;
            if (sb.length() != 0) {
                sb.append((char) 0x002E);
            }
            sb.append("statustask");
            fromRoot = sb.toString();
            this.statusTask = (Long) ConfigMappingContext.ObjectCreator.value(mc, fromRoot, Long.class, null);
        } catch (RuntimeException ex) {
            mc.reportProblem(ex);
        }
        // Leaves the builder as it was on entry, so the caller's name context is unchanged.
        sb.setLength(len);
    }

    private static final Map<String, String> PROPERTIES;

    static {
        // Five keys, each mapped to null, in a map with initial capacity 7.
        PROPERTIES = new HashMap<String, String>(7);
        PROPERTIES.put("statustask", null);
        PROPERTIES.put("metricstask", null);
        PROPERTIES.put("configtask", null);
        PROPERTIES.put("registertask", null);
        PROPERTIES.put("dbinfotask", null);
    }

    @Override
    public long metricsTask() {
        return this.metricsTask;
    }

    @Override
    public long configTask() {
        return this.configTask;
    }

    @Override
    public long dbInfoTask() {
        return this.dbInfoTask;
    }

    @Override
    public long registerTask() {
        return this.registerTask;
    }

    @Override
    public long statusTask() {
        return this.statusTask;
    }

    /**
     * Returns the static map itself, not a copy.
     */
    public static Map<String, String> getProperties() {
        return PROPERTIES;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        TaskIntervalConfig$$CMImpl that = (TaskIntervalConfig$$CMImpl) o;
        // Requires exactly the same class, then compares all five intervals. hashCode hashes the
        // same five fields, so equal objects hash alike.
        return metricsTask() == that.metricsTask() && configTask() == that.configTask() && dbInfoTask() == that.dbInfoTask() && registerTask() == that.registerTask() && statusTask() == that.statusTask();
    }

    @Override
    public int hashCode() {
        return Objects.hash(metricsTask, configTask, dbInfoTask, registerTask, statusTask);
    }
}
