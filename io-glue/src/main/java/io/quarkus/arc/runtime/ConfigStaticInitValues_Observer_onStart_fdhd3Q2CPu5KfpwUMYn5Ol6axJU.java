/*
 * Delivers StartupEvent to ConfigStaticInitValues.onStart. The constructor keeps a supplier for
 * the declaring bean and loads the event class. notify looks up the bean's instance in the active
 * Singleton context, creates it if it is absent, and then passes it the event. The declaring bean
 * identifier matches the one ConfigStaticInitValues_Bean reports.
 */
package io.quarkus.arc.runtime;

import io.quarkus.arc.Arc;
import io.quarkus.arc.InjectableObserverMethod;
import io.quarkus.arc.impl.CreationalContextImpl;
import io.quarkus.runtime.StartupEvent;

import jakarta.enterprise.context.spi.Context;
import jakarta.enterprise.context.spi.Contextual;
import jakarta.enterprise.inject.spi.EventContext;
import jakarta.inject.Singleton;

import java.lang.reflect.Type;

public class ConfigStaticInitValues_Observer_onStart_fdhd3Q2CPu5KfpwUMYn5Ol6axJU implements InjectableObserverMethod<Object> {

    private final java.lang.reflect.Type observedType;

    private final java.util.function.Supplier declaringProviderSupplier;

    public ConfigStaticInitValues_Observer_onStart_fdhd3Q2CPu5KfpwUMYn5Ol6axJU(
            java.util.function.Supplier declaringProviderSupplier) {
        try {
            this.declaringProviderSupplier = declaringProviderSupplier;
            this.observedType = Class.forName("io.quarkus.runtime.StartupEvent", false,
                    Thread.currentThread().getContextClassLoader());
        } catch (Throwable t) {
            throw ConfigStaticInitValues_Observer_onStart_fdhd3Q2CPu5KfpwUMYn5Ol6axJU.rethrow(t);
        }
    }

    @Override
    public Type getObservedType() {
        return observedType;
    }

    @Override
    public Class getBeanClass() {
        return ConfigStaticInitValues.class;
    }

    @Override
    public int getPriority() {
        // This is Integer.MIN_VALUE, the lowest possible priority. Under CDI's ascending order,
        // this observer is notified before observers with any higher value.
        return -2147483648;
    }

    public String getDeclaringBeanIdentifier() {
        return "WxzLIHPHdOBXTdptDUEqyye3xzs";
    }

    @Override
    public java.lang.String toString() {
        return "Observer [method=io.quarkus.arc.runtime.ConfigStaticInitValues#onStart(io.quarkus.runtime.StartupEvent)]";
    }

    public void notify(EventContext eventContext) {
        // The supplier must return a Contextual, such as a bean object; anything else fails the
        // cast.
        Contextual bean = (Contextual) this.declaringProviderSupplier.get();
        Context context = Arc.requireContainer().getActiveContext(Singleton.class);
        // Without an active singleton context the event is silently skipped and onStart never
        // runs.
        if (context == null) {
            return;
        }
        // The one-argument get only returns an existing instance or null. Only in the null case is
        // the instance created, with a new creational context.
        Object instance = context.get(bean);
        if (instance == null) {
            instance = context.get(bean, new CreationalContextImpl(bean));
        }
        Object arg0 = eventContext.getEvent();
        ((ConfigStaticInitValues) instance).onStart((StartupEvent) arg0);
    }

    // Rethrows any throwable without requiring it to be declared.
    private static <T extends java.lang.Throwable> java.lang.RuntimeException rethrow(java.lang.Throwable t) throws T {
        throw (T) t;
    }
}
