/*
 * Reads one boolean setting from a configuration mapping context and exposes it through
 * printStartupTimes. The context constructor sets kebab-case naming without bean-style getters and
 * builds the full key on the context's shared name builder. It then converts the value to Boolean
 * and passes any runtime failure to the context instead of throwing. A static map pairs the
 * property with its default text.
 */
package io.quarkus.runtime;

import io.smallrye.config.ConfigMapping;
import io.smallrye.config.ConfigMappingContext;
import io.smallrye.config.ConfigMappingObject;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.function.Function;

public class DebugRuntimeConfig$$CMImpl implements ConfigMappingObject, DebugRuntimeConfig {
  private boolean printStartupTimes;

  private static final Map<String, String> PROPERTIES = new HashMap<>(2);

  static {
    PROPERTIES.put("print-startup-times", "false");
  }

  public DebugRuntimeConfig$$CMImpl() {
  }

  public DebugRuntimeConfig$$CMImpl(final ConfigMappingContext mc) {
    final StringBuilder sb = mc.getNameBuilder();
    final int len = sb.length();
    mc.applyNamingStrategy(ConfigMapping.NamingStrategy.KEBAB_CASE);
    mc.applyBeanStyleGetters(false);
    final Function nf = mc.propertyName();
    try {
       // With prefix "a" the key becomes "a.print-startup-times"; with an empty builder no dot is
       // added.
       if (sb.length() != 0) { sb.append('.'); }
       sb.append((String) nf.apply("printStartupTimes"));
       // If the lookup yields null, unboxing throws NullPointerException, which the catch below
       // also reports.
       printStartupTimes = (Boolean) ConfigMappingContext.ObjectCreator.value(mc, sb.toString(), Boolean.class, null);
    } catch (RuntimeException e) {
      mc.reportProblem(e);
    }
    // Cutting back to the saved length returns the shared builder to the caller's prefix for its
    // next property.
    sb.setLength(len);
  }

  public boolean printStartupTimes() {
    return printStartupTimes;
  }

  public static Map<String, String> getProperties() {
    return PROPERTIES;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;
    DebugRuntimeConfig$$CMImpl impl = (DebugRuntimeConfig$$CMImpl) o;
    return this.printStartupTimes() == impl.printStartupTimes();
  }

  @Override
  public int hashCode() {
    return Objects.hash(printStartupTimes);
  }
}
