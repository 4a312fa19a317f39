/*
 * Describes the singleton DataSources bean to the ArC container and builds its instance. The
 * constructor resolves the bean's classes and prepares one supplier per DataSources constructor
 * parameter: five configuration values go through injection-point providers, four transaction and
 * support beans arrive as ready-made suppliers, and two Instance handles are built for pool
 * interceptors and the OpenTelemetry wrapper. get(CreationalContext) hands the bean to the active
 * Singleton context, and create() resolves every dependency in constructor order and calls new
 * DataSources. Equality between beans rests on a fixed identifier string.
 */
package io.quarkus.agroal.runtime;

import io.quarkus.arc.Arc;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableReferenceProvider;
import io.quarkus.arc.impl.Beans;
import io.quarkus.arc.impl.CreationalContextImpl;
import io.quarkus.arc.impl.CurrentInjectionPointProvider;
import io.quarkus.arc.impl.FixedValueSupplier;
import io.quarkus.arc.impl.InstanceProvider;
import io.quarkus.arc.impl.ParameterizedTypeImpl;
import io.quarkus.arc.impl.Qualifiers;
import io.quarkus.arc.impl.Reflections;
import io.quarkus.arc.impl.Sets;
import io.quarkus.datasource.runtime.DataSourcesBuildTimeConfig;
import io.quarkus.datasource.runtime.DataSourcesRuntimeConfig;
import io.quarkus.narayana.jta.runtime.TransactionManagerConfiguration;

import jakarta.enterprise.context.spi.Context;
import jakarta.enterprise.context.spi.CreationalContext;
import jakarta.enterprise.inject.Any;
import jakarta.enterprise.inject.CreationException;
import jakarta.enterprise.inject.Instance;
import jakarta.inject.Singleton;
import jakarta.transaction.TransactionManager;
import jakarta.transaction.TransactionSynchronizationRegistry;

import java.lang.reflect.Constructor;
import java.lang.reflect.Type;
import java.util.HashSet;
import java.util.Set;
import java.util.function.Supplier;

import org.jboss.tm.XAResourceRecoveryRegistry;

/**
 * The bean encapsulates metadata and behavior of the bean {@link io.quarkus.agroal.runtime.DataSources}.
 */
public class DataSources_Bean implements InjectableBean, Supplier {
	/**
	 * Bean types reported by getTypes: the DataSources class and Object.
	 */
	private final Set types;
	/**
	 * Each supplier below yields an InjectableReferenceProvider for one DataSources constructor
	 * parameter, declared in parameter order; create() reads them in this same order.
	 */
	private final Supplier buildTimeConfigProviderSupplier;
	private final Supplier runtimeConfigProviderSupplier;
	private final Supplier jdbcBuildTimeConfigProviderSupplier;
	private final Supplier jdbcRuntimeConfigProviderSupplier;
	private final Supplier transactionManagerConfigProviderSupplier;
	private final Supplier transactionManagerProviderSupplier;
	private final Supplier xaResourceRecoveryRegistryProviderSupplier;
	private final Supplier transactionSynchronizationRegistryProviderSupplier;
	private final Supplier agroalDataSourceSupportProviderSupplier;
	private final Supplier agroalPoolInterceptorInstanceSupplier;
	private final Supplier openTelemetryWrapperInstanceSupplier;

