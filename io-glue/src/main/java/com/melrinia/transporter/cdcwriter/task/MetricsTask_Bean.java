/*
 * Supplies the container with MetricsTask instances. The constructor resolves reflective handles
 * for one field and six constructor parameters and wraps each injection point in a
 * reference-provider supplier. create pulls a value from each supplier in parameter order, calls
 * the MetricsTask constructor, and only then sets metricsEnabled. get(CreationalContext) hands out
 * one lazily built client proxy rather than the instance itself. The fixed identifier string ties
 * this bean to the proxy, observer and invoker, which look it up by that string; the proxy field
 * is the only state that changes after construction.
 */
package com.melrinia.transporter.cdcwriter.task;

import com.melrinia.transporter.cdcwriter.kafka.KafkaManager;
import com.melrinia.transporter.commonlib.configparser.TaskIntervalConfig;
import com.melrinia.transporter.commonlib.configparser.databaseconfig.DatabaseConfig;
import com.melrinia.transporter.commonlib.data.DiscoveryInfo;
import com.melrinia.transporter.commonlib.metrics.MetricsResource;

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

import jakarta.enterprise.context.ApplicationScoped;
import jakarta.enterprise.context.spi.CreationalContext;
import jakarta.enterprise.inject.CreationException;
import jakarta.enterprise.inject.Instance;
import jakarta.enterprise.inject.literal.InjectLiteral;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.HashSet;
import java.util.Set;
import java.util.function.Supplier;

import org.eclipse.microprofile.config.inject.ConfigProperty_ArcAnnotationLiteral;

/**
 * Generated bean for {@link MetricsTask}: creates instances by constructor injection,
 * injects the {@code metricsEnabled} config field and hands out a client proxy.
 */
public class MetricsTask_Bean implements InjectableBean, Supplier {

	/**
	 * Bean types MetricsTask and Object, filled once in the constructor and returned as-is by
	 * getTypes.
	 */
	private final Set types;
	/**
	 * Client proxy.
	 * <ul>
	 * <li>{@code volatile} is necessary to safely publish an instance. Unlike {@code synchronized}, reading a volatile variable does
	 * not block the current thread.
	 * </ul>
	 */
	private volatile MetricsTask_ClientProxy proxy;

	/**
	 * Reads the volatile field once into a local so the null check and the return see the same
	 * reference. Two threads racing here can each build a proxy and the later write wins, but both
	 * proxies look up this same bean by identifier.
	 */
	private MetricsTask_ClientProxy proxy() {
		MetricsTask_ClientProxy proxy = this.proxy;
		if (proxy == null) {
			proxy = new MetricsTask_ClientProxy(getIdentifier());
			this.proxy = proxy;
		}
		return proxy;
	}

	/*
	 * ########################################################
	 * Initialization of injection points
	 * ########################################################
	 */
	private final Supplier injectProviderSupplier1;
	/**
	 * Suppliers 1, 2 and 6 wrap a CurrentInjectionPointProvider built in the constructor, and 7
	 * wraps an InstanceProvider. Suppliers 3, 4 and 5 are the caller's suppliers, stored
	 * unchanged. create reads 2 to 7 for the six constructor arguments and 1 for the
	 * metricsEnabled field.
	 */
	private final Supplier injectProviderSupplier2;
	private final Supplier injectProviderSupplier3;
	private final Supplier injectProviderSupplier4;
	private final Supplier injectProviderSupplier5;
	private final Supplier injectProviderSupplier6;
	private final Supplier injectProviderSupplier7;

