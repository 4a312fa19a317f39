/*
 * Describes a TaskIntervalConfig bean to the Arc container and creates its instances. The
 * constructor fixes the bean types, a supplier of an InjectionPointProvider, and a params map
 * holding the prefix "taskinterval" and the TaskIntervalConfig class. Each create call obtains the
 * current injection point, packs it with the params into a SyntheticCreationalContext and hands
 * that to a ConfigMappingCreator. get wraps create and registers the instance with the parent
 * context when that context holds dependent instances, and bean identity rests on getIdentifier.
 */
package com.melrinia.transporter.commonlib.configparser;

/**
 * Synthetic {@code InjectableBean} implementation for {@link com.melrinia.transporter.commonlib.configparser.TaskIntervalConfig}.
 */
public class TaskIntervalConfig_NaIs3EzrJPe6qrkfH0lxqKGYFak_Synthetic_Bean implements io.quarkus.arc.InjectableBean, java.util.function.Supplier
{
    private final java.util.Set types;
    private final java.util.Map params;

    private final java.util.function.Supplier injectProviderSupplier;

    public Object createSynthetic(io.quarkus.arc.SyntheticCreationalContext ctx){
        return ((io.quarkus.arc.BeanCreator)new io.quarkus.arc.runtime.ConfigMappingCreator()).create(ctx);
    }

    public TaskIntervalConfig_NaIs3EzrJPe6qrkfH0lxqKGYFak_Synthetic_Bean() {
        try {
            // The bean can be looked up as TaskIntervalConfig or as Object; the class is loaded
            // without initialization, and any failure is rethrown unchanged.
            types = io.quarkus.arc.impl.Sets.of(Class.forName("com.melrinia.transporter.commonlib.configparser.TaskIntervalConfig", false, Thread.currentThread().getContextClassLoader()), Object.class);
            this.injectProviderSupplier = new io.quarkus.arc.impl.FixedValueSupplier(new io.quarkus.arc.impl.InjectionPointProvider());
            params = new java.util.HashMap();
            params.put("prefix", "taskinterval");
            params.put("type", Class.forName("com.melrinia.transporter.commonlib.configparser.TaskIntervalConfig", false, Thread.currentThread().getContextClassLoader()));
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    @Override
    public TaskIntervalConfig create(jakarta.enterprise.context.spi.CreationalContext creationalContext) {
        try {
            // Holds the single InjectionPoint entry, keyed by that type with null qualifiers.
            java.util.Map injections = new java.util.HashMap();
            try {
                Class injectionPointClass = Class.forName("jakarta.enterprise.inject.spi.InjectionPoint", false, Thread.currentThread().getContextClassLoader());
                io.quarkus.arc.impl.SyntheticCreationalContextImpl.TypeAndQualifiers typeAndQualifiers =
                     new io.quarkus.arc.impl.SyntheticCreationalContextImpl.TypeAndQualifiers(injectionPointClass, null);
                io.quarkus.arc.InjectableReferenceProvider provider = (io.quarkus.arc.InjectableReferenceProvider) injectProviderSupplier.get();
                // A child creational context ties whatever the provider returns to the caller's
                // context.
                io.quarkus.arc.impl.CreationalContextImpl creationalContext1 = io.quarkus.arc.impl.CreationalContextImpl.child(provider, creationalContext);
                injections.put(typeAndQualifiers, provider.get(creationalContext1));
            } catch (RuntimeException t) {
                // Adds the bean identifier to the message so a failed injection can be traced to
                // this bean.
                throw new RuntimeException("Error injecting synthetic injection point of bean: " + getIdentifier(), t);
            }
            io.quarkus.arc.impl.SyntheticCreationalContextImpl synthContext =
                 new io.quarkus.arc.impl.SyntheticCreationalContextImpl(creationalContext, this.params, injections);
            try {
                return (TaskIntervalConfig)this.createSynthetic(synthContext);
            } catch (Exception ex) {
                // Any exception from the creator becomes a CreationException that names the bean
                // identifier and carries the cause.
                throw new jakarta.enterprise.inject.CreationException(("Error creating synthetic bean [" + getIdentifier() ) + "]: " + ex, ex);
            }
        } catch (Exception e) {
            // RuntimeExceptions, including the CreationException above, pass through unchanged;
            // only a checked exception gets wrapped here.
            if (e instanceof RuntimeException) {
                throw (RuntimeException) e;
            }
            throw new jakarta.enterprise.inject.CreationException(e);
        }
    }

    /**
     * As a Supplier, the object hands out itself.
     */
    public Object get() {
        return this;
    }

    @Override
    public TaskIntervalConfig get(jakarta.enterprise.context.spi.CreationalContext creationalContext) {
        TaskIntervalConfig instance = this.create(creationalContext);
        // The cast assumes a CreationalContextImpl; with no dependent instances there is nothing
        // to tie to a parent, so the instance is returned directly.
        if (!((io.quarkus.arc.impl.CreationalContextImpl)creationalContext).hasDependentInstances()) {
            return instance;
        }
        io.quarkus.arc.impl.CreationalContextImpl.addDependencyToParent((io.quarkus.arc.InjectableBean)this, instance, creationalContext);
        return instance;
    }

    public java.lang.String getIdentifier() {
        return "NaIs3EzrJPe6qrkfH0lxqKGYFak";
    }

    public java.util.Set getTypes() {
        return types;
    }

    public java.lang.Class getBeanClass() {
        return TaskIntervalConfig.class;
    }

    public java.lang.Class getImplementationClass(){
        return TaskIntervalConfig.class;
    }

    public io.quarkus.arc.InjectableBean.Kind getKind() {
        return io.quarkus.arc.InjectableBean.Kind.SYNTHETIC;
    }

    public boolean isSuppressed() {
        return false;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (this == obj) {
            return true;
        }
        // Any InjectableBean with the same identifier counts as equal, whatever its class.
        if (!(obj instanceof io.quarkus.arc.InjectableBean)) {
            return false;
        }
        io.quarkus.arc.InjectableBean other = (io.quarkus.arc.InjectableBean) obj;
        return getIdentifier().equals(other.getIdentifier());
    }

    @Override
    public int hashCode() {
        // A fixed value keeps hashCode consistent with equals, since the identifier that equals
        // compares never changes.
        return 1415751126;
    }

    @Override
    public java.lang.String toString() {
        return io.quarkus.arc.impl.Beans.toString(this);
    }

    // Rethrows the given throwable unchanged, checked or not
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
