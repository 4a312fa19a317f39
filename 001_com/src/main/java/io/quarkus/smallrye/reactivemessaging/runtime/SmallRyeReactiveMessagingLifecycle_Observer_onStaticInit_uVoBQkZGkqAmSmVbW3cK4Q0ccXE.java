/*
 * Observes the Initialized(ApplicationScoped) event with any payload and calls onStaticInit on
 * SmallRyeReactiveMessagingLifecycle. Each notify gets the lifecycle bean, resolves a
 * SmallRyeReactiveMessagingContext through a current-injection-point provider, and gets the
 * QuarkusWorkerPoolRegistry bean. It passes the event and both values to the method, then releases
 * the parameter context and destroys the lifecycle instance. The constructor looks up onStaticInit
 * by reflection so the context's injection point can name that method and parameter.
 */
package io.quarkus.smallrye.reactivemessaging.runtime;

import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableObserverMethod;
import io.quarkus.arc.InjectableReferenceProvider;
import io.quarkus.arc.impl.CreationalContextImpl;
import io.quarkus.arc.impl.CurrentInjectionPointProvider;
import io.quarkus.arc.impl.FixedValueSupplier;
import io.quarkus.arc.impl.Qualifiers;
import io.quarkus.arc.impl.Reflections;
import io.quarkus.arc.impl.Sets;

import jakarta.enterprise.context.ApplicationScoped;
import jakarta.enterprise.context.Initialized_ArcAnnotationLiteral;
import jakarta.enterprise.context.spi.CreationalContext;
import jakarta.enterprise.inject.spi.EventContext;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.Collections;
import java.util.Set;
import java.util.function.Supplier;

/**
 * Observer
 * [method=io.quarkus.smallrye.reactivemessaging.runtime.SmallRyeReactiveMessagingLifecycle#onStaticInit(java.lang.Object,io.quarkus.smallrye.reactivemessaging.runtime.SmallRyeReactiveMessagingRecorder$SmallRyeReactiveMessagingContext,io.quarkus.smallrye.reactivemessaging.runtime.QuarkusWorkerPoolRegistry)]
 */
