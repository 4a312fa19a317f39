/*
 * Reads the runtime settings of one datasource from configuration when constructed with a mapping
 * context: a username, a password, an active flag and two credentials-provider settings. Each of
 * the five properties is read as an Optional by appending its key segment to the shared name
 * builder and cutting the builder back to the caller's prefix afterward. A RuntimeException while
 * reading one property is passed to the context's reportProblem, and the remaining properties are
 * still read. Accessors return the stored Optionals, and equality and hashing cover all five.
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
 * Config mapping implementation of the runtime datasource configuration {@link DataSourceRuntimeConfig}.
 */
public class DataSourceRuntimeConfig$$CMImpl
	implements ConfigMappingObject,
		DataSourceRuntimeConfig
{

	private Optional password;
	private Optional credentialsProviderName;
	private Optional active;
	private Optional username;
	private Optional credentialsProvider;

	/**
	 * Every entry maps to null, so none of these five keys carries a default value.
	 */
	private static final Map<String, String> PROPERTIES = new HashMap(7);

	static {
		PROPERTIES.put("password", null);
		PROPERTIES.put("credentials-provider-name", null);
		PROPERTIES.put("credentials-provider", null);
		PROPERTIES.put("active", null);
		PROPERTIES.put("username", null);
	}

	/**
	 * Leaves all five fields null, so on such an instance the accessors return null rather than an
	 * Optional.
	 */
	public DataSourceRuntimeConfig$$CMImpl()
	{}

	public DataSourceRuntimeConfig$$CMImpl(final ConfigMappingContext mappingContext)
	{
		StringBuilder nameBuilder;
		// len is the caller's prefix length. Each property is appended after it and then cut back
		// to it, so the builder ends as it began.
		int len = (nameBuilder = mappingContext.getNameBuilder()).length();
		Function propertyName = mappingContext.propertyName();
		try {
			// The separator is added only when a prefix exists, so a mapping at the root gets the
			// bare key.
			if ( nameBuilder.length() != 0 ) {
				nameBuilder.append( (char) 46 );
			}
			nameBuilder.append( (String) propertyName.apply( "password" ) );
			// The password and username are read with no converter class. The two
			// credentials-provider properties use TrimmedStringConverter instead.
			this.password =
				ConfigMappingContext.ObjectCreator.optionalValue( mappingContext, nameBuilder.toString(), String.class, null );
		}
		catch (RuntimeException e) {
			mappingContext.reportProblem( e );
		}
		// This runs after the try, so the prefix is restored even when the read failed. Otherwise
		// the next key would be appended onto this one.
		nameBuilder.setLength( len );
		try {
			if ( nameBuilder.length() != 0 ) {
				nameBuilder.append( (char) 46 );
			}
			nameBuilder.append( (String) propertyName.apply( "credentialsProviderName" ) );
			this.credentialsProviderName =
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
			nameBuilder.append( (String) propertyName.apply( "active" ) );
			// Because the flag is held as an Optional of Boolean, a key that is not set can be
			// told apart from an explicit false.
			this.active =
				ConfigMappingContext.ObjectCreator.optionalValue( mappingContext, nameBuilder.toString(), Boolean.class, null );
		}
		catch (RuntimeException e) {
			mappingContext.reportProblem( e );
		}
		nameBuilder.setLength( len );
		try {
			if ( nameBuilder.length() != 0 ) {
				nameBuilder.append( (char) 46 );
			}
			nameBuilder.append( (String) propertyName.apply( "username" ) );
			this.username =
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
			nameBuilder.append( (String) propertyName.apply( "credentialsProvider" ) );
			this.credentialsProvider =
				ConfigMappingContext.ObjectCreator.optionalValue( mappingContext, nameBuilder.toString(), String.class,
					TrimmedStringConverter.class );
		}
		catch (RuntimeException e) {
			mappingContext.reportProblem( e );
		}
		nameBuilder.setLength( len );
	}

	public Optional password()
	{
		return this.password;
	}

	public Optional credentialsProviderName()
	{
		return this.credentialsProviderName;
	}

	public Optional active()
	{
		return this.active;
	}

	public Optional username()
	{
		return this.username;
	}

	public Optional credentialsProvider()
	{
		return this.credentialsProvider;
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
			DataSourceRuntimeConfig$$CMImpl that = (DataSourceRuntimeConfig$$CMImpl) o;
			// The classes must match exactly. The Optionals are compared with Objects.equals, so
			// two null fields also count as equal.
			return Objects.equals( this.password(), that.password() )
				&& Objects.equals( this.credentialsProviderName(), that.credentialsProviderName() )
				&& Objects.equals( this.active(), that.active() ) && Objects.equals( this.username(), that.username() )
				&& Objects.equals( this.credentialsProvider(), that.credentialsProvider() );
		}
		else {
			return false;
		}
	}

	@Override
	public int hashCode()
	{
		// Hashes the same five fields that equals compares, which keeps the two consistent.
		return Objects.hash( new Object[] {
			this.password, this.credentialsProviderName, this.active, this.username, this.credentialsProvider
		} );
	}
}
