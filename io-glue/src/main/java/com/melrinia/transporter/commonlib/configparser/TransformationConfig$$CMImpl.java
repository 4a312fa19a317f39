/*
 * Holds three optional transformation settings, two Boolean flags and one string, read from
 * configuration and returned as Optional values. The constructor that takes a ConfigMappingContext
 * reads each dotted key and records any failure in the context, so the other reads still run.
 * PROPERTIES lists the three keys, SECRETS is empty, and equals and hashCode cover all three
 * fields.
 */
package com.melrinia.transporter.commonlib.configparser;

public 

class TransformationConfig$$CMImpl implements TransformationConfig {

    
      public java.util.Optional nullCharReplaceEnabled(){ return this.nullCharReplaceEnabled; }
    
        private java.util.Optional nullCharReplaceEnabled;
    
      public java.util.Optional nullCharReplaceValue(){ return this.nullCharReplaceValue; }
    
        private java.util.Optional nullCharReplaceValue;
    
      public java.util.Optional specialColumnNameEncodingEnabled(){ return this.specialColumnNameEncodingEnabled; }
    
        private java.util.Optional specialColumnNameEncodingEnabled;
    
        /**
         * Each key maps to null, like the null default given to the two Boolean reads; the initial
         * capacity of 5 fits the three entries.
         */
        private static final java.util.Map<String, String> PROPERTIES = new java.util.HashMap<>(5);
        private static final java.util.Set<String> SECRETS = java.util.Collections.emptySet();
        static {
            PROPERTIES.put("enable.nullchar.replacement", null);
            PROPERTIES.put("enable.special.column.name.encoding", null);
            PROPERTIES.put("nullchar.replacement", null);
        }

        /**
         * Leaves all three fields null, so the accessors return null rather than an empty
         * Optional.
         */
        public TransformationConfig$$CMImpl(){}

    public TransformationConfig$$CMImpl(final io.smallrye.config.ConfigMappingContext mappingContext){
        // These are set before any read; the keys are passed as literal dotted strings.
        mappingContext.applyNamingStrategy(io.smallrye.config.ConfigMapping.NamingStrategy.KEBAB_CASE);
        mappingContext.applyBeanStyleGetters(false);
        try {
          this.nullCharReplaceEnabled = (java.util.Optional) 
          
          
          
          
          
          
          
          
          
          
          
          
          io.smallrye.config.ConfigMappingContext.ObjectCreator.optionalValue(mappingContext, false, "enable.nullchar.replacement", Boolean.class, null);
        } catch(java.lang.RuntimeException rte){
          // On failure the field stays null and the error is kept in the context.
          mappingContext.problem(rte);
        }
        try {
          // The string setting uses optionalStringValue, which takes no target type or default,
          // unlike the Boolean reads.
          this.nullCharReplaceValue = (java.util.Optional) 
          
          
          
          
          
          
          
          
          
          
          
          
          io.smallrye.config.ConfigMappingContext.ObjectCreator.optionalStringValue(mappingContext, false, "nullchar.replacement");
        } catch(java.lang.RuntimeException rte){
          mappingContext.problem(rte);
        }
        try {
          this.specialColumnNameEncodingEnabled = (java.util.Optional) 
          
          
          
          
          
          
          
          
          
          
          
          
          io.smallrye.config.ConfigMappingContext.ObjectCreator.optionalValue(mappingContext, false, "enable.special.column.name.encoding", Boolean.class, null);
        } catch(java.lang.RuntimeException rte){
          mappingContext.problem(rte);
        }
    }

    public static java.util.Map<String, String> getProperties(){
        return PROPERTIES;
    }

    public static java.util.Set<String> getSecrets(){
        return SECRETS;
    }

    /**
     * Objects.equals keeps this null-safe, so two instances built with the no-arg constructor
     * compare equal.
     */
    @Override
    public boolean equals(final java.lang.Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;
        
        TransformationConfig$$CMImpl other = (TransformationConfig$$CMImpl) o;
        
            return 
        
             java.util.Objects.equals(this.nullCharReplaceEnabled(), other.nullCharReplaceEnabled())
        
                &&
        
             java.util.Objects.equals(this.nullCharReplaceValue(), other.nullCharReplaceValue())
        
                &&
        
             java.util.Objects.equals(this.specialColumnNameEncodingEnabled(), other.specialColumnNameEncodingEnabled())
        
;
    }
    
    /**
     * Objects.hash accepts null fields, so an instance with unset fields still hashes without
     * error.
     */
    @Override
    public int hashCode() {
        return java.util.Objects.hash(
        
            this.nullCharReplaceEnabled,
        
            this.nullCharReplaceValue,
        
            this.specialColumnNameEncodingEnabled
        
        );
    }

}
