/*
 * Holds the HTTP access-log settings, each read once in the constructor from a
 * ConfigMappingContext and then returned by plain accessors. Every property is read in its own try
 * block, so a bad value is reported through cmc.problem and the remaining properties still load;
 * the failing field keeps its Java default of null or false. The static PROPERTIES map pairs each
 * kebab-case property name with its default text, null meaning no default, and SECRETS is empty.
 * equals and hashCode both cover all twelve fields.
 */
package io.quarkus.vertx.http.runtime;

import io.smallrye.config.ConfigMappingContext;
import io.smallrye.config.ConfigMappingContext.ObjectCreator;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;

/**
 *     The HTTP access log 
 */
public class AccessLogConfig$$CMImpl
    implements AccessLogConfig
{
    private String baseFileName;
    private String category;
    private boolean consolidateReroutedRequests;
    private boolean enabled;
    /**
     * Empty when no exclude pattern is configured.
     */
    private Optional excludePattern;
    private Optional logDirectory;
    private String logSuffix;
    private boolean logToFile;
    /**
     * Optional set of cookie names; the masked-headers field below works the same way.
     */
    private Optional maskedCookies;
    private Optional maskedHeaders;
    private String pattern;
    private boolean rotate;
    /**
     * The same map object is handed out by getProperties; capacity 19 leaves room for its 14
     * entries without a resize.
     */
    private static final Map<String, String> PROPERTIES = new HashMap<>(19);
    /**
     * No access-log property is marked secret.
     */
    private static final Set<String> SECRETS = Collections.emptySet();

    public String baseFileName() {
        return this.baseFileName;
    }

    public String category() {
        return this.category;
    }

    public boolean consolidateReroutedRequests() {
        return this.consolidateReroutedRequests;
    }

    public boolean enabled() {
        return this.enabled;
    }

    public Optional excludePattern() {
        return this.excludePattern;
    }

    public Optional logDirectory() {
        return this.logDirectory;
    }

    public String logSuffix() {
        return this.logSuffix;
    }

    public boolean logToFile() {
        return this.logToFile;
    }

    public Optional maskedCookies() {
        return this.maskedCookies;
    }

    public Optional maskedHeaders() {
        return this.maskedHeaders;
    }

    public String pattern() {
        return this.pattern;
    }

    public boolean rotate() {
        return this.rotate;
    }

    public static Map<String, String> getProperties() {
        return PROPERTIES;
    }

    public static Set<String> getSecrets() {
        return SECRETS;
    }

    /**
     * Requires the exact same class, so a subclass instance is never equal; objects compare with
     * Objects.equals and booleans with ==.
     */
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (other != null && this.getClass() == other.getClass()) {
            AccessLogConfig$$CMImpl that = (AccessLogConfig$$CMImpl)other;
            if (!Objects.equals(this.baseFileName(), that.baseFileName())) {
                return false;
            } else if (!Objects.equals(this.category(), that.category())) {
                return false;
            } else if (this.consolidateReroutedRequests() != that.consolidateReroutedRequests()) {
                return false;
            } else if (this.enabled() != that.enabled()) {
                return false;
            } else if (!Objects.equals(this.excludePattern(), that.excludePattern())) {
                return false;
            } else if (!Objects.equals(this.logDirectory(), that.logDirectory())) {
                return false;
            } else if (!Objects.equals(this.logSuffix(), that.logSuffix())) {
                return false;
            } else if (this.logToFile() != that.logToFile()) {
                return false;
            } else if (!Objects.equals(this.maskedCookies(), that.maskedCookies())) {
                return false;
            } else if (!Objects.equals(this.maskedHeaders(), that.maskedHeaders())) {
                return false;
            } else if (!Objects.equals(this.pattern(), that.pattern())) {
                return false;
            } else {
                return this.rotate() == that.rotate();
            }
        } else {
            return false;
        }
    }

    /**
     * Hashes the same twelve values equals compares, with booleans boxed, so equal configs give
     * equal hashes.
     */
    public int hashCode() {
        Object[] values = new Object[]{this.baseFileName, this.category, Boolean.valueOf(this.consolidateReroutedRequests), Boolean.valueOf(this.enabled), this.excludePattern, this.logDirectory, this.logSuffix, Boolean.valueOf(this.logToFile), this.maskedCookies, this.maskedHeaders, this.pattern, Boolean.valueOf(this.rotate)};
        return Objects.hash(values);
    }


    /**
     * Leaves every field at null or false; only the ConfigMappingContext constructor loads values.
     */
    public AccessLogConfig$$CMImpl() {
        super();
    }

    public AccessLogConfig$$CMImpl(final ConfigMappingContext cmc) {
        try {
            String baseFileName = (String)ConfigMappingContext.ObjectCreator.stringValue(cmc, true, "baseFileName");
            this.baseFileName = baseFileName;
        } catch (RuntimeException e) {
            // Records the error and continues; baseFileName stays null, so later problems are all
            // collected in one pass.
            cmc.problem(e);
        }

        try {
            String category = (String)ConfigMappingContext.ObjectCreator.stringValue(cmc, true, "category");
            this.category = category;
        } catch (RuntimeException e) {
            cmc.problem(e);
        }

        try {
            // A failed boolean read leaves the field false, the same as a configured false.
            boolean consolidateReroutedRequests = ConfigMappingContext.ObjectCreator.boolValue(cmc, true, "consolidateReroutedRequests");
            this.consolidateReroutedRequests = consolidateReroutedRequests;
        } catch (RuntimeException e) {
            cmc.problem(e);
        }

        try {
            boolean enabled = ConfigMappingContext.ObjectCreator.boolValue(cmc, true, "enabled");
            this.enabled = enabled;
        } catch (RuntimeException e) {
            cmc.problem(e);
        }

        try {
            // optionalStringValue yields an Optional, empty when the property is absent.
            Optional excludePattern = (Optional)ConfigMappingContext.ObjectCreator.optionalStringValue(cmc, true, "excludePattern");
            this.excludePattern = excludePattern;
        } catch (RuntimeException e) {
            cmc.problem(e);
        }

        try {
            Optional logDirectory = (Optional)ConfigMappingContext.ObjectCreator.optionalStringValue(cmc, true, "logDirectory");
            this.logDirectory = logDirectory;
        } catch (RuntimeException e) {
            cmc.problem(e);
        }

        try {
            String logSuffix = (String)ConfigMappingContext.ObjectCreator.stringValue(cmc, true, "logSuffix");
            this.logSuffix = logSuffix;
        } catch (RuntimeException e) {
            cmc.problem(e);
        }

        try {
            boolean logToFile = ConfigMappingContext.ObjectCreator.boolValue(cmc, true, "logToFile");
            this.logToFile = logToFile;
        } catch (RuntimeException e) {
            cmc.problem(e);
        }

        try {
            // Values are collected as a Set of String, so repeated cookie names collapse into one
            // entry.
            Optional maskedCookies = (Optional)ConfigMappingContext.ObjectCreator.optionalValues(cmc, true, "maskedCookies", String.class, null, Set.class);
            this.maskedCookies = maskedCookies;
        } catch (RuntimeException e) {
            cmc.problem(e);
        }

        try {
            Optional maskedHeaders = (Optional)ConfigMappingContext.ObjectCreator.optionalValues(cmc, true, "maskedHeaders", String.class, null, Set.class);
            this.maskedHeaders = maskedHeaders;
        } catch (RuntimeException e) {
            cmc.problem(e);
        }

        try {
            String pattern = (String)ConfigMappingContext.ObjectCreator.stringValue(cmc, true, "pattern");
            this.pattern = pattern;
        } catch (RuntimeException e) {
            cmc.problem(e);
        }

        try {
            boolean rotate = ConfigMappingContext.ObjectCreator.boolValue(cmc, true, "rotate");
            this.rotate = rotate;
        } catch (RuntimeException e) {
            cmc.problem(e);
        }
    }



    static {
        // Defaults are stored as text; for example, rotate maps to "true" and log-to-file maps to
        // "false".
        PROPERTIES.put("base-file-name", "quarkus");
        PROPERTIES.put("category", "io.quarkus.http.access-log");
        PROPERTIES.put("consolidate-rerouted-requests", "false");
        PROPERTIES.put("enabled", "false");
        // A null value registers the property name without a default.
        PROPERTIES.put("exclude-pattern", null);
        PROPERTIES.put("log-directory", null);
        PROPERTIES.put("log-suffix", ".log");
        PROPERTIES.put("log-to-file", "false");
        PROPERTIES.put("masked-cookies", null);
        // The [*] key registers the element form of the masked-cookies collection alongside the
        // collection key itself.
        PROPERTIES.put("masked-cookies[*]", null);
        PROPERTIES.put("masked-headers", null);
        PROPERTIES.put("masked-headers[*]", null);
        PROPERTIES.put("pattern", "common");
        PROPERTIES.put("rotate", "true");
    }
}
