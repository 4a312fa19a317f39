/*
 * Registers TableRowStatManager with the ArC container as an application-scoped bean. The
 * constructor keeps suppliers for three dependency providers without calling them. create()
 * resolves those providers and builds a real instance. get(ctx) hands out one shared client proxy
 * instead of an instance. The identifier string appears in three places: the proxy looks the bean
 * up by it, equals compares it, and the onShutdown observer names it as its declaring bean. Those
 * three copies must stay the same.
 */
package com.melrinia.transporter.cdcwriter.kafka.tablerow;

public class TableRowStatManager_Bean
        implements
            io.quarkus.arc.InjectableBean<com.melrinia.transporter.cdcwriter.kafka.tablerow.TableRowStatManager>,
            java.util.function.Supplier<jakarta.enterprise.context.spi.Contextual<com.melrinia.transporter.cdcwriter.kafka.tablerow.TableRowStatManager>> {

    /**
     * Bean types the container matches injection points against: TableRowStatManager and Object.
     * The set is filled once in the constructor and returned as is by getTypes().
     */
    private final java.util.Set<java.lang.reflect.Type> types;

    /**
     * Shared client proxy, created on the first get(ctx) call. It is volatile so that a proxy
     * stored by one thread is seen by others.
     */
    private volatile com.melrinia.transporter.cdcwriter.kafka.tablerow.TableRowStatManager_ClientProxy proxy;

    /**
     * Reads the field once into a local. If nothing is stored yet, it builds a proxy for this
     * bean's identifier and stores it, then returns the local.
     */
    private com.melrinia.transporter.cdcwriter.kafka.tablerow.TableRowStatManager_ClientProxy proxy() {
        com.melrinia.transporter.cdcwriter.kafka.tablerow.TableRowStatManager_ClientProxy v = proxy;
        if (v == null) {
            v = new com.melrinia.transporter.cdcwriter.kafka.tablerow.TableRowStatManager_ClientProxy(
                    "yQPuaVGAsOmeWZUVUSCYcICRdaQ");
            proxy = v;
        }
        return v;
    }

    /**
     * Only stores the suppliers. No provider is resolved here, so the dependencies are looked up
     * when create() runs, not when the bean is registered.
     */
    public TableRowStatManager_Bean(
            java.util.function.Supplier<io.quarkus.arc.InjectableReferenceProvider<? extends java.lang.Object>> discoveryInfoProviderSupplier,
            java.util.function.Supplier<io.quarkus.arc.InjectableReferenceProvider<? extends java.lang.Object>> kafkaManagerProviderSupplier,
            java.util.function.Supplier<io.quarkus.arc.InjectableReferenceProvider<? extends java.lang.Object>> defaultApiProviderSupplier) {
        try {
            java.lang.ClassLoader contextClassLoader = java.lang.Thread.currentThread().getContextClassLoader();
            // Class.forName with false loads the class through the thread's context class loader
            // without running its static initializers. A ClassNotFoundException falls into the
            // catch below and leaves unchecked through rethrow$.
            this.types = io.quarkus.arc.impl.Sets.of(
                    java.lang.Class.forName(
                            "com.melrinia.transporter.cdcwriter.kafka.tablerow.TableRowStatManager",
                            false, contextClassLoader),
                    java.lang.Object.class);

            this.discoveryInfoProviderSupplier = discoveryInfoProviderSupplier;
            this.kafkaManagerProviderSupplier = kafkaManagerProviderSupplier;
            this.defaultApiProviderSupplier = defaultApiProviderSupplier;
        } catch (java.lang.Throwable undeclared) {
            throw rethrow$(undeclared);
        }
    }

    /**
     * Returns false, so this bean is never hidden from lookups.
     */
    public boolean isSuppressed() {
        return false;
    }

    public Class<?> getBeanClass() {
        return com.melrinia.transporter.cdcwriter.kafka.tablerow.TableRowStatManager.class;
    }

    private final java.util.function.Supplier<io.quarkus.arc.InjectableReferenceProvider<? extends java.lang.Object>> discoveryInfoProviderSupplier;
    private final java.util.function.Supplier<io.quarkus.arc.InjectableReferenceProvider<? extends java.lang.Object>> kafkaManagerProviderSupplier;
    private final java.util.function.Supplier<io.quarkus.arc.InjectableReferenceProvider<? extends java.lang.Object>> defaultApiProviderSupplier;

    /**
     * Resolves DiscoveryInfo, KafkaManager and DefaultApi in the constructor's parameter order.
     * Each one comes from its provider under a child of the given creational context, which ties
     * any dependent instances to the lifecycle of the instance built here. The Object results are
     * cast to the parameter types outside the try.
     */
    public com.melrinia.transporter.cdcwriter.kafka.tablerow.TableRowStatManager create(
            jakarta.enterprise.context.spi.CreationalContext<com.melrinia.transporter.cdcwriter.kafka.tablerow.TableRowStatManager> creationalContext) {
        io.quarkus.arc.InjectableReferenceProvider<Object> discoveryInfoProviderInstance = ((io.quarkus.arc.InjectableReferenceProvider<Object>) discoveryInfoProviderSupplier
                .get());
        Object discoveryInfo = discoveryInfoProviderInstance
                .get(io.quarkus.arc.impl.CreationalContextImpl.child(
                discoveryInfoProviderInstance, creationalContext));
        io.quarkus.arc.InjectableReferenceProvider<Object> kafkaManagerProviderInstance = ((io.quarkus.arc.InjectableReferenceProvider<Object>) kafkaManagerProviderSupplier
                .get());
        Object kafkaManager = kafkaManagerProviderInstance
                .get(io.quarkus.arc.impl.CreationalContextImpl.child(
                kafkaManagerProviderInstance, creationalContext));
        io.quarkus.arc.InjectableReferenceProvider<Object> defaultApiProviderInstance = ((io.quarkus.arc.InjectableReferenceProvider<Object>) defaultApiProviderSupplier
                .get());
        Object defaultApi = defaultApiProviderInstance
                .get(io.quarkus.arc.impl.CreationalContextImpl.child(
                defaultApiProviderInstance, creationalContext));
        // A RuntimeException from the constructor is rethrown unchanged. Any checked exception is
        // wrapped in a CreationException.
        try {
            return new com.melrinia.transporter.cdcwriter.kafka.tablerow.TableRowStatManager(
                    (com.melrinia.transporter.commonlib.data.DiscoveryInfo) discoveryInfo,
                    (com.melrinia.transporter.cdcwriter.kafka.KafkaManager) kafkaManager,
                    (org.melrinia.transporter_rw_service.DefaultApi) defaultApi);
        } catch (java.lang.RuntimeException e) {
            throw e;
        } catch (java.lang.Exception e) {
            throw new jakarta.enterprise.inject.CreationException(e);
        }
    }

    public Class<? extends java.lang.annotation.Annotation> getScope() {
        return jakarta.enterprise.context.ApplicationScoped.class;
    }

    public java.util.Set<java.lang.reflect.Type> getTypes() {
        return types;
    }

    public int hashCode() {
        return 1705484199;
    }

    public String getIdentifier() {
        return "yQPuaVGAsOmeWZUVUSCYcICRdaQ";
    }

    /**
     * Supplier view that returns this bean as a Contextual. The onShutdown observer uses it to
     * look up the live instance.
     */
    public jakarta.enterprise.context.spi.Contextual<com.melrinia.transporter.cdcwriter.kafka.tablerow.TableRowStatManager> get() {
        return this;
    }

    /**
     * Returns the shared proxy and ignores ctx. The real instance is only looked up, and created
     * through create() if the context needs one, when the proxy forwards a call.
     */
    public com.melrinia.transporter.cdcwriter.kafka.tablerow.TableRowStatManager get(
            jakarta.enterprise.context.spi.CreationalContext<com.melrinia.transporter.cdcwriter.kafka.tablerow.TableRowStatManager> ctx) {
        return proxy();
    }

    /**
     * Equality rests only on the identifier string. Any InjectableBean reporting the same
     * identifier counts as equal, whatever its class.
     */
    public boolean equals(Object obj) {
        if (obj == this)
            return true;
        if ((obj == null) || !(obj instanceof io.quarkus.arc.InjectableBean)) {
            return false;
        }
        io.quarkus.arc.InjectableBean<?> other = (io.quarkus.arc.InjectableBean<?>) obj;
        return ("yQPuaVGAsOmeWZUVUSCYcICRdaQ"
                .equals(other.getIdentifier()));
    }

    public String toString() {
        return io.quarkus.arc.impl.Beans.toString(this);
    }

    // Rethrows any throwable, checked or not, without declaring it.
    private static <T extends java.lang.Throwable> java.lang.RuntimeException rethrow$(java.lang.Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable is thrown unchanged. The
        // RuntimeException return type lets each catch block be written as a throw statement.
        throw (T) thrown;
    }

}