public class SmallRyeReactiveMessagingLifecycle_Observer_onStaticInit_uVoBQkZGkqAmSmVbW3cK4Q0ccXE
        implements InjectableObserverMethod<Object> {

    /**
     * Object means any event payload type matches; only the qualifiers narrow which events arrive.
     */
    private final Type observedType;

    /**
     * A single Initialized(ApplicationScoped) qualifier, set in the constructor.
     */
    private final Set<Annotation> qualifiers;

    /**
     * Resolved on every notify to get the bean whose onStaticInit is invoked.
     */
    private final Supplier<InjectableBean<SmallRyeReactiveMessagingLifecycle>> declaringProviderSupplier;

    /**
     * Fixed provider that records the injection point while delegating to the supplied context
     * provider.
     */
    private final Supplier<InjectableReferenceProvider<SmallRyeReactiveMessagingRecorder.SmallRyeReactiveMessagingContext>> observerProviderSupplier1;

    /**
     * Supplies the registry bean; get is called on each notify, not stored as an instance.
     */
    private final Supplier<InjectableBean<QuarkusWorkerPoolRegistry>> observerProviderSupplier2;

    /**
     * contextProviderSupplier is raw and is not called here; it is only wrapped. Failures from
     * findMethod or Class.forName are rethrown unwrapped.
     */
    public SmallRyeReactiveMessagingLifecycle_Observer_onStaticInit_uVoBQkZGkqAmSmVbW3cK4Q0ccXE(
            Supplier<InjectableBean<SmallRyeReactiveMessagingLifecycle>> declaringProviderSupplier,
            Supplier contextProviderSupplier,
            Supplier<InjectableBean<QuarkusWorkerPoolRegistry>> registryProviderSupplier) {
        try {
            this.declaringProviderSupplier = declaringProviderSupplier;
            // Injection point provider
            Supplier delegateSupplier = contextProviderSupplier;
            // The parameter types must match onStaticInit exactly, or no method is found.
            Method method = Reflections.findMethod(
                    SmallRyeReactiveMessagingLifecycle.class, "onStaticInit",
                    new Class[] { Object.class,
                            SmallRyeReactiveMessagingRecorder.SmallRyeReactiveMessagingContext.class,
                            QuarkusWorkerPoolRegistry.class });
            // Position 1 counts from zero, so it is the second parameter, the context, right after
            // the event.
            this.observerProviderSupplier1 = new FixedValueSupplier<InjectableReferenceProvider<SmallRyeReactiveMessagingRecorder.SmallRyeReactiveMessagingContext>>(
                    new CurrentInjectionPointProvider<SmallRyeReactiveMessagingRecorder.SmallRyeReactiveMessagingContext>(
                            null, delegateSupplier,
                            Class.forName(
                                    "io.quarkus.smallrye.reactivemessaging.runtime.SmallRyeReactiveMessagingRecorder$SmallRyeReactiveMessagingContext",
                                    false, Thread.currentThread().getContextClassLoader()),
                            Qualifiers.IP_DEFAULT_QUALIFIERS, Collections.emptySet(),
                            method,
                            1, false));
            this.observerProviderSupplier2 = registryProviderSupplier;
            this.observedType = Object.class;
            // Only events with this qualifier reach notify.
            this.qualifiers = Sets.of(new Initialized_ArcAnnotationLiteral(ApplicationScoped.class));
        } catch (Throwable e) {
            throw rethrow$(e);
        }
    }

    @Override
    public Type getObservedType() {
        return observedType;
    }

    @Override
    public Set<Annotation> getObservedQualifiers() {
        return qualifiers;
    }

    @Override
    public Class getBeanClass() {
        return SmallRyeReactiveMessagingLifecycle.class;
    }

    /**
     * Parameter objects are made in argument order, each under a child of actualCreationalContext,
     * so one release frees the dependents of both. The declaring bean has its own context and is
     * destroyed last, after the call.
     */
    @Override
    public void notify(EventContext<Object> eventContext) {
        // Context shared by the injected observer parameters
        CreationalContextImpl<?> actualCreationalContext = new CreationalContextImpl<Void>(null);
        // Declaring provider
        InjectableBean<SmallRyeReactiveMessagingLifecycle> declaringProvider = declaringProviderSupplier.get();
        // Kept apart from actualCreationalContext so that destroy can later hand this context back
        // with the instance it made.
        CreationalContextImpl<SmallRyeReactiveMessagingLifecycle> creationalContext = new CreationalContextImpl<>(declaringProvider);
        SmallRyeReactiveMessagingLifecycle declaringProviderInstance = declaringProvider.get(creationalContext);
        // Event object
        Object event = eventContext.getEvent();
        // SmallRyeReactiveMessagingContext
        CreationalContext<SmallRyeReactiveMessagingRecorder.SmallRyeReactiveMessagingContext> creationalContext1 = CreationalContextImpl
                .child(actualCreationalContext);
        // The outer get returns the fixed provider; the inner get produces the context object for
        // this call.
        SmallRyeReactiveMessagingRecorder.SmallRyeReactiveMessagingContext observerProviderInstance1 = observerProviderSupplier1
                .get().get(creationalContext1);
        // QuarkusWorkerPoolRegistry
        CreationalContext<QuarkusWorkerPoolRegistry> creationalContext2 = CreationalContextImpl
                .child(actualCreationalContext);
        // Calls get on the bean, which for this registry returns its client proxy.
        QuarkusWorkerPoolRegistry observerProviderInstance2 = observerProviderSupplier2.get()
                .get(creationalContext2);
        // Invoke observer method
        declaringProviderInstance.onStaticInit(event, observerProviderInstance1,
                observerProviderInstance2);
        // Release the parameter instances
        actualCreationalContext.release();
        // Cleanup
        declaringProvider.destroy(declaringProviderInstance, creationalContext);
    }

    /**
     * Links this observer to the declaring lifecycle bean by identifier, not by class.
     */
    @Override
    public String getDeclaringBeanIdentifier() {
        return "YaSxlAneIEWCLXO63SJrc5IOm1I";
    }

    @Override
    public String toString() {
        return "Observer [method=io.quarkus.smallrye.reactivemessaging.runtime.SmallRyeReactiveMessagingLifecycle#onStaticInit(java.lang.Object,io.quarkus.smallrye.reactivemessaging.runtime.SmallRyeReactiveMessagingRecorder$SmallRyeReactiveMessagingContext,io.quarkus.smallrye.reactivemessaging.runtime.QuarkusWorkerPoolRegistry)]";
    }

    // Rethrows any throwable, checked or not, without wrapping it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // The cast to T lets checked throwables escape without a throws clause.
        throw (T) thrown;
    }

}
