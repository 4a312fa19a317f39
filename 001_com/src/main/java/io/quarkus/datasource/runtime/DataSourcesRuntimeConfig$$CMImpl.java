/*
 * Reads the runtime configuration of every datasource as one map from datasource name to a
 * DataSourceRuntimeConfig group, taken directly under the caller's prefix. The constructor sets
 * kebab-case naming with non-bean accessors, builds the map, reports any RuntimeException to the
 * context, and restores the name builder's length.
 */
package io.quarkus.datasource.runtime;

import io.smallrye.config.ConfigMapping;
import io.smallrye.config.ConfigMappingContext;
import io.smallrye.config.ConfigMappingObject;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * Datasources runtime configuration.
 */
public class DataSourcesRuntimeConfig$$CMImpl
	implements ConfigMappingObject,
		DataSourcesRuntimeConfig
{

	private Map dataSources;

	/**
	 * Bare keys such as "active" apply to the unnamed datasource. Keys with a "*." segment, such
	 * as "*.active", apply to each named one.
	 */
	private static final Map<String, String> PROPERTIES = new HashMap(14);

	static {
		PROPERTIES.put("password", null);
		PROPERTIES.put("*.active", null);
		PROPERTIES.put("credentials-provider-name", null);
		PROPERTIES.put("*.credentials-provider", null);
		PROPERTIES.put("credentials-provider", null);
		PROPERTIES.put("*.username", null);
		PROPERTIES.put("active", null);
		PROPERTIES.put("*.password", null);
		PROPERTIES.put("*.credentials-provider-name", null);
		PROPERTIES.put("username", null);
	}

	public DataSourcesRuntimeConfig$$CMImpl()
	{}

	public DataSourcesRuntimeConfig$$CMImpl(final ConfigMappingContext mappingContext)
	{
		StringBuilder nameBuilder;
		int len = (nameBuilder = mappingContext.getNameBuilder()).length();
		mappingContext.applyNamingStrategy( ConfigMapping.NamingStrategy.KEBAB_CASE );
		mappingContext.applyBeanStyleGetters( false );
		mappingContext.propertyName();
		try {
			// Nothing is appended, so the map is read at the caller's prefix itself. Entries with
			// no name segment go under "<default>", and each value is a DataSourceRuntimeConfig
			// group.
			this.dataSources =
				(Map) new ConfigMappingContext.ObjectCreator( mappingContext, nameBuilder.toString() )
						.map( String.class, null, "<default>", null, DataSourceRuntimeConfig.class )
						.lazyGroup( DataSourceRuntimeConfig.class )
						.get();
		}
		catch (RuntimeException e) {
			// On failure the field stays null, so dataSources() then returns null.
			mappingContext.reportProblem( e );
		}
		nameBuilder.setLength( len );
	}

	public Map dataSources()
	{
		return this.dataSources;
	}

	public static Map<String, String> getProperties()
	{
		return PROPERTIES;
	}

	@Override
	public boolean equals(Object o)
	{
		if ( this == o ) {
			return true;
		}
		else if ( o != null && this.getClass() == o.getClass() ) {
			DataSourcesRuntimeConfig$$CMImpl that = (DataSourcesRuntimeConfig$$CMImpl) o;
			// Map equality compares each pair of groups through
			// DataSourceRuntimeConfig$$CMImpl.equals, which covers its five Optionals.
			return Objects.equals( this.dataSources(), that.dataSources() );
		}
		else {
			return false;
		}
	}

	@Override
	public int hashCode()
	{
		return Objects.hash( new Object[] {
			this.dataSources
		} );
	}
}
