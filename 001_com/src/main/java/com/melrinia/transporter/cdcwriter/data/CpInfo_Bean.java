/*
 * Tells ArC how to build the application-scoped CpInfo and fill its rwServiceHost field from the
 * rw.service.host config property. The constructor builds an injection-point provider once,
 * carrying the field's qualifiers and annotations. doCreate makes a new CpInfo, asks that provider
 * for the String value inside a child creational context, and writes it directly into the field.
 * get hands out one lazily made client proxy instead of the instance, and the identifier string
 * links the bean, its proxy and equals.
 */
package com.melrinia.transporter.cdcwriter.data;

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

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.HashSet;
import java.util.Set;
import java.util.function.Supplier;

import org.eclipse.microprofile.config.inject.ConfigProperty_ArcAnnotationLiteral;

public class CpInfo_Bean
        implements InjectableBean,
        Supplier {

    private final Set<Type> types;

    /**
     * Volatile so a proxy made on one thread is visible to others. A race in proxy() can build two
     * proxies, and both find the same bean by identifier.
     */
    private volatile CpInfo_ClientProxy proxy;

    /**
     * Holds the injection-point provider built in the constructor; doCreate reads it on each
     * creation.
     */
    private final Supplier<InjectableReferenceProvider> injectProviderSupplier;
    @SuppressWarnings("unchecked")
    private CpInfo_ClientProxy proxy() {
        CpInfo_ClientProxy p = proxy;
        if (p == null) {
            p = new CpInfo_ClientProxy("PUf6lVm7X_wZpR8odzzMfXqIXCU");
            proxy = p;
        }
        return p;
    }

    @SuppressWarnings({
            "unchecked",
            "rawtypes"
    })
    public CpInfo_Bean(Supplier supplier) {
        super();
        try {
            final ClassLoader cl = Thread.currentThread().getContextClassLoader();
            // Injection point for the rwServiceHost config property
            Set<Annotation> qualifiers = new HashSet<>();
            // The qualifier set holds only the ConfigProperty literal, which selects which value
            // to resolve.
            qualifiers.add(new ConfigProperty_ArcAnnotationLiteral("rw.service.host",
                    "org.eclipse.microprofile.config.configproperty.unconfigureddvalue"));
            Set<Annotation> annotations = new HashSet<>();
            // The annotation set adds @Inject to the same ConfigProperty literal, describing the
            // field as it is declared, not as it is matched.
            annotations.add(InjectLiteral.INSTANCE);
            annotations.add(new ConfigProperty_ArcAnnotationLiteral("rw.service.host",
                    "org.eclipse.microprofile.config.configproperty.unconfigureddvalue"));
            // Looks up the reflected rwServiceHost field so the injection point can report the
            // member it serves.
            Field field = Reflections.findField(CpInfo.class, "rwServiceHost");
            CurrentInjectionPointProvider provider = new CurrentInjectionPointProvider(this, supplier,
                    String.class, qualifiers, annotations, field, -1, false);
            // FixedValueSupplier returns this same provider on every get, so every CpInfo created
            // shares one injection point.
            this.injectProviderSupplier = new FixedValueSupplier(provider);
            // The type set is CpInfo, loaded without initialization through the thread context
            // loader, plus Object.
            this.types = Sets.of(Class.forName("com.melrinia.transporter.cdcwriter.data.CpInfo", false, cl), Object.class);
        } catch (Throwable e) {
            // Checked failures from class loading or field lookup are rethrown unwrapped, so the
            // constructor need not declare them.
            throw sneakyThrow(e);
        }
    }

    @Override
    public Class<? extends java.lang.annotation.Annotation> getScope() {
        return ApplicationScoped.class;
    }

    @Override
    public Class<?> getBeanClass() {
        return com.melrinia.transporter.cdcwriter.data.CpInfo.class;
    }

    @Override
    public java.util.Set<Type> getTypes() {
        return this.types;
    }

    @SuppressWarnings("unchecked")
    private com.melrinia.transporter.cdcwriter.data.CpInfo doCreate(
            final CreationalContext creationalContext) {
        // The field is set after construction, so CpInfo's own constructor cannot see
        // rwServiceHost yet.
        com.melrinia.transporter.cdcwriter.data.CpInfo info = new com.melrinia.transporter.cdcwriter.data.CpInfo();
        try {
            final InjectableReferenceProvider provider = this.injectProviderSupplier.get();
            // A child context keeps any dependent objects made while resolving the value under the
            // parent context passed to create.
            final CreationalContextImpl childContext = CreationalContextImpl.child(provider, creationalContext);
            // Writes the field directly rather than through a setter; the cast assumes the
            // provider returns a String.
            info.rwServiceHost = (java.lang.String) provider.get((CreationalContext) childContext);
        } catch (RuntimeException e) {
            // Any runtime failure while resolving the value is rethrown wrapped, with a message
            // naming the field's type and full name.
            throw new RuntimeException("Error injecting java.lang.String com.melrinia.transporter.cdcwriter.data.CpInfo.rwServiceHost",
                    e);
        }
        return info;
    }

    @Override
    public com.melrinia.transporter.cdcwriter.data.CpInfo create(
            final CreationalContext creationalContext) {
        try {
            // Runtime exceptions from doCreate pass through unchanged; a checked one would be
            // wrapped in CreationException.
            return doCreate(creationalContext);
        } catch (Exception e) {
            if (e instanceof RuntimeException) {
                throw (RuntimeException) e;
            }
            throw new CreationException(e);
        }
    }

    @Override
    public com.melrinia.transporter.cdcwriter.data.CpInfo get(
            final CreationalContext creationalContext) {
        // Returns the shared proxy, not a new CpInfo, so each caller reaches the one instance the
        // application context holds.
        return proxy();
    }

    @Override
    public Object get() {
        // As a Supplier this object yields itself, the bean descriptor.
        return this;
    }

    @Override
    public String getIdentifier() {
        return "PUf6lVm7X_wZpR8odzzMfXqIXCU";
    }

    @Override
    public boolean isSuppressed() {
        return false;
    }

    @SuppressWarnings({
            "all",
            "deprecation",
            "unchecked",
            "rawtypes"
    })
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (null == o) {
            return false;
        }
        if (o instanceof InjectableBean<?>) {
            // Beans are equal when the other bean reports this same identifier, whatever its
            // class.
            return "PUf6lVm7X_wZpR8odzzMfXqIXCU".equals(((InjectableBean) o).getIdentifier());
        }
        return false;
    }

    @Override
    public int hashCode() {
        // A fixed constant, so every instance of this descriptor hashes alike.
        return -1050045237;
    }

    @Override
    public String toString() {
        return Beans.toString(this);
    }

    // Rethrows any throwable unchanged, checked ones included.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
