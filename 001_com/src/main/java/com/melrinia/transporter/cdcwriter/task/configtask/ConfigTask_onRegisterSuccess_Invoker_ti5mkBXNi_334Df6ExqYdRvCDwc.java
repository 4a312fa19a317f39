/*
 * Invokes ConfigTask.onRegisterSuccess for an event bus Message. The constructor looks up the bean
 * by its identifier once. Each invoke obtains an instance under a new creational context, passes
 * the message body as a String, and releases that context whether the call returns or throws. The
 * instance argument is ignored, and get hands out one shared invoker.
 */
package com.melrinia.transporter.cdcwriter.task.configtask;

import io.quarkus.arc.Arc;
import io.quarkus.arc.InjectableReferenceProvider;
import io.quarkus.arc.impl.CreationalContextImpl;
import io.vertx.core.eventbus.Message;

import jakarta.enterprise.invoke.Invoker;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Supplier;

public class ConfigTask_onRegisterSuccess_Invoker_ti5mkBXNi_334Df6ExqYdRvCDwc implements Invoker {
    private static final AtomicReference INSTANCE = new AtomicReference<>();
    private final Supplier target;

    @Override
    public Object invoke(Object instance, Object[] params) {
        Object provider = target.get();
        // Root creational context for this call only; releasing it on both paths keeps objects
        // created for this lookup from outliving the call.
        CreationalContextImpl creationalContext = new CreationalContextImpl(null);
        CreationalContextImpl childContext = CreationalContextImpl.child((InjectableReferenceProvider) provider, creationalContext);
        Object bean = ((InjectableReferenceProvider) provider).get(childContext);
        // params[0] must be a Message whose body is a String, or the casts fail with
        // ClassCastException.
        Object body = ((Message) params[0]).body();
        Object message = params[0];
        try {
            ((ConfigTask) bean).onRegisterSuccess((String) body);
            creationalContext.release();
            return null;
        } catch (Throwable throwable) {
            creationalContext.release();
            throw throwable;
        }
    }

    public static Invoker get() {
        AtomicReference reference = INSTANCE;
        Invoker result = (Invoker) reference.get();
        if (result == null) {
            // compareAndSet keeps the first invoker stored when threads race; a losing thread's
            // object is discarded, and every caller reads back the same invoker.
            reference.compareAndSet(null, new ConfigTask_onRegisterSuccess_Invoker_ti5mkBXNi_334Df6ExqYdRvCDwc());
            result = (Invoker) reference.get();
        }
        return result;
    }

    public ConfigTask_onRegisterSuccess_Invoker_ti5mkBXNi_334Df6ExqYdRvCDwc() {
        this.target = (Supplier) Arc.container().bean("VTzcQWktGcEiBRBokvkxhwQuhaA");
    }
}
