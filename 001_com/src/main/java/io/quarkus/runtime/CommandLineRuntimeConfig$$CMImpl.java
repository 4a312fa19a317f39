/*
 * Maps the command-line runtime setting from SmallRye config. The context constructor reads one
 * optional String property, args, under the context's current prefix, and PROPERTIES records that
 * name with no default.
 */
package io.quarkus.runtime;

import io.smallrye.config.ConfigMapping;
import io.smallrye.config.ConfigMappingContext;
import io.smallrye.config.ConfigMappingObject;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.function.Function;

public class CommandLineRuntimeConfig$$CMImpl
        implements
            ConfigMappingObject,
            CommandLineRuntimeConfig
{
    private Optional args;

    /**
     * The null value marks args as having no default string.
     */
    private static final Map<String, String> PROPERTIES = new HashMap<>(2);

    static
    {
        PROPERTIES.put("args", null);
    }

    /**
     * This constructor leaves args null, so args() returns null rather than an empty Optional.
     */
    public CommandLineRuntimeConfig$$CMImpl()
    {
    }

    public CommandLineRuntimeConfig$$CMImpl(final ConfigMappingContext mappingContext)
    {
        int nameLength;
        final StringBuilder nameBuilder = mappingContext.getNameBuilder();
        nameLength = nameBuilder.length();

        mappingContext.applyNamingStrategy(ConfigMapping.NamingStrategy.KEBAB_CASE);
        // These settings are applied before propertyName() is fetched; under kebab case "args" has
        // no capitals and stays "args".
        mappingContext.applyBeanStyleGetters(false);

        final Function<String, String> $propertyNamer = mappingContext.propertyName();

        try
        {
            if (nameBuilder.length() != 0)
            {
                nameBuilder.append('.');
            }
            nameBuilder.append($propertyNamer.apply("args"));
            this.args = ConfigMappingContext.ObjectCreator.optionalValue(mappingContext, nameBuilder.toString(), String.class, null);
        }
        catch (RuntimeException e)
        {
            mappingContext.reportProblem(e);
        }
        // The shared builder goes back to its entry length after a successful read or a reported
        // failure.
        nameBuilder.setLength(nameLength);
    }

    public Optional args()
    {
        return args;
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
        if (o == null || getClass() != o.getClass())
        {
            return false;
        }
        CommandLineRuntimeConfig$$CMImpl that;
        that = (CommandLineRuntimeConfig$$CMImpl) o;

        return Objects.equals(args(), that.args());
    }

    public int hashCode()
    {
        // It hashes the same single field that equals compares, which keeps the two consistent.
        return Objects.hash(args);
    }
}
