/*
 * Implements the VertxHttpConfig interface as a value holder whose fields are filled once, in the
 * constructor that takes a ConfigMappingContext, and afterwards are only read back through
 * accessors of the same names. That constructor first sets kebab-case naming and plain getter
 * names on the context. It then reads each property or nested group in its own try block, handing
 * any RuntimeException to the context's problem method so the remaining properties are still read.
 * equals and hashCode cover the same 41 fields. A static block fills PROPERTIES with dotted
 * kebab-case keys and their default text, and two static getters expose it together with an empty
 * SECRETS set.
 */
package io.quarkus.vertx.http.runtime;

import io.quarkus.vertx.http.runtime.cors.CORSConfig;
import io.smallrye.config.ConfigMapping.NamingStrategy;
import io.smallrye.config.ConfigMappingContext;
import io.smallrye.config.ConfigMappingContext.ObjectCreator;

import java.time.Duration;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.OptionalInt;
import java.util.Set;

/**
 * No method writes a field after construction, so the values an instance reports stay fixed; only
 * the nested groups and maps it hands out could change, through their own code.
 */
public class VertxHttpConfig$$CMImpl implements VertxHttpConfig {
    /**
     * Each field backs the accessor of the same name. A primitive field keeps 0 or false, and an
     * object field keeps null, when its read in the constructor fails or when the no-argument
     * constructor is used.
     */
    private int acceptBacklog;
    private AccessLogConfig accessLog;
    private AuthRuntimeConfig auth;
    private BodyConfig body;
    private CORSConfig cors;
    private String domainSocket;
    private boolean domainSocketEnabled;
    /**
     * Holds an Optional from optionalStringValue, read from the full path
     * auth.session.encryption-key, a key that also sits among the auth group's entries in
     * PROPERTIES.
     */
    private Optional encryptionKey;
    /**
     * Maps String keys to FilterConfig groups built through lazyGroup; the key takes the place
     * shown as * in PROPERTIES keys such as filter.*.matches.
     */
    private Map filter;
    private boolean handle100ContinueAutomatically;
    private Map header;
    private String host;
    private boolean hostEnabled;
    private boolean http2;
    private OptionalInt http2ConnectionWindowSize;
    private boolean http2PushEnabled;
    private Duration idleTimeout;
    private OptionalInt initialWindowSize;
    private Optional insecureRequests;
    private OptionalInt ioThreads;
    private ServerLimitsConfig limits;
    private int port;
    private ProxyConfig proxy;
    private Duration readTimeout;
    private boolean recordRequestStartTime;
    private Map sameSiteCookie;
    private boolean soReusePort;
    private ServerSslConfig ssl;
    private int sslPort;
    private StaticResourcesConfig staticResources;
    private boolean tcpCork;
    private boolean tcpFastOpen;
    private boolean tcpQuickAck;
    private Optional testHost;
    private int testPort;
    private Optional testSslEnabled;
    private int testSslPort;
    private Optional tlsConfigurationName;
    private TrafficShapingConfig trafficShaping;
    private Optional unhandledErrorContentTypeDefault;
    private WebsocketServerConfig websocketServer;
    /**
     * Default text for each known property, keyed by its dotted kebab-case path; many keys map to
     * null, so containsKey returns true for them while get returns null.
     */
    private static final Map<String, String> PROPERTIES;
    /**
     * Assigned only Collections.emptySet, so no property of this mapping is listed here.
     */
    private static final Set<String> SECRETS;

    /**
     * Leaves every field at its Java default of 0, false or null, so every accessor returns that
     * value; two instances made this way are equal under equals and hash alike.
     */
    public VertxHttpConfig$$CMImpl() {
    }

