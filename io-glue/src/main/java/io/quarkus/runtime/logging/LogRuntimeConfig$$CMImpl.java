/*
 * Builds the root logging settings from a SmallRye ConfigMappingContext. The constructor first
 * sets the context to kebab-case names and plain getters, then fills each of the twelve fields in
 * turn: as a single value, as a nested group, or as a map of named groups. A RuntimeException
 * while reading one field goes to mc.problem and the constructor moves on to the next field, so
 * one bad key does not stop the others from loading; a field whose read failed stays null. The
 * accessors only return the stored fields, and equals and hashCode cover all twelve.
 */
package io.quarkus.runtime.logging;

import io.smallrye.config.ConfigMapping;
import io.smallrye.config.ConfigMappingContext;
import io.smallrye.config.ConfigMappingContext.ObjectCreator;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.logging.Level;

public class LogRuntimeConfig$$CMImpl implements LogRuntimeConfig {
  /**
   * Categories keyed by the map segment that follows "category."; each value is a CategoryConfig
   * group obtained through lazyGroup.
   */
  private Map categories;
  
  private LogRuntimeConfig.ConsoleConfig console;
  
  /**
   * Named console handlers under "handler.console.*"; their defaults in PROPERTIES match those of
   * the single console group.
   */
  private Map consoleHandlers;
  
  private LogRuntimeConfig.FileConfig file;
  
  private Map fileHandlers;
  
  private Map filters;
  
  /**
   * Holds a List of String handler names read from "handlers" or from its indexed form
   * "handlers[*]"; it carries no default.
   */
  private Optional handlers;
  
  /**
   * Root level, parsed by LevelConverter, with "INFO" as the default text.
   */
  private Level level;
  
  private LogRuntimeConfig.SocketConfig socket;
  
  private Map socketHandlers;
  
  private LogRuntimeConfig.SyslogConfig syslog;
  
  private Map syslogHandlers;
  
  /**
   * Maps each key, relative to this mapping's prefix, to its default text. The capacity follows
   * the pattern of the nested groups (for example 5 entries / 0.75 = 6.67, rounded up to 7), which
   * lets the entries fit under HashMap's 0.75 load factor without a resize.
   */
  private static final Map<String, String> PROPERTIES = new HashMap<>(179);
  
  /**
   * No key of this mapping is marked as secret.
   */
  private static final Set<String> SECRETS = Collections.emptySet();
  
