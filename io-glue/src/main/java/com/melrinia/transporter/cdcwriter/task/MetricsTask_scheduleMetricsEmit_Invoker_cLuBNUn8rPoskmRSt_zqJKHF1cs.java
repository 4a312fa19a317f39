/*
 * Calls MetricsTask.scheduleMetricsEmit with the body of a Vert.x event bus message. Each invoker
 * looks the bean up by identifier once. Each invoke gets a reference through a fresh creational
 * context that is released after the call. get creates a single shared invoker on first use and
 * keeps it in an atomic reference.
 */
package com.melrinia.transporter.cdcwriter.task;

import io.quarkus.arc.Arc;
import io.quarkus.arc.InjectableReferenceProvider;
import io.quarkus.arc.impl.CreationalContextImpl;
import io.vertx.core.eventbus.Message;

import jakarta.enterprise.context.spi.CreationalContext;
import jakarta.enterprise.invoke.Invoker;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Supplier;

/**
 * Invokes {@link MetricsTask#scheduleMetricsEmit(String)} with the body of the event bus message.
 */
public class MetricsTask_scheduleMetricsEmit_Invoker_cLuBNUn8rPoskmRSt_zqJKHF1cs implements Invoker {

	/*
	 * ########################################################
	 * Initialize final fields
	 * ########################################################
	 */
	private final Supplier instance;

	public MetricsTask_scheduleMetricsEmit_Invoker_cLuBNUn8rPoskmRSt_zqJKHF1cs() {
		// Looks up the bean at construction, so the container must be running when get first runs.
		instance = (Supplier) Arc.requireContainer().bean("7tHOuVHOAPat0mr1PpbSpFL3tm4");
	}

	/*
	 * ########################################################
	 * Invoker implementation
	 * ########################################################
	 */
	@Override
	public Object invoke(Object target, Object[] arguments) {
		// A root context created for this one call scopes any dependent objects, and the finally
		// block releases it even if the method throws.
		CreationalContext context = new CreationalContextImpl(null);
		InjectableReferenceProvider ipProvider1 = (InjectableReferenceProvider) instance.get();
		Object instanceForCall = ipProvider1.get(CreationalContextImpl.child(ipProvider1, context));
		// Only arguments[0] is read and target is ignored. The argument must be a Message whose
		// body is a String, otherwise a ClassCastException is raised, and if the cast fails on the
		// Message itself this happens before the try, so the context is not released.
		Object arg0 = arguments[0];
		Object body = ((Message) arg0).body();
		try {
			((MetricsTask) instanceForCall).scheduleMetricsEmit((String) body);
			return null;
		} finally {
			context.release();
		}
	}

	public static Invoker get() {
		// If two threads race, both may build an invoker, but compareAndSet keeps only the first
		// and both threads return the value stored in INSTANCE.
		Object val = INSTANCE.get();
		if (val == null) {
			INSTANCE.compareAndSet(null, new MetricsTask_scheduleMetricsEmit_Invoker_cLuBNUn8rPoskmRSt_zqJKHF1cs());
			val = INSTANCE.get();
		}
		return (Invoker) val;
	}

	private static final AtomicReference INSTANCE = new AtomicReference();
}