    /**
     * Reads the properties in field order from mc. Each read sits in its own try block, so a
     * RuntimeException from one conversion or nested group goes to mc.problem and leaves only that
     * field at its default, while the reads after it still run.
     */
    public VertxHttpConfig$$CMImpl(final ConfigMappingContext mc) {
        // Applied before any read, so the camel-case names passed below, such as acceptBacklog,
        // line up with the kebab-case keys in PROPERTIES, such as accept-backlog.
        mc.applyNamingStrategy(NamingStrategy.KEBAB_CASE);
        // Turns off bean-style getter naming, which matches the accessors here: port() and host()
        // rather than getPort() or getHost().
        mc.applyBeanStyleGetters(false);

        try {
            // intValue yields a primitive int. If it throws, acceptBacklog stays 0 rather than the
            // -1 text listed for accept-backlog in PROPERTIES.
            this.acceptBacklog = ObjectCreator.intValue(mc, true, "acceptBacklog");
        } catch (RuntimeException e) {
            mc.problem(e);
        }

        try {
            // Nested groups are built through an inner ObjectCreator for the group name, given the
            // group interface, then cast to it; auth, body, cors, limits, proxy, ssl,
            // staticResources, trafficShaping and websocketServer all follow this pattern.
            this.accessLog = (AccessLogConfig) mc.new ObjectCreator("accessLog", true).group(AccessLogConfig.class).get();
        } catch (RuntimeException e) {
            mc.problem(e);
        }

        try {
            this.auth = (AuthRuntimeConfig) mc.new ObjectCreator("auth", true).group(AuthRuntimeConfig.class).get();
        } catch (RuntimeException e) {
            mc.problem(e);
        }

        try {
            this.body = (BodyConfig) mc.new ObjectCreator("body", true).group(BodyConfig.class).get();
        } catch (RuntimeException e) {
            mc.problem(e);
        }

        try {
            this.cors = (CORSConfig) mc.new ObjectCreator("cors", true).group(CORSConfig.class).get();
        } catch (RuntimeException e) {
            mc.problem(e);
        }

        try {
            // stringValue yields a plain String. It is read whatever domainSocketEnabled turns out
            // to be, since no read in this constructor depends on another field's value.
            this.domainSocket = (String) ObjectCreator.stringValue(mc, true, "domainSocket");
        } catch (RuntimeException e) {
            mc.problem(e);
        }

        try {
            // boolValue yields a primitive, so a failed read leaves false; for hostEnabled, http2
            // or http2PushEnabled that differs from the true text their keys carry in PROPERTIES.
            this.domainSocketEnabled = ObjectCreator.boolValue(mc, true, "domainSocketEnabled");
        } catch (RuntimeException e) {
            mc.problem(e);
        }

        try {
            // Unlike most reads, this passes false and a dotted, hyphenated name spelled exactly
            // as its PROPERTIES key, instead of a camel-case member name.
            this.encryptionKey = (Optional) ObjectCreator.optionalStringValue(mc, false, "auth.session.encryption-key");
        } catch (RuntimeException e) {
            mc.problem(e);
        }

        try {
            // Builds a String-keyed map whose values are FilterConfig groups from lazyGroup;
            // header and sameSiteCookie below use the same shape with HeaderConfig and
            // SameSiteCookieConfig.
            this.filter = (Map) mc.new ObjectCreator("filter", true).map(String.class, null, null, null, (Class) null).lazyGroup(FilterConfig.class).get();
        } catch (RuntimeException e) {
            mc.problem(e);
        }

        try {
            // Like encryptionKey, passes false together with the name already written in its
            // kebab-case key form.
            this.handle100ContinueAutomatically = ObjectCreator.boolValue(mc, false, "handle-100-continue-automatically");
        } catch (RuntimeException e) {
            mc.problem(e);
        }

        try {
            this.header = (Map) mc.new ObjectCreator("header", true).map(String.class, null, null, null, (Class) null).lazyGroup(HeaderConfig.class).get();
        } catch (RuntimeException e) {
            mc.problem(e);
        }

        try {
            this.host = (String) ObjectCreator.stringValue(mc, true, "host");
        } catch (RuntimeException e) {
            mc.problem(e);
        }

        try {
            this.hostEnabled = ObjectCreator.boolValue(mc, true, "hostEnabled");
        } catch (RuntimeException e) {
            mc.problem(e);
        }

        try {
            this.http2 = ObjectCreator.boolValue(mc, true, "http2");
        } catch (RuntimeException e) {
            mc.problem(e);
        }

        try {
            // OptionalInt goes through the generic value method with an explicit target class,
            // unlike the int, boolean and String reads that use typed helpers; initialWindowSize
            // and ioThreads take this path too, as do idleTimeout and readTimeout for Duration.
            this.http2ConnectionWindowSize = (OptionalInt)ObjectCreator.value(mc, true, "http2ConnectionWindowSize", OptionalInt.class, null);
        } catch (RuntimeException e) {
            mc.problem(e);
        }

        try {
            this.http2PushEnabled = ObjectCreator.boolValue(mc, true, "http2PushEnabled");
        } catch (RuntimeException e) {
            mc.problem(e);
        }

        try {
            this.idleTimeout = (Duration)ObjectCreator.value(mc, true, "idleTimeout", Duration.class, null);
        } catch (RuntimeException e) {
            mc.problem(e);
        }

        try {
            this.initialWindowSize = (OptionalInt)ObjectCreator.value(mc, true, "initialWindowSize", OptionalInt.class, null);
        } catch (RuntimeException e) {
            mc.problem(e);
        }

        try {
            // Converts to InsecureRequests and wraps the result in an Optional; testSslEnabled and
            // unhandledErrorContentTypeDefault use the same call with Boolean and PayloadHint.
            this.insecureRequests = (Optional) ObjectCreator.optionalValue(mc, true, "insecureRequests", InsecureRequests.class, null);
        } catch (RuntimeException e) {
            mc.problem(e);
        }

        try {
            this.ioThreads = (OptionalInt)ObjectCreator.value(mc, true, "ioThreads", OptionalInt.class, null);
        } catch (RuntimeException e) {
            mc.problem(e);
        }

        try {
            this.limits = (ServerLimitsConfig) mc.new ObjectCreator("limits", true).group(ServerLimitsConfig.class).get();
        } catch (RuntimeException e) {
            mc.problem(e);
        }

        try {
            // The PROPERTIES text for port is 8080; test-port, ssl-port and test-ssl-port carry
            // 8081, 8443 and 8444, read below into testPort, sslPort and testSslPort.
            this.port = ObjectCreator.intValue(mc, true, "port");
        } catch (RuntimeException e) {
            mc.problem(e);
        }

        try {
            this.proxy = (ProxyConfig) mc.new ObjectCreator("proxy", true).group(ProxyConfig.class).get();
        } catch (RuntimeException e) {
            mc.problem(e);
        }

        try {
            this.readTimeout = (Duration)ObjectCreator.value(mc, true, "readTimeout", Duration.class, null);
        } catch (RuntimeException e) {
            mc.problem(e);
        }

        try {
            this.recordRequestStartTime = ObjectCreator.boolValue(mc, true, "recordRequestStartTime");
        } catch (RuntimeException e) {
            mc.problem(e);
        }

        try {
            this.sameSiteCookie = (Map) mc.new ObjectCreator("sameSiteCookie", true).map(String.class, null, null, null, (Class) null).lazyGroup(SameSiteCookieConfig.class).get();
        } catch (RuntimeException e) {
            mc.problem(e);
        }

        try {
            this.soReusePort = ObjectCreator.boolValue(mc, true, "soReusePort");
        } catch (RuntimeException e) {
            mc.problem(e);
        }

        try {
            this.ssl = (ServerSslConfig) mc.new ObjectCreator("ssl", true).group(ServerSslConfig.class).get();
        } catch (RuntimeException e) {
            mc.problem(e);
        }

        try {
            this.sslPort = ObjectCreator.intValue(mc, true, "sslPort");
        } catch (RuntimeException e) {
            mc.problem(e);
        }

        try {
            this.staticResources = (StaticResourcesConfig) mc.new ObjectCreator("staticResources", true).group(StaticResourcesConfig.class).get();
        } catch (RuntimeException e) {
            mc.problem(e);
        }

        try {
            this.tcpCork = ObjectCreator.boolValue(mc, true, "tcpCork");
        } catch (RuntimeException e) {
            mc.problem(e);
        }

        try {
            this.tcpFastOpen = ObjectCreator.boolValue(mc, true, "tcpFastOpen");
        } catch (RuntimeException e) {
            mc.problem(e);
        }

        try {
            this.tcpQuickAck = ObjectCreator.boolValue(mc, true, "tcpQuickAck");
        } catch (RuntimeException e) {
            mc.problem(e);
        }

        try {
            // Read with optionalStringValue and true, unlike encryptionKey, so this name is given
            // in camel case like the plain reads.
            this.testHost = (Optional) ObjectCreator.optionalStringValue(mc, true, "testHost");
        } catch (RuntimeException e) {
            mc.problem(e);
        }

        try {
            this.testPort = ObjectCreator.intValue(mc, true, "testPort");
        } catch (RuntimeException e) {
            mc.problem(e);
        }

        try {
            this.testSslEnabled = (Optional) ObjectCreator.optionalValue(mc, true, "testSslEnabled", Boolean.class, null);
        } catch (RuntimeException e) {
            mc.problem(e);
        }

        try {
            this.testSslPort = ObjectCreator.intValue(mc, true, "testSslPort");
        } catch (RuntimeException e) {
            mc.problem(e);
        }

        try {
            this.tlsConfigurationName = (Optional) ObjectCreator.optionalStringValue(mc, true, "tlsConfigurationName");
        } catch (RuntimeException e) {
            mc.problem(e);
        }

        try {
            this.trafficShaping = (TrafficShapingConfig) mc.new ObjectCreator("trafficShaping", true).group(TrafficShapingConfig.class).get();
        } catch (RuntimeException e) {
            mc.problem(e);
        }

        try {
            this.unhandledErrorContentTypeDefault = (Optional) ObjectCreator.optionalValue(mc, true, "unhandledErrorContentTypeDefault", PayloadHint.class, null);
        } catch (RuntimeException e) {
            mc.problem(e);
        }

        try {
            // Last read. Once it returns, every field is either set or left at its default, with
            // one mc.problem call made for each read that failed.
            this.websocketServer = (WebsocketServerConfig) mc.new ObjectCreator("websocketServer", true).group(WebsocketServerConfig.class).get();
        } catch (RuntimeException e) {
            mc.problem(e);
        }

    }

