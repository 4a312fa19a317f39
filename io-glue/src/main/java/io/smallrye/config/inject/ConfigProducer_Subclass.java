/*
 * Wraps the eighteen producer methods inherited from ConfigProducer so that each call can pass
 * through a single around-invoke interceptor. The constructor obtains the interceptor instance and
 * pairs it with one binding annotation. initMetadata then builds one InterceptedMethodMetadata per
 * method, holding the shared interceptor list, the reflected parent Method and a BiFunction that
 * calls back into this class. Each override first reads the volatile constructed flag. Until
 * arc$markConstructed runs, the override calls the parent directly. After that, it packs its
 * InjectionPoint into an array and hands it to InvocationContexts.performAroundInvoke.
 */
package io.smallrye.config.inject;

import io.quarkus.arc.ArcUndeclaredThrowableException;
import io.quarkus.arc.InjectableInterceptor;
import io.quarkus.arc.InjectableReferenceProvider;
import io.quarkus.arc.Subclass;
import io.quarkus.arc.impl.CreationalContextImpl;
import io.quarkus.arc.impl.InterceptedMethodMetadata;
import io.quarkus.arc.impl.InterceptorInvocation;
import io.quarkus.arc.impl.InvocationContexts;
import io.quarkus.arc.impl.Reflections;
import io.quarkus.arc.runtime.ConfigStaticInitCheck_ArcAnnotationLiteral;
import io.smallrye.config.ConfigValue;

import jakarta.enterprise.context.spi.CreationalContext;
import jakarta.enterprise.inject.spi.InjectionPoint;

import java.lang.reflect.Method;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.OptionalDouble;
import java.util.OptionalInt;
import java.util.OptionalLong;
import java.util.Set;
import java.util.function.BiFunction;
import java.util.function.Supplier;

/**
 * Generated subclass that routes the producer methods through the bound ArC interceptor.
 */
public class ConfigProducer_Subclass extends ConfigProducer implements Subclass {

    // Fields for @AroundInvoke interceptors
    private InterceptedMethodMetadata produceConfigValueMetadata;

    /**
     * Like produceConfigValueMetadata, each of these fields is assigned once by initMetadata from
     * inside the constructor and is read by exactly one override. Each field stays null until
     * initMetadata reaches its block.
     */
    private InterceptedMethodMetadata produceBooleanConfigPropertyMetadata;

    private InterceptedMethodMetadata produceByteConfigPropertyMetadata;

    private InterceptedMethodMetadata produceCharacterConfigPropertyMetadata;

    private InterceptedMethodMetadata produceDoubleConfigPropertyMetadata;

    private InterceptedMethodMetadata produceFloatConfigPropertyMetadata;

    /**
     * The field is named after the parent method getIntegerValue, not a produce... name. The
     * string passed to Reflections.findMethod for it must be that exact parent method name.
     */
    private InterceptedMethodMetadata getIntegerValueMetadata;

    private InterceptedMethodMetadata getLongValueMetadata;

    private InterceptedMethodMetadata produceShortConfigPropertyMetadata;

    private InterceptedMethodMetadata produceStringConfigPropertyMetadata;

    /**
     * The List, Map and Set fields follow the parent's produces... prefix, not produce..., so
     * their findMethod strings use that prefix too.
     */
    private InterceptedMethodMetadata producesListConfigPropertyMetadata;

    private InterceptedMethodMetadata producesMapConfigPropertyMetadata;

    private InterceptedMethodMetadata produceOptionalConfigPropertyMetadata;

    private InterceptedMethodMetadata produceOptionalDoubleConfigPropertyMetadata;

    private InterceptedMethodMetadata produceOptionalIntConfigPropertyMetadata;

    private InterceptedMethodMetadata produceOptionalLongConfigPropertyMetadata;

    private InterceptedMethodMetadata producesSetConfigPropertyMetadata;

    private InterceptedMethodMetadata produceSupplierConfigPropertyMetadata;

