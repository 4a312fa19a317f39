/*
 * Registers the build-time data source mapping as a synthetic injectable bean whose instances come
 * from ConfigMappingCreator. The constructor resolves the bean types and a parameter map that
 * names the config prefix and the mapped interface. create gathers an InjectionPoint reference
 * through a fixed provider, wraps the context, parameters and reference in a
 * SyntheticCreationalContextImpl, and hands that to createSynthetic. get(CreationalContext) calls
 * create on every call, so no instance is cached here, and bean identity rests on the one
 * identifier string used by getIdentifier, equals and the error messages.
 */
package io.quarkus.datasource.runtime;

import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableBean.Kind;
import io.quarkus.arc.InjectableReferenceProvider;
import io.quarkus.arc.SyntheticCreationalContext;
import io.quarkus.arc.impl.Beans;
import io.quarkus.arc.impl.CreationalContextImpl;
import io.quarkus.arc.impl.FixedValueSupplier;
import io.quarkus.arc.impl.InjectionPointProvider;
import io.quarkus.arc.impl.Sets;
import io.quarkus.arc.impl.SyntheticCreationalContextImpl;
import io.quarkus.arc.impl.SyntheticCreationalContextImpl.TypeAndQualifiers;
import io.quarkus.arc.runtime.ConfigMappingCreator;

import jakarta.enterprise.context.spi.CreationalContext;
import jakarta.enterprise.inject.CreationException;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.function.Supplier;

public class DataSourcesBuildTimeConfig_QUI4QBkp40K2c2H2HhSDP3p4Qz0_Synthetic_Bean implements InjectableBean,Supplier{
   
 /**
  * The bean types reported by getTypes are Object and DataSourcesBuildTimeConfig.
  */
 private final Set types;
 /**
  * Wraps the single InjectionPointProvider made in the constructor, and create asks it for that
  * provider on each call.
  */
 private final Supplier injectProviderSupplier1;
 /**
  * Passed into every synthetic creational context: prefix "quarkus.datasource", and type set to
  * the mapped interface class.
  */
 private final Map params;
   
  public DataSourcesBuildTimeConfig_QUI4QBkp40K2c2H2HhSDP3p4Qz0_Synthetic_Bean () {
    try {
        ClassLoader contextClassLoader = Thread.currentThread().getContextClassLoader();
        Object o = null;
        Class c = Object.class;
        Object o1 = null;
        // Loaded through the current thread's context class loader with initialize set to false,
        // so static initializers do not run.
        Class c1 = Class.forName("io.quarkus.datasource.runtime.DataSourcesBuildTimeConfig", false, contextClassLoader);
        Set typeSet = Sets.of(c, c1);
        types = typeSet;
        Supplier supplier = new FixedValueSupplier((Object)(new InjectionPointProvider()));
        injectProviderSupplier1 = supplier;
        ClassLoader contextClassLoader1 = Thread.currentThread().getContextClassLoader();
        Map paramMap = new HashMap();
        paramMap.put("prefix", "quarkus.datasource");
        paramMap.put("type", Class.forName("io.quarkus.datasource.runtime.DataSourcesBuildTimeConfig", false, contextClassLoader1));
        params = paramMap;
    } catch (Throwable undeclared) {
        throw rethrow(undeclared);
    }
      }
   
  
    public Object createSynthetic (SyntheticCreationalContext context) {
        return (new ConfigMappingCreator()).create(context);
    }
   
  /**
   * Failures surface in three ways. A RuntimeException while injecting the InjectionPoint is
   * wrapped with the bean identifier. Any exception from createSynthetic becomes a
   * CreationException that names the identifier. The outer catch passes RuntimeExceptions through,
   * CreationException included, and wraps checked exceptions in CreationException.
   */
  public DataSourcesBuildTimeConfig create (CreationalContext context) {
    try {
        Map injectedReferences = new HashMap();
        ClassLoader contextClassLoader = Thread.currentThread().getContextClassLoader();
        
        Object value;
        try {
            Object o = null;
            value = Class.forName("jakarta.enterprise.inject.spi.InjectionPoint", false, contextClassLoader);
            // The key is the InjectionPoint type with null qualifiers. The value is fetched under
            // a child of the caller's creational context.
            SyntheticCreationalContextImpl.TypeAndQualifiers typeAndQualifiers = new SyntheticCreationalContextImpl.TypeAndQualifiers((Class)value, null);
            value = injectProviderSupplier1.get();
            CreationalContextImpl childContext = CreationalContextImpl.child((InjectableReferenceProvider)value, context);
            injectedReferences.put(typeAndQualifiers, ((InjectableReferenceProvider)value).get(childContext));
        } catch (RuntimeException e) {
            throw new RuntimeException("Error injecting synthetic injection point of bean: QUI4QBkp40K2c2H2HhSDP3p4Qz0", e);
        }

        SyntheticCreationalContextImpl ctx = new SyntheticCreationalContextImpl(context, params, injectedReferences);
          value = null;
        Object obj;
        try {
            obj = (DataSourcesBuildTimeConfig)this.createSynthetic(ctx);
        } catch (Exception ex) {
            StringBuilder sb = new StringBuilder();
            sb.append("Error creating synthetic bean [");
            sb.append("QUI4QBkp40K2c2H2HhSDP3p4Qz0");
            sb.append("]: ");
            sb.append(ex);
            throw new CreationException(sb.toString(), ex);
        }

        return (DataSourcesBuildTimeConfig)obj;
    } catch (Exception e) {
        if (e instanceof RuntimeException) {
            throw (RuntimeException)e;
        } else {
            throw new CreationException(e);
        }
    }
   }
   
  /**
   * This is the Supplier view of the bean: it supplies the bean itself, not a config instance.
   */
  public Object get () {
        return this;
    }
   
  /**
   * The context must be a CreationalContextImpl, or the cast throws ClassCastException. When that
   * context holds dependent instances, the new config is registered with its parent.
   */
  public DataSourcesBuildTimeConfig get (CreationalContext context) {
       DataSourcesBuildTimeConfig config = create(context);
      if(((CreationalContextImpl)context).hasDependentInstances()) {
         CreationalContextImpl.addDependencyToParent(this,config,context);
      }
  return config;
   }
   
  public String getIdentifier () {
       return "QUI4QBkp40K2c2H2HhSDP3p4Qz0" ;
   }
   
  public Set getTypes () {
      return types;
   }
   
  public Class getBeanClass () {
       return DataSourcesBuildTimeConfig.class;
   }
   
  public Class getImplementationClass () {
         return DataSourcesBuildTimeConfig.class;
     }
   
  public InjectableBean.Kind getKind () {
      return InjectableBean.Kind.SYNTHETIC;
     }
   
  public boolean isSuppressed () {
           return false;
  }
   
  public boolean equals (final Object o) {
         if(o == this) {
            return true;
         } else if(o == null) {
            return false;
         } else {
            // Any InjectableBean with the same identifier counts as equal, whatever its class.
            return !(o instanceof InjectableBean)?false:"QUI4QBkp40K2c2H2HhSDP3p4Qz0".equals(((InjectableBean)o).getIdentifier());
         }
      }
   
  public int hashCode () {
    // A fixed value that does not depend on any state.
    return -685631986;
   }
   
  public String toString () {
    return Beans.toString(this);
    }

   
  /**
   * Type erasure turns the cast to T into a no-op, so the thrown object escapes as it is and the
   * compiler asks for no throws clause for checked exceptions. The return type only lets callers
   * write throw rethrow(...).
   */
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
