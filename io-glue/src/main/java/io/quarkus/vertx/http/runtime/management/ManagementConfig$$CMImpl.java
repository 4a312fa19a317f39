/*
 * Holds the settings for a server endpoint read from configuration and exposes them through the
 * ManagementConfig accessors. The constructor that takes a ConfigMappingContext first fixes
 * kebab-case naming, then reads each member in turn. Nested groups such as auth, body, limits,
 * proxy and ssl are built by their own object creators, and filter and header become String-keyed
 * maps of lazily built groups. Each read failure is passed to the context rather than thrown, so
 * later members are still read. A static table of property paths with their defaults, and an empty
 * secret set, are served by static getters, while equals and hashCode cover every instance member.
 */
package io.quarkus.vertx.http.runtime.management;

import io.quarkus.vertx.http.runtime.BodyConfig;
import io.quarkus.vertx.http.runtime.FilterConfig;
import io.quarkus.vertx.http.runtime.HeaderConfig;
import io.quarkus.vertx.http.runtime.ProxyConfig;
import io.quarkus.vertx.http.runtime.ServerLimitsConfig;
import io.quarkus.vertx.http.runtime.ServerSslConfig;
import io.smallrye.config.ConfigMapping;
import io.smallrye.config.ConfigMappingContext;

import java.time.Duration;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;

public class ManagementConfig$$CMImpl implements ManagementConfig {
  private int acceptBacklog;
  private ManagementRuntimeAuthConfig auth;
  private BodyConfig body;
  private String domainSocket;
  private boolean domainSocketEnabled;
  /**
   * Raw Map whose keys are the names found under "filter.*" and whose values are FilterConfig
   * groups built lazily by the constructor; header below follows the same pattern with
   * HeaderConfig.
   */
  private Map filter;
  private boolean handle100ContinueAutomatically;
  private Map header;
  private String host;
  private boolean hostEnabled;
  private Duration idleTimeout;
  private ServerLimitsConfig limits;
  private int port;
  private ProxyConfig proxy;
  private ServerSslConfig ssl;
  private int testPort;
  /**
   * Raw Optional that holds the configured String, or is empty when "tls-configuration-name" has
   * no value, since its table default is null.
   */
  private Optional tlsConfigurationName;
  /**
   * Maps each property path, relative to this mapping's prefix, to its default text, or to null
   * when the property has no default; "*" stands for a map key segment and "[*]" for an indexed
   * list element.
   */
  private static final Map<String, String> PROPERTIES;
  /**
   * Names of properties whose values count as secret; it is filled once in the static block and
   * exposed by getSecrets.
   */
  private static final Set<String> SECRETS;
  