    // Initializes interceptor bindings
    public ConfigProducer_Subclass(CreationalContext creationalContext, InjectableInterceptor interceptorInstance) {
        {
            // The call is given a child of this bean's CreationalContext, which ties the creation
            // of the interceptor instance to this bean's context.
            Object interceptor1 = ((InjectableReferenceProvider)interceptorInstance).get(CreationalContextImpl.child(creationalContext));
            // Both maps are keyed by short strings that initMetadata reads back. A key written
            // here that differs from the key read there would hand null to every metadata entry.
            Map interceptorInstances = new HashMap<>();
            Map interceptorBindings = new HashMap<>();
            // The chain is an immutable one-element List holding one around-invoke invocation. The
            // same list object is later shared by all eighteen metadata entries.
            interceptorInstances.put("i1", List.of(InterceptorInvocation.aroundInvoke(interceptorInstance, interceptor1)));
            // The bindings are an immutable one-element Set holding the single annotation literal
            // instance. initMetadata casts it back to a raw Set.
            interceptorBindings.put("b1", Collections.singleton(ConfigStaticInitCheck_ArcAnnotationLiteral.INSTANCE));
            // This runs after the ConfigProducer constructor has finished. Any overridden producer
            // called from that constructor therefore meets null metadata fields, and the
            // constructed check keeps such calls away from them.
            initMetadata(interceptorInstances, interceptorBindings);
        }
    }

    /**
     * The flag has no initializer, so it starts false, and it remains false when the constructor
     * returns. Only arc$markConstructed sets it. volatile makes the true value visible to producer
     * calls on other threads without locking.
     */
    private volatile boolean constructed;

    // Method which invokes super (skipping interceptors)
    public ConfigValue produceConfigValue$$superforward(final InjectionPoint arg0) {
        // super.produceConfigValue bypasses this class's override, so calling this never re-enters
        // the interceptor. Being public lets the separate BiFunction classes in the package call
        // it.
        return super.produceConfigValue(arg0);
    }

    // Intercepted method which dispatches to around methods of the configured interceptors
    @Override
    public ConfigValue produceConfigValue(InjectionPoint arg0) {
        
        // Before arc$markConstructed, the call skips the interceptor entirely and never touches
        // produceConfigValueMetadata, which may still be null.
        if (!constructed) {
            return produceConfigValue$$superforward(arg0);
        }
        // This array becomes the invocation's parameters. The BiFunction reads element 0 back as
        // the InjectionPoint, so it must stay a one-element array in this order.
        Object[] args = new Object[] { arg0 };
        
        try {
            // performAroundInvoke returns Object. An interceptor that returns something other than
            // a ConfigValue fails here with ClassCastException, while a null result passes through
            // the cast.
            return (ConfigValue) InvocationContexts.performAroundInvoke(this, args, produceConfigValueMetadata);
        } catch (RuntimeException e) {
            // Unchecked exceptions from the interceptor or the parent method propagate unchanged.
            throw e;
        } catch (Exception e) {
            // performAroundInvoke can throw checked exceptions that this method does not declare.
            // They are wrapped here, with the original exception kept as the cause.
            throw new io.quarkus.arc.ArcUndeclaredThrowableException("Error invoking subclass method", e);
        }
    }

    // Method which invokes super (skipping interceptors)
    public Boolean produceBooleanConfigProperty$$superforward(final InjectionPoint arg0) {
        return super.produceBooleanConfigProperty(arg0);
    }

    // Intercepted method which dispatches to around methods of the configured interceptors
    @Override
    public Boolean produceBooleanConfigProperty(InjectionPoint arg0) {
        
        // Same bypass as produceConfigValue: no interceptor runs for this producer until the flag
        // is true.
        if (!constructed) {
            return produceBooleanConfigProperty$$superforward(arg0);
        }
        Object[] args = new Object[] { arg0 };
        
        try {
            // The result is a boxed Boolean, so a null coming back from the chain stays null here
            // instead of failing on unboxing.
            return (Boolean) InvocationContexts.performAroundInvoke(this, args, produceBooleanConfigPropertyMetadata);
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            // This branch sees only checked exceptions. The RuntimeException clause comes first
            // and must stay first, because RuntimeException is itself an Exception.
            throw new io.quarkus.arc.ArcUndeclaredThrowableException("Error invoking subclass method", e);
        }
    }

    // Method which invokes super (skipping interceptors)
    public Byte produceByteConfigProperty$$superforward(final InjectionPoint arg0) {
        return super.produceByteConfigProperty(arg0);
    }

