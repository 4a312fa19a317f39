/*
 * Supplies the container with RegisterTask instances built by constructor injection from five
 * dependencies. The constructor wraps the first three suppliers in injection point providers that
 * carry the parameter index and type, and keeps the DefaultApi and EventBus suppliers as given.
 * create reads all five in parameter order before calling the RegisterTask constructor.
 * get(CreationalContext) hands out one lazily built client proxy, and equality rests on the fixed
 * identifier.
 */
package com.melrinia.transporter.cdcwriter.task;

import com.melrinia.transporter.commonlib.configparser.RegionConfig;
import com.melrinia.transporter.commonlib.configparser.TaskIntervalConfig;
import com.melrinia.transporter.commonlib.configparser.databaseconfig.DatabaseConfig;

import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableReferenceProvider;
import io.quarkus.arc.impl.Beans;
import io.quarkus.arc.impl.CreationalContextImpl;
import io.quarkus.arc.impl.CurrentInjectionPointProvider;
import io.quarkus.arc.impl.FixedValueSupplier;
import io.quarkus.arc.impl.Qualifiers;
import io.quarkus.arc.impl.Reflections;
import io.quarkus.arc.impl.Sets;
import io.vertx.core.eventbus.EventBus;

import jakarta.enterprise.context.ApplicationScoped;
import jakarta.enterprise.context.spi.CreationalContext;
import jakarta.enterprise.inject.CreationException;

import java.lang.reflect.Constructor;
import java.util.Set;
import java.util.function.Supplier;

import org.melrinia.transporter_rw_service.DefaultApi;

/**
 * Generated bean for {@link RegisterTask}: creates instances by constructor injection
 * and hands out a client proxy.
 */
public class RegisterTask_Bean implements InjectableBean, Supplier {

	/**
	 * Bean types Object and RegisterTask, set once in the constructor.
	 */
	private final Set types;
	/**
	 * Client proxy.
	 * <ul>
	 * <li>{@code volatile} is necessary to safely publish an instance. Unlike {@code synchronized}, reading a volatile variable does
	 * not block the current thread.
	 * </ul>
	 */
	private volatile RegisterTask_ClientProxy proxy;