  static {
    // 138 is only the initial capacity given to the HashMap, not the number of entries put below.
    PROPERTIES = new HashMap<>(138);
    PROPERTIES.put("accept-backlog","-1");
    // The "*" segment matches any permission name, so "auth.permission.admin.applies-to" takes the
    // default "ALL" when it is unset.
    PROPERTIES.put("auth.permission.*.applies-to","ALL");
    PROPERTIES.put("auth.permission.*.auth-mechanism",null);
    PROPERTIES.put("auth.permission.*.enabled",null);
    PROPERTIES.put("auth.permission.*.methods",null);
    // A "[*]" key describes single indexed elements such as "methods[0]", alongside the plain
    // "methods" key, which holds the whole list as one value.
    PROPERTIES.put("auth.permission.*.methods[*]",null);
    PROPERTIES.put("auth.permission.*.paths",null);
    PROPERTIES.put("auth.permission.*.paths[*]",null);
    PROPERTIES.put("auth.permission.*.policy",null);
    PROPERTIES.put("auth.permission.*.shared","false");
    PROPERTIES.put("auth.policy.*.permission-class","io.quarkus.security.StringPermission");
    PROPERTIES.put("auth.policy.*.permissions.*",null);
    PROPERTIES.put("auth.policy.*.permissions.*[*]",null);
    PROPERTIES.put("auth.policy.*.roles-allowed","**");
    PROPERTIES.put("auth.policy.*.roles-allowed[*]",null);
    PROPERTIES.put("auth.policy.*.roles.*",null);
    PROPERTIES.put("auth.policy.*.roles.*[*]",null);
    PROPERTIES.put("auth.roles-mapping.*",null);
    PROPERTIES.put("auth.roles-mapping.*[*]",null);
    PROPERTIES.put("body.delete-uploaded-files-on-end","true");
    PROPERTIES.put("body.handle-file-uploads","true");
    PROPERTIES.put("body.merge-form-attributes","true");
    PROPERTIES.put("body.multipart.file-content-types",null);
    PROPERTIES.put("body.multipart.file-content-types[*]",null);
    PROPERTIES.put("body.preallocate-body-buffer","false");
    // This default is a ${...} expression that names the java.io.tmpdir system property, not a
    // literal path.
    PROPERTIES.put("body.uploads-directory","${java.io.tmpdir}/uploads");
    PROPERTIES.put("domain-socket","/var/run/io.quarkus.management.socket");
    PROPERTIES.put("domain-socket-enabled","false");
    PROPERTIES.put("filter.*.header.*",null);
    PROPERTIES.put("filter.*.matches",null);
    PROPERTIES.put("filter.*.methods",null);
    PROPERTIES.put("filter.*.methods[*]",null);
    PROPERTIES.put("filter.*.order",null);
    PROPERTIES.put("handle-100-continue-automatically","false");
    PROPERTIES.put("header.*.methods",null);
    PROPERTIES.put("header.*.methods[*]",null);
    PROPERTIES.put("header.*.path","/*");
    PROPERTIES.put("header.*.value",null);
    PROPERTIES.put("host",null);
    PROPERTIES.put("host-enabled","true");
    PROPERTIES.put("idle-timeout","30M");
    PROPERTIES.put("limits.header-table-size",null);
    PROPERTIES.put("limits.max-body-size","10240K");
    PROPERTIES.put("limits.max-chunk-size","8192");
    PROPERTIES.put("limits.max-concurrent-streams",null);
    PROPERTIES.put("limits.max-connections",null);
    PROPERTIES.put("limits.max-form-attribute-size","2048");
    PROPERTIES.put("limits.max-form-buffered-bytes","1K");
    PROPERTIES.put("limits.max-form-fields","256");
    PROPERTIES.put("limits.max-frame-size",null);
    PROPERTIES.put("limits.max-header-list-size",null);
    PROPERTIES.put("limits.max-header-size","20K");
    PROPERTIES.put("limits.max-initial-line-length","4096");
    PROPERTIES.put("limits.max-parameters","1000");
    PROPERTIES.put("limits.rst-flood-max-rst-frame-per-window",null);
    PROPERTIES.put("limits.rst-flood-window-duration",null);
    PROPERTIES.put("port","9000");
    PROPERTIES.put("proxy.allow-forwarded","false");
    PROPERTIES.put("proxy.allow-x-forwarded",null);
    PROPERTIES.put("proxy.enable-forwarded-host","false");
    PROPERTIES.put("proxy.enable-forwarded-prefix","false");
    PROPERTIES.put("proxy.enable-trusted-proxy-header","false");
    PROPERTIES.put("proxy.forwarded-host-header","X-Forwarded-Host");
    PROPERTIES.put("proxy.forwarded-precedence","forwarded");
    PROPERTIES.put("proxy.forwarded-prefix-header","X-Forwarded-Prefix");
    PROPERTIES.put("proxy.proxy-address-forwarding","false");
    PROPERTIES.put("proxy.strict-forwarded-control","true");
    PROPERTIES.put("proxy.trusted-proxies",null);
    PROPERTIES.put("proxy.trusted-proxies[*]",null);
    PROPERTIES.put("proxy.use-proxy-protocol","false");
    PROPERTIES.put("ssl.certificate.credentials-provider",null);
    PROPERTIES.put("ssl.certificate.credentials-provider-name",null);
    PROPERTIES.put("ssl.certificate.files",null);
    PROPERTIES.put("ssl.certificate.files[*]",null);
    PROPERTIES.put("ssl.certificate.key-files",null);
    PROPERTIES.put("ssl.certificate.key-files[*]",null);
    PROPERTIES.put("ssl.certificate.key-store-alias",null);
    PROPERTIES.put("ssl.certificate.key-store-alias-password",null);
    PROPERTIES.put("ssl.certificate.key-store-alias-password-key",null);
    PROPERTIES.put("ssl.certificate.key-store-file",null);
    PROPERTIES.put("ssl.certificate.key-store-file-type",null);
    PROPERTIES.put("ssl.certificate.key-store-key-alias",null);
    PROPERTIES.put("ssl.certificate.key-store-key-password",null);
    PROPERTIES.put("ssl.certificate.key-store-key-password-key",null);
    PROPERTIES.put("ssl.certificate.key-store-password",null);
    PROPERTIES.put("ssl.certificate.key-store-password-key",null);
    PROPERTIES.put("ssl.certificate.key-store-provider",null);
    PROPERTIES.put("ssl.certificate.reload-period",null);
    PROPERTIES.put("ssl.certificate.trust-store-cert-alias",null);
    PROPERTIES.put("ssl.certificate.trust-store-file",null);
    PROPERTIES.put("ssl.certificate.trust-store-file-type",null);
    PROPERTIES.put("ssl.certificate.trust-store-files",null);
    PROPERTIES.put("ssl.certificate.trust-store-files[*]",null);
    PROPERTIES.put("ssl.certificate.trust-store-password",null);
    PROPERTIES.put("ssl.certificate.trust-store-password-key",null);
    PROPERTIES.put("ssl.certificate.trust-store-provider",null);
    PROPERTIES.put("ssl.cipher-suites",null);
    PROPERTIES.put("ssl.cipher-suites[*]",null);
    // The default is one comma-separated string; the "[*]" entry on the next line covers the
    // indexed form of the same list.
    PROPERTIES.put("ssl.protocols","TLSv1.3,TLSv1.2");
    PROPERTIES.put("ssl.protocols[*]",null);
    PROPERTIES.put("ssl.sni","false");
    PROPERTIES.put("test-port","9001");
    PROPERTIES.put("tls-configuration-name",null);
    // No property of this mapping is marked secret.
    SECRETS = Collections.emptySet();
  }
  