    // Intercepted method which dispatches to around methods of the configured interceptors
    @Override
    public Byte produceByteConfigProperty(InjectionPoint arg0) {
        
        // Bypasses the interceptor while constructed is false, so
        // produceByteConfigPropertyMetadata is never read before it is set.
        if (!constructed) {
            return produceByteConfigProperty$$superforward(arg0);
        }
        Object[] args = new Object[] { arg0 };
        
        try {
            // The Byte cast is a plain reference cast with no numeric conversion. For example, an
            // Integer 5 returned by an interceptor would not be narrowed; it would throw
            // ClassCastException.
            return (Byte) InvocationContexts.performAroundInvoke(this, args, produceByteConfigPropertyMetadata);
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new io.quarkus.arc.ArcUndeclaredThrowableException("Error invoking subclass method", e);
        }
    }

    // Method which invokes super (skipping interceptors)
    public Character produceCharacterConfigProperty$$superforward(final InjectionPoint arg0) {
        return super.produceCharacterConfigProperty(arg0);
    }

    // Intercepted method which dispatches to around methods of the configured interceptors
    @Override
    public Character produceCharacterConfigProperty(InjectionPoint arg0) {
        
        // Direct parent call during construction, which avoids the still-null
        // produceCharacterConfigPropertyMetadata.
        if (!constructed) {
            return produceCharacterConfigProperty$$superforward(arg0);
        }
        Object[] args = new Object[] { arg0 };
        
        try {
            // The chain must return a Character or null; any other type fails at this cast.
            return (Character) InvocationContexts.performAroundInvoke(this, args, produceCharacterConfigPropertyMetadata);
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new io.quarkus.arc.ArcUndeclaredThrowableException("Error invoking subclass method", e);
        }
    }

    // Method which invokes super (skipping interceptors)
    public Double produceDoubleConfigProperty$$superforward(final InjectionPoint arg0) {
        return super.produceDoubleConfigProperty(arg0);
    }

    // Intercepted method which dispatches to around methods of the configured interceptors
    @Override
    public Double produceDoubleConfigProperty(InjectionPoint arg0) {
        
        // Same construction-time bypass as the other producers, here for Double.
        if (!constructed) {
            return produceDoubleConfigProperty$$superforward(arg0);
        }
        Object[] args = new Object[] { arg0 };
        
        try {
            // The cast does not widen numbers, so a Float returned by the chain throws
            // ClassCastException rather than becoming a Double.
            return (Double) InvocationContexts.performAroundInvoke(this, args, produceDoubleConfigPropertyMetadata);
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new io.quarkus.arc.ArcUndeclaredThrowableException("Error invoking subclass method", e);
        }
    }

    // Method which invokes super (skipping interceptors)
    public Float produceFloatConfigProperty$$superforward(final InjectionPoint arg0) {
        return super.produceFloatConfigProperty(arg0);
    }

    // Intercepted method which dispatches to around methods of the configured interceptors
    @Override
    public Float produceFloatConfigProperty(InjectionPoint arg0) {
        
        // Skips interception until arc$markConstructed has run.
        if (!constructed) {
            return produceFloatConfigProperty$$superforward(arg0);
        }
        Object[] args = new Object[] { arg0 };
        
        try {
            // The chain's Object result must already be a Float or null.
            return (Float) InvocationContexts.performAroundInvoke(this, args, produceFloatConfigPropertyMetadata);
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new io.quarkus.arc.ArcUndeclaredThrowableException("Error invoking subclass method", e);
        }
    }

    // Method which invokes super (skipping interceptors)
    public Integer getIntegerValue$$superforward(final InjectionPoint arg0) {
        return super.getIntegerValue(arg0);
    }

    // Intercepted method which dispatches to around methods of the configured interceptors
    @Override
    public Integer getIntegerValue(InjectionPoint arg0) {
        
        // Construction-time calls reach getIntegerValue in the parent directly.
        if (!constructed) {
            return getIntegerValue$$superforward(arg0);
        }
        Object[] args = new Object[] { arg0 };
        
        try {
            // Passes getIntegerValueMetadata, the entry built from the parent's getIntegerValue
            // Method. Handing over another method's metadata here would describe the wrong Method
            // to the interceptor.
            return (Integer) InvocationContexts.performAroundInvoke(this, args, getIntegerValueMetadata);
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new io.quarkus.arc.ArcUndeclaredThrowableException("Error invoking subclass method", e);
        }
    }

    // Method which invokes super (skipping interceptors)
    public Long getLongValue$$superforward(final InjectionPoint arg0) {
        return super.getLongValue(arg0);
    }