  static {
    // An asterisk stands for a map key. For example, a category given no level takes its level
    // from "category.*.level", which supplies "inherit".
    PROPERTIES.put("category.*.handlers", null);
    PROPERTIES.put("category.*.handlers[*]", null);
    PROPERTIES.put("category.*.level", "inherit");
    PROPERTIES.put("category.*.use-parent-handlers", "true");
    // A null value records a key that the mapping knows but gives no default text. "console.async"
    // on its own is the key that AsyncConfig reads from its empty name as legacyEnable.
    PROPERTIES.put("console.async", null);
    PROPERTIES.put("console.async.enable", null);
    PROPERTIES.put("console.async.enabled", "false");
    PROPERTIES.put("console.async.overflow", "block");
    PROPERTIES.put("console.async.queue-length", "512");
    PROPERTIES.put("console.darken", "0");
    PROPERTIES.put("console.enable", null);
    PROPERTIES.put("console.enabled", "true");
    PROPERTIES.put("console.filter", null);
    // The console and file formats differ only in the extra %h %N[%i] and the shortened %c{3.} of
    // the file pattern.
    PROPERTIES.put("console.format", "%d{yyyy-MM-dd HH:mm:ss,SSS} %-5p [%c] (%t) %s%e%n");
    PROPERTIES.put("console.level", "ALL");
    PROPERTIES.put("console.stderr", "false");
    PROPERTIES.put("file.async", null);
    PROPERTIES.put("file.async.enable", null);
    PROPERTIES.put("file.async.enabled", "false");
    PROPERTIES.put("file.async.overflow", "block");
    PROPERTIES.put("file.async.queue-length", "512");
    PROPERTIES.put("file.enable", null);
    PROPERTIES.put("file.enabled", "false");
    PROPERTIES.put("file.encoding", null);
    PROPERTIES.put("file.filter", null);
    PROPERTIES.put("file.format", "%d{yyyy-MM-dd HH:mm:ss,SSS} %h %N[%i] %-5p [%c{3.}] (%t) %s%e%n");
    PROPERTIES.put("file.level", "ALL");
    PROPERTIES.put("file.path", "quarkus.log");
    PROPERTIES.put("file.rotation.enabled", "true");
    PROPERTIES.put("file.rotation.file-suffix", null);
    PROPERTIES.put("file.rotation.max-backup-index", "5");
    PROPERTIES.put("file.rotation.max-file-size", "10M");
    PROPERTIES.put("file.rotation.rotate-on-boot", "true");
    PROPERTIES.put("filter.*.if-starts-with", "inherit");
    PROPERTIES.put("filter.*.if-starts-with[*]", null);
    PROPERTIES.put("filter.*.target-level", "DEBUG");
    PROPERTIES.put("handler.console.*.async", null);
    PROPERTIES.put("handler.console.*.async.enable", null);
    PROPERTIES.put("handler.console.*.async.enabled", "false");
    PROPERTIES.put("handler.console.*.async.overflow", "block");
    PROPERTIES.put("handler.console.*.async.queue-length", "512");
    PROPERTIES.put("handler.console.*.darken", "0");
    PROPERTIES.put("handler.console.*.enable", null);
    PROPERTIES.put("handler.console.*.enabled", "true");
    PROPERTIES.put("handler.console.*.filter", null);
    PROPERTIES.put("handler.console.*.format", "%d{yyyy-MM-dd HH:mm:ss,SSS} %-5p [%c] (%t) %s%e%n");
    PROPERTIES.put("handler.console.*.level", "ALL");
    PROPERTIES.put("handler.console.*.stderr", "false");
    PROPERTIES.put("handler.file.*.async", null);
    PROPERTIES.put("handler.file.*.async.enable", null);
    PROPERTIES.put("handler.file.*.async.enabled", "false");
    PROPERTIES.put("handler.file.*.async.overflow", "block");
    PROPERTIES.put("handler.file.*.async.queue-length", "512");
    PROPERTIES.put("handler.file.*.enable", null);
    PROPERTIES.put("handler.file.*.enabled", "false");
    PROPERTIES.put("handler.file.*.encoding", null);
    PROPERTIES.put("handler.file.*.filter", null);
    PROPERTIES.put("handler.file.*.format", "%d{yyyy-MM-dd HH:mm:ss,SSS} %h %N[%i] %-5p [%c{3.}] (%t) %s%e%n");
    PROPERTIES.put("handler.file.*.level", "ALL");
    PROPERTIES.put("handler.file.*.path", "quarkus.log");
    PROPERTIES.put("handler.file.*.rotation.enabled", "true");
    PROPERTIES.put("handler.file.*.rotation.file-suffix", null);
    PROPERTIES.put("handler.file.*.rotation.max-backup-index", "5");
    PROPERTIES.put("handler.file.*.rotation.max-file-size", "10M");
    PROPERTIES.put("handler.file.*.rotation.rotate-on-boot", "true");
    PROPERTIES.put("handler.socket.*.async", null);
    PROPERTIES.put("handler.socket.*.async.enable", null);
    PROPERTIES.put("handler.socket.*.async.enabled", "false");
    PROPERTIES.put("handler.socket.*.async.overflow", "block");
    PROPERTIES.put("handler.socket.*.async.queue-length", "512");
    PROPERTIES.put("handler.socket.*.block-on-reconnect", "false");
    PROPERTIES.put("handler.socket.*.enable", null);
    PROPERTIES.put("handler.socket.*.enabled", "false");
    PROPERTIES.put("handler.socket.*.endpoint", "localhost:4560");
    PROPERTIES.put("handler.socket.*.filter", null);
    PROPERTIES.put("handler.socket.*.format", "%d{yyyy-MM-dd HH:mm:ss,SSS} %-5p [%c] (%t) %s%e%n");
    PROPERTIES.put("handler.socket.*.level", "ALL");
    PROPERTIES.put("handler.socket.*.protocol", "tcp");
    PROPERTIES.put("handler.syslog.*.app-name", null);
    PROPERTIES.put("handler.syslog.*.async", null);
    PROPERTIES.put("handler.syslog.*.async.enable", null);
    PROPERTIES.put("handler.syslog.*.async.enabled", "false");
    PROPERTIES.put("handler.syslog.*.async.overflow", "block");
    PROPERTIES.put("handler.syslog.*.async.queue-length", "512");
    PROPERTIES.put("handler.syslog.*.block-on-reconnect", "false");
    PROPERTIES.put("handler.syslog.*.enable", null);
    PROPERTIES.put("handler.syslog.*.enabled", "false");
    PROPERTIES.put("handler.syslog.*.endpoint", "localhost:514");
    PROPERTIES.put("handler.syslog.*.facility", "user-level");
    PROPERTIES.put("handler.syslog.*.filter", null);
    PROPERTIES.put("handler.syslog.*.format", "%d{yyyy-MM-dd HH:mm:ss,SSS} %-5p [%c] (%t) %s%e%n");
    PROPERTIES.put("handler.syslog.*.hostname", null);
    PROPERTIES.put("handler.syslog.*.level", "ALL");
    PROPERTIES.put("handler.syslog.*.max-length", null);
    PROPERTIES.put("handler.syslog.*.protocol", "tcp");
    PROPERTIES.put("handler.syslog.*.syslog-type", "rfc5424");
    PROPERTIES.put("handler.syslog.*.truncate", "true");
    PROPERTIES.put("handler.syslog.*.use-counting-framing", "protocol-dependent");
    PROPERTIES.put("handlers", null);
    PROPERTIES.put("handlers[*]", null);
    PROPERTIES.put("level", "INFO");
    PROPERTIES.put("socket.async", null);
    PROPERTIES.put("socket.async.enable", null);
    PROPERTIES.put("socket.async.enabled", "false");
    PROPERTIES.put("socket.async.overflow", "block");
    PROPERTIES.put("socket.async.queue-length", "512");
    PROPERTIES.put("socket.block-on-reconnect", "false");
    PROPERTIES.put("socket.enable", null);
    PROPERTIES.put("socket.enabled", "false");
    PROPERTIES.put("socket.endpoint", "localhost:4560");
    PROPERTIES.put("socket.filter", null);
    PROPERTIES.put("socket.format", "%d{yyyy-MM-dd HH:mm:ss,SSS} %-5p [%c] (%t) %s%e%n");
    PROPERTIES.put("socket.level", "ALL");
    PROPERTIES.put("socket.protocol", "tcp");
    PROPERTIES.put("syslog.app-name", null);
    PROPERTIES.put("syslog.async", null);
    PROPERTIES.put("syslog.async.enable", null);
    PROPERTIES.put("syslog.async.enabled", "false");
    PROPERTIES.put("syslog.async.overflow", "block");
    PROPERTIES.put("syslog.async.queue-length", "512");
    PROPERTIES.put("syslog.block-on-reconnect", "false");
    PROPERTIES.put("syslog.enable", null);
    PROPERTIES.put("syslog.enabled", "false");
    PROPERTIES.put("syslog.endpoint", "localhost:514");
    PROPERTIES.put("syslog.facility", "user-level");
    PROPERTIES.put("syslog.filter", null);
    PROPERTIES.put("syslog.format", "%d{yyyy-MM-dd HH:mm:ss,SSS} %-5p [%c] (%t) %s%e%n");
    PROPERTIES.put("syslog.hostname", null);
    PROPERTIES.put("syslog.level", "ALL");
    PROPERTIES.put("syslog.max-length", null);
    PROPERTIES.put("syslog.protocol", "tcp");
    PROPERTIES.put("syslog.syslog-type", "rfc5424");
    PROPERTIES.put("syslog.truncate", "true");
    PROPERTIES.put("syslog.use-counting-framing", "protocol-dependent");
  }
  