    /**
     * Accessors return the stored reference itself, so the maps, Optionals and group objects they
     * give back are the same instances held here, not copies.
     */
    public int acceptBacklog() {
        return this.acceptBacklog;
    }

    public AccessLogConfig accessLog() {
        return this.accessLog;
    }

    public AuthRuntimeConfig auth() {
        return this.auth;
    }

    public BodyConfig body() {
        return this.body;
    }

    public CORSConfig cors() {
        return this.cors;
    }

    public String domainSocket() {
        return this.domainSocket;
    }

    public boolean domainSocketEnabled() {
        return this.domainSocketEnabled;
    }

    public Optional encryptionKey() {
        return this.encryptionKey;
    }

    public Map filter() {
        return this.filter;
    }

    public boolean handle100ContinueAutomatically() {
        return this.handle100ContinueAutomatically;
    }

    public Map header() {
        return this.header;
    }

    public String host() {
        return this.host;
    }

    public boolean hostEnabled() {
        return this.hostEnabled;
    }

    public boolean http2() {
        return this.http2;
    }

    public OptionalInt http2ConnectionWindowSize() {
        return this.http2ConnectionWindowSize;
    }

    public boolean http2PushEnabled() {
        return this.http2PushEnabled;
    }

    public Duration idleTimeout() {
        return this.idleTimeout;
    }

