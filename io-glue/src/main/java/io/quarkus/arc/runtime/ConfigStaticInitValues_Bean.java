/*
 * Describes ConfigStaticInitValues to the container as a singleton bean. The constructor resolves
 * its types once. get(CreationalContext) asks the active Singleton context for the instance, and
 * that context calls create only when none exists yet. The no-argument get returns this bean, so a
 * Supplier holder can use it as the Contextual passed to a context. Equality rests only on the
 * identifier.
 */
package io.quarkus.arc.runtime;

import io.quarkus.arc.Arc;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.impl.Beans;
import io.quarkus.arc.impl.CreationalContextImpl;
import io.quarkus.arc.impl.Sets;

import jakarta.enterprise.context.spi.Context;
import jakarta.enterprise.context.spi.CreationalContext;
import jakarta.enterprise.inject.CreationException;
import jakarta.inject.Singleton;

public class ConfigStaticInitValues_Bean implements InjectableBean<ConfigStaticInitValues>, java.util.function.Supplier {

    private final java.util.Set types;

    public ConfigStaticInitValues_Bean() {
        try {
            ClassLoader cl = Thread.currentThread().getContextClassLoader();
            Class typeArg0;
            Class typeArg1;
            // The class is loaded without static initialization, and a failure such as
            // ClassNotFoundException leaves through rethrow unchanged.
            typeArg0 = Class.forName("io.quarkus.arc.runtime.ConfigStaticInitValues", false, cl);
            typeArg1 = Object.class;
            this.types = Sets.of(typeArg0, typeArg1);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    public ConfigStaticInitValues create(CreationalContext creationalContext) {
        try {
            ConfigStaticInitValues result = new ConfigStaticInitValues();
            return result;
        } catch (java.lang.Exception e) {
            // Runtime exceptions propagate unchanged; checked ones are wrapped in
            // CreationException.
            if (e instanceof java.lang.RuntimeException) {
                throw (java.lang.RuntimeException) e;
            }
            throw new CreationException(e);
        }
    }

    @Override
    public Object get() {
        return this;
    }

    public ConfigStaticInitValues get(CreationalContext creationalContext) {
        Context _context = Arc.requireContainer().getActiveContext(Singleton.class);
        // The caller's creational context is ignored; the singleton context gets a new
        // CreationalContextImpl owned by this bean.
        ConfigStaticInitValues instance = (ConfigStaticInitValues) _context.get(this, new CreationalContextImpl(this));
        return instance;
    }

    public String getIdentifier() {
        // The onStart observer reports this same string as its declaring bean identifier, so the
        // two must be changed together.
        return "WxzLIHPHdOBXTdptDUEqyye3xzs";
    }

    @Override
    public java.util.Set getTypes() {
        return types;
    }

    public java.lang.Class getScope() {
        return Singleton.class;
    }

    @Override
    public java.lang.Class getBeanClass() {
        return ConfigStaticInitValues.class;
    }

    public boolean isSuppressed() {
        return false;
    }

    @Override
    public boolean equals(java.lang.Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (!(obj instanceof InjectableBean)) {
            return false;
        }
        InjectableBean other = (InjectableBean) obj;
        // Any InjectableBean with the same identifier is equal, whatever its class.
        return ("WxzLIHPHdOBXTdptDUEqyye3xzs".equals(other.getIdentifier()));
    }

    @Override
    public int hashCode() {
        return 1809598087;
    }

    @Override
    public java.lang.String toString() {
        return Beans.toString(this);
    }

    // Rethrows any throwable without requiring it to be declared.
    private static <T extends java.lang.Throwable> java.lang.RuntimeException rethrow(java.lang.Throwable t) throws T {
        throw (T) t;
    }
}
