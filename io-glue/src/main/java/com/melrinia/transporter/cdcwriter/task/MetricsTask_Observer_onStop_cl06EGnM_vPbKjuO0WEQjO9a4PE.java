/*
 * Delivers ShutdownEvent to MetricsTask.onStop. On each notification it fetches the declaring bean
 * from the supplier, finds the active application context, and gets the existing instance or
 * creates one. It then calls onStop with the event. The observed type and the declaring bean
 * identifier are what tie this observer to the event and to the bean.
 */
package com.melrinia.transporter.cdcwriter.task;

import io.quarkus.arc.Arc;
import io.quarkus.arc.InjectableObserverMethod;
import io.quarkus.arc.impl.CreationalContextImpl;
import io.quarkus.runtime.ShutdownEvent;

import jakarta.enterprise.context.ApplicationScoped;
import jakarta.enterprise.context.spi.Context;
import jakarta.enterprise.context.spi.Contextual;
import jakarta.enterprise.inject.spi.EventContext;

import java.lang.reflect.Type;
import java.util.function.Supplier;

/**
 * Generated observer that forwards {@link ShutdownEvent} to {@link MetricsTask#onStop(ShutdownEvent)}.
 */
public class MetricsTask_Observer_onStop_cl06EGnM_vPbKjuO0WEQjO9a4PE implements InjectableObserverMethod<Object> {

	/*
	 * ########################################################
	 * Initialize final fields
	 * ########################################################
	 */
	private final Type observedType;
	/**
	 * Yields the MetricsTask bean; it is read on every notify rather than once at construction.
	 */
	private final Supplier declaringProviderSupplier;

	public MetricsTask_Observer_onStop_cl06EGnM_vPbKjuO0WEQjO9a4PE(Supplier declaringProviderSupplier) {
		try {
			this.declaringProviderSupplier = declaringProviderSupplier;
			Class cls = null;
			// Loads ShutdownEvent without initializing it; a missing class leaves the constructor
			// through sneakyThrow.
			cls = Class.forName("io.quarkus.runtime.ShutdownEvent", false, Thread.currentThread().getContextClassLoader());
			this.observedType = cls;
		} catch (Throwable t) {
			throw sneakyThrow(t);
		}
	}

	/*
	 * ########################################################
	 * Observer methods
	 * ########################################################
	 */
	public Type getObservedType() {
		return observedType;
	}

	public Class getBeanClass() {
		return MetricsTask.class;
	}

	public String getDeclaringBeanIdentifier() {
		// The same identifier the MetricsTask bean reports.
		return "7tHOuVHOAPat0mr1PpbSpFL3tm4";
	}

	@Override
	public String toString() {
		return "Observer [method=com.melrinia.transporter.cdcwriter.task.MetricsTask#onStop(io.quarkus.runtime.ShutdownEvent)]";
	}

	public void notify(EventContext eventContext) {
		Contextual bean = (Contextual) declaringProviderSupplier.get();
		Context beanContext = Arc.requireContainer().getActiveContext(ApplicationScoped.class);
		// If no application context is active, the event is dropped silently and onStop is not
		// called.
		if (beanContext == null) {
			// no active application context
			return;
		}
		Object instance = beanContext.get(bean);
		// A null result means no instance exists yet, so one is created in a new creational
		// context just to receive the shutdown event.
		if (instance == null) {
			instance = beanContext.get(bean, new CreationalContextImpl(bean));
		}
		Object event = eventContext.getEvent();
		((MetricsTask) instance).onStop((ShutdownEvent) event);
	}

	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
		throw (T) t;
	}
}
