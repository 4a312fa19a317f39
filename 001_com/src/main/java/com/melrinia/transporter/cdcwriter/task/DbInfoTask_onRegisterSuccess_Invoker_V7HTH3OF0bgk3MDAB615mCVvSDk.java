/*
 * Calls DbInfoTask.onRegisterSuccess for a Vert.x event bus message. invoke ignores its bean
 * argument and gets DbInfoTask from the container on each call, then passes it the message body as
 * a String. One shared invoker is kept in INSTANCE and built on first request.
 */
package com.melrinia.transporter.cdcwriter.task;

import io.quarkus.arc.Arc;
import io.quarkus.arc.InjectableReferenceProvider;
import io.quarkus.arc.impl.CreationalContextImpl;
import io.vertx.core.eventbus.Message;

import jakarta.enterprise.context.spi.CreationalContext;
import jakarta.enterprise.invoke.Invoker;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Supplier;

public class DbInfoTask_onRegisterSuccess_Invoker_V7HTH3OF0bgk3MDAB615mCVvSDk implements Invoker {

    private static final AtomicReference INSTANCE = new AtomicReference();
    private final Supplier target;

    public DbInfoTask_onRegisterSuccess_Invoker_V7HTH3OF0bgk3MDAB615mCVvSDk() {
        this.target = (Supplier) Arc.container().bean("lIcGbEKFdgDK8v36zLkCoF4cFWM");
    }

    public Object invoke(Object bean, Object[] args) {
        // The target is DbInfoTask_Bean, whose get returns the bean itself. Its
        // get(CreationalContext) then returns the client proxy, so the call reaches the current
        // application-scoped instance.
        InjectableReferenceProvider referenceProvider_ = (InjectableReferenceProvider) target.get();
        CreationalContext creationalContext1 = new CreationalContextImpl(null);
        CreationalContext creationalContext_ = CreationalContextImpl.child(referenceProvider_, creationalContext1);
        Object instance = referenceProvider_.get(creationalContext_);
        // args[0] must be a Message whose body is a String, or a ClassCastException is thrown here
        // or at the call.
        Object arg1 = ((Message) args[0]).body();
        try {
            ((DbInfoTask) instance).onRegisterSuccess((String) arg1);
            return null;
        } finally {
            // Released even when onRegisterSuccess throws, so objects made for this call are still
            // destroyed.
            creationalContext1.release();
        }
    }

    public static Invoker get() {
        Object invoker = INSTANCE.get();
        return (Invoker) ((invoker != null) ? invoker : getSlow());
    }

    private static Invoker getSlow() {
        DbInfoTask_onRegisterSuccess_Invoker_V7HTH3OF0bgk3MDAB615mCVvSDk newInstance = new DbInfoTask_onRegisterSuccess_Invoker_V7HTH3OF0bgk3MDAB615mCVvSDk();
        // If another thread set INSTANCE first, this new invoker is dropped and the stored one is
        // returned.
        if (INSTANCE.compareAndSet(null, newInstance)) {
            return newInstance;
        }
        return (Invoker) INSTANCE.get();
    }

}
