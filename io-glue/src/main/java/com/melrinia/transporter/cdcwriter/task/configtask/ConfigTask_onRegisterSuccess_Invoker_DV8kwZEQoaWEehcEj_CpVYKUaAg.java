/*
 * Delivers an event-bus message to ConfigTask.onRegisterSuccess. invoke resolves the ConfigTask
 * bean through the container, passes the message body on as a String and always returns null. get
 * lazily builds one invoker that is shared.
 */
package com.melrinia.transporter.cdcwriter.task.configtask;

import io.quarkus.arc.Arc;
import io.quarkus.arc.InjectableReferenceProvider;
import io.quarkus.arc.impl.CreationalContextImpl;
import io.vertx.core.eventbus.Message;

import jakarta.enterprise.context.spi.CreationalContext;
import jakarta.enterprise.invoke.Invoker;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Supplier;

public class ConfigTask_onRegisterSuccess_Invoker_DV8kwZEQoaWEehcEj_CpVYKUaAg implements Invoker {
    /**
     * This initializer asks the container for the bean, so the container must already be running
     * when an invoker is constructed.
     */
    private final Supplier instance = (Supplier) Arc.requireContainer().bean("NJ9OS8kKFdKx_nEH1fDCsTqigSs");
    private static final AtomicReference INSTANCE = new AtomicReference<>();

    @Override
    public Object invoke(Object target,
            Object[] arguments) {
        // A new root context is made for each call and released in finally, even when
        // onRegisterSuccess throws.
        CreationalContext ctx = new CreationalContextImpl(null);
        InjectableReferenceProvider reference = (InjectableReferenceProvider) instance.get();
        InjectableReferenceProvider parentProvider = reference;
        CreationalContextImpl childCtx = CreationalContextImpl.child(reference, ctx);
        java.lang.Object instance = parentProvider.get(childCtx);
        java.lang.Object messageBody = ((Message) arguments[0]).body();
        java.lang.Object firstArgument = arguments[0];
        try {
            ((ConfigTask) instance).onRegisterSuccess((java.lang.String) messageBody);
            java.lang.Object result = null;
            return result;
        } finally {
            ctx.release();
        }
    }

    public static Invoker get() {
        Object instance = INSTANCE.get();
        if(instance == null) {
            // Racing threads may each build an invoker, but compareAndSet keeps only the first
            // one, and every caller returns that stored one.
            INSTANCE.compareAndSet(null, new ConfigTask_onRegisterSuccess_Invoker_DV8kwZEQoaWEehcEj_CpVYKUaAg());
            instance = INSTANCE.get();
        }
        return (Invoker) instance;
    }
}
