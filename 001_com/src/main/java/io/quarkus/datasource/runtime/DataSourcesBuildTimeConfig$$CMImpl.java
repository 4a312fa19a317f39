/*
 * Reads the top-level build-time datasource settings: metrics and health switches, an optional
 * driver and url, and a map of DataSourceBuildTimeConfig groups keyed by datasource name. The
 * constructor first sets kebab-case naming and non-bean accessors on the context. It then reads
 * each property by appending to the shared name builder and cutting it back. Each RuntimeException
 * is reported to the context and reading continues with the next property.
 */
package io.quarkus.datasource.runtime;

import io.smallrye.config.ConfigMapping;
import io.smallrye.config.ConfigMappingContext;
import io.smallrye.config.ConfigMappingObject;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.function.Function;

/**
 * Datasources build-time configuration.
 */
public class DataSourcesBuildTimeConfig$$CMImpl
	implements ConfigMappingObject,
		DataSourcesBuildTimeConfig
{

	private boolean metricsEnabled;
	private Optional driver;
	private boolean healthEnabled;
	private Map dataSources;
	private Optional url;

	/**
	 * Each per-datasource key appears twice. The bare form, such as "db-kind", belongs to the
	 * unnamed datasource. The "*." form, such as "*.db-kind", matches any named one, for example
	 * "users.db-kind".
	 */
	private static final Map<String, String> PROPERTIES = new HashMap(54);

	static {
		PROPERTIES.put("*.devservices.init-script-path[*]", null);
		PROPERTIES.put("devservices.db-name", null);
		PROPERTIES.put("devservices.port", null);
		PROPERTIES.put("metrics.enabled", "false");
		PROPERTIES.put("*.devservices.properties.*", null);
		PROPERTIES.put("devservices.reuse", "true");
		PROPERTIES.put("devservices.volumes.*", null);
		PROPERTIES.put("devservices.password", null);
		PROPERTIES.put("*.devservices.db-name", null);
		PROPERTIES.put("db-kind", null);
		PROPERTIES.put("*.devservices.container-properties.*", null);
		PROPERTIES.put("devservices.command", null);
		PROPERTIES.put("devservices.container-env.*", null);
		PROPERTIES.put("health.enabled", "true");
		PROPERTIES.put("*.devservices.password", null);
		PROPERTIES.put("*.devservices.enabled", null);
		PROPERTIES.put("*.devservices.show-logs", "false");
		PROPERTIES.put("*.db-version", null);
		PROPERTIES.put("db-version", null);
		PROPERTIES.put("devservices.image-name", null);
		PROPERTIES.put("*.devservices.reuse", "true");
		PROPERTIES.put("*.devservices.init-script-path", null);
		PROPERTIES.put("*.devservices.volumes.*", null);
		PROPERTIES.put("health-exclude", "false");
		PROPERTIES.put("devservices.username", null);
		PROPERTIES.put("devservices.container-properties.*", null);
		PROPERTIES.put("url", null);
		PROPERTIES.put("*.devservices.username", null);
		PROPERTIES.put("*.health-exclude", "false");
		PROPERTIES.put("devservices.enabled", null);
		PROPERTIES.put("driver", null);
		PROPERTIES.put("*.devservices.container-env.*", null);
		PROPERTIES.put("*.devservices.port", null);
		PROPERTIES.put("devservices.init-script-path", null);
		PROPERTIES.put("*.devservices.image-name", null);
		PROPERTIES.put("*.db-kind", null);
		PROPERTIES.put("devservices.properties.*", null);
		PROPERTIES.put("*.devservices.command", null);
		PROPERTIES.put("devservices.show-logs", "false");
		PROPERTIES.put("devservices.init-script-path[*]", null);
	}

	public DataSourcesBuildTimeConfig$$CMImpl()
	{}

	public DataSourcesBuildTimeConfig$$CMImpl(final ConfigMappingContext mappingContext)
	{
		StringBuilder nameBuilder;
		int len = (nameBuilder = mappingContext.getNameBuilder()).length();
		// The context's naming is switched to kebab case with non-bean accessors before the
		// property-name function is taken from it.
		mappingContext.applyNamingStrategy( ConfigMapping.NamingStrategy.KEBAB_CASE );
		mappingContext.applyBeanStyleGetters( false );
		Function propertyName = mappingContext.propertyName();
		try {
			if ( nameBuilder.length() != 0 ) {
				nameBuilder.append( (char) 46 );
			}
			// The key is appended as a literal rather than through propertyName. The accessor
			// metricsEnabled would not convert into the two-segment key "metrics.enabled".
			nameBuilder.append( "metrics.enabled" );
			this.metricsEnabled =
				(Boolean) ConfigMappingContext.ObjectCreator.value( mappingContext, nameBuilder.toString(), Boolean.class, null );
		}
		catch (RuntimeException e) {
			// The failure is recorded on the context and the field stays false, so one bad value
			// does not stop the remaining reads.
			mappingContext.reportProblem( e );
		}
		// This runs after the try, so the prefix is restored whether or not the read succeeded.
		nameBuilder.setLength( len );
		try {
			if ( nameBuilder.length() != 0 ) {
				nameBuilder.append( (char) 46 );
			}
			nameBuilder.append( (String) propertyName.apply( "driver" ) );
			this.driver =
				ConfigMappingContext.ObjectCreator.optionalValue( mappingContext, nameBuilder.toString(), String.class, null );
		}
		catch (RuntimeException e) {
			mappingContext.reportProblem( e );
		}
		nameBuilder.setLength( len );
		try {
			if ( nameBuilder.length() != 0 ) {
				nameBuilder.append( (char) 46 );
			}
			// Like metrics, the key is written literally to get the dotted "health.enabled" form.
			nameBuilder.append( "health.enabled" );
			this.healthEnabled =
				(Boolean) ConfigMappingContext.ObjectCreator.value( mappingContext, nameBuilder.toString(), Boolean.class, null );
		}
		catch (RuntimeException e) {
			mappingContext.reportProblem( e );
		}
		nameBuilder.setLength( len );
		try {
			// No segment is appended, so the map reads its keys directly beneath the caller's
			// prefix and each datasource name becomes the first segment. Properties with no name
			// segment, matching the bare keys in PROPERTIES, are mapped under the key "<default>".
			this.dataSources =
				(Map) new ConfigMappingContext.ObjectCreator( mappingContext, nameBuilder.toString() )
						.map( String.class, null, "<default>", null, DataSourceBuildTimeConfig.class )
						.lazyGroup( DataSourceBuildTimeConfig.class )
						.get();
		}
		catch (RuntimeException e) {
			mappingContext.reportProblem( e );
		}
		nameBuilder.setLength( len );
		try {
			if ( nameBuilder.length() != 0 ) {
				nameBuilder.append( (char) 46 );
			}
			// The url has no converter class and no default, and it is held as an Optional.
			nameBuilder.append( (String) propertyName.apply( "url" ) );
			this.url =
				ConfigMappingContext.ObjectCreator.optionalValue( mappingContext, nameBuilder.toString(), String.class, null );
		}
		catch (RuntimeException e) {
			mappingContext.reportProblem( e );
		}
		nameBuilder.setLength( len );
	}

	public boolean metricsEnabled()
	{
		return this.metricsEnabled;
	}

	public Optional driver()
	{
		return this.driver;
	}

	public boolean healthEnabled()
	{
		return this.healthEnabled;
	}

	/**
	 * Returns the stored map itself rather than a copy.
	 */
	public Map dataSources()
	{
		return this.dataSources;
	}

	public Optional url()
	{
		return this.url;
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
			DataSourcesBuildTimeConfig$$CMImpl that = (DataSourcesBuildTimeConfig$$CMImpl) o;
			// The maps are compared with Map equality. Each pair of values is compared through
			// DataSourceBuildTimeConfig$$CMImpl.equals, field by field.
			return this.metricsEnabled() == that.metricsEnabled() && Objects.equals( this.driver(), that.driver() )
				&& this.healthEnabled() == that.healthEnabled() && Objects.equals( this.dataSources(), that.dataSources() )
				&& Objects.equals( this.url(), that.url() );
		}
		else {
			return false;
		}
	}

	@Override
	public int hashCode()
	{
		// Hashes the same five fields that equals compares. The two booleans are boxed for the
		// array.
		return Objects.hash( new Object[] {
			this.metricsEnabled, this.driver, this.healthEnabled, this.dataSources, this.url
		} );
	}
}