  /**
   * Leaves every field at its Java default (0, false or null), so the getters return those values
   * until the fields are set another way.
   */
  public ManagementConfig$$CMImpl() {
  }
  
  /**
   * Reads every member from the context in declaration order; if a read throws, the field keeps
   * its Java default and the error is recorded through mc.problem.
   */
  public ManagementConfig$$CMImpl(final ConfigMappingContext mc) {
    // Both settings must be applied before any read below, because they decide how member names
    // such as "acceptBacklog" turn into property keys.
    mc.applyNamingStrategy(ConfigMapping.NamingStrategy.KEBAB_CASE);
    mc.applyBeanStyleGetters(false);
    try {
      // With kebab-case applied, "acceptBacklog" resolves to "accept-backlog", the same spelling
      // as its key in PROPERTIES; a value that is not an int is reported here and acceptBacklog
      // stays 0.
      this.acceptBacklog = ConfigMappingContext.ObjectCreator.intValue(mc, true, "acceptBacklog");
    } catch (RuntimeException e) {
      mc.problem(e);
    }
    try {
      // Builds the whole nested group found under the "auth" prefix, so its keys are the "auth.*"
      // entries in PROPERTIES.
      this.auth = (ManagementRuntimeAuthConfig) mc.new ObjectCreator("auth", true).group(ManagementRuntimeAuthConfig.class).get();
    } catch (RuntimeException e) {
      mc.problem(e);
    }
    try {
      this.body = (BodyConfig) mc.new ObjectCreator("body", true).group(BodyConfig.class).get();
    } catch (RuntimeException e) {
      mc.problem(e);
    }
    try {
      this.domainSocket = (String) ConfigMappingContext.ObjectCreator.stringValue(mc, true, "domainSocket");
    } catch (RuntimeException e) {
      mc.problem(e);
    }
    try {
      this.domainSocketEnabled = ConfigMappingContext.ObjectCreator.boolValue(mc, true, "domainSocketEnabled");
    } catch (RuntimeException e) {
      mc.problem(e);
    }
    try {
      // Builds a map keyed by String for each name under "filter", with each value a FilterConfig
      // created lazily rather than at this point.
      this.filter = (Map) mc.new ObjectCreator("filter", true).map(String.class, null, null, null, (Class) null).lazyGroup(FilterConfig.class).get();
    } catch (RuntimeException e) {
      mc.problem(e);
    }
    try {
      // Unlike the other reads, this one passes false and the literal kebab-case key, which is
      // spelled the same as its PROPERTIES entry, rather than a camel-case member name.
      this.handle100ContinueAutomatically = ConfigMappingContext.ObjectCreator.boolValue(mc, false, "handle-100-continue-automatically");
    } catch (RuntimeException e) {
      mc.problem(e);
    }
    try {
      this.header = (Map) mc.new ObjectCreator("header", true).map(String.class, null, null, null, (Class) null).lazyGroup(HeaderConfig.class).get();
    } catch (RuntimeException e) {
      mc.problem(e);
    }
    try {
      this.host = (String) ConfigMappingContext.ObjectCreator.stringValue(mc, true, "host");
    } catch (RuntimeException e) {
      mc.problem(e);
    }
    try {
      this.hostEnabled = ConfigMappingContext.ObjectCreator.boolValue(mc, true, "hostEnabled");
    } catch (RuntimeException e) {
      mc.problem(e);
    }
    try {
      // Converts the text to a Duration; the last argument passes no explicit converter.
      this.idleTimeout = (Duration) ConfigMappingContext.ObjectCreator.value(mc, true, "idleTimeout", Duration.class, null);
    } catch (RuntimeException e) {
      mc.problem(e);
    }
    try {
      this.limits = (ServerLimitsConfig) mc.new ObjectCreator("limits", true).group(ServerLimitsConfig.class).get();
    } catch (RuntimeException e) {
      mc.problem(e);
    }
    try {
      this.port = ConfigMappingContext.ObjectCreator.intValue(mc, true, "port");
    } catch (RuntimeException e) {
      mc.problem(e);
    }
    try {
      this.proxy = (ProxyConfig) mc.new ObjectCreator("proxy", true).group(ProxyConfig.class).get();
    } catch (RuntimeException e) {
      mc.problem(e);
    }
    try {
      this.ssl = (ServerSslConfig) mc.new ObjectCreator("ssl", true).group(ServerSslConfig.class).get();
    } catch (RuntimeException e) {
      mc.problem(e);
    }
    try {
      this.testPort = ConfigMappingContext.ObjectCreator.intValue(mc, true, "testPort");
    } catch (RuntimeException e) {
      mc.problem(e);
    }
    try {
      // An absent value gives an empty Optional rather than an error, which matches the null
      // default in the table.
      this.tlsConfigurationName = (Optional) ConfigMappingContext.ObjectCreator.optionalStringValue(mc, true, "tlsConfigurationName");
    } catch (RuntimeException e) {
      mc.problem(e);
    }
  }
  
