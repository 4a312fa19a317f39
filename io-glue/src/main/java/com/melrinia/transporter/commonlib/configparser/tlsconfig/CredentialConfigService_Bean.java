/*
 * Describes the application-scoped CredentialConfigService to the container and builds it from
 * four configuration objects. The constructor wraps each of four suppliers in a
 * CurrentInjectionPointProvider bound to one parameter position of the CredentialConfigService
 * constructor, 0 to 3. create resolves the four providers in that order, calls the constructor and
 * runs validateConfig before returning, so a validation failure aborts creation. get hands out a
 * single lazily built client proxy instead of calling create.
 */
package com.melrinia.transporter.commonlib.configparser.tlsconfig;

import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableReferenceProvider;
import io.quarkus.arc.impl.Beans;
import io.quarkus.arc.impl.CreationalContextImpl;
import io.quarkus.arc.impl.CurrentInjectionPointProvider;
import io.quarkus.arc.impl.FixedValueSupplier;
import io.quarkus.arc.impl.Qualifiers;
import io.quarkus.arc.impl.Reflections;
import io.quarkus.arc.impl.Sets;

import jakarta.enterprise.context.ApplicationScoped;
import jakarta.enterprise.context.spi.CreationalContext;
import jakarta.enterprise.inject.CreationException;

import java.lang.reflect.Constructor;
import java.util.Set;
import java.util.function.Supplier;