    public OptionalInt initialWindowSize() {
        return this.initialWindowSize;
    }

    public Optional insecureRequests() {
        return this.insecureRequests;
    }

    public OptionalInt ioThreads() {
        return this.ioThreads;
    }

    public ServerLimitsConfig limits() {
        return this.limits;
    }

    public int port() {
        return this.port;
    }

    public ProxyConfig proxy() {
        return this.proxy;
    }

    public Duration readTimeout() {
        return this.readTimeout;
    }

    public boolean recordRequestStartTime() {
        return this.recordRequestStartTime;
    }

    public Map sameSiteCookie() {
        return this.sameSiteCookie;
    }

    public boolean soReusePort() {
        return this.soReusePort;
    }

    public ServerSslConfig ssl() {
        return this.ssl;
    }

    public int sslPort() {
        return this.sslPort;
    }

    public StaticResourcesConfig staticResources() {
        return this.staticResources;
    }

    public boolean tcpCork() {
        return this.tcpCork;
    }

    public boolean tcpFastOpen() {
        return this.tcpFastOpen;
    }

    public boolean tcpQuickAck() {
        return this.tcpQuickAck;
    }

    public Optional testHost() {
        return this.testHost;
    }

    public int testPort() {
        return this.testPort;
    }

    public Optional testSslEnabled() {
        return this.testSslEnabled;
    }

    public int testSslPort() {
        return this.testSslPort;
    }

    public Optional tlsConfigurationName() {
        return this.tlsConfigurationName;
    }

    public TrafficShapingConfig trafficShaping() {
        return this.trafficShaping;
    }

    public Optional unhandledErrorContentTypeDefault() {
        return this.unhandledErrorContentTypeDefault;
    }

    public WebsocketServerConfig websocketServer() {
        return this.websocketServer;
    }

    /**
     * Returns the static HashMap itself, so a change made through it is seen by every later caller
     * of this method.
     */
    public static Map<String, String> getProperties() {
        return PROPERTIES;
    }

    /**
     * Returns the set from Collections.emptySet, which throws UnsupportedOperationException on any
     * attempt to add to it.
     */
    public static Set<String> getSecrets() {
        return SECRETS;
    }

