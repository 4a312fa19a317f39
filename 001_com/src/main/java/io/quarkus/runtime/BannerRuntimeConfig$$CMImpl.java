/*
 * Holds the banner runtime setting as a SmallRye config mapping. The context constructor reads one
 * boolean, enabled, from a key built on the context's shared name builder, and PROPERTIES lists
 * that property name with the default "true".
 */
package io.quarkus.runtime;

import io.smallrye.config.ConfigMapping;
import io.smallrye.config.ConfigMappingContext;
import io.smallrye.config.ConfigMappingObject;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.function.Function;

public class BannerRuntimeConfig$$CMImpl
        implements
            ConfigMappingObject,
            BannerRuntimeConfig
{
    private boolean enabled;

    private static final Map<String, String> PROPERTIES = new HashMap<>(2);

    static
    {
        PROPERTIES.put("enabled", "true");
    }

    /**
     * This constructor leaves enabled at false.
     */
    public BannerRuntimeConfig$$CMImpl()
    {
    }

    public BannerRuntimeConfig$$CMImpl(final ConfigMappingContext mappingContext)
    {
        int nameLength;
        final StringBuilder nameBuilder = mappingContext.getNameBuilder();
        nameLength = nameBuilder.length();

        mappingContext.applyNamingStrategy(ConfigMapping.NamingStrategy.KEBAB_CASE);
        mappingContext.applyBeanStyleGetters(false);

        final Function<String, String> $propertyNamer = mappingContext.propertyName();

        try
        {
            // The dot is added only when a prefix is present. With builder text "a.b" the key read
            // is "a.b.enabled"; with an empty builder it is just "enabled".
            if (nameBuilder.length() != 0)
            {
                nameBuilder.append('.');
            }
            nameBuilder.append($propertyNamer.apply("enabled"));
            this.enabled = ConfigMappingContext.ObjectCreator.value(mappingContext, nameBuilder.toString(), Boolean.class, null);
        }
        catch (RuntimeException e)
        {
            // The failure goes to the context instead of being thrown here; if reportProblem
            // returns, enabled stays false.
            mappingContext.reportProblem(e);
        }
        // Truncating to the saved length removes the appended segment and leaves the shared
        // builder as the caller had it.
        nameBuilder.setLength(nameLength);
    }

    public boolean enabled()
    {
        return enabled;
    }

    public static Map<String, String> getProperties()
    {
        return PROPERTIES;
    }

    public boolean equals(Object o)
    {
        if (this == o)
        {
            return true;
        }
        // Comparing with getClass means only this exact class can be equal, never a subclass.
        if (o == null || getClass() != o.getClass())
        {
            return false;
        }
        BannerRuntimeConfig$$CMImpl that;
        that = (BannerRuntimeConfig$$CMImpl) o;

        return enabled() == that.enabled();
    }

    public int hashCode()
    {
        return Objects.hash(enabled);
    }
}
