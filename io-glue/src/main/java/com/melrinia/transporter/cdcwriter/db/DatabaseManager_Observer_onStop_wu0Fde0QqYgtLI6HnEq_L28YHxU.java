/*
 * Registers DatabaseManager.onStop as an observer of ShutdownEvent. When notified, it finds the
 * DatabaseManager instance in the active application context, creates one if none exists, and
 * passes it the event. If no application context is active, the event is dropped without calling
 * onStop.
 */
package com.melrinia.transporter.cdcwriter.db;

import io.quarkus.arc.Arc;
import io.quarkus.arc.ArcContainer;
import io.quarkus.arc.InjectableObserverMethod;
import io.quarkus.arc.impl.CreationalContextImpl;
import io.quarkus.runtime.ShutdownEvent;

import jakarta.enterprise.context.ApplicationScoped;
import jakarta.enterprise.context.spi.Context;
import jakarta.enterprise.context.spi.Contextual;
import jakarta.enterprise.inject.spi.EventContext;

import java.lang.reflect.Type;
import java.util.function.Supplier;

// CHECKSTYLE_OFF:all
public class DatabaseManager_Observer_onStop_wu0Fde0QqYgtLI6HnEq_L28YHxU
        implements
        InjectableObserverMethod<Object> {
    
    /**
     * ShutdownEvent, loaded through the context class loader without initializing it;
     * getObservedType reports it so the container routes that event type here.
     */
    private final Type observedType;
    /**
     * Supplies the declaring DatabaseManager bean, which notify uses as the Contextual key for its
     * context lookups.
     */
    private final Supplier declaringProviderSupplier;
    
    public DatabaseManager_Observer_onStop_wu0Fde0QqYgtLI6HnEq_L28YHxU(Supplier declaringProviderSupplier) {
    try {
        this.declaringProviderSupplier = declaringProviderSupplier;
        Object unused = null;
        Class eventType = Class.forName("io.quarkus.runtime.ShutdownEvent", false, Thread.currentThread().getContextClassLoader());
        this.observedType = eventType;
        
    } catch (Throwable thrown) {
        throw rethrow(thrown);
    }
    }
    
    public Type getObservedType() {
        return observedType;
    }
    
    public Class getBeanClass() {
        return DatabaseManager.class;
    }
    
    public String getDeclaringBeanIdentifier() {
        return "S3ZWLO95uLLE0bhFRd7IMLQZE4U";
    }
    
    public String toString() {
        return "Observer [method=com.melrinia.transporter.cdcwriter.db.DatabaseManager#onStop(io.quarkus.runtime.ShutdownEvent)]";
    }
    
    /**
     * The instance is looked up first without a creational context, so an existing one is reused.
     * Only when that lookup returns null is a new one created with a fresh CreationalContextImpl.
     * As a result, a shutdown can build a DatabaseManager that was never used, just to call onStop
     * on it.
     */
    public void notify(EventContext eventContext) {
        Contextual contextual = (Contextual)declaringProviderSupplier.get();
        ArcContainer container = Arc.requireContainer();
        Context activeContext = container.getActiveContext(ApplicationScoped.class);
        // Returning here skips onStop entirely when the application context is no longer active.
        if (activeContext == null) {
            return;
        }
        Object instance = activeContext.get(contextual);
        if (instance == null) {
            instance = activeContext.get(contextual, new CreationalContextImpl(contextual));
        }
        Object event = eventContext.getEvent();
        
        ((DatabaseManager)instance).onStop((ShutdownEvent)event);
    }
    
    // Rethrows the given throwable unchanged, without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