  /**
   * Leaves every field null, so each accessor returns null on an instance made this way.
   */
  public LogRuntimeConfig$$CMImpl() {}
  
  public LogRuntimeConfig$$CMImpl(final ConfigMappingContext mc) {
    // This must run before any read. The nested constructors pass names such as
    // "useParentHandlers" and "queueLength", while the keys in PROPERTIES are
    // "use-parent-handlers" and "queue-length".
    mc.applyNamingStrategy(ConfigMapping.NamingStrategy.KEBAB_CASE);
    // false keeps accessor names such as console() and level(), with no get prefix.
    mc.applyBeanStyleGetters(false);
    try {
      // A map with String keys and no key converter; each entry under "category.<name>" becomes a
      // CategoryConfig.
      this.categories = (Map)(mc.new ObjectCreator("category", false))
        .map(String.class, null, null, null, (Class) null)
        .lazyGroup(LogRuntimeConfig.CategoryConfig.class).get();
    } catch (RuntimeException e) {
      // Records the failure and lets the next try block run; categories stays null.
      mc.problem(e);
    } 
    try {
      // A single group under the "console" prefix, passed true where the named-handler maps below
      // pass false.
      this.console = (LogRuntimeConfig.ConsoleConfig)(mc.new ObjectCreator("console", true))
        .group(LogRuntimeConfig.ConsoleConfig.class).get();
    } catch (RuntimeException e) {
      mc.problem(e);
    } 
    try {
      this.consoleHandlers = (Map)(mc.new ObjectCreator("handler.console", false))
        .map(String.class, null, null, null, (Class) null)
        .lazyGroup(LogRuntimeConfig.ConsoleConfig.class).get();
    } catch (RuntimeException e) {
      mc.problem(e);
    } 
    try {
      this.file = (LogRuntimeConfig.FileConfig)(mc.new ObjectCreator("file", true))
        .group(LogRuntimeConfig.FileConfig.class).get();
    } catch (RuntimeException e) {
      mc.problem(e);
    } 
    try {
      this.fileHandlers = (Map)(mc.new ObjectCreator("handler.file", false))
        .map(String.class, null, null, null, (Class) null)
        .lazyGroup(LogRuntimeConfig.FileConfig.class).get();
    } catch (RuntimeException e) {
      mc.problem(e);
    } 
    try {
      this.filters = (Map)(mc.new ObjectCreator("filter", false))
        .map(String.class, null, null, null, (Class) null)
        .lazyGroup(LogRuntimeConfig.CleanupFilterConfig.class).get();
    } catch (RuntimeException e) {
      mc.problem(e);
    } 
    try {
      // Reads the values as a List of String and wraps them in an Optional.
      this.handlers = (Optional)ConfigMappingContext.ObjectCreator.optionalValues(mc, true, "handlers", String.class, null, List.class);
    } catch (RuntimeException e) {
      mc.problem(e);
    } 
    try {
      // LevelConverter turns the text, "INFO" unless set, into a java.util.logging.Level.
      this.level = (Level)ConfigMappingContext.ObjectCreator.value(mc, true, "level", Level.class, LevelConverter.class);
    } catch (RuntimeException e) {
      mc.problem(e);
    } 
    try {
      this.socket = (LogRuntimeConfig.SocketConfig)(mc.new ObjectCreator("socket", true))
        .group(LogRuntimeConfig.SocketConfig.class).get();
    } catch (RuntimeException e) {
      mc.problem(e);
    } 
    try {
      this.socketHandlers = (Map)(mc.new ObjectCreator("handler.socket", false))
        .map(String.class, null, null, null, (Class) null)
        .lazyGroup(LogRuntimeConfig.SocketConfig.class).get();
    } catch (RuntimeException e) {
      mc.problem(e);
    } 
    try {
      // The syslog group's defaults include the endpoint "localhost:514", the type "rfc5424" and
      // the framing value "protocol-dependent".
      this.syslog = (LogRuntimeConfig.SyslogConfig)(mc.new ObjectCreator("syslog", true))
        .group(LogRuntimeConfig.SyslogConfig.class).get();
    } catch (RuntimeException e) {
      mc.problem(e);
    } 
    try {
      this.syslogHandlers = (Map)(mc.new ObjectCreator("handler.syslog", false))
        .map(String.class, null, null, null, (Class) null)
        .lazyGroup(LogRuntimeConfig.SyslogConfig.class).get();
    } catch (RuntimeException e) {
      mc.problem(e);
    } 
  }
  
