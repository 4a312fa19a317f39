/*
 * Delivers the ShutdownEvent to TableRowStatManager.onShutdown. When the container calls notify,
 * it takes the bean's Contextual from the supplier, finds the active application context, and gets
 * or creates the instance there. It then invokes onShutdown with the event. The observed type and
 * the declaring bean identifier tie this observer to that event and bean.
 */
package com.melrinia.transporter.cdcwriter.kafka.tablerow;

public class TableRowStatManager_Observer_onShutdown_nVX0r_txxr0eJ6SwGkpeb67ciic
        implements
            io.quarkus.arc.InjectableObserverMethod<io.quarkus.runtime.ShutdownEvent> {

    private final java.lang.reflect.Type observedType;
    /**
     * Yields the bean definition as a Contextual; TableRowStatManager_Bean.get() returns itself
     * for this.
     */
    private final java.util.function.Supplier<jakarta.enterprise.context.spi.Contextual<com.melrinia.transporter.cdcwriter.kafka.tablerow.TableRowStatManager>> declaringProviderSupplier;

    public TableRowStatManager_Observer_onShutdown_nVX0r_txxr0eJ6SwGkpeb67ciic(
            java.util.function.Supplier<jakarta.enterprise.context.spi.Contextual<com.melrinia.transporter.cdcwriter.kafka.tablerow.TableRowStatManager>> declaringProviderSupplier) {
        try {
            this.declaringProviderSupplier = declaringProviderSupplier;
            // Loaded through the context class loader without static initialization. A failure
            // leaves through rethrow$ unchecked.
            this.observedType = java.lang.Class.forName(
                    "io.quarkus.runtime.ShutdownEvent", false,
                    java.lang.Thread.currentThread().getContextClassLoader());
        } catch (java.lang.Throwable undeclared) {
            throw rethrow$(undeclared);
        }
    }

    public java.lang.reflect.Type getObservedType() {
        return observedType;
    }

    public Class<?> getBeanClass() {
        return com.melrinia.transporter.cdcwriter.kafka.tablerow.TableRowStatManager.class;
    }

    public String getDeclaringBeanIdentifier() {
        return "yQPuaVGAsOmeWZUVUSCYcICRdaQ";
    }

    public String toString() {
        return "Observer [method=com.melrinia.transporter.cdcwriter.kafka.tablerow.TableRowStatManager#onShutdown(io.quarkus.runtime.ShutdownEvent)]";
    }

    public void notify(
            jakarta.enterprise.inject.spi.EventContext<io.quarkus.runtime.ShutdownEvent> eventContext) {
        jakarta.enterprise.context.spi.Contextual<com.melrinia.transporter.cdcwriter.kafka.tablerow.TableRowStatManager> declaringBeanProvider = (jakarta.enterprise.context.spi.Contextual<com.melrinia.transporter.cdcwriter.kafka.tablerow.TableRowStatManager>) declaringProviderSupplier
                .get();
        jakarta.enterprise.context.spi.Context ctx = io.quarkus.arc.Arc
                .requireContainer()
                .getActiveContext(jakarta.enterprise.context.ApplicationScoped.class);
        // With no active application context the event is dropped and onShutdown is not called.
        if (ctx == null) {
            return;
        }
        // The one-argument get only returns an existing instance, or null. The two-argument form
        // below creates one with a fresh creational context, so onShutdown runs even if the bean
        // was never used before shutdown.
        Object declaringBean = ctx.get(declaringBeanProvider);
        if (declaringBean == null) {
            declaringBean = ctx.get(declaringBeanProvider,
                    new io.quarkus.arc.impl.CreationalContextImpl<>(
                            declaringBeanProvider));
        }
        // The event is cast to ShutdownEvent, the type this observer reports through
        // getObservedType().
        Object event = eventContext.getEvent();
        ((com.melrinia.transporter.cdcwriter.kafka.tablerow.TableRowStatManager) declaringBean)
                .onShutdown(
                ((io.quarkus.runtime.ShutdownEvent) event));
    }

    // Rethrows any throwable, checked or not, without declaring it.
    private static <T extends java.lang.Throwable> java.lang.RuntimeException rethrow$(java.lang.Throwable thrown) throws T {
        throw (T) thrown;
    }

}
