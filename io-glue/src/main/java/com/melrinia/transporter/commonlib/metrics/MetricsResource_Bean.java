/*
 * Describes the MetricsResource bean to the Arc container and builds it by passing a
 * DatabaseConfig to its constructor. The constructor prepares an injection-point provider for that
 * single constructor parameter. create() gets the DatabaseConfig through that provider inside a
 * child creational context, then calls the one-argument constructor. get(CreationalContext)
 * creates nothing: it returns one lazily built client proxy, which later reaches the instance the
 * container holds for the application scope.
 */
package com.melrinia.transporter.commonlib.metrics;

@SuppressWarnings("all")
public class MetricsResource_Bean implements io.quarkus.arc.InjectableBean, java.util.function.Supplier {

    /**
     * MetricsResource plus Object, loaded by name through the context class loader without class
     * initialisation.
     */
    private final java.util.Set types;

    /**
     * Read once into a local in proxy() so that the null check and the returned value agree.
     * Concurrent first calls may each create a proxy.
     */
    private volatile com.melrinia.transporter.commonlib.metrics.MetricsResource_ClientProxy proxy;

    /**
     * Always yields the same injection-point provider that the constructor built.
     */
    private final java.util.function.Supplier injectProviderSupplier;


    // Lazily creates the client proxy on first request
    private com.melrinia.transporter.commonlib.metrics.MetricsResource_ClientProxy proxy() {
        com.melrinia.transporter.commonlib.metrics.MetricsResource_ClientProxy result = proxy;
        if(result == null){
            result = new com.melrinia.transporter.commonlib.metrics.MetricsResource_ClientProxy(getIdentifier());
            proxy = result;
        }
        return result;
    }


    /**
     * supplier is not called here. It is handed to the injection-point provider and is only used
     * once create() asks that provider for a value.
     */
    public MetricsResource_Bean(java.util.function.Supplier supplier){

        try{
            java.lang.ClassLoader contextClassLoader = java.lang.Thread.currentThread().getContextClassLoader();
            this.types = io.quarkus.arc.impl.Sets.of(java.lang.Class.forName("com.melrinia.transporter.commonlib.metrics.MetricsResource",false,contextClassLoader),java.lang.Object.class);
            java.util.Set annotations;
            // The constructor parameter carries no annotations, so an empty set is recorded for
            // it.
            annotations = java.util.Set.of();
            // Finds the MetricsResource constructor that takes one DatabaseConfig. If that lookup
            // fails, the failure leaves this constructor through rethrow.
            final java.lang.reflect.Constructor injectionConstructor = io.quarkus.arc.impl.Reflections.findConstructor(MetricsResource.class,com.melrinia.transporter.commonlib.configparser.databaseconfig.DatabaseConfig.class);
            // Describes the injection point: a required type of DatabaseConfig, the default
            // qualifiers, and position 0 of that constructor.
            final io.quarkus.arc.impl.CurrentInjectionPointProvider injectProvider = new io.quarkus.arc.impl.CurrentInjectionPointProvider(this,supplier,java.lang.Class.forName("com.melrinia.transporter.commonlib.configparser.databaseconfig.DatabaseConfig",false,contextClassLoader),io.quarkus.arc.impl.Qualifiers.IP_DEFAULT_QUALIFIERS,annotations,injectionConstructor,0,false);
            injectProviderSupplier = new io.quarkus.arc.impl.FixedValueSupplier(injectProvider);
        }
        catch(Throwable t){
            throw rethrow(t);
        }
    }

    public com.melrinia.transporter.commonlib.metrics.MetricsResource create(jakarta.enterprise.context.spi.CreationalContext creationalContext) {
        try{
            final io.quarkus.arc.InjectableReferenceProvider injectProvider = (io.quarkus.arc.InjectableReferenceProvider)injectProviderSupplier.get();
            // A child context ties whatever is created for the parameter to this MetricsResource's
            // own creation.
            creationalContext = io.quarkus.arc.impl.CreationalContextImpl.child(injectProvider,creationalContext);
            Object databaseConfig;
            // The DatabaseConfig is resolved here, on each create(), not when the bean object is
            // set up.
            databaseConfig = injectProvider.get(creationalContext);
            // The cast relies on the provider returning a DatabaseConfig; the value goes to the
            // constructor unchanged.
            final com.melrinia.transporter.commonlib.metrics.MetricsResource result =  new com.melrinia.transporter.commonlib.metrics.MetricsResource((com.melrinia.transporter.commonlib.configparser.databaseconfig.DatabaseConfig)databaseConfig);
            return result;
        }
        catch(RuntimeException re){
            throw re;
        }
        catch(Exception e){
            // Only checked exceptions end up here; they are wrapped so that callers see a
            // CreationException.
            throw new jakarta.enterprise.inject.CreationException(e);
        }
    }


    public Object get(){
        return this;
    }


    /**
     * Returns the proxy without using the creational context. The real instance is only created
     * when the proxy first reaches it through the container.
     */
    public com.melrinia.transporter.commonlib.metrics.MetricsResource get(jakarta.enterprise.context.spi.CreationalContext creationalContext){
        return proxy();
    }

    public String getIdentifier(){
        return "o1MBHElR4vQecZ_8g0oN6JNfaq0";
    }

    @Override
    public java.util.Set getTypes(){
        return types;
    }


    public java.lang.Class getScope(){
        return jakarta.enterprise.context.ApplicationScoped.class;
    }

    public java.lang.Class getBeanClass(){
        return com.melrinia.transporter.commonlib.metrics.MetricsResource.class;
    }

    public boolean isSuppressed(){
        return false;
    }

    /**
     * Equality depends only on the identifier string of the other bean.
     */
    public boolean equals(java.lang.Object other){
        if(this == other){
            return true;
        }
        if(other == null){
            return false;
        }
        if(other instanceof io.quarkus.arc.InjectableBean){
            java.lang.String identifier;
            identifier = "o1MBHElR4vQecZ_8g0oN6JNfaq0";
            return identifier.equals(((io.quarkus.arc.InjectableBean)other).getIdentifier());
        }
        else{
            return false;
        }

    }

    public int hashCode(){
        return 585189772;
    }

    public String toString(){
        return io.quarkus.arc.impl.Beans.toString((io.quarkus.arc.InjectableBean)this);
    }

    // Rethrows any throwable without having to declare it
    private static <T extends java.lang.Throwable> RuntimeException rethrow(java.lang.Throwable x) throws T{
        // Throws x with its own type; the declared return is never produced.
        throw (T)x;
    }

}
