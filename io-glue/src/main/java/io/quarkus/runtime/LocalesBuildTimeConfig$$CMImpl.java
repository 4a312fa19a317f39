/*
 * Reads two locale settings from a configuration mapping context: an optional default locale and a
 * set of locales. Their values are exposed through defaultLocale() and locales(). Each read sits
 * in its own try block, so a failure converting one value is passed to mc.problem and the other
 * value is still read. A field whose read failed stays null. Kebab-case naming turns defaultLocale
 * into default-locale, which matches the keys in PROPERTIES.
 */
package io.quarkus.runtime;

import io.smallrye.config.ConfigMapping;
import io.smallrye.config.ConfigMappingContext;
import io.smallrye.config.ConfigMappingContext.ObjectCreator;

import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;

public class LocalesBuildTimeConfig$$CMImpl implements LocalesBuildTimeConfig {

    private Optional defaultLocale;
    private Set locales;

    public LocalesBuildTimeConfig$$CMImpl() {
    }

    public LocalesBuildTimeConfig$$CMImpl(final ConfigMappingContext mc) {
        mc.applyNamingStrategy(ConfigMapping.NamingStrategy.KEBAB_CASE);
        mc.applyBeanStyleGetters(false);
        try {
            this.defaultLocale = ConfigMappingContext.ObjectCreator.optionalValue(mc, true, "defaultLocale", Locale.class,
                    null);
        } catch (RuntimeException e) {
            mc.problem(e);
        }
        try {
            // Gathers the converted Locale values into a Set, so a locale listed twice is kept
            // once.
            this.locales = ConfigMappingContext.ObjectCreator.values(mc, true, "locales", Locale.class, null, Set.class);
        } catch (RuntimeException e) {
            mc.problem(e);
        }
    }

    public Optional defaultLocale() {
        return this.defaultLocale;
    }

    public Set locales() {
        return this.locales;
    }

    private static final Map<String, String> PROPERTIES;
    private static final Set<String> SECRETS;

    static {
        PROPERTIES = new HashMap<>(5);
        PROPERTIES.put("default-locale", null);
        // The default comes from system properties. With user.language=fr and user.country=CA it
        // resolves to fr-CA. If user.language is unset, the language part falls back to en; if
        // user.country is unset, the part after the dash is empty.
        PROPERTIES.put("locales", "${user.language:en}-${user.country:}");
        // The locales[*] key covers indexed elements such as locales[0], which have no default of
        // their own.
        PROPERTIES.put("locales[*]", null);
        SECRETS = Collections.emptySet();
    }

    public static Map<String, String> getProperties() {
        return PROPERTIES;
    }

    public static Set<String> getSecrets() {
        return SECRETS;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        LocalesBuildTimeConfig$$CMImpl impl = (LocalesBuildTimeConfig$$CMImpl) o;
        // Both fields must match. hashCode combines the same two fields, so equal instances hash
        // alike.
        return Objects.equals(defaultLocale(), impl.defaultLocale()) &&
                Objects.equals(locales(), impl.locales());
    }

    @Override
    public int hashCode() {
        return Objects.hash(defaultLocale, locales);
    }
}