    /**
     * Compares all 41 fields through accessors, with == for primitives and Objects.equals for
     * references, so two null fields count as equal; the getClass test means a subclass instance
     * never equals an instance of this class, in either direction.
     */
    @Override
    public boolean equals(Object o) {
        // The same reference is equal without walking the fields.
        if (this == o) {
            return true;
        }
        // Null fails this test and falls through to false, as does an object of any other class.
        if (o != null && this.getClass() == o.getClass()) {
            VertxHttpConfig$$CMImpl impl = (VertxHttpConfig$$CMImpl) o;
            // The && chain stops at the first differing field; for example, two instances alike
            // except that port holds 8080 in one and 8081 in the other return false at port() ==
            // impl.port().
            return acceptBacklog() == impl.acceptBacklog() && Objects.equals(accessLog(), impl.accessLog())
                    && Objects.equals(auth(), impl.auth()) && Objects.equals(body(), impl.body())
                    && Objects.equals(cors(), impl.cors()) && Objects.equals(domainSocket(), impl.domainSocket())
                    && domainSocketEnabled() == impl.domainSocketEnabled()
                    && Objects.equals(encryptionKey(), impl.encryptionKey()) && Objects.equals(filter(), impl.filter())
                    && handle100ContinueAutomatically() == impl.handle100ContinueAutomatically()
                    && Objects.equals(header(), impl.header()) && Objects.equals(host(), impl.host())
                    && hostEnabled() == impl.hostEnabled() && http2() == impl.http2()
                    && Objects.equals(http2ConnectionWindowSize(), impl.http2ConnectionWindowSize())
                    && http2PushEnabled() == impl.http2PushEnabled()
                    && Objects.equals(idleTimeout(), impl.idleTimeout())
                    && Objects.equals(initialWindowSize(), impl.initialWindowSize())
                    && Objects.equals(insecureRequests(), impl.insecureRequests())
                    && Objects.equals(ioThreads(), impl.ioThreads()) && Objects.equals(limits(), impl.limits())
                    && port() == impl.port() && Objects.equals(proxy(), impl.proxy())
                    && Objects.equals(readTimeout(), impl.readTimeout())
                    && recordRequestStartTime() == impl.recordRequestStartTime()
                    && Objects.equals(sameSiteCookie(), impl.sameSiteCookie()) && soReusePort() == impl.soReusePort()
                    && Objects.equals(ssl(), impl.ssl()) && sslPort() == impl.sslPort()
                    && Objects.equals(staticResources(), impl.staticResources()) && tcpCork() == impl.tcpCork()
                    && tcpFastOpen() == impl.tcpFastOpen() && tcpQuickAck() == impl.tcpQuickAck()
                    && Objects.equals(testHost(), impl.testHost()) && testPort() == impl.testPort()
                    && Objects.equals(testSslEnabled(), impl.testSslEnabled()) && testSslPort() == impl.testSslPort()
                    && Objects.equals(tlsConfigurationName(), impl.tlsConfigurationName())
                    && Objects.equals(trafficShaping(), impl.trafficShaping())
                    && Objects.equals(unhandledErrorContentTypeDefault(), impl.unhandledErrorContentTypeDefault())
                    && Objects.equals(websocketServer(), impl.websocketServer());
        }
        return false;
    }

    /**
     * Hashes the same 41 fields in the same order as equals compares them, reading them directly;
     * Objects.hash boxes the primitives and accepts nulls, and since the accessors return these
     * fields unchanged, equal instances give equal hashes.
     */
    @Override
    public int hashCode() {
        return Objects.hash(acceptBacklog, accessLog, auth, body, cors, domainSocket, domainSocketEnabled,
                encryptionKey, filter, handle100ContinueAutomatically, header, host, hostEnabled, http2,
                http2ConnectionWindowSize, http2PushEnabled, idleTimeout, initialWindowSize, insecureRequests,
                ioThreads, limits, port, proxy, readTimeout, recordRequestStartTime, sameSiteCookie, soReusePort, ssl,
                sslPort, staticResources, tcpCork, tcpFastOpen, tcpQuickAck, testHost, testPort, testSslEnabled,
                testSslPort, tlsConfigurationName, trafficShaping, unhandledErrorContentTypeDefault, websocketServer);
    }