    // Intercepted method which dispatches to around methods of the configured interceptors
    @Override
    public Long getLongValue(InjectionPoint arg0) {
        
        // Construction-time calls reach getLongValue in the parent directly.
        if (!constructed) {
            return getLongValue$$superforward(arg0);
        }
        Object[] args = new Object[] { arg0 };
        
        try {
            // As with getIntegerValue, the metadata must be the entry built for getLongValue. The
            // result must be a Long or null; an Integer would not be widened.
            return (Long) InvocationContexts.performAroundInvoke(this, args, getLongValueMetadata);
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new io.quarkus.arc.ArcUndeclaredThrowableException("Error invoking subclass method", e);
        }
    }

    // Method which invokes super (skipping interceptors)
    public Short produceShortConfigProperty$$superforward(final InjectionPoint arg0) {
        return super.produceShortConfigProperty(arg0);
    }

    // Intercepted method which dispatches to around methods of the configured interceptors
    @Override
    public Short produceShortConfigProperty(InjectionPoint arg0) {
        
        // Bypass while constructed is false, as for the other producers.
        if (!constructed) {
            return produceShortConfigProperty$$superforward(arg0);
        }
        Object[] args = new Object[] { arg0 };
        
        try {
            // A Short cast only: a larger integer type returned by the chain fails instead of
            // being narrowed.
            return (Short) InvocationContexts.performAroundInvoke(this, args, produceShortConfigPropertyMetadata);
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new io.quarkus.arc.ArcUndeclaredThrowableException("Error invoking subclass method", e);
        }
    }

    // Method which invokes super (skipping interceptors)
    public String produceStringConfigProperty$$superforward(final InjectionPoint arg0) {
        return super.produceStringConfigProperty(arg0);
    }

    // Intercepted method which dispatches to around methods of the configured interceptors
    @Override
    public String produceStringConfigProperty(InjectionPoint arg0) {
        
        // Direct call to the parent until the bean is marked constructed.
        if (!constructed) {
            return produceStringConfigProperty$$superforward(arg0);
        }
        Object[] args = new Object[] { arg0 };
        
        try {
            // The chain must return a String or null; no toString conversion is applied.
            return (String) InvocationContexts.performAroundInvoke(this, args, produceStringConfigPropertyMetadata);
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new io.quarkus.arc.ArcUndeclaredThrowableException("Error invoking subclass method", e);
        }
    }

    // Method which invokes super (skipping interceptors)
    public List producesListConfigProperty$$superforward(final InjectionPoint arg0) {
        return super.producesListConfigProperty(arg0);
    }

    // Intercepted method which dispatches to around methods of the configured interceptors
    @Override
    public List producesListConfigProperty(InjectionPoint arg0) {
        
        // Bypass while constructed is false, so the still-null metadata field is never read.
        if (!constructed) {
            return producesListConfigProperty$$superforward(arg0);
        }
        Object[] args = new Object[] { arg0 };
        
        try {
            // List is a raw type here, so the cast checks only the container type. A List with
            // unexpected element types passes this cast and can fail later where the elements are
            // used.
            return (List) InvocationContexts.performAroundInvoke(this, args, producesListConfigPropertyMetadata);
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new io.quarkus.arc.ArcUndeclaredThrowableException("Error invoking subclass method", e);
        }
    }

    // Method which invokes super (skipping interceptors)
    public Map producesMapConfigProperty$$superforward(final InjectionPoint arg0) {
        return super.producesMapConfigProperty(arg0);
    }

    // Intercepted method which dispatches to around methods of the configured interceptors
    @Override
    public Map producesMapConfigProperty(InjectionPoint arg0) {
        
        // Construction-time calls go straight to the parent's producesMapConfigProperty.
        if (!constructed) {
            return producesMapConfigProperty$$superforward(arg0);
        }
        Object[] args = new Object[] { arg0 };
        
        try {
            // A raw Map cast: neither key nor value types are checked at this point.
            return (Map) InvocationContexts.performAroundInvoke(this, args, producesMapConfigPropertyMetadata);
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new io.quarkus.arc.ArcUndeclaredThrowableException("Error invoking subclass method", e);
        }
    }

    // Method which invokes super (skipping interceptors)
    public Optional produceOptionalConfigProperty$$superforward(final InjectionPoint arg0) {
        return super.produceOptionalConfigProperty(arg0);
    }