public class CredentialConfigService_Bean
implements InjectableBean,
Supplier {
    private final Set types;
    /**
     * Volatile so a proxy stored by one thread is visible to others; null until proxy() first
     * runs.
     */
    private volatile CredentialConfigService_ClientProxy proxy;
    private final Supplier injectProviderSupplier1;
    private final Supplier injectProviderSupplier2;
    private final Supplier injectProviderSupplier3;
    private final Supplier injectProviderSupplier4;

    /**
     * The check and the store are not locked, so concurrent first calls may each build a proxy for
     * the same identifier; the last store wins.
     */
    private CredentialConfigService_ClientProxy proxy() {
        CredentialConfigService_ClientProxy credentialConfigService_ClientProxy = this.proxy;
        if (credentialConfigService_ClientProxy == null) {
            this.proxy = credentialConfigService_ClientProxy = new CredentialConfigService_ClientProxy("03s8lcswGI5yIse77FMinKGv0Ya");
        }
        return credentialConfigService_ClientProxy;
    }

    public CredentialConfigService create(CreationalContext creationalContext) {
        CredentialConfigService credentialConfigService;
        InjectableReferenceProvider injectableReferenceProvider;
        Object object;
        try {
            // One variable is reused for all four providers; order follows the constructor
            // parameters: TLSDirConfig, TLSConfig, ApicurioTLSConfig, KafkaTLSConfig.
            injectableReferenceProvider = (InjectableReferenceProvider)this.injectProviderSupplier1.get();
            // Each dependency is fetched under a child of the caller's context, so dependents it
            // creates are tracked with this bean.
            object = injectableReferenceProvider.get(CreationalContextImpl.child(injectableReferenceProvider, creationalContext));
            injectableReferenceProvider = (InjectableReferenceProvider)this.injectProviderSupplier2.get();
            Object object2 = injectableReferenceProvider.get(CreationalContextImpl.child(injectableReferenceProvider, creationalContext));
            injectableReferenceProvider = (InjectableReferenceProvider)this.injectProviderSupplier3.get();
            Object object3 = injectableReferenceProvider.get(CreationalContextImpl.child(injectableReferenceProvider, creationalContext));
            injectableReferenceProvider = (InjectableReferenceProvider)this.injectProviderSupplier4.get();
            Object object4 = injectableReferenceProvider.get(CreationalContextImpl.child(injectableReferenceProvider, creationalContext));
            // A supplier that yields the wrong type fails here with ClassCastException, which the
            // catch passes on unchanged.
            credentialConfigService = new CredentialConfigService((TLSDirConfig)object, (TLSConfig)object2, (ApicurioTLSConfig)object3, (KafkaTLSConfig)object4);
            // validateConfig runs before the instance is returned; if it throws, no instance is
            // returned and the error propagates from create.
            credentialConfigService.validateConfig();
            return credentialConfigService;
        }
        catch (Exception exception) {
            // Runtime failures propagate unchanged; checked ones become CreationException.
            if (exception instanceof RuntimeException) {
                throw (RuntimeException)exception;
            }
            throw new CreationException(exception);
        }
    }

    /**
     * The real instance is obtained only when the proxy delegates to it.
     */
    @Override
    public CredentialConfigService get(CreationalContext creationalContext) {
        return this.proxy();
    }

    @Override
    public Class getScope() {
        return ApplicationScoped.class;
    }

    public Class getBeanClass() {
        return CredentialConfigService.class;
    }

    public boolean isSuppressed() {
        return false;
    }

    public Set getTypes() {
        return this.types;
    }

    /**
     * Supplier n feeds constructor parameter n-1, so the caller must pass them in parameter order.
     */
    public CredentialConfigService_Bean(Supplier supplier1, Supplier supplier2, Supplier supplier3, Supplier supplier4) {
        try {
            ClassLoader classLoader = Thread.currentThread().getContextClassLoader();
            Class[] classArray = new Class[]{Object.class, Class.forName(CredentialConfigService.class.getName(), false, classLoader)};
            this.types = Sets.of(classArray);
            // An empty set: no extra annotations are recorded for this parameter.
            Set annotations = Set.of();
            // The constructor is found by its exact parameter types; it is looked up again for
            // each of the four providers.
            Constructor constructor = Reflections.findConstructor(CredentialConfigService.class, new Class[]{TLSDirConfig.class, TLSConfig.class, ApicurioTLSConfig.class, KafkaTLSConfig.class});
            // Each provider combines the raw supplier with the bean, the parameter type, the
            // default qualifiers and the parameter index, here 0 for TLSDirConfig.
            this.injectProviderSupplier1 = new FixedValueSupplier(new CurrentInjectionPointProvider(this, supplier1, Class.forName(TLSDirConfig.class.getName(), false, classLoader), Qualifiers.IP_DEFAULT_QUALIFIERS, annotations, constructor, 0, false));
            annotations = Set.of();
            constructor = Reflections.findConstructor(CredentialConfigService.class, new Class[]{TLSDirConfig.class, TLSConfig.class, ApicurioTLSConfig.class, KafkaTLSConfig.class});
            // Index 1 marks the TLSConfig parameter.
            this.injectProviderSupplier2 = new FixedValueSupplier(new CurrentInjectionPointProvider(this, supplier2, Class.forName(TLSConfig.class.getName(), false, classLoader), Qualifiers.IP_DEFAULT_QUALIFIERS, annotations, constructor, 1, false));
            annotations = Set.of();
            constructor = Reflections.findConstructor(CredentialConfigService.class, new Class[]{TLSDirConfig.class, TLSConfig.class, ApicurioTLSConfig.class, KafkaTLSConfig.class});
            // Index 2 marks the ApicurioTLSConfig parameter.
            this.injectProviderSupplier3 = new FixedValueSupplier(new CurrentInjectionPointProvider(this, supplier3, Class.forName(ApicurioTLSConfig.class.getName(), false, classLoader), Qualifiers.IP_DEFAULT_QUALIFIERS, annotations, constructor, 2, false));
            annotations = Set.of();
            constructor = Reflections.findConstructor(CredentialConfigService.class, new Class[]{TLSDirConfig.class, TLSConfig.class, ApicurioTLSConfig.class, KafkaTLSConfig.class});
            // Index 3 marks the KafkaTLSConfig parameter.
            this.injectProviderSupplier4 = new FixedValueSupplier(new CurrentInjectionPointProvider(this, supplier4, Class.forName(KafkaTLSConfig.class.getName(), false, classLoader), Qualifiers.IP_DEFAULT_QUALIFIERS, annotations, constructor, 3, false));
            return;
        }
        catch (Throwable throwable) {
            // Class-loading failures are rethrown unwrapped, even though the constructor declares
            // no exceptions.
            throw rethrow(throwable);
        }
    }

    public Object get() {
        return this;
    }

    public String getIdentifier() {
        return "03s8lcswGI5yIse77FMinKGv0Ya";
    }

    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null) {
            return false;
        }
        if (!(object instanceof InjectableBean)) {
            return false;
        }
        // Beans compare equal by identifier alone.
        return "03s8lcswGI5yIse77FMinKGv0Ya".equals(((InjectableBean)object).getIdentifier());
    }

    public int hashCode() {
        return -589382089;
    }

    public String toString() {
        return Beans.toString((InjectableBean)this);
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
        throw (T)throwable;
    }
}