	/**
	 * Any failure here, from a class missing on the context class loader to a constructor that
	 * cannot be found, leaves through rethrow unchanged, so a broken setup fails when the bean
	 * object is built.
	 */
	public DataSources_Bean(Supplier buildTimeConfigSupplier, Supplier runtimeConfigSupplier, Supplier jdbcBuildTimeConfigSupplier, Supplier jdbcRuntimeConfigSupplier, Supplier transactionManagerConfigurationSupplier, Supplier transactionManagerSupplier, Supplier xaResourceRecoveryRegistrySupplier, Supplier transactionSynchronizationRegistrySupplier, Supplier agroalDataSourceSupportSupplier) {
		try {
			// initialize is false, so loading the class here runs no static initializer of
			// DataSources.
			Class beanClass = Class.forName("io.quarkus.agroal.runtime.DataSources", false, Thread.currentThread().getContextClassLoader());
			types = Sets.of(beanClass, Object.class);
			// Looks up the eleven-argument constructor; the provider below receives it with index
			// 0, tying this injection to the constructor's first parameter.
			Constructor buildTimeConfigConstructor = Reflections.findConstructor(DataSources.class, DataSourcesBuildTimeConfig.class, DataSourcesRuntimeConfig.class, DataSourcesJdbcBuildTimeConfig.class, DataSourcesJdbcRuntimeConfig.class, TransactionManagerConfiguration.class, TransactionManager.class, XAResourceRecoveryRegistry.class, TransactionSynchronizationRegistry.class, AgroalDataSourceSupport.class, Instance.class, Instance.class);
			Class buildTimeConfigClass = Class.forName("io.quarkus.datasource.runtime.DataSourcesBuildTimeConfig", false, Thread.currentThread().getContextClassLoader());
			// Wraps the caller's supplier with this bean, the parameter class, default qualifiers
			// and no extra annotations.
			buildTimeConfigProviderSupplier = new FixedValueSupplier(new CurrentInjectionPointProvider(this, buildTimeConfigSupplier, buildTimeConfigClass, Qualifiers.IP_DEFAULT_QUALIFIERS, Set.of(), buildTimeConfigConstructor, 0, false));
			// Same pattern for parameters 1 to 4; the index must match the parameter's position in
			// the signature, e.g. DataSourcesJdbcRuntimeConfig is the fourth type listed, hence 3.
			Constructor runtimeConfigConstructor = Reflections.findConstructor(DataSources.class, DataSourcesBuildTimeConfig.class, DataSourcesRuntimeConfig.class, DataSourcesJdbcBuildTimeConfig.class, DataSourcesJdbcRuntimeConfig.class, TransactionManagerConfiguration.class, TransactionManager.class, XAResourceRecoveryRegistry.class, TransactionSynchronizationRegistry.class, AgroalDataSourceSupport.class, Instance.class, Instance.class);
			Class runtimeConfigClass = Class.forName("io.quarkus.datasource.runtime.DataSourcesRuntimeConfig", false, Thread.currentThread().getContextClassLoader());
			runtimeConfigProviderSupplier = new FixedValueSupplier(new CurrentInjectionPointProvider(this, runtimeConfigSupplier, runtimeConfigClass, Qualifiers.IP_DEFAULT_QUALIFIERS, Set.of(), runtimeConfigConstructor, 1, false));
			Constructor jdbcBuildTimeConfigConstructor = Reflections.findConstructor(DataSources.class, DataSourcesBuildTimeConfig.class, DataSourcesRuntimeConfig.class, DataSourcesJdbcBuildTimeConfig.class, DataSourcesJdbcRuntimeConfig.class, TransactionManagerConfiguration.class, TransactionManager.class, XAResourceRecoveryRegistry.class, TransactionSynchronizationRegistry.class, AgroalDataSourceSupport.class, Instance.class, Instance.class);
			Class jdbcBuildTimeConfigClass = Class.forName("io.quarkus.agroal.runtime.DataSourcesJdbcBuildTimeConfig", false, Thread.currentThread().getContextClassLoader());
			jdbcBuildTimeConfigProviderSupplier = new FixedValueSupplier(new CurrentInjectionPointProvider(this, jdbcBuildTimeConfigSupplier, jdbcBuildTimeConfigClass, Qualifiers.IP_DEFAULT_QUALIFIERS, Set.of(), jdbcBuildTimeConfigConstructor, 2, false));
			Constructor jdbcRuntimeConfigConstructor = Reflections.findConstructor(DataSources.class, DataSourcesBuildTimeConfig.class, DataSourcesRuntimeConfig.class, DataSourcesJdbcBuildTimeConfig.class, DataSourcesJdbcRuntimeConfig.class, TransactionManagerConfiguration.class, TransactionManager.class, XAResourceRecoveryRegistry.class, TransactionSynchronizationRegistry.class, AgroalDataSourceSupport.class, Instance.class, Instance.class);
			Class jdbcRuntimeConfigClass = Class.forName("io.quarkus.agroal.runtime.DataSourcesJdbcRuntimeConfig", false, Thread.currentThread().getContextClassLoader());
			jdbcRuntimeConfigProviderSupplier = new FixedValueSupplier(new CurrentInjectionPointProvider(this, jdbcRuntimeConfigSupplier, jdbcRuntimeConfigClass, Qualifiers.IP_DEFAULT_QUALIFIERS, Set.of(), jdbcRuntimeConfigConstructor, 3, false));
			// Transaction manager configuration is parameter 4; the constructor lookup is written
			// inline but finds the same constructor.
			transactionManagerConfigProviderSupplier = new FixedValueSupplier(new CurrentInjectionPointProvider(this, transactionManagerConfigurationSupplier, Class.forName("io.quarkus.narayana.jta.runtime.TransactionManagerConfiguration", false, Thread.currentThread().getContextClassLoader()), Qualifiers.IP_DEFAULT_QUALIFIERS, Set.of(), Reflections.findConstructor(DataSources.class, DataSourcesBuildTimeConfig.class, DataSourcesRuntimeConfig.class, DataSourcesJdbcBuildTimeConfig.class, DataSourcesJdbcRuntimeConfig.class, TransactionManagerConfiguration.class, TransactionManager.class, XAResourceRecoveryRegistry.class, TransactionSynchronizationRegistry.class, AgroalDataSourceSupport.class, Instance.class, Instance.class), 4, false));
			// These four providers are stored as received, with no injection-point wrapper, so
			// create() uses whatever the caller's suppliers return.
			transactionManagerProviderSupplier = transactionManagerSupplier;
			xaResourceRecoveryRegistryProviderSupplier = xaResourceRecoveryRegistrySupplier;
			transactionSynchronizationRegistryProviderSupplier = transactionSynchronizationRegistrySupplier;
			agroalDataSourceSupportProviderSupplier = agroalDataSourceSupportSupplier;
			// The @Any qualifier makes the Instance match AgroalPoolInterceptor beans whatever
			// their qualifiers, not only default-qualified ones.
			HashSet interceptorQualifiers = new HashSet();
			interceptorQualifiers.add(Any.Literal.INSTANCE);
			Class interceptorClass = Class.forName("io.agroal.api.AgroalPoolInterceptor", false, Thread.currentThread().getContextClassLoader());
			// Builds Instance<AgroalPoolInterceptor> by hand, with no owner type, because a
			// generic type cannot be written as a Class literal.
			Type[] interceptorTypeArguments = new Type[1];
			interceptorTypeArguments[0] = interceptorClass;
			Class instanceClass = Class.forName("jakarta.enterprise.inject.Instance", false, Thread.currentThread().getContextClassLoader());
			ParameterizedTypeImpl interceptorInstanceType = new ParameterizedTypeImpl(instanceClass, interceptorTypeArguments, null);
			// Index 9 is the first Instance parameter of the constructor.
			agroalPoolInterceptorInstanceSupplier = new FixedValueSupplier(new InstanceProvider(interceptorInstanceType, interceptorQualifiers, null, Set.of(), null, 9, false));
			Class wrapperClass = Class.forName("io.quarkus.agroal.runtime.AgroalOpenTelemetryWrapper", false, Thread.currentThread().getContextClassLoader());
			Type[] wrapperTypeArguments = new Type[1];
			wrapperTypeArguments[0] = wrapperClass;
			Class wrapperInstanceClass = Class.forName("jakarta.enterprise.inject.Instance", false, Thread.currentThread().getContextClassLoader());
			ParameterizedTypeImpl wrapperInstanceType = new ParameterizedTypeImpl(wrapperInstanceClass, wrapperTypeArguments, null);
			// Unlike the interceptor handle, this one uses default qualifiers; index 10 is the
			// last constructor parameter.
			openTelemetryWrapperInstanceSupplier = new FixedValueSupplier(new InstanceProvider(wrapperInstanceType, Qualifiers.IP_DEFAULT_QUALIFIERS, null, Set.of(), null, 10, false));
		} catch (Throwable thrown) {
			// rethrow is declared to return RuntimeException only so this line can use throw; the
			// original throwable, checked or not, propagates as it is.
			throw rethrow(thrown);
		}
	}

