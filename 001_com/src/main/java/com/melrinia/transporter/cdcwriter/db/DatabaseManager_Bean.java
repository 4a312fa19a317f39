/*
 * Describes DatabaseManager to the Quarkus ArC container as an application-scoped bean whose types
 * are DatabaseManager and Object. The constructor loads the needed classes and stores two
 * suppliers of injection providers, one for the DatabaseConfig constructor argument and one for
 * DbInfoManager. create resolves both arguments through those providers and calls the
 * DatabaseManager constructor. get hands out a single client proxy, built on first use, which
 * reaches the real instance through this bean's identifier.
 */
package com.melrinia.transporter.cdcwriter.db;

import com.melrinia.transporter.cdcwriter.data.DbInfoManager;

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
import java.util.Collections;
import java.util.Set;
import java.util.function.Supplier;

public class DatabaseManager_Bean implements InjectableBean, Supplier {
   private final Set types;
   private volatile DatabaseManager_ClientProxy proxy;
   private final Supplier injectProviderSupplier2;
   private final Supplier injectProviderSupplier1;

   private DatabaseManager_ClientProxy proxy() {
      DatabaseManager_ClientProxy proxy = this.proxy;
      if (proxy == null) {
         // The proxy is built here on first call rather than in the constructor, because its own
         // constructor looks this bean up in the running container by the same identifier.
         proxy = new DatabaseManager_ClientProxy("_gDfOXRR1FEAzSF1fHPp9_VUxZw");
         this.proxy = proxy;
      }

      return proxy;
   }

   public DatabaseManager_Bean(Supplier supplier, Supplier injectProviderSupplier2) {
      try {
         ClassLoader contextClassLoader = Thread.currentThread().getContextClassLoader();
         Set qualifiers = Qualifiers.IP_DEFAULT_QUALIFIERS;
         Set annotations = Collections.emptySet();

         // This is DatabaseManager(DatabaseConfig, DbInfoManager); the provider below records its
         // parameter at index 0, the DatabaseConfig argument, as the injection point.
         Constructor constructor = Reflections.findConstructor(DatabaseManager.class, new Class[]{DatabaseConfig.class, DbInfoManager.class});

         CurrentInjectionPointProvider provider;
         // Classes are loaded through the thread context class loader with initialize set to
         // false, so no static initializer runs here.
         provider = new CurrentInjectionPointProvider(this, supplier, Class.forName("com.melrinia.transporter.cdcwriter.db.DatabaseConfig", false, contextClassLoader), qualifiers, annotations, constructor, 0, false);

         // Only the DatabaseConfig provider is wrapped with injection-point data;
         // injectProviderSupplier2 is kept as passed in.
         this.injectProviderSupplier1 = (Supplier)(new FixedValueSupplier(provider));
         this.injectProviderSupplier2 = injectProviderSupplier2;
         this.types = Sets.of(new Object[]{Class.forName("com.melrinia.transporter.cdcwriter.db.DatabaseManager", false, contextClassLoader), Object.class});

      } catch (Throwable thrown) {
         // rethrow is declared to return RuntimeException so this throw ends the constructor for
         // the compiler, while the original error, checked or not, propagates unchanged.
         throw rethrow(thrown);
      }
   }

   public String getIdentifier() {
      return "_gDfOXRR1FEAzSF1fHPp9_VUxZw";
   }

   public Object get() {
      return this;
   }

   private DatabaseManager doCreate(CreationalContext context) {
      // DatabaseConfig is resolved before DbInfoManager, and each gets a child of the given
      // creational context, so dependent objects made for it are tied to this DatabaseManager
      // instance.
      InjectableReferenceProvider configProvider = (InjectableReferenceProvider)this.injectProviderSupplier1.get();
      CreationalContextImpl configContext = CreationalContextImpl.child(configProvider, context);
      DatabaseConfig config = (DatabaseConfig)configProvider.get(configContext);
      InjectableReferenceProvider infoProvider = (InjectableReferenceProvider)this.injectProviderSupplier2.get();
      CreationalContextImpl infoContext = CreationalContextImpl.child(infoProvider, context);
      DbInfoManager dbInfoManager = (DbInfoManager)infoProvider.get(infoContext);

      return new DatabaseManager(config, dbInfoManager);
   }

   /**
    * Each call builds a new instance; runtime exceptions pass through unchanged and checked ones
    * are wrapped in CreationException.
    */
   public DatabaseManager create(CreationalContext context) {
      try {
         return this.doCreate(context);
      } catch (Exception e) {
         if (e instanceof RuntimeException) {
            throw (RuntimeException)e;
         }
         throw new CreationException(e);
      }
   }

   /**
    * Returns the shared client proxy rather than a new instance, and ignores the given context.
    */
   public DatabaseManager get(CreationalContext context) {
      return (DatabaseManager)this.proxy();
   }

   public Set getTypes() {
      return this.types;
   }

   public Class getScope() {
      return ApplicationScoped.class;
   }

   public Class getBeanClass() {
      return DatabaseManager.class;
   }

   public boolean isSuppressed() {
      return false;
   }

   /**
    * Any InjectableBean with the same identifier counts as equal, not only an instance of this
    * class.
    */
   public boolean equals(Object other) {
      return this == other ? true : (other != null ? (other instanceof InjectableBean ? "_gDfOXRR1FEAzSF1fHPp9_VUxZw".equals(((InjectableBean)other).getIdentifier()) : false) : false);
   }

   public int hashCode() {
      return 78001830;
   }

   public String toString() {
      return Beans.toString(this);
   }

   // Throws any throwable without declaring it.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T)thrown;
   }
}