    static {
        (PROPERTIES = new HashMap(257)).put("accept-backlog", "-1");
        // The map is created with capacity 257 on the line above, which HashMap rounds up to a
        // 512-slot table whose resize threshold at load factor 0.75 is 384, above the 192 entries
        // put here, so filling it never rehashes.
        PROPERTIES.put("access-log.base-file-name", "quarkus");
        PROPERTIES.put("access-log.category", "io.quarkus.http.access-log");
        PROPERTIES.put("access-log.consolidate-rerouted-requests", "false");
        PROPERTIES.put("access-log.enabled", "false");
        // A null value lists a key that has no default text; HashMap accepts null values, so the
        // key is still present in the map.
        PROPERTIES.put("access-log.exclude-pattern", null);
        PROPERTIES.put("access-log.log-directory", null);
        PROPERTIES.put("access-log.log-suffix", ".log");
        PROPERTIES.put("access-log.log-to-file", "false");
        PROPERTIES.put("access-log.masked-cookies", null);
        // Keys ending in [*] appear beside their plain list key, here access-log.masked-cookies,
        // and each such pair is stored as two separate entries.
        PROPERTIES.put("access-log.masked-cookies[*]", null);
        PROPERTIES.put("access-log.masked-headers", null);
        PROPERTIES.put("access-log.masked-headers[*]", null);
        PROPERTIES.put("access-log.pattern", "common");
        PROPERTIES.put("access-log.rotate", "true");
        PROPERTIES.put("auth.certificate-role-attribute", "CN");
        PROPERTIES.put("auth.certificate-role-properties", null);
        PROPERTIES.put("auth.form.cookie-domain", null);
        PROPERTIES.put("auth.form.cookie-max-age", null);
        PROPERTIES.put("auth.form.cookie-name", "quarkus-credential");
        PROPERTIES.put("auth.form.cookie-path", "/");
        PROPERTIES.put("auth.form.cookie-same-site", "strict");
        PROPERTIES.put("auth.form.error-page", "/error.html");
        // Some defaults hold ${...} expression text, which is stored exactly as written; nothing
        // in this class resolves it.
        PROPERTIES.put("auth.form.error-page-query-params", "${quarkus.http.auth.form.login-page-query-params:}");
        PROPERTIES.put("auth.form.error-page-query-params[*]", null);
        PROPERTIES.put("auth.form.http-only-cookie", "false");
        PROPERTIES.put("auth.form.landing-page", "/index.html");
        PROPERTIES.put("auth.form.landing-page-query-params", "${quarkus.http.auth.form.login-page-query-params:}");
        PROPERTIES.put("auth.form.landing-page-query-params[*]", null);
        PROPERTIES.put("auth.form.location-cookie", "quarkus-redirect-location");
        PROPERTIES.put("auth.form.login-page", "/login.html");
        PROPERTIES.put("auth.form.login-page-query-params", null);
        PROPERTIES.put("auth.form.login-page-query-params[*]", null);
        PROPERTIES.put("auth.form.new-cookie-interval", "PT1M");
        PROPERTIES.put("auth.form.password-parameter", "j_password");
        PROPERTIES.put("auth.form.post-location", "/j_security_check");
        PROPERTIES.put("auth.form.timeout", "PT30M");
        PROPERTIES.put("auth.form.username-parameter", "j_username");
        PROPERTIES.put("auth.inclusive", "false");
        PROPERTIES.put("auth.inclusive-mode", "strict");
        // A * segment stands where a map key is written, in the same way as the filter.*, header.*
        // and same-site-cookie.* keys that back this class's Map fields.
        PROPERTIES.put("auth.permission.*.applies-to", "ALL");
        PROPERTIES.put("auth.permission.*.auth-mechanism", null);
        PROPERTIES.put("auth.permission.*.enabled", null);
        PROPERTIES.put("auth.permission.*.methods", null);
        PROPERTIES.put("auth.permission.*.methods[*]", null);
        PROPERTIES.put("auth.permission.*.paths", null);
        PROPERTIES.put("auth.permission.*.paths[*]", null);
        PROPERTIES.put("auth.permission.*.policy", null);
        PROPERTIES.put("auth.permission.*.shared", "false");
        PROPERTIES.put("auth.policy.*.permission-class", "io.quarkus.security.StringPermission");
        PROPERTIES.put("auth.policy.*.permissions.*", null);
        PROPERTIES.put("auth.policy.*.permissions.*[*]", null);
        PROPERTIES.put("auth.policy.*.roles-allowed", "**");
        PROPERTIES.put("auth.policy.*.roles-allowed[*]", null);
        PROPERTIES.put("auth.policy.*.roles.*", null);
        PROPERTIES.put("auth.policy.*.roles.*[*]", null);
        PROPERTIES.put("auth.realm", null);
        PROPERTIES.put("auth.roles-mapping.*", null);
        PROPERTIES.put("auth.roles-mapping.*[*]", null);
        // The same key that the constructor reads directly into encryptionKey.
        PROPERTIES.put("auth.session.encryption-key", null);
        PROPERTIES.put("body.delete-uploaded-files-on-end", "true");
        PROPERTIES.put("body.handle-file-uploads", "true");
        PROPERTIES.put("body.merge-form-attributes", "true");
        PROPERTIES.put("body.multipart.file-content-types", null);
        PROPERTIES.put("body.multipart.file-content-types[*]", null);
        PROPERTIES.put("body.preallocate-body-buffer", "false");
        PROPERTIES.put("body.uploads-directory", "${java.io.tmpdir}/uploads");
        PROPERTIES.put("cors.access-control-allow-credentials", null);
        PROPERTIES.put("cors.access-control-max-age", null);
        PROPERTIES.put("cors.enabled", "false");
        PROPERTIES.put("cors.exposed-headers", null);
        PROPERTIES.put("cors.exposed-headers[*]", null);
        PROPERTIES.put("cors.headers", null);
        PROPERTIES.put("cors.headers[*]", null);
        PROPERTIES.put("cors.methods", null);
        PROPERTIES.put("cors.methods[*]", null);
        PROPERTIES.put("cors.origins", null);
        PROPERTIES.put("cors.origins[*]", null);
        PROPERTIES.put("domain-socket", "/var/run/io.quarkus.app.socket");
        PROPERTIES.put("domain-socket-enabled", "false");
        PROPERTIES.put("filter.*.header.*", null);
        PROPERTIES.put("filter.*.matches", null);
        PROPERTIES.put("filter.*.methods", null);
        PROPERTIES.put("filter.*.methods[*]", null);
        PROPERTIES.put("filter.*.order", null);
        PROPERTIES.put("handle-100-continue-automatically", "false");
        PROPERTIES.put("header.*.methods", null);
        PROPERTIES.put("header.*.methods[*]", null);
        PROPERTIES.put("header.*.path", "/*");
        PROPERTIES.put("header.*.value", null);
        PROPERTIES.put("host", null);
        PROPERTIES.put("host-enabled", "true");
        PROPERTIES.put("http2", "true");
        PROPERTIES.put("http2-connection-window-size", null);
        PROPERTIES.put("http2-push-enabled", "true");
        // Duration defaults stay as text in several spellings, such as 30M here, 60s for
        // read-timeout and PT30M for auth.form.timeout.
        PROPERTIES.put("idle-timeout", "30M");
        PROPERTIES.put("initial-window-size", null);
        PROPERTIES.put("insecure-requests", null);
        PROPERTIES.put("io-threads", null);
        PROPERTIES.put("limits.header-table-size", null);
        PROPERTIES.put("limits.max-body-size", "10240K");
        PROPERTIES.put("limits.max-chunk-size", "8192");
        PROPERTIES.put("limits.max-concurrent-streams", null);
        PROPERTIES.put("limits.max-connections", null);
        PROPERTIES.put("limits.max-form-attribute-size", "2048");
        PROPERTIES.put("limits.max-form-buffered-bytes", "1K");
        PROPERTIES.put("limits.max-form-fields", "256");
        PROPERTIES.put("limits.max-frame-size", null);
        PROPERTIES.put("limits.max-header-list-size", null);
        PROPERTIES.put("limits.max-header-size", "20K");
        PROPERTIES.put("limits.max-initial-line-length", "4096");
        PROPERTIES.put("limits.max-parameters", "1000");
        PROPERTIES.put("limits.rst-flood-max-rst-frame-per-window", null);
        PROPERTIES.put("limits.rst-flood-window-duration", null);
        // Text, not an int: every value in PROPERTIES is a String, so numbers like 8080 and sizes
        // like 10240K above are stored unparsed.
        PROPERTIES.put("port", "8080");
        PROPERTIES.put("proxy.allow-forwarded", "false");
        PROPERTIES.put("proxy.allow-x-forwarded", null);
        PROPERTIES.put("proxy.enable-forwarded-host", "false");
        PROPERTIES.put("proxy.enable-forwarded-prefix", "false");
        PROPERTIES.put("proxy.enable-trusted-proxy-header", "false");
        PROPERTIES.put("proxy.forwarded-host-header", "X-Forwarded-Host");
        PROPERTIES.put("proxy.forwarded-precedence", "forwarded");
        PROPERTIES.put("proxy.forwarded-prefix-header", "X-Forwarded-Prefix");
        PROPERTIES.put("proxy.proxy-address-forwarding", "false");
        PROPERTIES.put("proxy.strict-forwarded-control", "true");
        PROPERTIES.put("proxy.trusted-proxies", null);
        PROPERTIES.put("proxy.trusted-proxies[*]", null);
        PROPERTIES.put("proxy.use-proxy-protocol", "false");
        PROPERTIES.put("read-timeout", "60s");
        PROPERTIES.put("record-request-start-time", "false");
        PROPERTIES.put("same-site-cookie.*.add-secure-for-none", "true");
        PROPERTIES.put("same-site-cookie.*.case-sensitive", "false");
        PROPERTIES.put("same-site-cookie.*.enable-client-checker", "true");
        PROPERTIES.put("same-site-cookie.*.value", null);
        PROPERTIES.put("so-reuse-port", "false");
        PROPERTIES.put("ssl-port", "8443");
        PROPERTIES.put("ssl.certificate.credentials-provider", null);
        PROPERTIES.put("ssl.certificate.credentials-provider-name", null);
        PROPERTIES.put("ssl.certificate.files", null);
        PROPERTIES.put("ssl.certificate.files[*]", null);
        PROPERTIES.put("ssl.certificate.key-files", null);
        PROPERTIES.put("ssl.certificate.key-files[*]", null);
        PROPERTIES.put("ssl.certificate.key-store-alias", null);
        PROPERTIES.put("ssl.certificate.key-store-alias-password", null);
        PROPERTIES.put("ssl.certificate.key-store-alias-password-key", null);
        PROPERTIES.put("ssl.certificate.key-store-file", null);
        PROPERTIES.put("ssl.certificate.key-store-file-type", null);
        PROPERTIES.put("ssl.certificate.key-store-key-alias", null);
        PROPERTIES.put("ssl.certificate.key-store-key-password", null);
        PROPERTIES.put("ssl.certificate.key-store-key-password-key", null);
        PROPERTIES.put("ssl.certificate.key-store-password", null);
        PROPERTIES.put("ssl.certificate.key-store-password-key", null);
        PROPERTIES.put("ssl.certificate.key-store-provider", null);
        PROPERTIES.put("ssl.certificate.reload-period", null);
        PROPERTIES.put("ssl.certificate.trust-store-cert-alias", null);
        PROPERTIES.put("ssl.certificate.trust-store-file", null);
        PROPERTIES.put("ssl.certificate.trust-store-file-type", null);
        PROPERTIES.put("ssl.certificate.trust-store-files", null);
        PROPERTIES.put("ssl.certificate.trust-store-files[*]", null);
        PROPERTIES.put("ssl.certificate.trust-store-password", null);
        PROPERTIES.put("ssl.certificate.trust-store-password-key", null);
        PROPERTIES.put("ssl.certificate.trust-store-provider", null);
        PROPERTIES.put("ssl.cipher-suites", null);
        PROPERTIES.put("ssl.cipher-suites[*]", null);
        // A list default is a single comma-separated string, here two protocol names, while its
        // [*] key stays null.
        PROPERTIES.put("ssl.protocols", "TLSv1.3,TLSv1.2");
        PROPERTIES.put("ssl.protocols[*]", null);
        PROPERTIES.put("ssl.sni", "false");
        PROPERTIES.put("static-resources.cache-entry-timeout", "30S");
        PROPERTIES.put("static-resources.caching-enabled", "true");
        PROPERTIES.put("static-resources.content-encoding", "UTF-8");
        PROPERTIES.put("static-resources.enable-range-support", "true");
        PROPERTIES.put("static-resources.include-hidden", "true");
        PROPERTIES.put("static-resources.index-page", "index.html");
        PROPERTIES.put("static-resources.max-age", "24H");
        PROPERTIES.put("static-resources.max-cache-size", "10000");
        PROPERTIES.put("tcp-cork", "false");
        PROPERTIES.put("tcp-fast-open", "false");
        PROPERTIES.put("tcp-quick-ack", "false");
        PROPERTIES.put("test-host", null);
        PROPERTIES.put("test-port", "8081");
        PROPERTIES.put("test-ssl-enabled", null);
        PROPERTIES.put("test-ssl-port", "8444");
        PROPERTIES.put("tls-configuration-name", null);
        PROPERTIES.put("traffic-shaping.check-interval", null);
        PROPERTIES.put("traffic-shaping.enabled", "false");
        PROPERTIES.put("traffic-shaping.inbound-global-bandwidth", null);
        PROPERTIES.put("traffic-shaping.max-delay", null);
        PROPERTIES.put("traffic-shaping.outbound-global-bandwidth", null);
        PROPERTIES.put("traffic-shaping.peak-outbound-global-bandwidth", null);
        PROPERTIES.put("unhandled-error-content-type-default", null);
        PROPERTIES.put("websocket-server.max-frame-size", null);
        PROPERTIES.put("websocket-server.max-message-size", null);
        // A static final field is assigned exactly once, and this assignment comes after every
        // PROPERTIES entry has been put.
        SECRETS = Collections.emptySet();
    }
}