	/**
	 * Each provider gets a child of the given creational context, so objects it creates are
	 * recorded under the context this bean was given. A RuntimeException leaves unchanged, a
	 * checked exception is wrapped in CreationException, and an Error is not caught here.
	 */
	public DataSources create(CreationalContext creationalContext) {
		try {
			Object buildTimeConfigProvider = buildTimeConfigProviderSupplier.get();
			// The provider is fetched from its supplier on every call; the cast expects each
			// supplier to yield an InjectableReferenceProvider, and a ClassCastException would
			// leave create as a RuntimeException.
			Object c1 = ((InjectableReferenceProvider) buildTimeConfigProvider).get(CreationalContextImpl.child((InjectableReferenceProvider) buildTimeConfigProvider, creationalContext));
			Object runtimeConfigProvider = runtimeConfigProviderSupplier.get();
			Object c2 = ((InjectableReferenceProvider) runtimeConfigProvider).get(CreationalContextImpl.child((InjectableReferenceProvider) runtimeConfigProvider, creationalContext));
			Object jdbcBuildTimeConfigProvider = jdbcBuildTimeConfigProviderSupplier.get();
			Object c3 = ((InjectableReferenceProvider) jdbcBuildTimeConfigProvider).get(CreationalContextImpl.child((InjectableReferenceProvider) jdbcBuildTimeConfigProvider, creationalContext));
			Object jdbcRuntimeConfigProvider = jdbcRuntimeConfigProviderSupplier.get();
			Object c4 = ((InjectableReferenceProvider) jdbcRuntimeConfigProvider).get(CreationalContextImpl.child((InjectableReferenceProvider) jdbcRuntimeConfigProvider, creationalContext));
			Object transactionManagerConfigProvider = transactionManagerConfigProviderSupplier.get();
			Object c5 = ((InjectableReferenceProvider) transactionManagerConfigProvider).get(CreationalContextImpl.child((InjectableReferenceProvider) transactionManagerConfigProvider, creationalContext));
			// For the four beans passed in at construction, the provider comes straight from the
			// caller's supplier.
			Object transactionManagerProvider = transactionManagerProviderSupplier.get();
			Object c6 = ((InjectableReferenceProvider) transactionManagerProvider).get(CreationalContextImpl.child((InjectableReferenceProvider) transactionManagerProvider, creationalContext));
			Object xaResourceRecoveryRegistryProvider = xaResourceRecoveryRegistryProviderSupplier.get();
			Object c7 = ((InjectableReferenceProvider) xaResourceRecoveryRegistryProvider).get(CreationalContextImpl.child((InjectableReferenceProvider) xaResourceRecoveryRegistryProvider, creationalContext));
			Object transactionSynchronizationRegistryProvider = transactionSynchronizationRegistryProviderSupplier.get();
			Object c8 = ((InjectableReferenceProvider) transactionSynchronizationRegistryProvider).get(CreationalContextImpl.child((InjectableReferenceProvider) transactionSynchronizationRegistryProvider, creationalContext));
			Object agroalDataSourceSupportProvider = agroalDataSourceSupportProviderSupplier.get();
			Object c9 = ((InjectableReferenceProvider) agroalDataSourceSupportProvider).get(CreationalContextImpl.child((InjectableReferenceProvider) agroalDataSourceSupportProvider, creationalContext));
			Object agroalPoolInterceptorInstanceProvider = agroalPoolInterceptorInstanceSupplier.get();
			Object c10 = ((InjectableReferenceProvider) agroalPoolInterceptorInstanceProvider).get(CreationalContextImpl.child((InjectableReferenceProvider) agroalPoolInterceptorInstanceProvider, creationalContext));
			Object openTelemetryWrapperInstanceProvider = openTelemetryWrapperInstanceSupplier.get();
			Object c11 = ((InjectableReferenceProvider) openTelemetryWrapperInstanceProvider).get(CreationalContextImpl.child((InjectableReferenceProvider) openTelemetryWrapperInstanceProvider, creationalContext));
			// Casts follow the constructor's parameter types one to one, so reordering the
			// suppliers or c1 to c11 would fail here or pass values to the wrong parameter.
			return new DataSources((DataSourcesBuildTimeConfig) c1, (DataSourcesRuntimeConfig) c2, (DataSourcesJdbcBuildTimeConfig) c3, (DataSourcesJdbcRuntimeConfig) c4, (TransactionManagerConfiguration) c5, (TransactionManager) c6, (XAResourceRecoveryRegistry) c7, (TransactionSynchronizationRegistry) c8, (AgroalDataSourceSupport) c9, (Instance) c10, (Instance) c11);
		} catch (Exception e) {
			if (e instanceof RuntimeException) {
				throw (RuntimeException) e;
			} else {
				throw new CreationException(e);
			}
		}
	}

