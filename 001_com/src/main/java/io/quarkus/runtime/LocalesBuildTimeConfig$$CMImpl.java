/*
 * Loads locale settings from a configuration mapping context: an optional default locale and a set
 * of locales. The context constructor reads the two properties one after another on the context's
 * shared name builder. Each read appends a dot and a kebab-case name, then cuts the builder back,
 * and each failure is reported to the context so the other property is still attempted. The static
 * map gives each key its default text, and equality and hashing compare both fields with
 * null-tolerant checks.
 */
package io.quarkus.runtime;

import io.smallrye.config.ConfigMapping;
import io.smallrye.config.ConfigMappingContext;
import io.smallrye.config.ConfigMappingObject;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.function.Function;

public class LocalesBuildTimeConfig$$CMImpl implements ConfigMappingObject, LocalesBuildTimeConfig {
  private Optional defaultLocale;

  private Set locales;

  private static final Map<String, String> PROPERTIES = new HashMap<>(5);

  static {
    // The default joins two placeholders: user.language falls back to "en" and user.country to
    // empty text.
    PROPERTIES.put("locales", "${user.language:en}-${user.country:}");
    PROPERTIES.put("default-locale", null);
    // The "[*]" form names the indexed entries of the locales list, which have no default of their
    // own.
    PROPERTIES.put("locales[*]", null);
  }

  public LocalesBuildTimeConfig$$CMImpl() {
  }

  public LocalesBuildTimeConfig$$CMImpl(final ConfigMappingContext mc) {
    final StringBuilder sb = mc.getNameBuilder();
    final int len = sb.length();
    mc.applyNamingStrategy(ConfigMapping.NamingStrategy.KEBAB_CASE);
    mc.applyBeanStyleGetters(false);
    final Function nf = mc.propertyName();
    try {
       if (sb.length() != 0) { sb.append('.'); }
       sb.append((String) nf.apply("defaultLocale"));
       // Returns an Optional, so an unset default-locale is represented without a null field.
       defaultLocale = (Optional) ConfigMappingContext.ObjectCreator.optionalValue(mc, sb.toString(), Locale.class, null);
    } catch (RuntimeException e) {
      mc.reportProblem(e);
    }
    // Without this reset the next key would become "default-locale.locales" instead of "locales"
    // under the same prefix.
    sb.setLength(len);
    try {
       if (sb.length() != 0) { sb.append('.'); }
       sb.append((String) nf.apply("locales"));
       // Set.class asks for the converted Locale values to be collected into a Set.
       locales = (Set) ConfigMappingContext.ObjectCreator.values(mc, sb.toString(), Locale.class, null, Set.class);
    } catch (RuntimeException e) {
      mc.reportProblem(e);
    }
    sb.setLength(len);
  }

  public Optional defaultLocale() {
    return defaultLocale;
  }

  public Set locales() {
    return locales;
  }

  public static Map<String, String> getProperties() {
    return PROPERTIES;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;
    LocalesBuildTimeConfig$$CMImpl impl = (LocalesBuildTimeConfig$$CMImpl) o;
    return java.util.Objects.equals(this.defaultLocale(), impl.defaultLocale()) && java.util.Objects.equals(this.locales(), impl.locales());
  }

  @Override
  public int hashCode() {
    return Objects.hash(defaultLocale, locales);
  }
}
