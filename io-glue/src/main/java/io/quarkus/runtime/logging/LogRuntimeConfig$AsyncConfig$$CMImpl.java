/*
 * Builds one async-handler settings group from a ConfigMappingContext whose prefix is the owning
 * handler's async path, such as "console.async" or "handler.file.<name>.async". The constructor
 * reads five keys in order and sends any RuntimeException to mc.problem so the remaining keys
 * still load. The accessors return the stored values, and equals and hashCode cover all five.
 */
package io.quarkus.runtime.logging;

import io.smallrye.config.ConfigMappingContext;
import io.smallrye.config.ConfigMappingContext.ObjectCreator;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;

import org.jboss.logmanager.handlers.AsyncHandler;

public class LogRuntimeConfig$AsyncConfig$$CMImpl implements LogRuntimeConfig.AsyncConfig {
  private Optional enable;
  
  private boolean enabled;
  
  /**
   * Read from the empty key, which is the group's own prefix, so a value set on "console.async"
   * itself lands here. It is the only read here passed false.
   */
  private Optional legacyEnable;
  
  private AsyncHandler.OverflowAction overflow;
  
  private int queueLength;
  
  /**
   * 5 entries / 0.75 = 6.67, rounded up to the capacity of 7.
   */
  private static final Map<String, String> PROPERTIES = new HashMap<>(7);
  
  private static final Set<String> SECRETS = Collections.emptySet();
  
  static {
    // The empty key matches the legacyEnable read and has no default.
    PROPERTIES.put("", null);
    PROPERTIES.put("enable", null);
    PROPERTIES.put("enabled", "false");
    PROPERTIES.put("overflow", "block");
    PROPERTIES.put("queue-length", "512");
  }
  
  public LogRuntimeConfig$AsyncConfig$$CMImpl() {}
  
  public LogRuntimeConfig$AsyncConfig$$CMImpl(final ConfigMappingContext mc) {
    try {
      this.enable = (Optional)ConfigMappingContext.ObjectCreator.optionalValue(mc, true, "enable", Boolean.class, null);
    } catch (RuntimeException e) {
      mc.problem(e);
    } 
    try {
      // A primitive read; "false" from PROPERTIES applies when unset, and the field stays false if
      // the read fails.
      this.enabled = ConfigMappingContext.ObjectCreator.boolValue(mc, true, "enabled");
    } catch (RuntimeException e) {
      mc.problem(e);
    } 
    try {
      this.legacyEnable = (Optional)ConfigMappingContext.ObjectCreator.optionalValue(mc, false, "", Boolean.class, null);
    } catch (RuntimeException e) {
      mc.problem(e);
    } 
    try {
      // The default text "block" is converted to an AsyncHandler.OverflowAction constant; no
      // explicit converter is passed.
      this.overflow = (AsyncHandler.OverflowAction)ConfigMappingContext.ObjectCreator.value(mc, true, "overflow", AsyncHandler.OverflowAction.class, null);
    } catch (RuntimeException e) {
      mc.problem(e);
    } 
    try {
      // "queueLength" is matched against "queue-length" through the naming strategy set by the
      // root mapping; unset gives 512, and a failed read leaves 0.
      this.queueLength = ConfigMappingContext.ObjectCreator.intValue(mc, true, "queueLength");
    } catch (RuntimeException e) {
      mc.problem(e);
    } 
  }
  
  public Optional enable() {
    return this.enable;
  }
  
  public boolean enabled() {
    return this.enabled;
  }
  
  public Optional legacyEnable() {
    return this.legacyEnable;
  }
  
  public AsyncHandler.OverflowAction overflow() {
    return this.overflow;
  }
  
  public int queueLength() {
    return this.queueLength;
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
    LogRuntimeConfig$AsyncConfig$$CMImpl impl = (LogRuntimeConfig$AsyncConfig$$CMImpl)o;
    // The primitive fields are compared with ==, and the object fields with the null-safe
    // Objects.equals.
    return (Objects.equals(enable(), impl.enable()) && 
      (enabled() == impl.enabled()) && 
      Objects.equals(legacyEnable(), impl.legacyEnable()) && 
      Objects.equals(overflow(), impl.overflow()) && 
      (queueLength() == impl.queueLength()));
  }
  
  public int hashCode() {
    // The int is boxed so that Objects.hash can take it in its Object array.
    return Objects.hash(new Object[] { this.enable, this.enabled, this.legacyEnable, this.overflow, Integer.valueOf(this.queueLength) });
  }
}