    // Intercepted method which dispatches to around methods of the configured interceptors
    @Override
    public Optional produceOptionalConfigProperty(InjectionPoint arg0) {
        
        // Bypass until constructed is true.
        if (!constructed) {
            return produceOptionalConfigProperty$$superforward(arg0);
        }
        Object[] args = new Object[] { arg0 };
        
        try {
            // The raw Optional cast does not inspect the contained value. A null result passes the
            // cast, so callers can receive null rather than an empty Optional if an interceptor
            // returns null.
            return (Optional) InvocationContexts.performAroundInvoke(this, args, produceOptionalConfigPropertyMetadata);
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new io.quarkus.arc.ArcUndeclaredThrowableException("Error invoking subclass method", e);
        }
    }

    // Method which invokes super (skipping interceptors)
    public OptionalDouble produceOptionalDoubleConfigProperty$$superforward(final InjectionPoint arg0) {
        return super.produceOptionalDoubleConfigProperty(arg0);
    }

    // Intercepted method which dispatches to around methods of the configured interceptors
    @Override
    public OptionalDouble produceOptionalDoubleConfigProperty(InjectionPoint arg0) {
        
        // Bypass until constructed is true.
        if (!constructed) {
            return produceOptionalDoubleConfigProperty$$superforward(arg0);
        }
        Object[] args = new Object[] { arg0 };
        
        try {
            // OptionalDouble is unrelated to Optional, so an Optional returned by the chain fails
            // this cast.
            return (OptionalDouble) InvocationContexts.performAroundInvoke(this, args, produceOptionalDoubleConfigPropertyMetadata);
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new io.quarkus.arc.ArcUndeclaredThrowableException("Error invoking subclass method", e);
        }
    }

    // Method which invokes super (skipping interceptors)
    public OptionalInt produceOptionalIntConfigProperty$$superforward(final InjectionPoint arg0) {
        return super.produceOptionalIntConfigProperty(arg0);
    }

    // Intercepted method which dispatches to around methods of the configured interceptors
    @Override
    public OptionalInt produceOptionalIntConfigProperty(InjectionPoint arg0) {
        
        // Bypass until constructed is true.
        if (!constructed) {
            return produceOptionalIntConfigProperty$$superforward(arg0);
        }
        Object[] args = new Object[] { arg0 };
        
        try {
            // The chain must return an OptionalInt; an OptionalLong would fail here rather than
            // being converted.
            return (OptionalInt) InvocationContexts.performAroundInvoke(this, args, produceOptionalIntConfigPropertyMetadata);
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new io.quarkus.arc.ArcUndeclaredThrowableException("Error invoking subclass method", e);
        }
    }

    // Method which invokes super (skipping interceptors)
    public OptionalLong produceOptionalLongConfigProperty$$superforward(final InjectionPoint arg0) {
        return super.produceOptionalLongConfigProperty(arg0);
    }

    // Intercepted method which dispatches to around methods of the configured interceptors
    @Override
    public OptionalLong produceOptionalLongConfigProperty(InjectionPoint arg0) {
        
        // Bypass until constructed is true.
        if (!constructed) {
            return produceOptionalLongConfigProperty$$superforward(arg0);
        }
        Object[] args = new Object[] { arg0 };
        
        try {
            // The chain must return an OptionalLong or null.
            return (OptionalLong) InvocationContexts.performAroundInvoke(this, args, produceOptionalLongConfigPropertyMetadata);
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new io.quarkus.arc.ArcUndeclaredThrowableException("Error invoking subclass method", e);
        }
    }

    // Method which invokes super (skipping interceptors)
    public Set producesSetConfigProperty$$superforward(final InjectionPoint arg0) {
        return super.producesSetConfigProperty(arg0);
    }

    // Intercepted method which dispatches to around methods of the configured interceptors
    @Override
    public Set producesSetConfigProperty(InjectionPoint arg0) {
        
        // Construction-time calls go straight to the parent's producesSetConfigProperty.
        if (!constructed) {
            return producesSetConfigProperty$$superforward(arg0);
        }
        Object[] args = new Object[] { arg0 };
        
        try {
            // A raw Set cast, as with List and Map; element types are not checked here.
            return (Set) InvocationContexts.performAroundInvoke(this, args, producesSetConfigPropertyMetadata);
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new io.quarkus.arc.ArcUndeclaredThrowableException("Error invoking subclass method", e);
        }
    }

    // Method which invokes super (skipping interceptors)
    public Supplier produceSupplierConfigProperty$$superforward(final InjectionPoint arg0) {
        return super.produceSupplierConfigProperty(arg0);
    }

