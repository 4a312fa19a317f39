/*
 * Registers the TaskIntervalConfig configuration mapping with the Arc container as a synthetic
 * bean and creates its instances. Construction records the exposed types and a params map with the
 * "taskinterval" prefix and the mapping class. A request enters through get(context) and runs
 * through create and doCreate. doCreate resolves an InjectionPoint, builds a
 * SyntheticCreationalContextImpl from the caller's context, the params and that dependency, and
 * lets ConfigMappingCreator build the TaskIntervalConfig from it. Errors leave unchecked: runtime
 * ones as they are or wrapped with the bean identifier, checked ones inside a CreationException.
 */
package com.melrinia.transporter.cdcwriter.task;

import io.quarkus.arc.BeanCreator;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableReferenceProvider;
import io.quarkus.arc.SyntheticCreationalContext;
import io.quarkus.arc.impl.Beans;
import io.quarkus.arc.impl.CreationalContextImpl;
import io.quarkus.arc.impl.FixedValueSupplier;
import io.quarkus.arc.impl.InjectionPointProvider;
import io.quarkus.arc.impl.Sets;
import io.quarkus.arc.impl.SyntheticCreationalContextImpl;
import io.quarkus.arc.runtime.ConfigMappingCreator;

import jakarta.enterprise.context.spi.CreationalContext;
import jakarta.enterprise.inject.CreationException;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.function.Supplier;

/**
 * Quarkus @ConfigMapping is coded into Quarkus as its own "bean".
 * This bean creates that synthetic bean for
 *
 * <pre>
 *     @io.smallrye.config.ConfigMapping(prefix = "taskinterval")
 * </pre>
 *
 * with the identifier "ngQPbLj7cHTdZvpzkdfQi-TH70Q".
 */
@SuppressWarnings ("all")
public class TaskIntervalConfig_ngQPbLj7cHTdZvpzkdfQi_TH70Q_Synthetic_Bean implements InjectableBean, Supplier
{
    // Supplier fixed to the one InjectionPointProvider made in the constructor; doCreate uses it
    // to obtain the InjectionPoint value.
    private final Supplier injectionPointSupplier;
    // Types under which the bean can be looked up: TaskIntervalConfig and Object.
    private final Set types;
    // Read by ConfigMappingCreator: "prefix" maps to "taskinterval" and "type" maps to the
    // TaskIntervalConfig class.
    private final Map params;

    public TaskIntervalConfig_ngQPbLj7cHTdZvpzkdfQi_TH70Q_Synthetic_Bean()
    {
        ClassLoader classLoader = Thread.currentThread().getContextClassLoader();
        InjectionPointProvider injectionPointProvider = new InjectionPointProvider();
        this.injectionPointSupplier = new FixedValueSupplier(injectionPointProvider);

        // The class is loaded without initialization; if it can't be found, the
        // ClassNotFoundException propagates from the constructor undeclared.
        this.types = Sets.of(new Object[] {
                unchecked(() -> Class.forName("com.melrinia.transporter.cdcwriter.task.TaskIntervalConfig", false, classLoader)),
                Object.class
        });

        HashMap<String, Object> map = new HashMap();
        map.put("prefix", "taskinterval");
        map.put("type", unchecked(() -> Class.forName("com.melrinia.transporter.cdcwriter.task.TaskIntervalConfig", false, Thread.currentThread().getContextClassLoader())));
        this.params = map;
    }

    // equals compares other beans against this same literal, so both must be kept in step.
    public String getIdentifier() {
        return "ngQPbLj7cHTdZvpzkdfQi-TH70Q";
    }

    // Returns the bean object itself, so the Supplier hands out this bean rather than a config
    // instance.
    public Object get() {
        return this;
    }