  public int acceptBacklog() {
    return acceptBacklog;
  }
  
  public ManagementRuntimeAuthConfig auth() {
    return auth;
  }
  
  public BodyConfig body() {
    return body;
  }
  
  public String domainSocket() {
    return domainSocket;
  }
  
  public boolean domainSocketEnabled() {
    return domainSocketEnabled;
  }
  
  /**
   * Returns the map built in the constructor, or null if that read failed or the no-argument
   * constructor was used.
   */
  public java.util.Map filter() {
    return filter;
  }
  
  public boolean handle100ContinueAutomatically() {
    return handle100ContinueAutomatically;
  }
  
  public java.util.Map header() {
    return header;
  }
  
  public String host() {
    return host;
  }
  
  public boolean hostEnabled() {
    return hostEnabled;
  }
  
  public Duration idleTimeout() {
    return idleTimeout;
  }
  
  public ServerLimitsConfig limits() {
    return limits;
  }
  
  public int port() {
    return port;
  }
  
  public ProxyConfig proxy() {
    return proxy;
  }
  
  public ServerSslConfig ssl() {
    return ssl;
  }
  
  public int testPort() {
    return testPort;
  }
  
  /**
   * Empty when no TLS configuration name is set; null only when the field was never assigned.
   */
  public java.util.Optional tlsConfigurationName() {
    return tlsConfigurationName;
  }
  
  /**
   * Returns the shared static map instance itself, not a copy, so any change made through it is
   * seen by every caller.
   */
  public static Map<String, String> getProperties() {
    return PROPERTIES;
  }
  
  /**
   * Always the empty set built in the static block.
   */
  public static Set<String> getSecrets() {
    return SECRETS;
  }
  
  @Override
  public boolean equals(Object o) {
    // The same instance is always equal to itself, so no member comparison is needed.
    if (this == o) return true;
    // Requires the exact same runtime class, so an instance of a subclass never equals one of this
    // class.
    if (o == null || getClass() != o.getClass()) return false;
    ManagementConfig$$CMImpl that = (ManagementConfig$$CMImpl)o;
    // Uses non-short-circuit &= so every accessor is compared even after a mismatch; boolean and
    // int members use ==, and reference members use Objects.equals, which treats two nulls as
    // equal.
    boolean yes = true;
    yes &= acceptBacklog() == that.acceptBacklog();
    yes &= Objects.equals(auth(), that.auth());
    yes &= Objects.equals(body(), that.body());
    yes &= Objects.equals(domainSocket(), that.domainSocket());
    yes &= domainSocketEnabled() == that.domainSocketEnabled();
    yes &= Objects.equals(filter(), that.filter());
    yes &= handle100ContinueAutomatically() == that.handle100ContinueAutomatically();
    yes &= Objects.equals(header(), that.header());
    yes &= Objects.equals(host(), that.host());
    yes &= hostEnabled() == that.hostEnabled();
    yes &= Objects.equals(idleTimeout(), that.idleTimeout());
    yes &= Objects.equals(limits(), that.limits());
    yes &= port() == that.port();
    yes &= Objects.equals(proxy(), that.proxy());
    yes &= Objects.equals(ssl(), that.ssl());
    yes &= testPort() == that.testPort();
    yes &= Objects.equals(tlsConfigurationName(), that.tlsConfigurationName());
    return yes;
  }
  
  @Override
  public int hashCode() {
    // Hashes the fields directly, which agrees with equals because every accessor just returns its
    // field; Objects.hash boxes the primitives and accepts null members.
    return Objects.hash(acceptBacklog, auth, body, domainSocket, domainSocketEnabled, filter, handle100ContinueAutomatically, header, host, hostEnabled, idleTimeout, limits, port, proxy, ssl, testPort, tlsConfigurationName);
  }
}
