/*
 * Holds seven long task settings read from configuration and returns them through accessors. The
 * constructor that takes a ConfigMappingContext reads each key in turn. Any failure is recorded in
 * the context rather than thrown, so every field is attempted and a failed one keeps 0. The static
 * PROPERTIES map lists the seven keys, SECRETS is empty, and equals and hashCode cover all seven
 * values.
 */
package com.melrinia.transporter.commonlib.configparser;

public 

class TaskIntervalConfig$$CMImpl implements TaskIntervalConfig {

    
      public long configTask(){ return this.configTask; }
    
        private long configTask;
    
      public long dbInfoTask(){ return this.dbInfoTask; }
    
        private long dbInfoTask;
    
      public long maxDbInfoTaskInterval(){ return this.maxDbInfoTaskInterval; }
    
        private long maxDbInfoTaskInterval;
    
      public long maxStatusTaskInterval(){ return this.maxStatusTaskInterval; }
    
        private long maxStatusTaskInterval;
    
      public long metricsTask(){ return this.metricsTask; }
    
        private long metricsTask;
    
      public long registerTask(){ return this.registerTask; }
    
        private long registerTask;
    
      public long statusTask(){ return this.statusTask; }
    
        private long statusTask;
    
        /**
         * Each key maps to null, matching the null default passed to every value() call in the
         * constructor; the initial capacity of 10 fits the seven entries.
         */
        private static final java.util.Map<String, String> PROPERTIES = new java.util.HashMap<>(10);
        private static final java.util.Set<String> SECRETS = java.util.Collections.emptySet();
        static {
            PROPERTIES.put("configtask", null);
            PROPERTIES.put("dbinfotask", null);
            PROPERTIES.put("maxdbinfotaskinterval", null);
            PROPERTIES.put("maxstatustaskinterval", null);
            PROPERTIES.put("metricstask", null);
            PROPERTIES.put("registertask", null);
            PROPERTIES.put("statustask", null);
        }

        /**
         * Leaves every field at 0.
         */
        public TaskIntervalConfig$$CMImpl(){}

    public TaskIntervalConfig$$CMImpl(final io.smallrye.config.ConfigMappingContext mappingContext){
        // The naming strategy and getter style are set on the context before any key is read.
        mappingContext.applyNamingStrategy(io.smallrye.config.ConfigMapping.NamingStrategy.KEBAB_CASE);
        mappingContext.applyBeanStyleGetters(false);
        try {
          // Reads the key as a Long and unboxes it; if the call returned null, the unboxing would
          // throw NullPointerException, which the catch below also records.
          this.configTask = (long) 
          
          
          
          
          
          
          
          
          
          
          
          
          io.smallrye.config.ConfigMappingContext.ObjectCreator.value(mappingContext, false, "configtask", Long.class, null);
        } catch(java.lang.RuntimeException rte){
          // Recording instead of throwing lets the remaining six reads still run, leaving
          // configTask at 0.
          mappingContext.problem(rte);
        }
        // Each following block repeats the same read-and-record pattern for its own key, so one
        // bad value never stops the others.
        try {
          this.dbInfoTask = (long) 
          
          
          
          
          
          
          
          
          
          
          
          
          io.smallrye.config.ConfigMappingContext.ObjectCreator.value(mappingContext, false, "dbinfotask", Long.class, null);
        } catch(java.lang.RuntimeException rte){
          mappingContext.problem(rte);
        }
        try {
          this.maxDbInfoTaskInterval = (long) 
          
          
          
          
          
          
          
          
          
          
          
          
          io.smallrye.config.ConfigMappingContext.ObjectCreator.value(mappingContext, false, "maxdbinfotaskinterval", Long.class, null);
        } catch(java.lang.RuntimeException rte){
          mappingContext.problem(rte);
        }
        try {
          this.maxStatusTaskInterval = (long) 
          
          
          
          
          
          
          
          
          
          
          
          
          io.smallrye.config.ConfigMappingContext.ObjectCreator.value(mappingContext, false, "maxstatustaskinterval", Long.class, null);
        } catch(java.lang.RuntimeException rte){
          mappingContext.problem(rte);
        }
        try {
          this.metricsTask = (long) 
          
          
          
          
          
          
          
          
          
          
          
          
          io.smallrye.config.ConfigMappingContext.ObjectCreator.value(mappingContext, false, "metricstask", Long.class, null);
        } catch(java.lang.RuntimeException rte){
          mappingContext.problem(rte);
        }
        try {
          this.registerTask = (long) 
          
          
          
          
          
          
          
          
          
          
          
          
          io.smallrye.config.ConfigMappingContext.ObjectCreator.value(mappingContext, false, "registertask", Long.class, null);
        } catch(java.lang.RuntimeException rte){
          mappingContext.problem(rte);
        }
        try {
          this.statusTask = (long) 
          
          
          
          
          
          
          
          
          
          
          
          
          io.smallrye.config.ConfigMappingContext.ObjectCreator.value(mappingContext, false, "statustask", Long.class, null);
        } catch(java.lang.RuntimeException rte){
          mappingContext.problem(rte);
        }
    }

    /**
     * Returns the shared static map itself, so a caller that changes it changes what every later
     * caller sees.
     */
    public static java.util.Map<String, String> getProperties(){
        return PROPERTIES;
    }

    /**
     * Always the empty set, since no key here is marked secret.
     */
    public static java.util.Set<String> getSecrets(){
        return SECRETS;
    }

    /**
     * Requires the exact same class, so a subclass instance is never equal; the seven longs are
     * then compared with ==, and the first mismatch ends the check.
     */
    @Override
    public boolean equals(final java.lang.Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;
        
        TaskIntervalConfig$$CMImpl other = (TaskIntervalConfig$$CMImpl) o;
        
            return 
        
            this.configTask() == other.configTask()
        
                &&
        
            this.dbInfoTask() == other.dbInfoTask()
        
                &&
        
            this.maxDbInfoTaskInterval() == other.maxDbInfoTaskInterval()
        
                &&
        
            this.maxStatusTaskInterval() == other.maxStatusTaskInterval()
        
                &&
        
            this.metricsTask() == other.metricsTask()
        
                &&
        
            this.registerTask() == other.registerTask()
        
                &&
        
            this.statusTask() == other.statusTask()
        
;
    }
    
    /**
     * Boxes the seven fields in a fixed order and hashes them together, so two objects that equals
     * treats as equal give the same hash; for example, two instances with all fields at 0 hash
     * alike.
     */
    @Override
    public int hashCode() {
        return java.util.Objects.hash(
        
            this.configTask,
        
            this.dbInfoTask,
        
            this.maxDbInfoTaskInterval,
        
            this.maxStatusTaskInterval,
        
            this.metricsTask,
        
            this.registerTask,
        
            this.statusTask
        
        );
    }

}
