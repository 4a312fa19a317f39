/*
 * A client proxy for the ValueRegistry bean. It implements the registry interface and forwards
 * each call to the current application scoped instance. The constructor binds the bean and the
 * first context registered for its scope. Every method resolves the delegate again through
 * ClientProxies rather than caching it, so the first call of any method can trigger creation.
 */
package io.quarkus.registry;

import io.quarkus.arc.Arc;
import io.quarkus.arc.ArcContainer;
import io.quarkus.arc.ClientProxy;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableContext;
import io.quarkus.arc.impl.ClientProxies;

public class ValueRegistry_xCLCDU8snsCILE1gjeVwq51pNh8_Synthetic_ClientProxy implements ValueRegistry, ClientProxy {

    private final InjectableBean bean;
    private final InjectableContext context;

    public ValueRegistry_xCLCDU8snsCILE1gjeVwq51pNh8_Synthetic_ClientProxy(String beanIdentifier) {
        ArcContainer container = Arc.requireContainer();
        this.bean = container.bean(beanIdentifier);
        // Takes the first context active for the bean's scope.
        this.context = (InjectableContext) container.getContexts(this.bean.getScope()).get(0);
    }

    // Resolves the current application scoped instance behind this proxy.
    private ValueRegistry arc$delegate() {
        return (ValueRegistry) ClientProxies.getApplicationScopedDelegate(this.context, this.bean);
    }

    /**
     * Returns the real instance; the startup observer calls this to force creation.
     */
    public Object arc_contextualInstance() {
        return this.arc$delegate();
    }

    public InjectableBean arc_bean() {
        return this.bean;
    }

    public <T> boolean containsKey(ValueRegistry.RuntimeKey<T> key) {
        ValueRegistry delegate = this.arc$delegate();
        return delegate.containsKey(key);
    }

    public <T> T getOrDefault(ValueRegistry.RuntimeKey<T> key, T defaultValue) {
        ValueRegistry delegate = this.arc$delegate();
        return (T) delegate.getOrDefault(key, defaultValue);
    }

    public ValueRegistry.RuntimeInfo<?> get(String name) {
        ValueRegistry delegate = this.arc$delegate();
        return delegate.get(name);
    }

    public <T> void registerInfo(ValueRegistry.RuntimeKey<T> key, ValueRegistry.RuntimeInfo<T> info) {
        ValueRegistry delegate = this.arc$delegate();
        delegate.registerInfo(key, info);
    }

    /**
     * Even toString delegates, so printing the proxy resolves or creates the instance.
     */
    public String toString() {
        ValueRegistry delegate = this.arc$delegate();
        return delegate.toString();
    }

    public <T> T get(ValueRegistry.RuntimeKey<T> key) {
        ValueRegistry delegate = this.arc$delegate();
        return (T) delegate.get(key);
    }

    /**
     * Writes go to the shared instance, so every holder of this proxy sees them.
     */
    public <T> void register(ValueRegistry.RuntimeKey<T> key, T value) {
        ValueRegistry delegate = this.arc$delegate();
        delegate.register(key, value);
    }
}
