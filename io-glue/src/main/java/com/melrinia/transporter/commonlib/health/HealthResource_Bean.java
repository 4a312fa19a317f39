/*
 * Describes the HealthResource bean to the Arc container: its types, application scope and bean
 * class, how to build an instance, and the single client proxy handed out for injection. create()
 * makes the real instance with the no-argument constructor. get(CreationalContext) returns the
 * lazily built proxy, which later asks the container for that real instance.
 */
package com.melrinia.transporter.commonlib.health;

@SuppressWarnings("all")
public class HealthResource_Bean implements io.quarkus.arc.InjectableBean, java.util.function.Supplier {

    /**
     * Built in the constructor from HealthResource plus Object. HealthResource is loaded by name
     * through the thread's context class loader without being initialised.
     */
    private final java.util.Set types;

    /**
     * volatile so that a proxy built by one thread is visible to others. Two threads racing in
     * proxy() may each build one, and the last write is kept; both point at the same bean
     * identifier.
     */
    private volatile com.melrinia.transporter.commonlib.health.HealthResource_ClientProxy proxy;


    // Lazily creates the client proxy on first request
    private com.melrinia.transporter.commonlib.health.HealthResource_ClientProxy proxy() {
        com.melrinia.transporter.commonlib.health.HealthResource_ClientProxy result = proxy;
        if(result == null){
            result = new com.melrinia.transporter.commonlib.health.HealthResource_ClientProxy(getIdentifier());
            proxy = result;
        }
        return result;
    }


    public HealthResource_Bean(){

        try{
            java.lang.ClassLoader contextClassLoader = java.lang.Thread.currentThread().getContextClassLoader();
            this.types = io.quarkus.arc.impl.Sets.of(java.lang.Class.forName("com.melrinia.transporter.commonlib.health.HealthResource",false,contextClassLoader),java.lang.Object.class);
        }
        catch(Throwable t){
            // Any failure, including a ClassNotFoundException, leaves the constructor unchecked
            // through rethrow.
            throw rethrow(t);
        }
    }

    public com.melrinia.transporter.commonlib.health.HealthResource create(jakarta.enterprise.context.spi.CreationalContext creationalContext) {
        try{
            final com.melrinia.transporter.commonlib.health.HealthResource result =  new com.melrinia.transporter.commonlib.health.HealthResource();
            return result;
        }
        catch(RuntimeException re){
            // Runtime exceptions pass through as they are; only checked exceptions are wrapped in
            // CreationException.
            throw re;
        }
        catch(Exception e){
            throw new jakarta.enterprise.inject.CreationException(e);
        }
    }


    /**
     * Used as a Supplier, it hands out this bean object itself.
     */
    public Object get(){
        return this;
    }


    /**
     * Returns the proxy, not a new HealthResource, and ignores the creational context.
     */
    public com.melrinia.transporter.commonlib.health.HealthResource get(jakarta.enterprise.context.spi.CreationalContext creationalContext){
        return proxy();
    }

    public String getIdentifier(){
        return "q1EQ-irdKggmsA5A6E-2uHOXPic";
    }

    @Override
    public java.util.Set getTypes(){
        return types;
    }


    public java.lang.Class getScope(){
        return jakarta.enterprise.context.ApplicationScoped.class;
    }

    public java.lang.Class getBeanClass(){
        return com.melrinia.transporter.commonlib.health.HealthResource.class;
    }

    public boolean isSuppressed(){
        return false;
    }

    /**
     * Any InjectableBean with the same identifier counts as equal, whatever its class.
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
            identifier = "q1EQ-irdKggmsA5A6E-2uHOXPic";
            return identifier.equals(((io.quarkus.arc.InjectableBean)other).getIdentifier());
        }
        else{
            return false;
        }

    }

    public int hashCode(){
        return 2107338756;
    }

    public String toString(){
        return io.quarkus.arc.impl.Beans.toString((io.quarkus.arc.InjectableBean)this);
    }

    // Rethrows any throwable without having to declare it
    private static <T extends java.lang.Throwable> RuntimeException rethrow(java.lang.Throwable x) throws T{
        // The unchecked cast lets the throwable leave with its real type. The RuntimeException
        // return type exists only so that callers can write throw rethrow(t).
        throw (T)x;
    }

}