	/**
	 * Parameter order matters: declaringProviderSupplier feeds the metricsEnabled field point,
	 * injectProviderSupplier2 feeds constructor index 0 (TaskIntervalConfig),
	 * injectProviderSupplier6 feeds index 4 (DatabaseConfig), and 3 to 5 pass straight through.
	 * Any failure here, such as a class, field or constructor not found, is rethrown unchanged.
	 */
	public MetricsTask_Bean(Supplier declaringProviderSupplier, Supplier injectProviderSupplier2, Supplier injectProviderSupplier3, Supplier injectProviderSupplier4, Supplier injectProviderSupplier5, Supplier injectProviderSupplier6) {
		try {
			ClassLoader cl = Thread.currentThread().getContextClassLoader();
			Class cls = null;
			cls = Class.forName("com.melrinia.transporter.cdcwriter.task.MetricsTask", false, cl);
			Class cls2 = null;
			cls2 = Object.class;
			// Class.forName with initialize false loads MetricsTask through the context class
			// loader without running its static initializers.
			this.types = Sets.of(cls, cls2);
			Set qualifiers = null;
			Set annotations = new HashSet();
			// The qualifier set holds a ConfigProperty literal naming the key metrics.task.enabled
			// with default value false, so the field is resolved from that config key.
			annotations.add(new ConfigProperty_ArcAnnotationLiteral("metrics.task.enabled", "false"));
			qualifiers = annotations;

			Set annotations2 = new HashSet();
			// The annotation set repeats the config qualifier and adds Inject, describing the
			// annotations on the field itself; the qualifiers and the annotations are kept as two
			// separate sets.
			annotations2.add(new ConfigProperty_ArcAnnotationLiteral("metrics.task.enabled", "false"));
			annotations2.add(InjectLiteral.INSTANCE);
			Field field = null;
			field = Reflections.findField(MetricsTask.class, "metricsEnabled");
			Class cls4 = null;
			cls4 = boolean.class;
			// Position -1 marks a field injection point rather than a constructor parameter, and
			// the required type is primitive boolean.
			CurrentInjectionPointProvider ipProvider1 = new CurrentInjectionPointProvider(this, declaringProviderSupplier, cls4, qualifiers, annotations2, field, -1, false);
			this.injectProviderSupplier1 = new FixedValueSupplier(ipProvider1);

			Set result = null;
			result = Set.of();
			Constructor ctor = null;
			Class[] params = null;
			// The lookup needs the exact parameter types in declaration order; a mismatch with
			// MetricsTask's constructor fails here, when the bean is set up, rather than later in
			// create.
			params = new Class[]{TaskIntervalConfig.class, MetricsResource.class, KafkaManager.class, DiscoveryInfo.class, DatabaseConfig.class, Instance.class};
			ctor = Reflections.findConstructor(MetricsTask.class, params);
			Class cls5 = null;
			cls5 = Class.forName("com.melrinia.transporter.commonlib.configparser.TaskIntervalConfig", false, cl);
			// Index 0 is the TaskIntervalConfig parameter. Default qualifiers and an empty
			// annotation set make this an unqualified lookup.
			CurrentInjectionPointProvider ipProvider2 = new CurrentInjectionPointProvider(this, injectProviderSupplier2, cls5, Qualifiers.IP_DEFAULT_QUALIFIERS, result, ctor, 0, false);
			this.injectProviderSupplier2 = new FixedValueSupplier(ipProvider2);
			// MetricsResource, KafkaManager and DiscoveryInfo get no injection point metadata from
			// this class; their suppliers are used exactly as passed in.
			this.injectProviderSupplier3 = injectProviderSupplier3;
			this.injectProviderSupplier4 = injectProviderSupplier4;
			this.injectProviderSupplier5 = injectProviderSupplier5;

			Set result2 = null;
			result2 = Set.of();
			Constructor ctor2 = null;
			Class[] params2 = null;
			params2 = new Class[]{TaskIntervalConfig.class, MetricsResource.class, KafkaManager.class, DiscoveryInfo.class, DatabaseConfig.class, Instance.class};
			ctor2 = Reflections.findConstructor(MetricsTask.class, params2);
			Class cls10 = null;
			cls10 = Class.forName("com.melrinia.transporter.commonlib.configparser.databaseconfig.DatabaseConfig", false, cl);
			// DatabaseConfig is parameter index 4 of the same six-argument constructor, again
			// unqualified.
			CurrentInjectionPointProvider ipProvider23 = new CurrentInjectionPointProvider(this, injectProviderSupplier6, cls10, Qualifiers.IP_DEFAULT_QUALIFIERS, result2, ctor2, 4, false);
			this.injectProviderSupplier6 = new FixedValueSupplier(ipProvider23);

			Class cls11 = null;
			Class cls12 = null;
			cls11 = Class.forName("com.melrinia.transporter.cdcwriter.kafka.filedownloader.FileTransferHandler", false, Thread.currentThread().getContextClassLoader());
			Type[] typeArgs = new Type[]{cls11};
			cls12 = Class.forName("jakarta.enterprise.inject.Instance", false, Thread.currentThread().getContextClassLoader());
			ParameterizedTypeImpl typeArg = new ParameterizedTypeImpl(cls12, typeArgs, null);
			// The Instance<FileTransferHandler> parameter at index 5 is served by an
			// InstanceProvider built here rather than by a caller supplier, so the constructor
			// receives an Instance through which handlers are resolved on demand.
			InstanceProvider ipProvider3 = new InstanceProvider(typeArg, Qualifiers.IP_DEFAULT_QUALIFIERS, null, Set.of(), null, 5, false);
			this.injectProviderSupplier7 = new FixedValueSupplier(ipProvider3);
		} catch (Throwable t) {
			// sneakyThrow lets checked exceptions such as ClassNotFoundException leave a
			// constructor that declares none.
			throw sneakyThrow(t);
		}
	}

