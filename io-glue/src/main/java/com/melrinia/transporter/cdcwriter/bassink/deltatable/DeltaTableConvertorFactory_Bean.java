/*
 * Registers DeltaTableConvertorFactory as an application-scoped bean whose one dependency is an
 * Instance of DeltaTableConvertor. That Instance is a lookup handle rather than a fixed convertor,
 * so the factory can reach whichever convertor bean is active. The AWS and local convertors are
 * each suppressed unless cloud.provider matches them. As with the convertor beans, get(ctx) hands
 * out a cached proxy, and create builds the real factory on demand.
 */
package com.melrinia.transporter.cdcwriter.bassink.deltatable;

import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableReferenceProvider;
import io.quarkus.arc.impl.Beans;
import io.quarkus.arc.impl.CreationalContextImpl;
import io.quarkus.arc.impl.FixedValueSupplier;
import io.quarkus.arc.impl.InstanceProvider;
import io.quarkus.arc.impl.ParameterizedTypeImpl;
import io.quarkus.arc.impl.Qualifiers;
import io.quarkus.arc.impl.Sets;

import jakarta.enterprise.context.ApplicationScoped;
import jakarta.enterprise.context.spi.CreationalContext;
import jakarta.enterprise.inject.CreationException;
import jakarta.enterprise.inject.Instance;

import java.lang.reflect.Type;
import java.util.Set;
import java.util.function.Supplier;

/**
 * ClientProxy = DeltaTableConvertorFactory_ClientProxy
 */
public class DeltaTableConvertorFactory_Bean implements InjectableBean, Supplier {

   /**
    * Only the factory class and Object. Unlike the convertor beans, there is no base type to
    * resolve by.
    */
   private final Set types;
   private volatile DeltaTableConvertorFactory_ClientProxy proxy;
   /**
    * Holds the Instance provider, wrapped so the same provider object comes back on each get.
    */
   private final Supplier instanceProvider;

   // Lazily creates the client proxy handed out for this bean
   private DeltaTableConvertorFactory_ClientProxy proxy () {
      DeltaTableConvertorFactory_ClientProxy proxy = this.proxy;
      if (proxy == null) {
         proxy = new DeltaTableConvertorFactory_ClientProxy("OKXuj_7tNjBHf1OF2pXOfaoefDE");
         this.proxy = proxy;
      }
      return proxy;
   }

   public DeltaTableConvertorFactory_Bean () {
      try {
         ClassLoader classLoader = Thread.currentThread().getContextClassLoader();
         Class factoryClass = Class.forName("com.melrinia.transporter.cdcwriter.bassink.deltatable.DeltaTableConvertorFactory",
               false, classLoader);
         this.types = Sets.of(factoryClass, Object.class);
         // Builds the type Instance<DeltaTableConvertor> by hand: the raw Instance class,
         // DeltaTableConvertor as its single type argument, and no owner type.
         Class convertorClass = Class.forName("com.melrinia.transporter.cdcwriter.bassink.deltatable.DeltaTableConvertor",
               false, Thread.currentThread().getContextClassLoader());
         Type[] typeArguments = {convertorClass};
         Class instanceClass = Class.forName("jakarta.enterprise.inject.Instance", false,
               Thread.currentThread().getContextClassLoader());
         ParameterizedTypeImpl instanceType = new ParameterizedTypeImpl(instanceClass, typeArguments, null);
         // Default qualifiers and an empty annotation set make the handle match
         // DeltaTableConvertor beans that carry the default qualifier.
         this.instanceProvider = new FixedValueSupplier(new InstanceProvider(instanceType,
               Qualifiers.IP_DEFAULT_QUALIFIERS, null, Set.of(), null, 0, false));
      } catch (Throwable throwable) {
         throw rethrow$(throwable);
      }
   }

   @Override
   public DeltaTableConvertorFactory create (CreationalContext ctx) {
      try {
         InjectableReferenceProvider instanceProvider = (InjectableReferenceProvider) this.instanceProvider.get();
         // The Instance is created under a child of ctx, so it belongs to the factory instance
         // being built.
         Instance instance = (Instance) instanceProvider.get(CreationalContextImpl.child(instanceProvider, ctx));
         // The factory receives the handle itself. No convertor is looked up at this point.
         return new DeltaTableConvertorFactory(instance);
      } catch (Exception e) {
         if (e instanceof RuntimeException runtimeException) {
            throw runtimeException;
         }
         throw new CreationException(e);
      }
   }

   @Override
   public Object get () {
      return this;
   }

   @Override
   public DeltaTableConvertorFactory get (CreationalContext ctx) {
      // Callers get the shared proxy, and the factory is built on the first forwarded call.
      return proxy();
   }

   @Override
   public String getIdentifier () {
      return "OKXuj_7tNjBHf1OF2pXOfaoefDE";
   }

   public Set getTypes () {
      return types;
   }

   @Override
   public Class getScope () {
      return ApplicationScoped.class;
   }

   public Class getBeanClass () {
      return DeltaTableConvertorFactory.class;
   }

   public boolean isSuppressed () {
      // Never suppressed, so the factory exists whatever cloud.provider is set to.
      return false;
   }

   @Override
   public boolean equals (Object other) {
      if (this == other) {
         return true;
      }
      if (other == null) {
         return false;
      }
      if (!(other instanceof InjectableBean)) {
         return false;
      }
      // Equal exactly when the other bean reports this identifier.
      return "OKXuj_7tNjBHf1OF2pXOfaoefDE".equals(((InjectableBean) other).getIdentifier());
   }

   @Override
   public int hashCode () {
      return -373436494;
   }

   @Override
   public String toString () {
      return Beans.toString(this);
   }

   // Rethrows any throwable without declaring it
   private static <T extends Throwable> RuntimeException rethrow$ (Throwable thrown) throws T {
      // Lets a checked throwable escape unwrapped. The return type exists only so the caller can
      // write throw.
      throw (T) thrown;
   }
}
