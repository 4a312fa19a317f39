/*
 * Stands in for DistributedBarrierImpl wherever that bean is injected. It subclasses the class,
 * and each overridden method looks up the current application-scoped instance and calls the same
 * method on it. The constructor fetches the bean by its identifier and the first context for that
 * bean's scope, and keeps both for the life of the proxy. A method uses the inherited body only
 * when bean is null.
 */
package com.melrinia.transporter.cdcwriter.kafka;

import io.quarkus.arc.Arc;
import io.quarkus.arc.ArcContainer;
import io.quarkus.arc.ClientProxy;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableContext;
import io.quarkus.arc.impl.ClientProxies;

import org.apache.kafka.common.TopicPartition;

public class DistributedBarrierImpl_ClientProxy
		extends
			DistributedBarrierImpl
		implements
			ClientProxy {

	/**
	 * Null only while the superclass constructor runs, before this field is assigned; overridden
	 * calls made at that point run the inherited code on the proxy itself.
	 */
	private final InjectableBean bean;

	private final InjectableContext context;

	public DistributedBarrierImpl_ClientProxy(String beanIdentifier) {
		ArcContainer container = Arc.container();
		this.bean = container.bean(beanIdentifier);
		// Uses the first context the container lists for the bean's scope.
		this.context = (InjectableContext) container.getContexts(bean.getScope()).get(0);
	}

	/**
	 * Asks the context for the instance on every call, so the proxy holds no reference to it.
	 */
	private DistributedBarrierImpl delegate() {
		InjectableBean bean = this.bean;
		return (DistributedBarrierImpl) ClientProxies.getApplicationScopedDelegate(context, bean);
	}

	/**
	 * Gives access to the real instance behind the proxy.
	 */
	public Object arc_contextualInstance() {
		return delegate();
	}

	public InjectableBean arc_bean() {
		InjectableBean ___bean = bean;
		return ___bean;
	}

	/**
	 * Forwards to the current instance, with both arguments unchanged.
	 */
	public void preBarrierCheckin(String resourceID, TopicPartition topicPartition) {
		InjectableBean localbean = bean;
		if (localbean != null) {
			DistributedBarrierImpl_ClientProxy localthis = this;
			DistributedBarrierImpl localinstance = localthis.delegate();
			localinstance.preBarrierCheckin(resourceID, topicPartition);
		} else {
			super.preBarrierCheckin(resourceID, topicPartition);
		}
	}

	public void launchBarrierConsumer() {
		InjectableBean localbean = bean;
		if (localbean != null) {
			DistributedBarrierImpl_ClientProxy localthis = this;
			DistributedBarrierImpl localinstance = localthis.delegate();
			localinstance.launchBarrierConsumer();
		} else {
			super.launchBarrierConsumer();
		}
	}

	/**
	 * Forwards so the text describes the real instance rather than the proxy object.
	 */
	public String toString() {
		InjectableBean localbean = bean;
		if (localbean != null) {
			DistributedBarrierImpl_ClientProxy localthis = this;
			return localthis.delegate().toString();
		} else {
			return super.toString();
		}
	}

	public void postBarrierCheckin(String resourceID, TopicPartition topicPartition) {
		InjectableBean localbean = bean;
		if (localbean != null) {
			DistributedBarrierImpl_ClientProxy localthis = this;
			DistributedBarrierImpl localinstance = localthis.delegate();
			localinstance.postBarrierCheckin(resourceID, topicPartition);
		} else {
			super.postBarrierCheckin(resourceID, topicPartition);
		}
	}

	public void stopBarrierConsumer() {
		InjectableBean localbean = bean;
		if (localbean != null) {
			DistributedBarrierImpl_ClientProxy localthis = this;
			DistributedBarrierImpl localinstance = localthis.delegate();
			localinstance.stopBarrierConsumer();
		} else {
			super.stopBarrierConsumer();
		}
	}

	/**
	 * The result comes from the current instance, so state kept by the proxy object itself never
	 * affects it.
	 */
	public boolean hasBarrierBeenReached(String resourceID) {
		InjectableBean localbean = bean;
		if (localbean != null) {
			DistributedBarrierImpl_ClientProxy localthis = this;
			DistributedBarrierImpl localinstance = localthis.delegate();
			return localinstance.hasBarrierBeenReached(resourceID);
		} else {
			return super.hasBarrierBeenReached(resourceID);
		}
	}

	public String getBarrierTopic() {
		InjectableBean localbean = bean;
		if (localbean != null) {
			DistributedBarrierImpl_ClientProxy localthis = this;
			DistributedBarrierImpl localinstance = localthis.delegate();
			return (String) localinstance.getBarrierTopic();
		} else {
			return (String) super.getBarrierTopic();
		}
	}

}