    // Intercepted method which dispatches to around methods of the configured interceptors
    @Override
    public Supplier produceSupplierConfigProperty(InjectionPoint arg0) {
        
        // Bypass until constructed is true.
        if (!constructed) {
            return produceSupplierConfigProperty$$superforward(arg0);
        }
        Object[] args = new Object[] { arg0 };
        
        try {
            // Only the Supplier itself passes through the interceptor. Its get is not called here,
            // so whatever it does later runs outside this interceptor invocation.
            return (Supplier) InvocationContexts.performAroundInvoke(this, args, produceSupplierConfigPropertyMetadata);
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new io.quarkus.arc.ArcUndeclaredThrowableException("Error invoking subclass method", e);
        }
    }

    // Metadata initialization method
    private void initMetadata(Map interceptorInstances, Map interceptorBindings) {

        {
            // Each block below repeats the same steps for one producer. It reads the shared
            // interceptor list and binding set, looks up the parent Method by name with a single
            // InjectionPoint parameter, and stores them with a superInvoker in a new
            // InterceptedMethodMetadata.
            Object i1 = interceptorInstances.get("i1");
            // The parameter-type array must match the parent signature exactly, because findMethod
            // matches on name plus these types.
            Class<?>[] paramTypes = new Class<?>[1];
            paramTypes[0] = InjectionPoint.class;
            List interceptors = (List) i1;
            // The lookup targets ConfigProducer, not this subclass, so the stored Method is the
            // parent's declaration.
            Method method = Reflections.findMethod(ConfigProducer.class, "produceConfigValue", paramTypes);
            Object bindings = interceptorBindings.get("b1");
            // Per its code, this BiFunction casts the instance to this class and calls
            // produceConfigValue$$superforward with parameter 0. The chain's last step therefore
            // reaches the parent without re-entering the override.
            BiFunction superInvoker = new ConfigProducer_Subclass$0();
            // The raw Set cast works because the constructor stored a Collections.singleton under
            // this key.
            produceConfigValueMetadata = new InterceptedMethodMetadata(interceptors, method, (Set) bindings, superInvoker);
        }

        {
            // Every block reads the same list and set, so all eighteen entries share one
            // interceptor list object and one binding set.
            Object i1 = interceptorInstances.get("i1");
            Class<?>[] paramTypes = new Class<?>[1];
            paramTypes[0] = InjectionPoint.class;
            List interceptors = (List) i1;
            Method method = Reflections.findMethod(ConfigProducer.class, "produceBooleanConfigProperty", paramTypes);
            Object bindings = interceptorBindings.get("b1");
            // Its BiFunction calls produceBooleanConfigProperty$$superforward, which matches the
            // method named in the findMethod call above.
            BiFunction superInvoker = new ConfigProducer_Subclass$1();
            produceBooleanConfigPropertyMetadata = new InterceptedMethodMetadata(interceptors, method, (Set) bindings, superInvoker);
        }

        {
            Object i1 = interceptorInstances.get("i1");
            Class<?>[] paramTypes = new Class<?>[1];
            paramTypes[0] = InjectionPoint.class;
            List interceptors = (List) i1;
            Method method = Reflections.findMethod(ConfigProducer.class, "produceByteConfigProperty", paramTypes);
            Object bindings = interceptorBindings.get("b1");
            BiFunction superInvoker = new ConfigProducerSubclassClosure2();
            produceByteConfigPropertyMetadata = new InterceptedMethodMetadata(interceptors, method, (Set) bindings, superInvoker);
        }

        {
            Object i1 = interceptorInstances.get("i1");
            Class<?>[] paramTypes = new Class<?>[1];
            paramTypes[0] = InjectionPoint.class;
            List interceptors = (List) i1;
            Method method = Reflections.findMethod(ConfigProducer.class, "produceCharacterConfigProperty", paramTypes);
            Object bindings = interceptorBindings.get("b1");
            BiFunction superInvoker = new ConfigProducerSubclassClosure3();
            produceCharacterConfigPropertyMetadata = new InterceptedMethodMetadata(interceptors, method, (Set) bindings, superInvoker);
        }

        {
            Object i1 = interceptorInstances.get("i1");
            Class<?>[] paramTypes = new Class<?>[1];
            paramTypes[0] = InjectionPoint.class;
            List interceptors = (List) i1;
            Method method = Reflections.findMethod(ConfigProducer.class, "produceDoubleConfigProperty", paramTypes);
            Object bindings = interceptorBindings.get("b1");
            BiFunction superInvoker = new ConfigProducerSubclassClosure4();
            produceDoubleConfigPropertyMetadata = new InterceptedMethodMetadata(interceptors, method, (Set) bindings, superInvoker);
        }

        {
            Object i1 = interceptorInstances.get("i1");
            Class<?>[] paramTypes = new Class<?>[1];
            paramTypes[0] = InjectionPoint.class;
            List interceptors = (List) i1;
            Method method = Reflections.findMethod(ConfigProducer.class, "produceFloatConfigProperty", paramTypes);
            Object bindings = interceptorBindings.get("b1");
            BiFunction superInvoker = new ConfigProducerSubclassClosure5();
            produceFloatConfigPropertyMetadata = new InterceptedMethodMetadata(interceptors, method, (Set) bindings, superInvoker);
        }

        {
            Object i1 = interceptorInstances.get("i1");
            Class<?>[] paramTypes = new Class<?>[1];
            paramTypes[0] = InjectionPoint.class;
            List interceptors = (List) i1;
            // The name string must be getIntegerValue, the parent's own method name, for the
            // lookup to match.
            Method method = Reflections.findMethod(ConfigProducer.class, "getIntegerValue", paramTypes);
            Object bindings = interceptorBindings.get("b1");
            BiFunction superInvoker = new ConfigProducerSubclassClosure6();
            getIntegerValueMetadata = new InterceptedMethodMetadata(interceptors, method, (Set) bindings, superInvoker);
        }

        {
            Object i1 = interceptorInstances.get("i1");
            Class<?>[] paramTypes = new Class<?>[1];
            paramTypes[0] = InjectionPoint.class;
            List interceptors = (List) i1;
            // Likewise getLongValue, not a produce... name.
            Method method = Reflections.findMethod(ConfigProducer.class, "getLongValue", paramTypes);
            Object bindings = interceptorBindings.get("b1");
            BiFunction superInvoker = new ConfigProducerSubclassClosure7();
            getLongValueMetadata = new InterceptedMethodMetadata(interceptors, method, (Set) bindings, superInvoker);
        }

        {
            Object i1 = interceptorInstances.get("i1");
            Class<?>[] paramTypes = new Class<?>[1];
            paramTypes[0] = InjectionPoint.class;
            List interceptors = (List) i1;
            Method method = Reflections.findMethod(ConfigProducer.class, "produceShortConfigProperty", paramTypes);
            Object bindings = interceptorBindings.get("b1");
            BiFunction superInvoker = new ConfigProducerSubclassClosure8();
            produceShortConfigPropertyMetadata = new InterceptedMethodMetadata(interceptors, method, (Set) bindings, superInvoker);
        }

        {
            Object i1 = interceptorInstances.get("i1");
            Class<?>[] paramTypes = new Class<?>[1];
            paramTypes[0] = InjectionPoint.class;
            List interceptors = (List) i1;
            Method method = Reflections.findMethod(ConfigProducer.class, "produceStringConfigProperty", paramTypes);
            Object bindings = interceptorBindings.get("b1");
            BiFunction superInvoker = new ConfigProducerSubclassClosure9();
            produceStringConfigPropertyMetadata = new InterceptedMethodMetadata(interceptors, method, (Set) bindings, superInvoker);
        }

        {
            Object i1 = interceptorInstances.get("i1");
            Class<?>[] paramTypes = new Class<?>[1];
            paramTypes[0] = InjectionPoint.class;
            List interceptors = (List) i1;
            Method method = Reflections.findMethod(ConfigProducer.class, "producesListConfigProperty", paramTypes);
            Object bindings = interceptorBindings.get("b1");
            // This BiFunction calls producesListConfigProperty$$superforward with parameter 0.
            BiFunction superInvoker = new ConfigProducer_Subclass$10();
            producesListConfigPropertyMetadata = new InterceptedMethodMetadata(interceptors, method, (Set) bindings, superInvoker);
        }

        {
            Object i1 = interceptorInstances.get("i1");
            Class<?>[] paramTypes = new Class<?>[1];
            paramTypes[0] = InjectionPoint.class;
            List interceptors = (List) i1;
            Method method = Reflections.findMethod(ConfigProducer.class, "producesMapConfigProperty", paramTypes);
            Object bindings = interceptorBindings.get("b1");
            // This BiFunction calls producesMapConfigProperty$$superforward with parameter 0.
            BiFunction superInvoker = new ConfigProducer_Subclass$11();
            producesMapConfigPropertyMetadata = new InterceptedMethodMetadata(interceptors, method, (Set) bindings, superInvoker);
        }

        {
            Object i1 = interceptorInstances.get("i1");
            Class<?>[] paramTypes = new Class<?>[1];
            paramTypes[0] = InjectionPoint.class;
            List interceptors = (List) i1;
            Method method = Reflections.findMethod(ConfigProducer.class, "produceOptionalConfigProperty", paramTypes);
            Object bindings = interceptorBindings.get("b1");
            // This BiFunction calls produceOptionalConfigProperty$$superforward with parameter 0.
            BiFunction superInvoker = new ConfigProducer_Subclass$12();
            produceOptionalConfigPropertyMetadata = new InterceptedMethodMetadata(interceptors, method, (Set) bindings, superInvoker);
        }

        {
            Object i1 = interceptorInstances.get("i1");
            Class<?>[] paramTypes = new Class<?>[1];
            paramTypes[0] = InjectionPoint.class;
            List interceptors = (List) i1;
            Method method = Reflections.findMethod(ConfigProducer.class, "produceOptionalDoubleConfigProperty", paramTypes);
            Object bindings = interceptorBindings.get("b1");
            BiFunction superInvoker = new ConfigProducerSubclassClosure13();
            produceOptionalDoubleConfigPropertyMetadata = new InterceptedMethodMetadata(interceptors, method, (Set) bindings, superInvoker);
        }

        {
            Object i1 = interceptorInstances.get("i1");
            Class<?>[] paramTypes = new Class<?>[1];
            paramTypes[0] = InjectionPoint.class;
            List interceptors = (List) i1;
            Method method = Reflections.findMethod(ConfigProducer.class, "produceOptionalIntConfigProperty", paramTypes);
            Object bindings = interceptorBindings.get("b1");
            BiFunction superInvoker = new ConfigProducerSubclassClosure14();
            produceOptionalIntConfigPropertyMetadata = new InterceptedMethodMetadata(interceptors, method, (Set) bindings, superInvoker);
        }

        {
            Object i1 = interceptorInstances.get("i1");
            Class<?>[] paramTypes = new Class<?>[1];
            paramTypes[0] = InjectionPoint.class;
            List interceptors = (List) i1;
            Method method = Reflections.findMethod(ConfigProducer.class, "produceOptionalLongConfigProperty", paramTypes);
            Object bindings = interceptorBindings.get("b1");
            BiFunction superInvoker = new ConfigProducerSubclassClosure15();
            produceOptionalLongConfigPropertyMetadata = new InterceptedMethodMetadata(interceptors, method, (Set) bindings, superInvoker);
        }

        {
            Object i1 = interceptorInstances.get("i1");
            Class<?>[] paramTypes = new Class<?>[1];
            paramTypes[0] = InjectionPoint.class;
            List interceptors = (List) i1;
            Method method = Reflections.findMethod(ConfigProducer.class, "producesSetConfigProperty", paramTypes);
            Object bindings = interceptorBindings.get("b1");
            BiFunction superInvoker = new ConfigProducerSubclassClosure16();
            producesSetConfigPropertyMetadata = new InterceptedMethodMetadata(interceptors, method, (Set) bindings, superInvoker);
        }

        {
            Object i1 = interceptorInstances.get("i1");
            Class<?>[] paramTypes = new Class<?>[1];
            paramTypes[0] = InjectionPoint.class;
            List interceptors = (List) i1;
            Method method = Reflections.findMethod(ConfigProducer.class, "produceSupplierConfigProperty", paramTypes);
            Object bindings = interceptorBindings.get("b1");
            BiFunction superInvoker = new ConfigProducerSubclassClosure17();
            // The last field is assigned here. From this point every metadata field is non-null,
            // which is what the overrides rely on once constructed becomes true.
            produceSupplierConfigPropertyMetadata = new InterceptedMethodMetadata(interceptors, method, (Set) bindings, superInvoker);
        }

    }

    /**
     * Before this method runs, every producer override calls the parent directly. After it runs,
     * every call goes through performAroundInvoke. Nothing in this class sets the flag back to
     * false.
     */
    public void arc$markConstructed() {
        constructed = true;
    }

}
