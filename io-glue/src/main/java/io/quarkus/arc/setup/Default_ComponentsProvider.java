/*
 * Assembles the Components object the container starts from. Four helper calls fill one map with
 * bean suppliers, observers are then built from that map, and the scope contexts, interceptor
 * binding names, qualifier names and per-scope instance holders are set up alongside. Removed
 * beans are not built here; they are wrapped in a Supplier that is handed to Components. The only
 * state the steps share is the beanSuppliers map, so the bean calls must run before the observer
 * call.
 */
package io.quarkus.arc.setup;

import io.quarkus.arc.Components;
import io.quarkus.arc.ComponentsProvider;
import io.quarkus.arc.CurrentContextFactory;
import io.quarkus.arc.RemovedBean;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Supplier;

public class Default_ComponentsProvider implements ComponentsProvider {

    @SuppressWarnings({ "unchecked", "rawtypes" })
    @Override
    public Components getComponents(CurrentContextFactory currentContextFactory) {
        // Raw map keyed by bean identifier strings. Four separate calls fill it, and every later
        // lookup, including the observer wiring, reads from it.
        Map beanSuppliers = new HashMap<>();
        Default_ComponentsProvider_addBeans0.addBeans0(beanSuppliers);
        Default_ComponentsProvider_addBeans0.addBeans1(beanSuppliers);
        Default_ComponentsProvider_addBeans0.addBeans2(beanSuppliers);
        Default_ComponentsProvider_addBeans0.addBeans3(beanSuppliers);
        // values() is a live view of the map, not a copy, so any entry added to beanSuppliers
        // after this point would still show up in beans.
        Collection beans = beanSuppliers.values();
        List observers = new ArrayList<>();
        // This call must follow the four addBeans calls, because observers fetch their bean
        // suppliers from beanSuppliers by key and a key not yet present would give them null.
        Default_ComponentsProvider_addObservers0.addObservers0(beanSuppliers, observers);
        Collection contexts = new java.util.ArrayList<>();
        // TransactionContext is the only entry in contexts, and a new instance is created on each
        // call of getComponents.
        contexts.add(
                new io.quarkus.narayana.jta.runtime.context.TransactionContext());
        // Interceptor bindings, and the qualifiers below, are given as annotation names in
        // strings, not Class objects, so these annotation types are not loaded here; the HashSet
        // drops duplicates and keeps no order.
        Set<String> interceptorBindings = new java.util.HashSet<>();
        interceptorBindings.add("io.quarkus.vertx.SafeVertxContext");
        interceptorBindings.add("jakarta.enterprise.context.control.ActivateRequestContext");
        interceptorBindings.add("io.quarkus.arc.Lock");
        interceptorBindings.add("io.smallrye.context.api.CurrentThreadContext");
        interceptorBindings.add("jakarta.transaction.Transactional");
        interceptorBindings.add("io.quarkus.arc.runtime.ConfigStaticInitCheck");
        // This map is passed on empty; nothing is added to it, or to qualifierNonbindingMembers,
        // before Components is built.
        Map transitiveInterceptorBindings = new HashMap<>();
        // Removed beans are only collected when first requested
        Supplier<java.util.Collection<RemovedBean>> removedBeansSupplier = new Supplier<java.util.Collection<RemovedBean>>() {
            @Override
            public java.util.Collection<RemovedBean> get() {
                // Each call of get builds fresh collections and reruns all fifteen helper calls;
                // nothing in this method caches the result.
                final List removedBeans = new ArrayList<>();
                // removedBeansIndex is shared by all fifteen calls and dropped on return, so only
                // removedBeans reaches the caller.
                final Map removedBeansIndex = new HashMap<>();

                Default_ComponentsProvider_addRemovedBeans0.addRemovedBeans0(removedBeans,
                        removedBeansIndex);
                Default_ComponentsProvider_addRemovedBeans0.addRemovedBeans1(removedBeans,
                        removedBeansIndex);
                Default_ComponentsProvider_addRemovedBeans0.addRemovedBeans2(removedBeans,
                        removedBeansIndex);
                Default_ComponentsProvider_addRemovedBeans0.addRemovedBeans3(removedBeans,
                        removedBeansIndex);
                Default_ComponentsProvider_addRemovedBeans0.addRemovedBeans4(removedBeans,
                        removedBeansIndex);
                Default_ComponentsProvider_addRemovedBeans0.addRemovedBeans5(removedBeans,
                        removedBeansIndex);
                Default_ComponentsProvider_addRemovedBeans0.addRemovedBeans6(removedBeans,
                        removedBeansIndex);
                Default_ComponentsProvider_addRemovedBeans0.addRemovedBeans7(removedBeans,
                        removedBeansIndex);
                Default_ComponentsProvider_addRemovedBeans0.addRemovedBeans8(removedBeans,
                        removedBeansIndex);
                Default_ComponentsProvider_addRemovedBeans0.addRemovedBeans9(removedBeans,
                        removedBeansIndex);

                // The calls continue in a second holder class, starting at index 10; all fifteen
                // must run for the returned list to hold every removed bean.
                Default_ComponentsProvider_addRemovedBeans1.addRemovedBeans10(removedBeans,
                        removedBeansIndex);
                Default_ComponentsProvider_addRemovedBeans1.addRemovedBeans11(removedBeans,
                        removedBeansIndex);
                Default_ComponentsProvider_addRemovedBeans1.addRemovedBeans12(removedBeans,
                        removedBeansIndex);
                Default_ComponentsProvider_addRemovedBeans1.addRemovedBeans13(removedBeans,
                        removedBeansIndex);
                Default_ComponentsProvider_addRemovedBeans1.addRemovedBeans14(removedBeans,
                        removedBeansIndex);
                return removedBeans;
            }
        };
        // Twenty-six qualifier names, held as strings in an unordered set like the interceptor
        // bindings.
        Set<String> qualifiers = new java.util.HashSet<>();
        qualifiers.add("jakarta.enterprise.inject.Any");
        qualifiers.add("io.quarkus.virtual.threads.VirtualThreads");
        qualifiers.add("org.eclipse.microprofile.health.Liveness");
        qualifiers.add("jakarta.enterprise.inject.Default");
        qualifiers.add("io.smallrye.context.api.NamedInstance");
        qualifiers.add("io.smallrye.health.api.Wellness");
        qualifiers.add("io.quarkus.arc.All");
        qualifiers.add("jakarta.enterprise.inject.Intercepted");
        qualifiers.add("io.quarkus.netty.BossEventLoopGroup");
        qualifiers.add("jakarta.enterprise.context.Initialized");
        qualifiers.add("org.eclipse.microprofile.config.inject.ConfigProperties");
        qualifiers.add("io.quarkus.arc.impl.Identified");
        qualifiers.add("org.eclipse.microprofile.health.Startup");
        qualifiers.add("io.quarkus.agroal.runtime.JdbcDriver");
        qualifiers.add("io.smallrye.health.api.HealthGroup");
        qualifiers.add("jakarta.enterprise.context.BeforeDestroyed");
        qualifiers.add("io.quarkus.netty.MainEventLoopGroup");
        qualifiers.add("io.quarkus.arc.log.LoggerName");
        qualifiers.add("jakarta.enterprise.inject.Decorated");
        qualifiers.add("io.quarkus.runtime.annotations.CommandLineArguments");
        qualifiers.add("org.eclipse.microprofile.health.Readiness");
        qualifiers.add("org.eclipse.microprofile.config.inject.ConfigProperty");
        qualifiers.add("jakarta.enterprise.context.Destroyed");
        qualifiers.add("io.smallrye.common.annotation.Identifier");
        qualifiers.add("jakarta.inject.Named");
        qualifiers.add("io.quarkus.agroal.DataSource");
        Map qualifierNonbindingMembers = new HashMap<>();
        // Maps a scope annotation class to a Supplier. Each get() creates a new holder object, so
        // the caller of the Supplier decides how often a holder is made.
        Map contextInstances = new HashMap<>();
        contextInstances.put(jakarta.enterprise.context.ApplicationScoped.class,
                new Supplier() {
                    @Override
                    public Object get() {
                        return new io.quarkus.arc.generator.Default_jakarta_enterprise_context_ApplicationScoped_ContextInstances();
                    }
                });
        contextInstances.put(jakarta.enterprise.context.RequestScoped.class,
                new Supplier() {
                    @Override
                    public Object get() {
                        return new io.quarkus.arc.generator.Default_jakarta_enterprise_context_RequestScoped_ContextInstances();
                    }
                });

        // The arguments are positional, so their order must match the Components constructor;
        // qualifierNonbindingMembers comes before qualifiers here.
        return new Components(beans,
                observers,
                contexts,
                interceptorBindings,
                transitiveInterceptorBindings,
                removedBeansSupplier,
                qualifierNonbindingMembers,
                qualifiers,
                contextInstances);
    }

}
