/*
 * Holds the settings for one named log category, read from a ConfigMappingContext positioned at
 * that category's prefix: an optional list of handler names, a level whose default text is
 * "inherit", and whether parent handlers also apply, which defaults to true. Each of the three
 * reads is wrapped, so a failure goes to mc.problem and the next key is still read. equals and
 * hashCode cover the same three values.
 */
package io.quarkus.runtime.logging;

import io.smallrye.config.ConfigMappingContext;
import io.smallrye.config.ConfigMappingContext.ObjectCreator;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;

public class LogRuntimeConfig$CategoryConfig$$CMImpl implements LogRuntimeConfig.CategoryConfig {
  private Optional handlers;
  
  /**
   * Typed as InheritableLevel and built without an explicit converter, so the default "inherit"
   * has to be text that this type accepts.
   */
  private InheritableLevel level;
  
  private boolean useParentHandlers;
  
  /**
   * 4 entries / 0.75 = 5.33, rounded up to the capacity of 6.
   */
  private static final Map<String, String> PROPERTIES = new HashMap<>(6);
  
  private static final Set<String> SECRETS = Collections.emptySet();
  
  static {
    PROPERTIES.put("handlers", null);
    PROPERTIES.put("handlers[*]", null);
    PROPERTIES.put("level", "inherit");
    PROPERTIES.put("use-parent-handlers", "true");
  }
  
  public LogRuntimeConfig$CategoryConfig$$CMImpl() {}
  
  public LogRuntimeConfig$CategoryConfig$$CMImpl(final ConfigMappingContext mc) {
    try {
      // Same shape as the root "handlers" read: an Optional holding a List of String, set either
      // as "handlers" or through "handlers[*]".
      this.handlers = (Optional)ConfigMappingContext.ObjectCreator.optionalValues(mc, true, "handlers", String.class, null, List.class);
    } catch (RuntimeException e) {
      mc.problem(e);
    } 
    try {
      this.level = (InheritableLevel)ConfigMappingContext.ObjectCreator.value(mc, true, "level", InheritableLevel.class, null);
    } catch (RuntimeException e) {
      mc.problem(e);
    } 
    try {
      // "useParentHandlers" maps to "use-parent-handlers", whose default is "true"; if the read
      // fails the field stays false.
      this.useParentHandlers = ConfigMappingContext.ObjectCreator.boolValue(mc, true, "useParentHandlers");
    } catch (RuntimeException e) {
      mc.problem(e);
    } 
  }
  
  public Optional handlers() {
    return this.handlers;
  }
  
  public InheritableLevel level() {
    return this.level;
  }
  
  public boolean useParentHandlers() {
    return this.useParentHandlers;
  }
  
  public static Map<String, String> getProperties() {
    return PROPERTIES;
  }
  
  public static Set<String> getSecrets() {
    return SECRETS;
  }
  
  public boolean equals(Object o) {
    if (this == o)
      return true; 
    if (o == null || getClass() != o.getClass())
      return false; 
    LogRuntimeConfig$CategoryConfig$$CMImpl impl = (LogRuntimeConfig$CategoryConfig$$CMImpl)o;
    // The boolean is compared with ==, and the object fields through Objects.equals.
    return (Objects.equals(handlers(), impl.handlers()) && 
      Objects.equals(level(), impl.level()) && 
      (useParentHandlers() == impl.useParentHandlers()));
  }
  
  public int hashCode() {
    // Boxes the boolean for Objects.hash, keeping the same field order as equals.
    return Objects.hash(new Object[] { this.handlers, this.level, Boolean.valueOf(this.useParentHandlers) });
  }
}
