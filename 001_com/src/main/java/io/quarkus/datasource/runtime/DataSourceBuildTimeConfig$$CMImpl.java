/*
 * Reads the build-time settings of one datasource from configuration when constructed with a
 * mapping context: a health-exclude flag, an optional version, an optional kind and a nested
 * devservices group. The constructor reads each property in turn by appending its key segment to
 * the shared name builder and then cutting the builder back to the caller's prefix. A
 * RuntimeException on one property is reported to the context, and the remaining properties are
 * still read. The static PROPERTIES table lists the recognised keys relative to the datasource
 * prefix, with their defaults, and equality and hashing cover all four values.
 */
package io.quarkus.datasource.runtime;

import io.quarkus.runtime.configuration.TrimmedStringConverter;
import io.smallrye.config.ConfigMappingContext;
import io.smallrye.config.ConfigMappingObject;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.function.Function;

/**
 * Config mapping implementation of the build-time datasource configuration {@link DataSourceBuildTimeConfig}.
 */
public class DataSourceBuildTimeConfig$$CMImpl
	implements ConfigMappingObject,
		DataSourceBuildTimeConfig
{

	private boolean healthExclude;
	private Optional dbVersion;
	private DevServicesBuildTimeConfig devservices;
	private Optional dbKind;

	/**
	 * A null value marks a key with no default. A segment written as "*" or "[*]" stands for any
	 * map key or list index, for example the entries under "devservices.volumes.*".
	 */
	private static final Map<String, String> PROPERTIES = new HashMap(25);

	static {
		PROPERTIES.put("devservices.db-name", null);
		PROPERTIES.put("devservices.port", null);
		PROPERTIES.put("db-version", null);
		PROPERTIES.put("devservices.image-name", null);
		PROPERTIES.put("health-exclude", "false");
		PROPERTIES.put("devservices.username", null);
		PROPERTIES.put("devservices.container-properties.*", null);
		PROPERTIES.put("devservices.reuse", "true");
		PROPERTIES.put("devservices.volumes.*", null);
		PROPERTIES.put("devservices.password", null);
		PROPERTIES.put("devservices.enabled", null);
		PROPERTIES.put("devservices.init-script-path", null);
		PROPERTIES.put("db-kind", null);
		PROPERTIES.put("devservices.command", null);
		PROPERTIES.put("devservices.properties.*", null);
		PROPERTIES.put("devservices.show-logs", "false");
		PROPERTIES.put("devservices.container-env.*", null);
		PROPERTIES.put("devservices.init-script-path[*]", null);
	}

	/**
	 * Leaves every field at its Java default, so healthExclude is false and the other three
	 * accessors return null.
	 */
	public DataSourceBuildTimeConfig$$CMImpl()
	{}

	public DataSourceBuildTimeConfig$$CMImpl(final ConfigMappingContext mappingContext)
	{
		StringBuilder nameBuilder;
		// len records the length of the prefix the caller passed in. For a 20-character prefix
		// every property is appended after position 20 and then cut back to 20.
		int len = (nameBuilder = mappingContext.getNameBuilder()).length();
		// Turns an accessor name such as "healthExclude" into its configuration key according to
		// the naming rules held by the context.
		Function propertyName = mappingContext.propertyName();
		try {
			// The separator is added only when a prefix exists, so a mapping at the root gets the
			// bare key with no leading separator.
			if ( nameBuilder.length() != 0 ) {
				nameBuilder.append( (char) 46 );
			}
			nameBuilder.append( (String) propertyName.apply( "healthExclude" ) );
			// Any RuntimeException from lookup, conversion or unboxing is caught below and passed
			// to reportProblem. The field then keeps its default and the remaining properties are
			// still read.
			this.healthExclude =
				(Boolean) ConfigMappingContext.ObjectCreator.value( mappingContext, nameBuilder.toString(), Boolean.class, null );
		}
		catch (RuntimeException e) {
			mappingContext.reportProblem( e );
		}
		// This runs outside the try, so the prefix is restored even after a failure. Without it
		// the next key would be appended onto this one.
		nameBuilder.setLength( len );
		try {
			if ( nameBuilder.length() != 0 ) {
				nameBuilder.append( (char) 46 );
			}
			nameBuilder.append( (String) propertyName.apply( "dbVersion" ) );
			// The version is read through TrimmedStringConverter and stored as an Optional.
			this.dbVersion =
				ConfigMappingContext.ObjectCreator.optionalValue( mappingContext, nameBuilder.toString(), String.class,
					TrimmedStringConverter.class );
		}
		catch (RuntimeException e) {
			mappingContext.reportProblem( e );
		}
		nameBuilder.setLength( len );
		try {
			if ( nameBuilder.length() != 0 ) {
				nameBuilder.append( (char) 46 );
			}
			nameBuilder.append( (String) propertyName.apply( "devservices" ) );
			// The nested group reads its own properties beneath this extended name, which matches
			// the "devservices.*" entries in PROPERTIES.
			this.devservices =
				(DevServicesBuildTimeConfig) new ConfigMappingContext.ObjectCreator( mappingContext, nameBuilder.toString() )
						.group( DevServicesBuildTimeConfig.class )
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
			nameBuilder.append( (String) propertyName.apply( "dbKind" ) );
			// The kind goes through DatabaseKindConverter rather than the trimming converter used
			// for the version.
			this.dbKind =
				ConfigMappingContext.ObjectCreator.optionalValue( mappingContext, nameBuilder.toString(), String.class,
					DatabaseKindConverter.class );
		}
		catch (RuntimeException e) {
			mappingContext.reportProblem( e );
		}
		nameBuilder.setLength( len );
	}

	public boolean healthExclude()
	{
		return this.healthExclude;
	}

	public Optional dbVersion()
	{
		return this.dbVersion;
	}

	public DevServicesBuildTimeConfig devservices()
	{
		return this.devservices;
	}

	public Optional dbKind()
	{
		return this.dbKind;
	}

	public static Map<String, String> getProperties()
	{
		return PROPERTIES;
	}

	@Override
	public boolean equals(Object o)
	{
		// The classes must match exactly, so an instance of a subclass is never equal to this one.
		if ( this == o ) {
			return true;
		}
		else if ( o != null && this.getClass() == o.getClass() ) {
			DataSourceBuildTimeConfig$$CMImpl that = (DataSourceBuildTimeConfig$$CMImpl) o;
			return this.healthExclude() == that.healthExclude() && Objects.equals( this.dbVersion(), that.dbVersion() )
				&& Objects.equals( this.devservices(), that.devservices() )
				&& Objects.equals( this.dbKind(), that.dbKind() );
		}
		else {
			return false;
		}
	}

	@Override
	public int hashCode()
	{
		// Uses the same four fields as equals, so equal instances hash alike. healthExclude is
		// boxed for the array.
		return Objects.hash( new Object[] {
			this.healthExclude, this.dbVersion, this.devservices, this.dbKind
		} );
	}
}
