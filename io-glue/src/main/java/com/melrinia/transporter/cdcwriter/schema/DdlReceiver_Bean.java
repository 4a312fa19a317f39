/*
 * Registers DdlReceiver with the ArC container and builds its instances. create resolves a
 * DefaultApi through the third supplier and passes it to the constructor. It then reads two int
 * settings, ddl.request.schema.size (default 50) and ddl.execute.batch.size (default 1000), and
 * writes them into the requestChunkSize and responseExecuteSize fields. get(ctx) does not return
 * the built instance; it hands out one lazily made client proxy that finds the application-scoped
 * instance on each call. Equality with other beans is decided only by the fixed identifier string.
 */
package com.melrinia.transporter.cdcwriter.schema;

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
import org.melrinia.transporter_rw_service.DefaultApi;

/**
 * Application-scoped bean for {@link DdlReceiver}, handed out through a client proxy.
 */
public class DdlReceiver_Bean implements InjectableBean, Supplier {

    /**
     * Bean types this bean satisfies, DdlReceiver and Object, filled once in the constructor and
     * returned by getTypes.
     */
    private final Set types;
    /**
     * Volatile so that a proxy written by one thread is seen fully built by others reading it
     * without a lock.
     */
    private volatile DdlReceiver_ClientProxy proxy;
    private final Supplier injectProviderSupplier1;
    private final Supplier injectProviderSupplier2;
    private final Supplier injectProviderSupplier3;

    /**
     * Reads the field once into a local, so the null check and the return see the same reference
     * even if another thread writes the field in between.
     */
    private DdlReceiver_ClientProxy proxy() {
        DdlReceiver_ClientProxy proxy = this.proxy;
        if (proxy == null) {
            proxy = new DdlReceiver_ClientProxy("ZN-L62TURLjuS7jmS_IQiLhXhM4");
            this.proxy = proxy;
        }

        return proxy;
    }

    public DdlReceiver_Bean(
        Supplier providerSupplier1,
        Supplier providerSupplier2,
        Supplier injectProviderSupplier3
    ) {
        try {
            ClassLoader classLoader = Thread.currentThread().getContextClassLoader();
            // Passing false loads the class without running its static initialisers, which is
            // enough to use it as a type key.
            Class beanClass = Class.forName("com.melrinia.transporter.cdcwriter.schema.DdlReceiver", false, classLoader);
            this.types = Sets.of(beanClass, Object.class);

            // config-injected field: requestChunkSize
            HashSet qualifiers = new HashSet();
            // The same ConfigProperty literal goes into both sets: as a qualifier it selects the
            // config value, and as an annotation it describes the field to anything that inspects
            // the injection point.
            qualifiers.add(new ConfigProperty_ArcAnnotationLiteral("ddl.request.schema.size", "50"));
            HashSet annotations = new HashSet();
            annotations.add(new ConfigProperty_ArcAnnotationLiteral("ddl.request.schema.size", "50"));
            annotations.add(InjectLiteral.INSTANCE);
            Field field = Reflections.findField(DdlReceiver.class, "requestChunkSize");
            // FixedValueSupplier makes every get return this one provider, which records this
            // bean, the int type and the requestChunkSize field; -1 is passed as the position,
            // whereas SchemaManager_Bean passes a constructor parameter index.
            this.injectProviderSupplier1 = new FixedValueSupplier(new CurrentInjectionPointProvider(this, providerSupplier1, int.class, qualifiers, annotations, field, -1, false));

            // config-injected field: responseExecuteSize
            qualifiers = new HashSet();
            qualifiers.add(new ConfigProperty_ArcAnnotationLiteral("ddl.execute.batch.size", "1000"));
            annotations = new HashSet();
            annotations.add(InjectLiteral.INSTANCE);
            annotations.add(new ConfigProperty_ArcAnnotationLiteral("ddl.execute.batch.size", "1000"));
            field = Reflections.findField(DdlReceiver.class, "responseExecuteSize");
            this.injectProviderSupplier2 = new FixedValueSupplier(new CurrentInjectionPointProvider(this, providerSupplier2, int.class, qualifiers, annotations, field, -1, false));
            // The DefaultApi supplier is kept as given, with no injection-point wrapper.
            this.injectProviderSupplier3 = injectProviderSupplier3;
        } catch (Throwable t) {
            // Rethrows checked and unchecked throwables unchanged, so a missing class or field
            // surfaces as itself.
            throw rethrow(t);
        }
    }

