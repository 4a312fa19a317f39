/*
 * Stands in for MetricsTask wherever it is injected. It captures the bean and its application
 * context once, and each overridden method looks up the current contextual instance and forwards
 * the call. When bean is null, as while the MetricsTask constructor runs before bean is assigned,
 * calls fall back to MetricsTask's own code.
 */
package com.melrinia.transporter.cdcwriter.task;

import io.quarkus.arc.Arc;
import io.quarkus.arc.ArcContainer;
import io.quarkus.arc.ClientProxy;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableContext;
import io.quarkus.arc.impl.ClientProxies;
import io.quarkus.runtime.ShutdownEvent;

/**
 * Generated client proxy.
 */
public class MetricsTask_ClientProxy extends MetricsTask implements ClientProxy {

	private final InjectableBean bean;
	private final InjectableContext context;

	public MetricsTask_ClientProxy(String beanId) {
		ArcContainer container = Arc.requireContainer();
		this.bean = container.bean(beanId);
		// Takes the first context registered for the bean's scope.
		this.context = (InjectableContext) container.getContexts(bean.getScope()).get(0);
	}

	private MetricsTask delegate() {
		// Resolves the delegate on every call rather than caching it, so calls always reach the
		// instance the context currently holds.
		return (MetricsTask) ClientProxies.getApplicationScopedDelegate(context, bean);
	}

	@Override
	public Object arc_contextualInstance() {
		return delegate();
	}

	public InjectableBean arc_bean() {
		return bean;
	}

	@Override
	public void scheduleMetricsEmit(String messageBody) {
		if (bean == null) {
			super.scheduleMetricsEmit(messageBody);
			return;
		}
		delegate().scheduleMetricsEmit(messageBody);
	}

	@Override
	public String toString() {
		if (bean == null) {
			return super.toString();
		}
		return delegate().toString();
	}

	@Override
	public void onStop(ShutdownEvent ev) {
		if (bean == null) {
			super.onStop(ev);
			return;
		}
		delegate().onStop(ev);
	}
}
