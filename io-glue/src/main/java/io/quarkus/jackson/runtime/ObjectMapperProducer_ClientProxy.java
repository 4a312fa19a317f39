/*
 * Forwards calls for the ObjectMapper producer to the one application-scoped ObjectMapperProducer
 * instance, looked up again on each call. The constructor resolves the bean by its identifier and
 * keeps the first context registered for the bean's scope. delegate() then fetches the current
 * instance from that context. Each overridden method falls back to the superclass while bean is
 * still null.
 */
package io.quarkus.jackson.runtime;

import com.fasterxml.jackson.databind.ObjectMapper;

import io.quarkus.jackson.ObjectMapperCustomizer;

import jakarta.enterprise.inject.Instance;

/*
 * Client proxy that forwards calls to the application scoped instance of the bean.
 * 
 * @see io.quarkus.jackson.runtime.ObjectMapperProducer
 */
public class ObjectMapperProducer_ClientProxy extends io.quarkus.jackson.runtime.ObjectMapperProducer
        implements
            io.quarkus.arc.ClientProxy {

    private final io.quarkus.arc.InjectableContext context;
    private final io.quarkus.arc.InjectableBean bean;

    public ObjectMapperProducer_ClientProxy(String targetBeanIdentifier) {
        io.quarkus.arc.ArcContainer container = io.quarkus.arc.Arc.requireContainer();
        bean = container.bean(targetBeanIdentifier);
        // Takes the first context for the scope; if the list is empty, get(0) throws and
        // construction fails.
        context = (io.quarkus.arc.InjectableContext) container.getContexts(bean.getScope()).get(0);
    }

    @Override
    public java.lang.Object arc_contextualInstance() {
        return delegate();
    }

    public io.quarkus.arc.InjectableBean arc_bean() {
        return bean;
    }

    private ObjectMapperProducer delegate() {
        // Not stored in a field, so each call reaches whatever instance the context holds at that
        // moment.
        return (ObjectMapperProducer) io.quarkus.arc.impl.ClientProxies.getApplicationScopedDelegate(context, bean);
    }

    @Override
    public ObjectMapper objectMapper(Instance<ObjectMapperCustomizer> instance) {

        // no bean while the superclass constructor runs
        if (bean == null) {
            return super.objectMapper(instance);
        }

        return delegate().objectMapper(instance);
    }

    @Override
    public String toString() {

        // Same guard as objectMapper, so printing the proxy during construction stays on the
        // superclass.
        if (bean == null) {
            return super.toString();
        }

        return delegate().toString();
    }

}
