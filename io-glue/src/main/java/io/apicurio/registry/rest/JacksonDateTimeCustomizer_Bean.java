/*
 * Describes and builds the JacksonDateTimeCustomizer singleton for the Arc container. The
 * constructor records the bean's types and prepares two injection-point providers, one for the
 * dateFormat field and one for the timezone field, each read as a ConfigProperty with a default
 * value. create makes a new JacksonDateTimeCustomizer, fills dateFormat and then timezone from
 * those providers, and calls postConstruct last so that method sees both values.
 * get(CreationalContext) goes through the active Singleton context, which keeps a single instance
 * for the container.
 */
package io.apicurio.registry.rest;

import io.quarkus.arc.Arc;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableReferenceProvider;
import io.quarkus.arc.impl.Beans;
import io.quarkus.arc.impl.CreationalContextImpl;
import io.quarkus.arc.impl.CurrentInjectionPointProvider;
import io.quarkus.arc.impl.FixedValueSupplier;
import io.quarkus.arc.impl.ParameterizedTypeImpl;
import io.quarkus.arc.impl.Reflections;
import io.quarkus.arc.impl.Sets;

import jakarta.enterprise.context.spi.Context;
import jakarta.enterprise.context.spi.CreationalContext;
import jakarta.enterprise.inject.CreationException;
import jakarta.enterprise.inject.literal.InjectLiteral;
import jakarta.inject.Singleton;

import java.lang.reflect.Type;
import java.util.HashSet;
import java.util.Set;
import java.util.function.Supplier;

import org.eclipse.microprofile.config.inject.ConfigProperty_ArcAnnotationLiteral;

public class JacksonDateTimeCustomizer_Bean implements InjectableBean, Supplier {

    private final Set types;

    private final Supplier injectProviderSupplier1;

    private final Supplier injectProviderSupplier2;