    @Override
    public DdlReceiver create(CreationalContext ctx) {
        try {
            // DefaultApi is resolved first because it is a constructor argument, and the field
            // values can only be written once the object exists.
            InjectableReferenceProvider client = (InjectableReferenceProvider)this.injectProviderSupplier3.get();
            CreationalContextImpl childCtx = CreationalContextImpl.child(client, ctx);
            Object value = client.get(childCtx);
            DdlReceiver receiver = new DdlReceiver((DefaultApi)value);

            try {
                InjectableReferenceProvider injectableReferenceProvider = (InjectableReferenceProvider)this.injectProviderSupplier1.get();
                CreationalContextImpl c1 = CreationalContextImpl.child(injectableReferenceProvider, ctx);
                Object chunkSize = injectableReferenceProvider.get(c1);
                // A null result becomes boxed 0 before the int cast, so an absent value gives
                // requestChunkSize 0 instead of a NullPointerException on unboxing.
                value = chunkSize != null ? chunkSize : 0;
                receiver.requestChunkSize = (int)value;
            } catch (RuntimeException e) {
                // Names the failing field so the cause can be traced to its setting.
                throw new RuntimeException("Error injecting int com.melrinia.transporter.cdcwriter.schema.DdlReceiver.requestChunkSize", e);
            }

            try {
                InjectableReferenceProvider injectableReferenceProvider = (InjectableReferenceProvider)this.injectProviderSupplier2.get();
                CreationalContextImpl c2 = CreationalContextImpl.child(injectableReferenceProvider, ctx);
                Object executeSize = injectableReferenceProvider.get(c2);
                value = executeSize != null ? executeSize : 0;
                receiver.responseExecuteSize = (int)value;
                // The receiver is returned only after both fields are set; a failure in the second
                // step means no instance is returned at all.
                return receiver;
            } catch (RuntimeException e) {
                throw new RuntimeException("Error injecting int com.melrinia.transporter.cdcwriter.schema.DdlReceiver.responseExecuteSize", e);
            }
        } catch (Exception e) {
            // Runtime exceptions, including the field-naming wrappers, pass through as they are;
            // only checked exceptions get wrapped in CreationException.
            if (e instanceof RuntimeException) {
                throw (RuntimeException)e;
            } else {
                throw new CreationException(e);
            }
        }
    }

    @Override
    public Object get() {
        // As a Supplier it yields itself, so code that expects a supplier of this bean gets the
        // bean object.
        return this;
    }

    @Override
    public DdlReceiver get(CreationalContext ctx) {
        // Always the shared proxy; the real instance comes from create, called by the scope's
        // context when the proxy first needs it.
        return proxy();
    }

    @Override
    public String getIdentifier() {
        return "ZN-L62TURLjuS7jmS_IQiLhXhM4";
    }

    public Set getTypes() {
        return this.types;
    }

    @Override
    public Class getScope() {
        return ApplicationScoped.class;
    }

    public Class getBeanClass() {
        return DdlReceiver.class;
    }

    public boolean isSuppressed() {
        return false;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (other == null) {
            return false;
        } else {
            boolean isBean = other instanceof InjectableBean;
            // Any InjectableBean with the same identifier counts as equal, even if it is a
            // different object.
            return isBean ? "ZN-L62TURLjuS7jmS_IQiLhXhM4".equals(((InjectableBean)other).getIdentifier()) : false;
        }
    }

    @Override
    public int hashCode() {
        // A constant hash stays consistent with equals, which depends only on the constant
        // identifier.
        return 1944638348;
    }

    @Override
    public String toString() {
        return Beans.toString(this);
    }

    /**
     * The unchecked cast to T lets a checked Throwable escape a method that declares no checked
     * exceptions; the declared return value is never reached.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        throw (T)t;
    }
}