  public Map categories() {
    return this.categories;
  }
  
  public LogRuntimeConfig.ConsoleConfig console() {
    return this.console;
  }
  
  public Map consoleHandlers() {
    return this.consoleHandlers;
  }
  
  public LogRuntimeConfig.FileConfig file() {
    return this.file;
  }
  
  public Map fileHandlers() {
    return this.fileHandlers;
  }
  
  public Map filters() {
    return this.filters;
  }
  
  public Optional handlers() {
    return this.handlers;
  }
  
  public Level level() {
    return this.level;
  }
  
  public LogRuntimeConfig.SocketConfig socket() {
    return this.socket;
  }
  
  public Map socketHandlers() {
    return this.socketHandlers;
  }
  
  public LogRuntimeConfig.SyslogConfig syslog() {
    return this.syslog;
  }
  
  public Map syslogHandlers() {
    return this.syslogHandlers;
  }
  
  /**
   * Returns the shared static map itself, not a copy.
   */
  public static Map<String, String> getProperties() {
    return PROPERTIES;
  }
  
  public static Set<String> getSecrets() {
    return SECRETS;
  }
  
  /**
   * Because of the getClass comparison, an instance of a subclass never equals an instance of this
   * class.
   */
  public boolean equals(Object o) {
    if (this == o)
      return true; 
    if (o == null || getClass() != o.getClass())
      return false; 
    LogRuntimeConfig$$CMImpl impl = (LogRuntimeConfig$$CMImpl)o;
    // Objects.equals is null-safe, so two instances whose failed fields are both null still
    // compare equal on those fields.
    return (Objects.equals(categories(), impl.categories()) && 
      Objects.equals(console(), impl.console()) && 
      Objects.equals(consoleHandlers(), impl.consoleHandlers()) && 
      Objects.equals(file(), impl.file()) && 
      Objects.equals(fileHandlers(), impl.fileHandlers()) && 
      Objects.equals(filters(), impl.filters()) && 
      Objects.equals(handlers(), impl.handlers()) && 
      Objects.equals(level(), impl.level()) && 
      Objects.equals(socket(), impl.socket()) && 
      Objects.equals(socketHandlers(), impl.socketHandlers()) && 
      Objects.equals(syslog(), impl.syslog()) && 
      Objects.equals(syslogHandlers(), impl.syslogHandlers()));
  }
  
  public int hashCode() {
    // Hashes the fields in the same order that equals compares them through the accessors, which
    // return those same fields, so equal instances get equal hashes.
    return Objects.hash(new Object[] { this.categories, this.console, this.consoleHandlers, this.file, this.fileHandlers, this.filters, this.handlers, this.level, this.socket, this.socketHandlers, this.syslog, this.syslogHandlers });
  }
}
