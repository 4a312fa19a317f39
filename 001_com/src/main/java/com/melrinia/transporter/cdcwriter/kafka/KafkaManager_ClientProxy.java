/*
 * Stands in for KafkaManager where it is injected. It subclasses KafkaManager and forwards each
 * client getter and toString to the application-scoped instance, which it looks up again on every
 * call. The bean and the context are fixed when the proxy is built. While the superclass
 * constructor runs, bean is still null, so overridden calls made then run the inherited code on
 * the proxy.
 */
package com.melrinia.transporter.cdcwriter.kafka;

import io.quarkus.arc.Arc;
import io.quarkus.arc.ArcContainer;
import io.quarkus.arc.ClientProxy;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableContext;
import io.quarkus.arc.impl.ClientProxies;

import org.apache.kafka.clients.admin.AdminClient;
import org.apache.kafka.clients.consumer.Consumer;
import org.apache.kafka.clients.producer.Producer;

public class KafkaManager_ClientProxy extends KafkaManager implements ClientProxy {

	private final InjectableBean bean;

	private final InjectableContext context;

	public KafkaManager_ClientProxy(String beanIdentifier) {
		ArcContainer container = Arc.container();
		this.bean = container.bean(beanIdentifier);
		// Uses the first context the container lists for the bean's scope.
		this.context = (InjectableContext) container.getContexts(bean.getScope()).get(0);
	}

	/**
	 * Resolves the instance from the context on each call instead of caching it.
	 */
	private KafkaManager delegate() {
		InjectableBean bean = this.bean;
		return (KafkaManager) ClientProxies.getApplicationScopedDelegate(context, bean);
	}

	public Object arc_contextualInstance() {
		return delegate();
	}

	public InjectableBean arc_bean() {
		InjectableBean ___bean = bean;
		return ___bean;
	}

	/**
	 * Returns whatever client the current instance returns; the proxy stores nothing.
	 */
	public AdminClient getAdminClient() {
		InjectableBean localbean = bean;
		if (localbean != null) {
			KafkaManager_ClientProxy localthis = this;
			return localthis.delegate().getAdminClient();
		} else {
			return super.getAdminClient();
		}
	}

	/**
	 * The producer comes from the real instance, not from the proxy's own inherited fields.
	 */
	public Producer<String, String> getMetricsKafkaProducer() {
		InjectableBean localbean = bean;
		if (localbean != null) {
			KafkaManager_ClientProxy localthis = this;
			return localthis.delegate().getMetricsKafkaProducer();
		} else {
			return super.getMetricsKafkaProducer();
		}
	}

	public String toString() {
		InjectableBean localbean = bean;
		if (localbean != null) {
			KafkaManager_ClientProxy localthis = this;
			return localthis.delegate().toString();
		} else {
			return super.toString();
		}
	}

	/**
	 * Forwards to the real instance, whose producer takes DistributedBarrierImpl.Key keys.
	 */
	public Producer<DistributedBarrierImpl.Key, String> getBarrierProducer() {
		InjectableBean localbean = bean;
		if (localbean != null) {
			KafkaManager_ClientProxy localthis = this;
			return localthis.delegate().getBarrierProducer();
		} else {
			return super.getBarrierProducer();
		}
	}

	/**
	 * Each call looks up the instance again before asking it for its consumer.
	 */
	public Consumer<DistributedBarrierImpl.Key, String> getBarrierConsumer() {
		InjectableBean localbean = bean;
		if (localbean != null) {
			KafkaManager_ClientProxy localthis = this;
			return localthis.delegate().getBarrierConsumer();
		} else {
			return super.getBarrierConsumer();
		}
	}

}
