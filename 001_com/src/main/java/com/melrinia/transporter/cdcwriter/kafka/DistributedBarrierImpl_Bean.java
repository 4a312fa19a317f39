/*
 * Registers DistributedBarrierImpl with the Quarkus ArC container as an application-scoped bean
 * with the types DistributedBarrierImpl, Barrier and Object. The container calls create to build
 * the real instance. It runs the no-argument constructor, then sets the discoveryInfo and
 * kafkaManager fields, in that order, from the two supplied reference providers. Callers that ask
 * for a reference through get(CreationalContext) receive one shared client proxy, which forwards
 * each call to the current instance. Equality and hashing depend only on the fixed identifier
 * string.
 */
package com.melrinia.transporter.cdcwriter.kafka;

import com.melrinia.transporter.cdcwriter.data.DiscoveryInfo;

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

public class DistributedBarrierImpl_Bean
		implements
			InjectableBean,
			Supplier {

	/**
	 * Built once in the constructor and returned as is by getTypes.
	 */
	private final Set types;

	/**
	 * Volatile, so a proxy stored by one thread is visible to other threads that read it without a
	 * lock.
	 */
	private volatile DistributedBarrierImpl_ClientProxy proxy;

	/**
	 * Provides the reference provider that doCreate uses for the discoveryInfo field.
	 */
	private final Supplier injectProviderSupplier1;

	/**
	 * Provides the reference provider that doCreate uses for the kafkaManager field.
	 */
	private final Supplier injectProviderSupplier2;

	// Lazily creates the client proxy for this bean
	private DistributedBarrierImpl_ClientProxy proxy() {
		// Reads the volatile field once, so the null check and the return see the same value.
		DistributedBarrierImpl_ClientProxy p = proxy;
		if (p == null) {
			p = new DistributedBarrierImpl_ClientProxy("aL0nVQwPEBAxhhc0VLBxVQlr5-E");
			proxy = p;
		}
		return p;
	}

	public DistributedBarrierImpl_Bean(Supplier injectProviderSupplier1, Supplier injectProviderSupplier2) {
		try {
			// Passing false to Class.forName loads each type without running its static
			// initializers.
			ClassLoader cl = Thread.currentThread().getContextClassLoader();
			this.injectProviderSupplier1 = injectProviderSupplier1;
			this.injectProviderSupplier2 = injectProviderSupplier2;
			types = Sets.of(
					Class.forName("com.melrinia.transporter.cdcwriter.kafka.DistributedBarrierImpl", false, cl),
					Class.forName("com.melrinia.transporter.cdcwriter.kafka.Barrier", false, cl),
					Object.class);
		} catch (Throwable t) {
			// The throwable leaves unchanged, even a checked ClassNotFoundException; the
			// RuntimeException return type only lets this stand in a throw statement.
			throw rethrow(t);
		}
	}

	public String getIdentifier() {
		return "aL0nVQwPEBAxhhc0VLBxVQlr5-E";
	}

	/**
	 * As a Supplier, this object hands back itself.
	 */
	public Object get() {
		return this;
	}

	/**
	 * Fields are filled only after construction, so the constructor of DistributedBarrierImpl
	 * cannot see either of them. A RuntimeException from a provider is wrapped in a message that
	 * names the failed field.
	 */
	private DistributedBarrierImpl doCreate(CreationalContext creationalContext) {
		DistributedBarrierImpl instance = new DistributedBarrierImpl();
		try {
			InjectableReferenceProvider outerinstanceprovider = (InjectableReferenceProvider) injectProviderSupplier1.get();
			// Creates a child context under the given one, so objects built for this injection are
			// tracked under the parent.
			CreationalContextImpl childCreationalContext = (CreationalContextImpl) CreationalContextImpl.child(outerinstanceprovider, creationalContext);
			instance.discoveryInfo = (DiscoveryInfo) outerinstanceprovider.get(childCreationalContext);
		} catch (RuntimeException e) {
			throw new RuntimeException("Error injecting com.melrinia.transporter.cdcwriter.data.DiscoveryInfo com.melrinia.transporter.cdcwriter.kafka.DistributedBarrierImpl.discoveryInfo", e);
		}
		try {
			InjectableReferenceProvider outerinstanceprovider2 = (InjectableReferenceProvider) injectProviderSupplier2.get();
			CreationalContextImpl childCreationalContext2 = (CreationalContextImpl) CreationalContextImpl.child(outerinstanceprovider2, creationalContext);
			instance.kafkaManager = (KafkaManager) outerinstanceprovider2.get(childCreationalContext2);
		} catch (RuntimeException e) {
			throw new RuntimeException("Error injecting com.melrinia.transporter.cdcwriter.kafka.KafkaManager com.melrinia.transporter.cdcwriter.kafka.DistributedBarrierImpl.kafkaManager", e);
		}
		return instance;
	}

	@Override
	public DistributedBarrierImpl create(CreationalContext creationalContext) {
		// Runtime exceptions pass through as they are; any other exception is wrapped in
		// CreationException.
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
	 * Ignores its argument and returns the same proxy on every call once the proxy exists.
	 */
	public DistributedBarrierImpl get(CreationalContext creationalContext) {
		return proxy();
	}

	public Set getTypes() {
		return types;
	}

	public Class getScope() {
		return ApplicationScoped.class;
	}

	public Class getBeanClass() {
		return DistributedBarrierImpl.class;
	}

	public boolean isSuppressed() {
		return false;
	}

	/**
	 * Any InjectableBean that reports the same identifier counts as equal, even if it is another
	 * object.
	 */
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (o == null) {
			return false;
		}
		if (o instanceof InjectableBean) {
			return "aL0nVQwPEBAxhhc0VLBxVQlr5-E".equals(((InjectableBean) o).getIdentifier());
		}
		return false;
	}

	/**
	 * A fixed value keeps equal beans, which share the identifier, at the same hash.
	 */
	public int hashCode() {
		return 560488450;
	}

	public String toString() {
		return Beans.toString(this);
	}

	// Rethrows any throwable without declaring it
	private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
		throw (T) t;
	}

}
