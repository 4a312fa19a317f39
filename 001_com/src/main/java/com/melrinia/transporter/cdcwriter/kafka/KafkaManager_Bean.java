/*
 * Registers KafkaManager with the ArC container as an application-scoped bean with the types
 * Object and KafkaManager. Unlike field injection, create resolves one KafkaConfigFactory from the
 * supplied provider and passes it to the KafkaManager constructor, so the instance is complete
 * once it is built. get(CreationalContext) hands out one shared client proxy rather than the
 * instance. Equality and hashing depend only on the fixed identifier string.
 */
package com.melrinia.transporter.cdcwriter.kafka;

import com.melrinia.transporter.cdcwriter.kafkaconfig.KafkaConfigFactory;

import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableReferenceProvider;
import io.quarkus.arc.impl.Beans;
import io.quarkus.arc.impl.CreationalContextImpl;
import io.quarkus.arc.impl.Sets;

import jakarta.enterprise.context.ApplicationScoped;
import jakarta.enterprise.context.spi.CreationalContext;
import jakarta.enterprise.inject.CreationException;

import java.util.Set;
import java.util.function.Supplier;

public class KafkaManager_Bean implements InjectableBean, Supplier {

	private final Set types;

	private volatile KafkaManager_ClientProxy proxy;

	/**
	 * Provides the reference provider for the KafkaConfigFactory constructor argument.
	 */
	private final Supplier injectProviderSupplier1;

	// Lazily creates the client proxy for this bean
	private KafkaManager_ClientProxy proxy() {
		// The field is read once, so the check and the return use the same proxy.
		KafkaManager_ClientProxy p = proxy;
		if (p == null) {
			p = new KafkaManager_ClientProxy("rQHssLxV_qLTk8ZZtv8xh6Sf_l4");
			proxy = p;
		}
		return p;
	}

	public KafkaManager_Bean(Supplier injectProviderSupplier1) {
		try {
			ClassLoader cl = Thread.currentThread().getContextClassLoader();
			this.injectProviderSupplier1 = injectProviderSupplier1;
			// The types come from the context class loader without being initialized.
			types = Sets.of(
					Object.class,
					Class.forName("com.melrinia.transporter.cdcwriter.kafka.KafkaManager", false, cl));
		} catch (Throwable t) {
			throw rethrow(t);
		}
	}

	public String getIdentifier() {
		return "rQHssLxV_qLTk8ZZtv8xh6Sf_l4";
	}

	public Object get() {
		return this;
	}

	/**
	 * Failures from the provider are not wrapped with a field name here; a RuntimeException
	 * reaches the caller of create unchanged.
	 */
	private KafkaManager doCreate(CreationalContext creationalContext) {
		InjectableReferenceProvider outerinstanceprovider = (InjectableReferenceProvider) injectProviderSupplier1.get();
		// The child context records the factory reference under the parent context given to
		// create.
		CreationalContextImpl childCreationalContext = (CreationalContextImpl) CreationalContextImpl.child(outerinstanceprovider, creationalContext);
		Object outerinstance = outerinstanceprovider.get(childCreationalContext);
		// The cast is unchecked until this point, so a provider of the wrong type fails here with
		// ClassCastException.
		KafkaManager instance = new KafkaManager((KafkaConfigFactory) outerinstance);
		return instance;
	}

	@Override
	public KafkaManager create(CreationalContext creationalContext) {
		try {
			return doCreate(creationalContext);
		} catch (Exception e) {
			if (e instanceof RuntimeException) {
				throw (RuntimeException) e;
			}
			throw new CreationException(e);
		}
	}

	/**
	 * The argument is unused; every caller gets the same proxy.
	 */
	public KafkaManager get(CreationalContext creationalContext) {
		return proxy();
	}

	public Set getTypes() {
		return types;
	}

	public Class getScope() {
		return ApplicationScoped.class;
	}

	public Class getBeanClass() {
		return KafkaManager.class;
	}

	public boolean isSuppressed() {
		return false;
	}

	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (o == null) {
			return false;
		}
		// Equal to any InjectableBean that reports this identifier.
		if (o instanceof InjectableBean) {
			return "rQHssLxV_qLTk8ZZtv8xh6Sf_l4".equals(((InjectableBean) o).getIdentifier());
		}
		return false;
	}

	/**
	 * A constant, consistent with equals comparing identifiers only.
	 */
	public int hashCode() {
		return 491345020;
	}

	public String toString() {
		return Beans.toString(this);
	}

	// Rethrows any throwable without declaring it
	private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
		throw (T) t;
	}

}
