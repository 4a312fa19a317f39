/*
 * Describes RegisterSerializersAndDeserializersCustomizer to the ArC container as a Singleton
 * bean. An instance initializer loads the bean types reflectively through the context class loader
 * and keeps them in a set. The get(CreationalContext) method asks the container's active Singleton
 * context for the instance and passes this bean, whose create method builds a new customizer. Bean
 * identity depends only on a fixed identifier string.
 */
package io.quarkus.jackson.customizer;

import io.quarkus.arc.InjectableBean;

import java.util.Set;
import java.util.function.Supplier;

public class RegisterSerializersAndDeserializersCustomizer_Bean implements InjectableBean, Supplier {

    private final Set types;
    {
        try {
            java.lang.ClassLoader contextClassLoader = java.lang.Thread.currentThread().getContextClassLoader();
            java.lang.Object unused1 = null;
            java.lang.Object unused2 = null;
            // Passing false to Class.forName loads the class without running its static
            // initializers.
            java.lang.Class customizerInterface = java.lang.Class.forName("io.quarkus.jackson.ObjectMapperCustomizer", false,
                    contextClassLoader);
            java.lang.reflect.Type[] typeArguments = new java.lang.reflect.Type[] { customizerInterface };
            java.lang.Class comparableClass = java.lang.Comparable.class;
            // Builds the parameterized type Comparable<ObjectMapperCustomizer>.
            java.lang.reflect.ParameterizedType comparableType = new io.quarkus.arc.impl.ParameterizedTypeImpl(comparableClass,
                    typeArguments, null);
            java.lang.Object unused3 = null;
            java.lang.Class beanClass = java.lang.Class
                    .forName("io.quarkus.jackson.customizer.RegisterSerializersAndDeserializersCustomizer", false,
                            contextClassLoader);
            java.lang.Object unused4 = null;
            java.lang.Class objectClass = java.lang.Object.class;
            java.lang.Object unused5 = null;
            java.lang.Class customizerType = java.lang.Class.forName("io.quarkus.jackson.ObjectMapperCustomizer", false,
                    contextClassLoader);
            // The type set holds four entries: Comparable<ObjectMapperCustomizer>, the bean class,
            // Object and ObjectMapperCustomizer.
            types = io.quarkus.arc.impl.Sets.of(comparableType, beanClass, objectClass, customizerType);
        } catch (java.lang.Throwable t) {
            // Rethrows the original throwable unwrapped, including checked ones such as
            // ClassNotFoundException, which an initializer could not otherwise declare.
            throw rethrow$0(t);
        }
    }

    /**
     * The cast to T is erased at runtime, so t1 is thrown unchanged; the RuntimeException return
     * type only lets callers write "throw", and the method never returns.
     */
    private static <T extends java.lang.Throwable> RuntimeException rethrow$0(java.lang.Throwable t1) throws T {
        throw (T) t1;
    }

    public RegisterSerializersAndDeserializersCustomizer create(jakarta.enterprise.context.spi.CreationalContext creational) {
        try {
            return new RegisterSerializersAndDeserializersCustomizer();
        } catch (java.lang.Exception e) {
            // RuntimeExceptions pass through unchanged; only checked exceptions are wrapped in
            // CreationException.
            if (e instanceof java.lang.RuntimeException) {
                throw (java.lang.RuntimeException) e;
            } else {
                throw new jakarta.enterprise.inject.CreationException(e);
            }
        }
    }

    /**
     * As a Supplier, this returns the bean descriptor itself, not a customizer instance.
     */
    public java.lang.Object get() {
        return this;
    }

    public RegisterSerializersAndDeserializersCustomizer get(jakarta.enterprise.context.spi.CreationalContext creationalContext) {
        // Per the CDI Context contract, the Singleton context returns its existing instance or
        // builds one through this bean's create, using a new CreationalContextImpl.
        Object instanceObj = io.quarkus.arc.Arc.requireContainer()
                .getActiveContext(jakarta.inject.Singleton.class)
                .get(this, new io.quarkus.arc.impl.CreationalContextImpl(this));
        return (RegisterSerializersAndDeserializersCustomizer) instanceObj;
    }

    public java.lang.String getIdentifier() {
        // equals compares beans by this fixed identifier.
        return "uL7i3Nx1-FkVfxQ4Ta9tyUfGpkQ";
    }

    public java.util.Set getTypes() {
        return types;
    }

    public java.lang.Class getScope() {
        return jakarta.inject.Singleton.class;
    }

    public java.lang.Class getBeanClass() {
        return RegisterSerializersAndDeserializersCustomizer.class;
    }

    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        } else if (o == null) {
            return false;
        }
        // Any InjectableBean with the same identifier counts as equal, whatever its class.
        return !(o instanceof io.quarkus.arc.InjectableBean) ? false
                : "uL7i3Nx1-FkVfxQ4Ta9tyUfGpkQ".equals(((io.quarkus.arc.InjectableBean) o).getIdentifier());
    }

    public int hashCode() {
        // Fixed value that does not depend on any state.
        return -1251433285;
    }

    public java.lang.String toString() {
        return io.quarkus.arc.impl.Beans.toString(this);
    }

    /**
     * Returning false means this bean is never reported as suppressed.
     */
    public boolean isSuppressed() {
        return false;

    }
}