	/**
	 * Same single-read pattern as the volatile field needs: a race may build two proxies, the
	 * later write wins, and both proxies look up this bean by identifier.
	 */
	private RegisterTask_ClientProxy proxy() {
		RegisterTask_ClientProxy proxy = this.proxy;
		if (proxy == null) {
			proxy = new RegisterTask_ClientProxy(getIdentifier());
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
	private final Supplier injectProviderSupplier2;
	private final Supplier injectProviderSupplier3;
	private final Supplier injectProviderSupplier4;
	private final Supplier injectProviderSupplier5;

	/**
	 * declaringProviderSupplier serves constructor index 0 (DatabaseConfig),
	 * injectProviderSupplier2 index 1 (RegionConfig) and injectProviderSupplier3 index 2
	 * (TaskIntervalConfig). Suppliers 4 and 5 (DefaultApi, EventBus) are stored unchanged.
	 */
	public RegisterTask_Bean(Supplier declaringProviderSupplier, Supplier injectProviderSupplier2, Supplier injectProviderSupplier3, Supplier injectProviderSupplier4, Supplier injectProviderSupplier5) {
		try {
			ClassLoader cl = Thread.currentThread().getContextClassLoader();
			Class cls = null;
			Class cls2 = null;
			cls = Object.class;
			// Loaded through the thread's context class loader without running static
			// initializers.
			cls2 = Class.forName("com.melrinia.transporter.cdcwriter.task.RegisterTask", false, cl);
			this.types = Sets.of(cls, cls2);
			Set result = null;
			result = Set.of();
			Constructor ctor = null;
			Class[] params = null;
			params = new Class[]{DatabaseConfig.class, RegionConfig.class, TaskIntervalConfig.class, DefaultApi.class, EventBus.class};
			// The five parameter types must match RegisterTask's constructor exactly and in order;
			// otherwise the lookup fails here and sneakyThrow rethrows the failure.
			ctor = Reflections.findConstructor(RegisterTask.class, params);
			Class cls5 = null;
			cls5 = Class.forName("com.melrinia.transporter.commonlib.configparser.databaseconfig.DatabaseConfig", false, cl);
			// Index 0 with default qualifiers and an empty annotation set gives an unqualified
			// DatabaseConfig injection point.
			CurrentInjectionPointProvider ipProvider1 = new CurrentInjectionPointProvider(this, declaringProviderSupplier, cls5, Qualifiers.IP_DEFAULT_QUALIFIERS, result, ctor, 0, false);
			this.injectProviderSupplier1 = new FixedValueSupplier(ipProvider1);

			Set result2 = null;
			result2 = Set.of();
			Constructor ctor2 = null;
			Class[] params2 = null;
			params2 = new Class[]{DatabaseConfig.class, RegionConfig.class, TaskIntervalConfig.class, DefaultApi.class, EventBus.class};
			ctor2 = Reflections.findConstructor(RegisterTask.class, params2);
			Class cls10 = null;
			cls10 = Class.forName("com.melrinia.transporter.commonlib.configparser.RegionConfig", false, cl);
			// Index 1 of the same constructor; each parameter gets its own injection point
			// metadata, hence the repeated constructor lookup.
			CurrentInjectionPointProvider ipProvider2 = new CurrentInjectionPointProvider(this, injectProviderSupplier2, cls10, Qualifiers.IP_DEFAULT_QUALIFIERS, result2, ctor2, 1, false);
			this.injectProviderSupplier2 = new FixedValueSupplier(ipProvider2);

			Set result3 = null;
			result3 = Set.of();
			Constructor ctor3 = null;
			Class[] params3 = null;
			params3 = new Class[]{DatabaseConfig.class, RegionConfig.class, TaskIntervalConfig.class, DefaultApi.class, EventBus.class};
			ctor3 = Reflections.findConstructor(RegisterTask.class, params3);
			Class cls15 = null;
			cls15 = Class.forName("com.melrinia.transporter.commonlib.configparser.TaskIntervalConfig", false, cl);
			// Index 2, the TaskIntervalConfig parameter.
			CurrentInjectionPointProvider ipProvider3 = new CurrentInjectionPointProvider(this, injectProviderSupplier3, cls15, Qualifiers.IP_DEFAULT_QUALIFIERS, result3, ctor3, 2, false);
			this.injectProviderSupplier3 = new FixedValueSupplier(ipProvider3);
			// DefaultApi and EventBus carry no injection point metadata from this class.
			this.injectProviderSupplier4 = injectProviderSupplier4;
			this.injectProviderSupplier5 = injectProviderSupplier5;
		} catch (Throwable t) {
			throw sneakyThrow(t);
		}
	}

	/**
	 * Each argument is resolved in a child of the caller's creational context, so its dependents
	 * are released with it. A failure at any parameter stops before the RegisterTask constructor
	 * runs.
	 */
	@Override
	public RegisterTask create(CreationalContext creationalContext) {
		try {
			// injectProviderSupplier1 = com.melrinia.transporter.commonlib.configparser.databaseconfig.DatabaseConfig
			InjectableReferenceProvider ipProvider1 = (InjectableReferenceProvider) injectProviderSupplier1.get();
			DatabaseConfig paramProxy1 = (DatabaseConfig) ipProvider1.get(CreationalContextImpl.child(ipProvider1, creationalContext));

			// injectProviderSupplier2 = com.melrinia.transporter.commonlib.configparser.RegionConfig
			InjectableReferenceProvider ipProvider2 = (InjectableReferenceProvider) injectProviderSupplier2.get();
			RegionConfig paramProxy2 = (RegionConfig) ipProvider2.get(CreationalContextImpl.child(ipProvider2, creationalContext));

			// injectProviderSupplier3 = com.melrinia.transporter.commonlib.configparser.TaskIntervalConfig
			InjectableReferenceProvider ipProvider3 = (InjectableReferenceProvider) injectProviderSupplier3.get();
			TaskIntervalConfig paramProxy3 = (TaskIntervalConfig) ipProvider3.get(CreationalContextImpl.child(ipProvider3, creationalContext));

			// injectProviderSupplier4 = org.melrinia.transporter_rw_service.DefaultApi
			InjectableReferenceProvider ipProvider4 = (InjectableReferenceProvider) injectProviderSupplier4.get();
			DefaultApi paramProxy4 = (DefaultApi) ipProvider4.get(CreationalContextImpl.child(ipProvider4, creationalContext));

			// injectProviderSupplier5 = io.vertx.core.eventbus.EventBus
			InjectableReferenceProvider ipProvider5 = (InjectableReferenceProvider) injectProviderSupplier5.get();
			EventBus paramProxy5 = (EventBus) ipProvider5.get(CreationalContextImpl.child(ipProvider5, creationalContext));
			return new RegisterTask(paramProxy1, paramProxy2, paramProxy3, paramProxy4, paramProxy5);
		} catch (Exception e) {
			// Unchecked exceptions pass through unchanged, and checked ones become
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
		// Returns itself so the bean can be used where a Supplier of a reference provider is
		// expected.
		return this;
	}

	@Override
	public RegisterTask get(CreationalContext creationalContext) {
		// Always returns the shared proxy, never a new RegisterTask.
		return proxy();
	}

	@Override
	public String getIdentifier() {
		// This string must stay equal to the literal compared in equals.
		return "goeSQ4k_T1kOnvRHOsFeQN_e1_Y";
	}

	public Set getTypes() {
		return types;
	}

	@Override
	public Class getScope() {
		return ApplicationScoped.class;
	}

	public Class getBeanClass() {
		return RegisterTask.class;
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
		// Equality is by identifier alone, so any InjectableBean with this identifier is equal to
		// this one.
		return "goeSQ4k_T1kOnvRHOsFeQN_e1_Y".equals(((InjectableBean) object).getIdentifier());
	}

	@Override
	public int hashCode() {
		return -217839751;
	}

	@Override
	public String toString() {
		return Beans.toString(this);
	}

	/**
	 * The erased cast rethrows any throwable, checked or not, without wrapping it.
	 */
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
		throw (T) t;
	}
}