    public JacksonDateTimeCustomizer_Bean(Supplier owner1, Supplier owner2) {
        try {
            ClassLoader classLoader = Thread.currentThread().getContextClassLoader();
            Set qualifiers = null;
            // These are the types the bean can be looked up under: the class itself, Comparable
            // parameterized with ObjectMapperCustomizer, Object and ObjectMapperCustomizer.
            this.types = Sets.of(Class.forName("io.apicurio.registry.rest.JacksonDateTimeCustomizer", false, Thread.currentThread().getContextClassLoader()), new ParameterizedTypeImpl(Comparable.class, new Type[]{Class.forName("io.quarkus.jackson.ObjectMapperCustomizer", false, Thread.currentThread().getContextClassLoader())}, null), Object.class, Class.forName("io.quarkus.jackson.ObjectMapperCustomizer", false, Thread.currentThread().getContextClassLoader()));
            // qualifiers holds the qualifier the injection point requires, while
            // dateFormat1Qualifiers also carries the Inject literal, as the annotations present on
            // the field.
            qualifiers = new HashSet();
            qualifiers.add(new ConfigProperty_ArcAnnotationLiteral("registry.apis.v2.date-format", "yyyy-MM-dd'T'HH:mm:ssZ"));
            Set dateFormat1Qualifiers = new HashSet();
            dateFormat1Qualifiers.add(new ConfigProperty_ArcAnnotationLiteral("registry.apis.v2.date-format", "yyyy-MM-dd'T'HH:mm:ssZ"));
            dateFormat1Qualifiers.add(InjectLiteral.INSTANCE);
            // FixedValueSupplier wraps the provider so the same provider object comes back on
            // every get.
            this.injectProviderSupplier1 = new FixedValueSupplier(new CurrentInjectionPointProvider(this, owner1, String.class, qualifiers, dateFormat1Qualifiers, Reflections.findField(JacksonDateTimeCustomizer.class, "dateFormat"), -1, false));
            // A fresh set is assigned instead of clearing the old one, because the provider built
            // above still refers to the first set.
            qualifiers = new HashSet();
            qualifiers.add(new ConfigProperty_ArcAnnotationLiteral("registry.apis.v2.date-format-timezone", "UTC"));
            Set timezone1Qualifiers = new HashSet();
            timezone1Qualifiers.add(InjectLiteral.INSTANCE);
            // The add order differs from the dateFormat case, but these are sets, so the contents
            // are what matter.
            timezone1Qualifiers.add(new ConfigProperty_ArcAnnotationLiteral("registry.apis.v2.date-format-timezone", "UTC"));
            this.injectProviderSupplier2 = new FixedValueSupplier(new CurrentInjectionPointProvider(this, owner2, String.class, qualifiers, timezone1Qualifiers, Reflections.findField(JacksonDateTimeCustomizer.class, "timezone"), -1, false));
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    public JacksonDateTimeCustomizer create(CreationalContext creationalContext) {
        try {
            JacksonDateTimeCustomizer bean = new JacksonDateTimeCustomizer();
            try {
                InjectableReferenceProvider provider = (InjectableReferenceProvider) this.injectProviderSupplier1.get();
                // Each provider gets a child of the passed-in creational context, tying anything
                // it creates for the field to this bean's creation.
                bean.dateFormat = ((String) provider.get(CreationalContextImpl.child(provider, creationalContext)));
            } catch (RuntimeException e) {
                // The wrap names the field, so the error shows which injection failed; if
                // dateFormat fails, timezone is never attempted.
                throw new RuntimeException("Error injecting java.lang.String io.apicurio.registry.rest.JacksonDateTimeCustomizer.dateFormat", e);
            }
            try {
                InjectableReferenceProvider provider2 = (InjectableReferenceProvider) this.injectProviderSupplier2.get();
                bean.timezone = ((String) provider2.get(CreationalContextImpl.child(provider2, creationalContext)));
            } catch (RuntimeException e) {
                throw new RuntimeException("Error injecting java.lang.String io.apicurio.registry.rest.JacksonDateTimeCustomizer.timezone", e);
            }
            bean.postConstruct();
            return bean;
        } catch (Exception e) {
            if (e instanceof RuntimeException) {
                throw (RuntimeException) e;
            }
            throw new CreationException(e);
        }
    }

    /**
     * The bean returns itself, so it can serve as its own Supplier where one is expected.
     */
    public Object get() {
        return this;
    }

    /**
     * The Singleton context receives a new CreationalContextImpl for this bean and calls create
     * only when it holds no instance yet.
     */
    public JacksonDateTimeCustomizer get(CreationalContext creationalContext) {
        return (JacksonDateTimeCustomizer) ((Context) Arc.requireContainer().getActiveContext(Singleton.class)).get(this, new CreationalContextImpl(this));
    }

    public String getIdentifier() {
        return "K1tXScq97ZURDmNcsvCu6fB7ILM";
    }

    public Set getTypes() {
        return types;
    }

    public Class getScope() {
        return Singleton.class;
    }

    public Class getBeanClass() {
        return JacksonDateTimeCustomizer.class;
    }

    public boolean isSuppressed() {
        return false;
    }

    /**
     * Identity rests on the identifier string alone: any InjectableBean reporting the same
     * identifier counts as equal, whatever its class.
     */
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (other == null) {
            return false;
        } else if (!(other instanceof InjectableBean)) {
            return false;
        } else {
            return "K1tXScq97ZURDmNcsvCu6fB7ILM".equals(((InjectableBean) other).getIdentifier());
        }
    }

    /**
     * A constant hash stays consistent with equals, since every bean equal to this one shares its
     * identifier and so this value.
     */
    public int hashCode() {
        return -2076440112;
    }

    public String toString() {
        return Beans.toString(this);
    }

    /**
     * Casting to the inferred type T lets a checked Throwable escape without a throws clause; the
     * RuntimeException return type lets callers write throw sneakyThrow(e).
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        throw (T) t;
    }
}
