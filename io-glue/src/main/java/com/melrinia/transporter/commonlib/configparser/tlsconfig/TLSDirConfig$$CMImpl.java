/*
 * Holds the two TLS directory settings read from configuration through a mapping context. The
 * context constructor sets kebab-case naming and plain accessor names, then reads "directory.path"
 * as an optional string and "validation.disabled" as a boolean. The accessors return the stored
 * values, and equals and hashCode compare them. The static PROPERTIES and SECRETS describe which
 * keys the mapping knows and that none of them is secret.
 */
package com.melrinia.transporter.commonlib.configparser.tlsconfig;

import io.smallrye.config.ConfigMapping;
import io.smallrye.config.ConfigMappingContext;
import io.smallrye.config.ConfigMappingContext.ObjectCreator;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;

public class TLSDirConfig$$CMImpl implements TLSDirConfig {
   private Optional directoryPath;
   private Boolean validationDisabled;
   private static final Map<String, String> PROPERTIES = new HashMap(3);
   private static final Set<String> SECRETS;

   /**
    * Leaves both fields null; only the context constructor reads any values.
    */
   public TLSDirConfig$$CMImpl() {
      super();
   }

   public TLSDirConfig$$CMImpl(ConfigMappingContext mappingContext) {
      super();
      mappingContext.applyNamingStrategy(ConfigMapping.NamingStrategy.KEBAB_CASE);
      mappingContext.applyBeanStyleGetters(false);

      // Each failing property is reported to the context so all problems can be collected
      try {
         this.directoryPath = (Optional)ConfigMappingContext.ObjectCreator.optionalStringValue(mappingContext, false, "directory.path");
      } catch (RuntimeException e) {
         // If a read fails, the field stays null and construction goes on, so a bad path does not
         // stop the boolean from being read.
         mappingContext.problem(e);
      }

      try {
         this.validationDisabled = (Boolean)ConfigMappingContext.ObjectCreator.booleanValue(mappingContext, false, "validation.disabled");
      } catch (RuntimeException e) {
         mappingContext.problem(e);
      }

   }

   public Optional directoryPath() {
      return this.directoryPath;
   }

   public Boolean validationDisabled() {
      return this.validationDisabled;
   }

   public static Map<String, String> getProperties() {
      return PROPERTIES;
   }

   public static Set<String> getSecrets() {
      return SECRETS;
   }

   public boolean equals(Object other) {
      if (this == other) {
         return true;
      }
      if (other != null && this.getClass() == other.getClass()) {
         TLSDirConfig$$CMImpl that = (TLSDirConfig$$CMImpl)other;
         return Objects.equals(this.directoryPath(), that.directoryPath())
               && Objects.equals(this.validationDisabled(), that.validationDisabled());
      }
      return false;
   }

   public int hashCode() {
      return Objects.hash(new Object[]{this.directoryPath, this.validationDisabled});
   }

   static {
      // Both keys are listed with a null value, and they match the keys the constructor reads, so
      // adding a property means updating both places.
      PROPERTIES.put("directory.path", null);
      PROPERTIES.put("validation.disabled", null);
      SECRETS = Collections.emptySet();
   }
}