	/**
	 * Makes the bean its own Supplier, so it can be passed wherever a supplier of a provider is
	 * expected, as the constructor arguments here are.
	 */
	public Object get() {
		return this;
	}

	/**
	 * Passes a fresh CreationalContextImpl owned by this bean rather than the argument; by the
	 * Context contract, the Singleton context returns its existing instance or creates one through
	 * this bean.
	 */
	public DataSources get(CreationalContext creationalContext) {
		return (DataSources) ((Context) Arc.requireContainer().getActiveContext(Singleton.class)).get(this, new CreationalContextImpl(this));
	}

	/**
	 * Must stay identical to the string compared in equals.
	 */
	public String getIdentifier() {
		return "H65pL_EQcrCG7W9O9pd1CVmn4Uk";
	}

	public Set getTypes() {
		return types;
	}

	/**
	 * Must agree with the context looked up in get(CreationalContext).
	 */
	public Class getScope() {
		return Singleton.class;
	}

	public Class getBeanClass() {
		return DataSources.class;
	}

	/**
	 * Always false, so this bean is never reported as suppressed.
	 */
	public boolean isSuppressed() {
		return false;
	}

	/**
	 * Equal when the same object, or when any InjectableBean, of whatever class, reports the same
	 * identifier.
	 */
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		} else if (obj == null) {
			return false;
		} else {
			return !(obj instanceof InjectableBean) ? false : "H65pL_EQcrCG7W9O9pd1CVmn4Uk".equals(((InjectableBean) obj).getIdentifier());
		}
	}

	/**
	 * Constant, so every instance of this bean class hashes alike, consistent with equals among
	 * them.
	 */
	public int hashCode() {
		return 1366867457;
	}

	public String toString() {
		return Beans.toString(this);
	}

	// Rethrows any throwable unchecked, bypassing the compiler's checked-exception rules
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
