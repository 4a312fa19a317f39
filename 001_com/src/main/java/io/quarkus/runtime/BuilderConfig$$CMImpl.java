/*
 * Maps the builder settings from SmallRye config. The context constructor reads two optional
 * properties under the context's current prefix: a Boolean named log-conflict-cause and a String
 * named graph-output. PROPERTIES lists both names with no default value.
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

public class BuilderConfig$$CMImpl
        implements
            ConfigMappingObject,
            BuilderConfig
{
    private Optional logConflictCause;
    private Optional graphOutput;

    /**
     * Keys are the kebab-case forms of the getter names, for example logConflictCause becomes
     * log-conflict-cause, and a null value means no default.
     */
    private static final Map<String, String> PROPERTIES = new HashMap<>(3);

    static
    {
        PROPERTIES.put("graph-output", null);
        PROPERTIES.put("log-conflict-cause", null);
    }

    /**
     * This constructor leaves both fields null rather than empty Optionals.
     */
    public BuilderConfig$$CMImpl()
    {
    }

    public BuilderConfig$$CMImpl(final ConfigMappingContext mappingContext)
    {
        int nameLength;
        final StringBuilder nameBuilder = mappingContext.getNameBuilder();
        // The length is saved once, and each property appends its segment after it and is cut back
        // to it. The two keys therefore share the prefix instead of chaining, for example
        // "p.log-conflict-cause" and then "p.graph-output".
        nameLength = nameBuilder.length();

        mappingContext.applyNamingStrategy(ConfigMapping.NamingStrategy.KEBAB_CASE);
        mappingContext.applyBeanStyleGetters(false);

        final Function<String, String> $propertyNamer = mappingContext.propertyName();

        try
        {
            if (nameBuilder.length() != 0)
            {
                nameBuilder.append('.');
            }
            nameBuilder.append($propertyNamer.apply("logConflictCause"));
            this.logConflictCause = ConfigMappingContext.ObjectCreator.optionalValue(mappingContext, nameBuilder.toString(), Boolean.class, null);
        }
        catch (RuntimeException e)
        {
            // If reportProblem returns, this field stays null and the second property is still
            // read.
            mappingContext.reportProblem(e);
        }
        nameBuilder.setLength(nameLength);
        try
        {
            if (nameBuilder.length() != 0)
            {
                nameBuilder.append('.');
            }
            nameBuilder.append($propertyNamer.apply("graphOutput"));
            this.graphOutput = ConfigMappingContext.ObjectCreator.optionalValue(mappingContext, nameBuilder.toString(), String.class, null);
        }
        catch (RuntimeException e)
        {
            mappingContext.reportProblem(e);
        }
        nameBuilder.setLength(nameLength);
    }

    public Optional logConflictCause()
    {
        return logConflictCause;
    }

    public Optional graphOutput()
    {
        return graphOutput;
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
        BuilderConfig$$CMImpl that;
        that = (BuilderConfig$$CMImpl) o;

        // Comparison goes through the getters, and Objects.equals treats two null fields as equal.
        return Objects.equals(logConflictCause(), that.logConflictCause()) && Objects.equals(graphOutput(), that.graphOutput());
    }

    public int hashCode()
    {
        return Objects.hash(logConflictCause, graphOutput);
    }
}