    private TaskIntervalConfig doCreate(CreationalContext context) {
        HashMap dependencies = new HashMap();
        ClassLoader classLoader = Thread.currentThread().getContextClassLoader();

        try {
            // The dependencies map is keyed by the InjectionPoint type with no qualifiers (null).
            SyntheticCreationalContextImpl.TypeAndQualifiers injectionPointTAndQ = new SyntheticCreationalContextImpl.TypeAndQualifiers((Type)unchecked(() -> Class.forName("jakarta.enterprise.inject.spi.InjectionPoint", false, classLoader)), (Set)null);
            Object provider = this.injectionPointSupplier.get();
            // The provider's value is obtained in a child of the caller's creational context,
            // which ties it to that context.
            CreationalContextImpl parent = CreationalContextImpl.child((InjectableReferenceProvider)provider, context);
            Object injectionPointValue = ((InjectableReferenceProvider)provider).get(parent);
            dependencies.put(injectionPointTAndQ, injectionPointValue);
        } catch (RuntimeException e) {
            // Wraps any runtime failure from injection point resolution, naming this bean's
            // identifier in the message.
            throw unchecked((new RuntimeException("Error injecting synthetic injection point of bean: ngQPbLj7cHTdZvpzkdfQi-TH70Q", e)));
        }

        Map params = this.params;
        // The creator sees the caller's context, the prefix and type params and the dependency map
        // together through this object.
        SyntheticCreationalContextImpl syntheticContext = new SyntheticCreationalContextImpl(context, params, dependencies);

        try {
            return (TaskIntervalConfig)this.createSynthetic(syntheticContext);
        } catch (Exception e) {
            // Whatever the creator throws is wrapped in a CreationException that includes the
            // identifier and the cause's toString.
            throw unchecked(new CreationException("Error creating synthetic bean [" + getIdentifier() + "]: " + e.toString(), e));
        }
    }

    private TaskIntervalConfig createSynthetic(SyntheticCreationalContext context) {
        return (TaskIntervalConfig)((BeanCreator) new ConfigMappingCreator()).create(context);
    }

    // A RuntimeException, such as the CreationException from doCreate, is rethrown untouched; a
    // checked exception is first wrapped in a CreationException.
    public TaskIntervalConfig create(CreationalContext context) {
        try {
            return (TaskIntervalConfig)this.doCreate(context);
        } catch (Exception e) {
            if (e instanceof RuntimeException) {
                throw unchecked(e);
            } else {
                throw unchecked(new CreationException(e));
            }
        }
    }

    public TaskIntervalConfig get(CreationalContext context) {
        TaskIntervalConfig instance = this.create(context);
        // Casting to CreationalContextImpl fails with ClassCastException for other context
        // implementations. The instance is added to the parent only when the context reports
        // dependent instances.
        if (((CreationalContextImpl)context).hasDependentInstances()) {
            CreationalContextImpl.addDependencyToParent(this, instance, context);
        }
        return instance;
    }

    public Set getTypes() {
        return this.types;
    }

    public Class getBeanClass() {
        return TaskIntervalConfig.class;
    }

    public Class getImplementationClass() {
        return TaskIntervalConfig.class;
    }

    public InjectableBean.Kind getKind() {
        return Kind.SYNTHETIC;
    }

    // Two beans are equal whenever the other InjectableBean returns the same identifier, whatever
    // its class.
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o != null && o instanceof InjectableBean) {
            return "ngQPbLj7cHTdZvpzkdfQi-TH70Q".equals(((InjectableBean)o).getIdentifier());
        } else {
            return false;
        }
    }

    // A constant hash, the same for every instance of this class.
    public int hashCode() {
        return 9848306;
    }

    public String toString() {
        return Beans.toString(this);
    }

    // Runs the callable and rethrows any failure without declaring it.
    private static <R> R unchecked(Callable<R> callable) {
        try {
            return callable.call();
        } catch (Exception e) {
            throw unchecked(e);
        }
    }

    // Rethrows the throwable without declaring it.
    private static <T extends Throwable> RuntimeException unchecked(Throwable thrown) throws T {
        // The erased cast lets any throwable, checked or not, leave without a throws clause. The
        // declared RuntimeException return is never produced and exists so call sites can write
        // throw unchecked(...).
        throw (T) thrown;
    }
}
