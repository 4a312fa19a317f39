/*
 * Registers RWServiceConfig as an application-scoped bean whose rwServiceHost field is filled from
 * the rw.service.host configuration property. The constructor prepares a provider for that single
 * injection point. create builds the object, then asks the provider for the value and writes it
 * into the field. Injection points receive a lazily built client proxy, and the application
 * context calls create when the instance is first used.
 */
package com.melrinia.transporter.commonlib.configparser;

import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableReferenceProvider;
import io.quarkus.arc.impl.Beans;
import io.quarkus.arc.impl.CreationalContextImpl;
import io.quarkus.arc.impl.CurrentInjectionPointProvider;
import io.quarkus.arc.impl.FixedValueSupplier;
import io.quarkus.arc.impl.Reflections;
import io.quarkus.arc.impl.Sets;

import jakarta.enterprise.context.ApplicationScoped;
import jakarta.enterprise.context.spi.CreationalContext;
import jakarta.enterprise.inject.CreationException;
import jakarta.enterprise.inject.literal.InjectLiteral;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.Set;
import java.util.function.Supplier;

import org.eclipse.microprofile.config.inject.ConfigProperty_ArcAnnotationLiteral;

public class RWServiceConfig_Bean implements InjectableBean, Supplier {
    private final Set types;
    /**
     * Built once on demand; volatile publishes it across threads without a lock.
     */
    private volatile RWServiceConfig_ClientProxy proxy;
    /**
     * Wraps the injection point provider built in the constructor; create reads it for every new
     * instance.
     */
    private final Supplier providerSupplier;

    private RWServiceConfig_ClientProxy proxy() {
        RWServiceConfig_ClientProxy v = proxy;
        if (v == null) {
            v = new RWServiceConfig_ClientProxy(getIdentifier());
            proxy = v;
        }
        return v;
    }

    public RWServiceConfig_Bean(Supplier declaringBeanSupplier) {
        try {
            // Type lookup through the context class loader without static initialisation; a
            // failure is rethrown unchecked.
            this.types = Sets.of(Object.class, Class.forName("com.melrinia.transporter.commonlib.configparser.RWServiceConfig", false, Thread.currentThread().getContextClassLoader()));
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
        // Injectable fields
        Set qualifiers3 = new HashSet();
        qualifiers3.add(new ConfigProperty_ArcAnnotationLiteral("rw.service.host", "org.eclipse.microprofile.config.configproperty.unconfigureddvalue"));
        Set qualifiers4 = new HashSet();
        qualifiers4.add(InjectLiteral.INSTANCE);
        qualifiers4.add(new ConfigProperty_ArcAnnotationLiteral("rw.service.host", "org.eclipse.microprofile.config.configproperty.unconfigureddvalue"));
        // The field is found by name, so this string must keep matching the field's name in
        // RWServiceConfig.
        Field field5 = Reflections.findField(RWServiceConfig.class, "rwServiceHost");
        this.providerSupplier = new FixedValueSupplier(new CurrentInjectionPointProvider(this, declaringBeanSupplier, String.class, qualifiers3, qualifiers4, field5, -1, false));
    }

    @Override
    public com.melrinia.transporter.commonlib.configparser.RWServiceConfig create(CreationalContext creationalContext) {
        try {
            com.melrinia.transporter.commonlib.configparser.RWServiceConfig instance = new com.melrinia.transporter.commonlib.configparser.RWServiceConfig();

            // Field injections
            try {
                // The value is requested under a child creational context, so anything the
                // provider creates is attached to this creation and can be released with it.
                Object val3 = providerSupplier.get();
                Object access3 = ((InjectableReferenceProvider) val3).get(CreationalContextImpl.child((InjectableReferenceProvider) val3, creationalContext));
                // A direct field write, so rwServiceHost must be visible from this package. It
                // happens after the constructor returns, so RWServiceConfig's constructor cannot
                // see the value.
                instance.rwServiceHost = (java.lang.String) access3;
            } catch (RuntimeException e) {
                // Puts the field's full signature in the message so a failed lookup names the
                // field it was for; the outer catch then rethrows it unchanged.
                throw new RuntimeException("Error injecting java.lang.String com.melrinia.transporter.commonlib.configparser.RWServiceConfig.rwServiceHost", e);
            }
            return instance;
        } catch (Exception e) {
            if (e instanceof RuntimeException) {
                throw (RuntimeException)e;
            }
            throw new CreationException(e);
        }
    }


    @Override
    public java.lang.Object get() {
        return this;
    }

    @Override
    public com.melrinia.transporter.commonlib.configparser.RWServiceConfig get(CreationalContext creationalContext) {
        // Callers get the proxy; the configured instance is made on first use through the
        // application context.
        return proxy();
    }

    @Override
    public java.lang.String getIdentifier() {
        return "fx83MsIhoRXttb48UprZQfHsyro";
    }

    @Override
    public java.util.Set getTypes() {
        return this.types;
    }

    @Override
    public java.lang.Class getScope() {
        return ApplicationScoped.class;
    }

    @Override
    public java.lang.Class getBeanClass() {
        return com.melrinia.transporter.commonlib.configparser.RWServiceConfig.class;
    }

    @Override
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
        return getIdentifier().equals(other.getIdentifier());
    }

    @Override
    public int hashCode() {
        return -233617264;
    }

    @Override
    public java.lang.String toString() {
        return Beans.toString(this);
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
