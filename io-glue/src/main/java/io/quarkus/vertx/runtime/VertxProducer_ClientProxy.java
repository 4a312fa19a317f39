/*
 * Stands in for the application-scoped VertxProducer wherever it is injected. The constructor
 * finds the bean by identifier and takes the first context registered for its scope. Each
 * overridden method then fetches the current contextual instance through ClientProxies and
 * forwards the call to it. When bean is null, the proxy runs the inherited method itself instead.
 */
package io.quarkus.vertx.runtime;

import io.quarkus.arc.Arc;
import io.quarkus.arc.ArcContainer;
import io.quarkus.arc.ClientProxy;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableContext;
import io.quarkus.arc.impl.ClientProxies;
import io.vertx.mutiny.core.Vertx;
import io.vertx.mutiny.core.eventbus.EventBus;

import jakarta.enterprise.inject.spi.BeanManager;

public class VertxProducer_ClientProxy extends VertxProducer implements ClientProxy {
    private final InjectableBean bean;
    private final InjectableContext context;

    public VertxProducer_ClientProxy(String identifier) {
        ArcContainer container = Arc.requireContainer();
        InjectableBean bean = container.bean(identifier);
        this.bean = bean;
        // container.bean must return a bean here, since its scope is read to pick the first
        // matching context.
        this.context = (InjectableContext)container.getContexts(bean.getScope()).get(0);
    }

    private VertxProducer arc$delegate() {
        // The delegate is looked up on every call rather than stored, so calls reach whatever
        // instance the context currently holds.
        return (VertxProducer)ClientProxies.getApplicationScopedDelegate(this.context, this.bean);
    }

    public Object arc_contextualInstance() {
        return this.arc$delegate();
    }

    public InjectableBean arc_bean() {
        return this.bean;
    }

    public EventBus mutinyEventBus(Vertx vertx) {
        // bean is final and set only in the constructor; a null bean makes the proxy run
        // VertxProducer's own code instead of forwarding.
        return (EventBus)(this.bean == null ? super.mutinyEventBus(vertx) : this.arc$delegate().mutinyEventBus(vertx));
    }

    public io.vertx.core.eventbus.EventBus eventbus(io.vertx.core.Vertx vertx) {
        return (io.vertx.core.eventbus.EventBus)(this.bean == null ? super.eventbus(vertx) : this.arc$delegate().eventbus(vertx));
    }

    public Vertx mutiny(io.vertx.core.Vertx vertx) {
        return (Vertx)(this.bean == null ? super.mutiny(vertx) : this.arc$delegate().mutiny(vertx));
    }

    public String toString() {
        return this.bean == null ? super.toString() : this.arc$delegate().toString();
    }

    public void undeployVerticles(Object event, BeanManager manager) {
        if (this.bean == null) {
            super.undeployVerticles(event, manager);
        } else {
            this.arc$delegate().undeployVerticles(event, manager);
        }

    }
}