	/**
	 * Resolves each constructor argument in parameter order, each in a child of the caller's
	 * creational context so dependent objects are released with the parent. It builds the instance
	 * and sets metricsEnabled afterwards, so the field still holds its default while the
	 * MetricsTask constructor runs.
	 */
	@Override
	public MetricsTask create(CreationalContext creationalContext) {
		try {
			// injectProviderSupplier2 = com.melrinia.transporter.commonlib.configparser.TaskIntervalConfig
			InjectableReferenceProvider ipProvider2 = (InjectableReferenceProvider) injectProviderSupplier2.get();
			TaskIntervalConfig paramProxy2 = (TaskIntervalConfig) ipProvider2.get(CreationalContextImpl.child(ipProvider2, creationalContext));

			// injectProviderSupplier3 = com.melrinia.transporter.commonlib.metrics.MetricsResource
			InjectableReferenceProvider ipProvider3 = (InjectableReferenceProvider) injectProviderSupplier3.get();
			MetricsResource paramProxy3 = (MetricsResource) ipProvider3.get(CreationalContextImpl.child(ipProvider3, creationalContext));

			// injectProviderSupplier4 = com.melrinia.transporter.cdcwriter.kafka.KafkaManager
			InjectableReferenceProvider ipProvider4 = (InjectableReferenceProvider) injectProviderSupplier4.get();
			KafkaManager paramProxy4 = (KafkaManager) ipProvider4.get(CreationalContextImpl.child(ipProvider4, creationalContext));

			// injectProviderSupplier5 = com.melrinia.transporter.commonlib.data.DiscoveryInfo
			InjectableReferenceProvider ipProvider5 = (InjectableReferenceProvider) injectProviderSupplier5.get();
			DiscoveryInfo paramProxy5 = (DiscoveryInfo) ipProvider5.get(CreationalContextImpl.child(ipProvider5, creationalContext));

			// injectProviderSupplier6 = com.melrinia.transporter.commonlib.configparser.databaseconfig.DatabaseConfig
			InjectableReferenceProvider ipProvider6 = (InjectableReferenceProvider) injectProviderSupplier6.get();
			DatabaseConfig paramProxy6 = (DatabaseConfig) ipProvider6.get(CreationalContextImpl.child(ipProvider6, creationalContext));

			// injectProviderSupplier7 = Instance<FileTransferHandler>
			InjectableReferenceProvider ipProvider7 = (InjectableReferenceProvider) injectProviderSupplier7.get();
			Instance paramProxy7 = (Instance) ipProvider7.get(CreationalContextImpl.child(ipProvider7, creationalContext));
			MetricsTask met2 = new MetricsTask(paramProxy2, paramProxy3, paramProxy4, paramProxy5, paramProxy6, paramProxy7);
			try {
				InjectableReferenceProvider ipProvider = (InjectableReferenceProvider) injectProviderSupplier1.get();
				Object value = ipProvider.get(CreationalContextImpl.child(ipProvider, creationalContext));
				// A null config value falls back to false. Without this, null would pass the
				// Boolean cast and then throw NullPointerException when unboxed into the primitive
				// field.
				if (value == null) {
					value = false;
				}
				met2.metricsEnabled = (Boolean) value;
				return met2;
			} catch (RuntimeException e) {
				// Field injection failures are wrapped with the field's name; this
				// RuntimeException then passes through the outer catch unchanged.
				throw new RuntimeException("Error injecting boolean com.melrinia.transporter.cdcwriter.task.MetricsTask.metricsEnabled", e);
			}
		} catch (Exception e) {
			// Runtime exceptions propagate as they are, and only checked exceptions are wrapped in
			// CreationException.
			if (e instanceof RuntimeException) {
				throw (RuntimeException) e;
			}
			throw new CreationException((Throwable) e);
		}
	}

	/*
	 * ########################################################
	 * Bean methods
	 * ########################################################
	 */
	@Override
	public Object get() {
		// Returning itself lets the bean act as its own Supplier; the invoker casts the bean to
		// Supplier, calls get and uses the result as a reference provider.
		return this;
	}

	@Override
	public MetricsTask get(CreationalContext creationalContext) {
		// Callers always receive the shared client proxy, never a freshly created MetricsTask; the
		// proxy resolves the real instance from the application context on each call.
		return proxy();
	}

	@Override
	public String getIdentifier() {
		// This string must match the one in equals and the ones the observer and invoker use to
		// find this bean.
		return "7tHOuVHOAPat0mr1PpbSpFL3tm4";
	}

	public Set getTypes() {
		return types;
	}

	@Override
	public Class getScope() {
		return ApplicationScoped.class;
	}

	public Class getBeanClass() {
		return MetricsTask.class;
	}

	public boolean isSuppressed() {
		return false;
	}

	/*
	 * ########################################################
	 * Equals, hashCode and toString
	 * ########################################################
	 */
	@Override
	public boolean equals(Object object) {
		if (this == object) {
			return true;
		}
		if (object == null) {
			return false;
		}
		if (!(object instanceof InjectableBean)) {
			return false;
		}
		// Equality rests only on the identifier, so any InjectableBean reporting the same
		// identifier equals this one.
		return "7tHOuVHOAPat0mr1PpbSpFL3tm4".equals(((InjectableBean) object).getIdentifier());
	}

	@Override
	public int hashCode() {
		// A constant hash stays consistent with identifier-based equality.
		return -788472445;
	}

	@Override
	public String toString() {
		return Beans.toString(this);
	}

	/**
	 * The cast to T is erased at runtime, so the original throwable is thrown without wrapping;
	 * the RuntimeException return type only lets callers write throw.
	 */
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
		throw (T) t;
	}
}
