/*
 * Describes LocalFileDownloader to the ArC container as an application-scoped bean. It is a
 * subclass of ApplianceFileDownloader and is typed as LocalFileDownloader,
 * ApplianceFileDownloader, FileDownloader and Object. Its setup matches the appliance bean: a
 * provider for the bucket.name configuration value is prepared once, and create fills the
 * inherited bucketName field. Injection sites get a shared client proxy, and isSuppressed checks
 * cloud.provider against "local".
 */
package com.melrinia.transporter.cdcwriter.kafka.filedownloader;

import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableReferenceProvider;
import io.quarkus.arc.impl.Beans;
import io.quarkus.arc.impl.CreationalContextImpl;
import io.quarkus.arc.impl.CurrentInjectionPointProvider;
import io.quarkus.arc.impl.FixedValueSupplier;
import io.quarkus.arc.impl.Reflections;
import io.quarkus.arc.impl.Sets;
import io.quarkus.arc.runtime.SuppressConditions;

import jakarta.enterprise.context.ApplicationScoped;
import jakarta.enterprise.context.spi.CreationalContext;
import jakarta.enterprise.inject.CreationException;
import jakarta.enterprise.inject.literal.InjectLiteral;

import java.util.HashSet;
import java.util.Set;
import java.util.function.Supplier;

import org.eclipse.microprofile.config.inject.ConfigProperty_ArcAnnotationLiteral;

public class LocalFileDownloader_Bean implements InjectableBean, Supplier {
   private final Set types;
   /**
    * Built lazily by proxy() without a lock; volatile so a written proxy is seen fully
    * constructed, and a racing second proxy resolves the same identifier.
    */
   private volatile LocalFileDownloader_ClientProxy proxy;
   /**
    * Holds one fixed provider for the inherited bucketName field, reused by every create call.
    */
   private final Supplier injectProviderSupplier;

   private LocalFileDownloader_ClientProxy proxy() {
      LocalFileDownloader_ClientProxy proxy = this.proxy;
      if (proxy == null) {
         proxy = new LocalFileDownloader_ClientProxy("kaTBVJE_Q9KWE5hYQowaN4w6RUU");
         this.proxy = proxy;
      }
      return proxy;
   }

   /**
    * supplier is passed into CurrentInjectionPointProvider as the source of the injected String
    * value.
    */
   public LocalFileDownloader_Bean(Supplier supplier) {
      try {
         ClassLoader classLoader = Thread.currentThread().getContextClassLoader();
         Set qualifiers = new HashSet();
         // Only the ConfigProperty literal acts as a qualifier. The annotation set also carries
         // @Inject, describing the field as declared.
         ConfigProperty_ArcAnnotationLiteral qualifierLiteral = new ConfigProperty_ArcAnnotationLiteral("bucket.name", "org.eclipse.microprofile.config.configproperty.unconfigureddvalue");
         ((Set)qualifiers).add(qualifierLiteral);
         Set annotations = new HashSet();
         InjectLiteral injectLiteral = InjectLiteral.INSTANCE;
         ((Set)annotations).add(injectLiteral);
         ConfigProperty_ArcAnnotationLiteral annotationLiteral = new ConfigProperty_ArcAnnotationLiteral("bucket.name", "org.eclipse.microprofile.config.configproperty.unconfigureddvalue");
         ((Set)annotations).add(annotationLiteral);
         // The field is looked up on ApplianceFileDownloader because bucketName is declared there
         // and inherited by LocalFileDownloader; it serves as the injection point's metadata.
         this.injectProviderSupplier = new FixedValueSupplier(new CurrentInjectionPointProvider(this, supplier, String.class, (Set)qualifiers, (Set)annotations, Reflections.findField(ApplianceFileDownloader.class, "bucketName"), -1, false));
         // Because ApplianceFileDownloader is in this type set, this bean can also satisfy
         // injections of that type, as well as FileDownloader and LocalFileDownloader.
         this.types = Sets.of(Object.class, Class.forName("com.melrinia.transporter.cdcwriter.kafka.filedownloader.ApplianceFileDownloader", false, classLoader), Class.forName("com.melrinia.transporter.cdcwriter.kafka.filedownloader.FileDownloader", false, classLoader), Class.forName("com.melrinia.transporter.cdcwriter.kafka.filedownloader.LocalFileDownloader", false, classLoader));
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   public String getIdentifier() {
      return "kaTBVJE_Q9KWE5hYQowaN4w6RUU";
   }

   public Object get() {
      return this;
   }

   /**
    * The instance is built before injection, so bucketName is unset inside the constructor.
    */
   private LocalFileDownloader doCreate(CreationalContext context) {
      try {
         LocalFileDownloader instance = new LocalFileDownloader();

         try {
            Supplier supplier = this.injectProviderSupplier;
            InjectableReferenceProvider provider = (InjectableReferenceProvider)supplier.get();
            // The child context ties dependents of the value to this bean's context. The cast on
            // the next line reaches the field through its declaring class ApplianceFileDownloader.
            CreationalContextImpl childContext = CreationalContextImpl.child(provider, context);
            ((ApplianceFileDownloader)instance).bucketName = (String)provider.get((CreationalContext)childContext);
            return instance;
         } catch (RuntimeException e) {
            // The message names the declaring class ApplianceFileDownloader, because that is where
            // the failing field is declared.
            throw new RuntimeException("Error injecting java.lang.String com.melrinia.transporter.cdcwriter.kafka.filedownloader.ApplianceFileDownloader.bucketName", e);
         }
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   /**
    * Checked exceptions become CreationException; runtime ones and errors propagate unchanged
    * through rethrow.
    */
   public LocalFileDownloader create(CreationalContext context) {
      try {
         try {
            return this.doCreate(context);
         } catch (Exception e) {
            if (e instanceof RuntimeException) {
               throw e;
            } else {
               throw (new CreationException(e));
            }
         }
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   /**
    * Returns the shared proxy; the real instance comes from create when the proxy first needs it.
    */
   public LocalFileDownloader get(CreationalContext context) {
      return this.proxy();
   }

   public Set getTypes() {
      return this.types;
   }

   public Class getScope() {
      return ApplicationScoped.class;
   }

   public Class getBeanClass() {
      return LocalFileDownloader.class;
   }

   public boolean isSuppressed() {
      // SuppressConditions alone decides, given cloud.provider, "local" and false as the
      // missing-property flag; both branches return its answer unchanged.
      if (!SuppressConditions.suppressIfProperty("cloud.provider", "local", false)) {
         return false;
      } else {
         return true;
      }
   }

   /**
    * Equality is by identifier only, consistent with the fixed hashCode.
    */
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (other != null) {
         return other instanceof InjectableBean ? "kaTBVJE_Q9KWE5hYQowaN4w6RUU".equals(((InjectableBean)other).getIdentifier()) : false;
      } else {
         return false;
      }
   }

   public int hashCode() {
      return -1497762050;
   }

   public String toString() {
      return Beans.toString(this);
   }

   // Rethrows any throwable without declaring it
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
