/*
 * Describes VertxHybridPoolObjectMapperCustomizer to the container as an injectable bean: a fixed
 * identifier, the types it can be injected as, its bean class, and a way to build new instances.
 * get(creationalContext) calls create() and links the new instance to the parent creational
 * context, but only when that context has dependent instances. Equality goes by identifier alone.
 */
package io.quarkus.jackson.runtime;

/*
 * The identifier of this bean is:
 * 'JkBcXElTGyP-v623TR_7p7CMc2w'
 * 
 * @see io.quarkus.jackson.runtime.VertxHybridPoolObjectMapperCustomizer
 */
public class VertxHybridPoolObjectMapperCustomizer_Bean
        implements
            io.quarkus.arc.InjectableBean,
            java.util.function.Supplier {

    /**
     * Filled once in the constructor and returned as is by getTypes().
     */
    private final java.util.Set types;

    public VertxHybridPoolObjectMapperCustomizer_Bean() {
        try {
            ClassLoader classLoader = Thread.currentThread().getContextClassLoader();
            java.lang.reflect.Type[] typeParams1 = new java.lang.reflect.Type[1];
            // Passing false loads the class without running its static initializers.
            typeParams1[0] = Class.forName(
                    "io.quarkus.jackson.ObjectMapperCustomizer", false, classLoader);
            // Four types are exposed: the class itself, Comparable parameterized with
            // ObjectMapperCustomizer, Object, and ObjectMapperCustomizer. An injection point of
            // any of these types can match this bean.
            this.types = io.quarkus.arc.impl.Sets.of(Class.forName(
                    "io.quarkus.jackson.runtime.VertxHybridPoolObjectMapperCustomizer", false, classLoader),
                    new io.quarkus.arc.impl.ParameterizedTypeImpl(java.lang.Comparable.class, typeParams1, null),
                    Object.class,
                    Class.forName(
                            "io.quarkus.jackson.ObjectMapperCustomizer", false, classLoader));
        } catch (Throwable e) {
            // Any failure, such as a class that cannot be found, leaves the constructor unchecked;
            // sneakyThrow never returns, and the throw ends the block.
            throw sneakyThrow(e);
        }

    }

    @Override
    public VertxHybridPoolObjectMapperCustomizer get(jakarta.enterprise.context.spi.CreationalContext creationalContext) {
        VertxHybridPoolObjectMapperCustomizer instance = create(creationalContext);
        io.quarkus.arc.impl.CreationalContextImpl ctx = (io.quarkus.arc.impl.CreationalContextImpl) creationalContext;
        // With no dependent instances there is nothing to tie to the parent, so the instance is
        // returned unlinked.
        if (ctx.hasDependentInstances()) {
            io.quarkus.arc.impl.CreationalContextImpl.addDependencyToParent(this, instance, creationalContext);
        }
        return instance;
    }

    @Override
    public VertxHybridPoolObjectMapperCustomizer create(jakarta.enterprise.context.spi.CreationalContext creationalContext) {

        try {
            return new VertxHybridPoolObjectMapperCustomizer();
        } catch (java.lang.Exception e) {
            // Runtime exceptions pass through unchanged; checked ones are wrapped in
            // CreationException.
            if (e instanceof RuntimeException) {
                throw (RuntimeException) e;
            } else {
                throw new jakarta.enterprise.inject.CreationException(e);
            }
        }

    }

    @Override
    public java.lang.Object get() {
        // The Supplier side hands back the bean object itself, not a new customizer.
        return this;
    }

    @Override
    public String getIdentifier() {
        return "JkBcXElTGyP-v623TR_7p7CMc2w";
    }

    @Override
    public java.util.Set getTypes() {
        return types;
    }

    @Override
    public Class getBeanClass() {
        return VertxHybridPoolObjectMapperCustomizer.class;
    }

    @Override
    public boolean isSuppressed() {
        return false;
    }

    @Override
    public boolean equals(java.lang.Object o) {
        if (this == o) {
            return true;
        } else if (o == null) {
            return false;
        } else if (!(o instanceof io.quarkus.arc.InjectableBean)) {
            return false;
        } else {
            // Matches any InjectableBean implementation whose identifier is the same string.
            return getIdentifier().equals(((io.quarkus.arc.InjectableBean) o).getIdentifier());
        }
    }

    @Override
    public int hashCode() {
        // A fixed value that does not depend on any field.
        return -375292934;
    }

    @Override
    public java.lang.String toString() {
        return io.quarkus.arc.impl.Beans.toString(this);
    }

    // rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so no cast check happens and the original throwable is rethrown
        // unchanged.
        throw (T) thrown;
    }

}
