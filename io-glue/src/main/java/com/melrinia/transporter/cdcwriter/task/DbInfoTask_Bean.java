/*
 * Registers DbInfoTask with the Quarkus ArC container as an application-scoped bean whose five
 * constructor dependencies arrive as suppliers. The TaskIntervalConfig and DatabaseConfig
 * suppliers are wrapped with their injection point, positions 0 and 1 of the DbInfoTask
 * constructor, while the DefaultApi, DbInfoHandler and EventBus suppliers are kept as passed.
 * create() resolves all five in that order and calls the constructor, while get(CreationalContext)
 * returns one lazily made DbInfoTask_ClientProxy. The identifier returned here is also how the
 * shutdown observer and the onRegisterSuccess invoker find this bean in the container.
 */
package com.melrinia.transporter.cdcwriter.task;

public class DbInfoTask_Bean implements io.quarkus.arc.InjectableBean, java.util.function.Supplier
{
  /**
   * Cached client proxy, volatile so that a proxy stored by one thread is visible to others; once
   * set, it is returned for every later request.
   */
  private volatile com.melrinia.transporter.cdcwriter.task.DbInfoTask_ClientProxy proxy;
  private final java.util.function.Supplier taskIntervalConfigSupplier;
  private final java.util.function.Supplier databaseConfigSupplier;
  private final java.util.function.Supplier defaultApiSupplier;
  private final java.util.function.Supplier dbInfoHandlerSupplier;
  private final java.util.function.Supplier eventBusSupplier;
  
  private com.melrinia.transporter.cdcwriter.task.DbInfoTask_ClientProxy proxy()
  {
    com.melrinia.transporter.cdcwriter.task.DbInfoTask_ClientProxy e;
    
    e = proxy;
    // The proxy looks this bean up by the given identifier, so the string must equal the one
    // getIdentifier returns.
    if (e == null) { e = new com.melrinia.transporter.cdcwriter.task.DbInfoTask_ClientProxy("AC1UBKHrqZgKlKzdTVdHX4x6aKI"); proxy = e; }
    return e;
  }
  private final java.util.Set types;
  
  public DbInfoTask_Bean(java.util.function.Supplier parameter0, java.util.function.Supplier parameter1, java.util.function.Supplier parameter2, java.util.function.Supplier parameter3, java.util.function.Supplier parameter4)  {
    try
    {
      ClassLoader cl = Thread.currentThread().getContextClassLoader();
      
      // Loaded without static initialization through the context class loader; the set lists the
      // types under which DbInfoTask can be injected.
      types = io.quarkus.arc.impl.Sets.of(Class.forName("com.melrinia.transporter.cdcwriter.task.DbInfoTask", false, cl), Object.class);
      
      // The class list must match the DbInfoTask constructor signature exactly and in order, so
      // that findConstructor selects that constructor; index 0 then marks TaskIntervalConfig as
      // its first parameter for the config provider.
      this.taskIntervalConfigSupplier = new io.quarkus.arc.impl.FixedValueSupplier(new io.quarkus.arc.impl.CurrentInjectionPointProvider(this, parameter0, Class.forName("com.melrinia.transporter.commonlib.configparser.TaskIntervalConfig", false, cl), io.quarkus.arc.impl.Qualifiers.IP_DEFAULT_QUALIFIERS, java.util.Set.of(), io.quarkus.arc.impl.Reflections.findConstructor(com.melrinia.transporter.cdcwriter.task.DbInfoTask.class, com.melrinia.transporter.commonlib.configparser.TaskIntervalConfig.class, com.melrinia.transporter.commonlib.configparser.databaseconfig.DatabaseConfig.class, org.melrinia.transporter_rw_service.DefaultApi.class, com.melrinia.transporter.cdcwriter.task.common.DbInfoHandler.class, io.vertx.core.eventbus.EventBus.class), 0, false));
      // Same wrapping for DatabaseConfig, with position 1 in the same constructor.
      this.databaseConfigSupplier = new io.quarkus.arc.impl.FixedValueSupplier(new io.quarkus.arc.impl.CurrentInjectionPointProvider(this, parameter1, Class.forName("com.melrinia.transporter.commonlib.configparser.databaseconfig.DatabaseConfig", false, cl), io.quarkus.arc.impl.Qualifiers.IP_DEFAULT_QUALIFIERS, java.util.Set.of(), io.quarkus.arc.impl.Reflections.findConstructor(com.melrinia.transporter.cdcwriter.task.DbInfoTask.class, com.melrinia.transporter.commonlib.configparser.TaskIntervalConfig.class, com.melrinia.transporter.commonlib.configparser.databaseconfig.DatabaseConfig.class, org.melrinia.transporter_rw_service.DefaultApi.class, com.melrinia.transporter.cdcwriter.task.common.DbInfoHandler.class, io.vertx.core.eventbus.EventBus.class), 1, false));
      // The remaining three suppliers are stored unchanged, so their providers receive no
      // injection-point data.
      this.defaultApiSupplier = parameter2;
      this.dbInfoHandlerSupplier = parameter3;
      this.eventBusSupplier = parameter4;
    }
    catch(Throwable t)
    {
      // Lets a checked ClassNotFoundException from Class.forName leave a constructor that declares
      // no throws clause.
      throw rethrow(t);
    }
  }
  
  public java.lang.Class getBeanClass()  {
    return com.melrinia.transporter.cdcwriter.task.DbInfoTask.class;
  }
  
  public java.util.Set getTypes()  {
    return types;
  }
  
  @Override
  public java.lang.String getIdentifier()  {
    return "AC1UBKHrqZgKlKzdTVdHX4x6aKI";
  }
  
  @Override
  public java.lang.Class getScope()  {
    return jakarta.enterprise.context.ApplicationScoped.class;
  }
  
  public boolean isSuppressed()  {
    return false;
  }
  
  @Override
  public com.melrinia.transporter.cdcwriter.task.DbInfoTask create(jakarta.enterprise.context.spi.CreationalContext p0)  {
    try
    {
      // Each dependency takes the same three steps: get the provider from its supplier, make a
      // child creational context of p0, and obtain the instance through it, so dependents are
      // released with this bean.
      io.quarkus.arc.InjectableReferenceProvider taskIntervalConfigInstanceProvider = (io.quarkus.arc.InjectableReferenceProvider)taskIntervalConfigSupplier.get();
      io.quarkus.arc.impl.CreationalContextImpl taskIntervalConfigCreationalContext = io.quarkus.arc.impl.CreationalContextImpl.child(taskIntervalConfigInstanceProvider, p0);
      com.melrinia.transporter.commonlib.configparser.TaskIntervalConfig taskIntervalConfig = (com.melrinia.transporter.commonlib.configparser.TaskIntervalConfig)taskIntervalConfigInstanceProvider.get(taskIntervalConfigCreationalContext);
      io.quarkus.arc.InjectableReferenceProvider databaseConfigInstanceProvider = (io.quarkus.arc.InjectableReferenceProvider)databaseConfigSupplier.get();
      io.quarkus.arc.impl.CreationalContextImpl databaseConfigCreationalContext = io.quarkus.arc.impl.CreationalContextImpl.child(databaseConfigInstanceProvider, p0);
      com.melrinia.transporter.commonlib.configparser.databaseconfig.DatabaseConfig databaseConfig = (com.melrinia.transporter.commonlib.configparser.databaseconfig.DatabaseConfig)databaseConfigInstanceProvider.get(databaseConfigCreationalContext);
      io.quarkus.arc.InjectableReferenceProvider defaultApiInstanceProvider = (io.quarkus.arc.InjectableReferenceProvider)defaultApiSupplier.get();
      io.quarkus.arc.impl.CreationalContextImpl defaultApiCreationalContext = io.quarkus.arc.impl.CreationalContextImpl.child(defaultApiInstanceProvider, p0);
      org.melrinia.transporter_rw_service.DefaultApi defaultApi = (org.melrinia.transporter_rw_service.DefaultApi)defaultApiInstanceProvider.get(defaultApiCreationalContext);
      io.quarkus.arc.InjectableReferenceProvider dbInfoHandlerInstanceProvider = (io.quarkus.arc.InjectableReferenceProvider)dbInfoHandlerSupplier.get();
      io.quarkus.arc.impl.CreationalContextImpl dbInfoHandlerCreationalContext = io.quarkus.arc.impl.CreationalContextImpl.child(dbInfoHandlerInstanceProvider, p0);
      com.melrinia.transporter.cdcwriter.task.common.DbInfoHandler dbInfoHandler = (com.melrinia.transporter.cdcwriter.task.common.DbInfoHandler)dbInfoHandlerInstanceProvider.get(dbInfoHandlerCreationalContext);
      io.quarkus.arc.InjectableReferenceProvider eventBusInstanceProvider = (io.quarkus.arc.InjectableReferenceProvider)eventBusSupplier.get();
      io.quarkus.arc.impl.CreationalContextImpl eventBusCreationalContext = io.quarkus.arc.impl.CreationalContextImpl.child(eventBusInstanceProvider, p0);
      io.vertx.core.eventbus.EventBus eventBus = (io.vertx.core.eventbus.EventBus)eventBusInstanceProvider.get(eventBusCreationalContext);
      // The five values are passed by position, so their order must match the DbInfoTask
      // constructor: interval config, database config, api, handler, event bus.
      return new com.melrinia.transporter.cdcwriter.task.DbInfoTask(taskIntervalConfig, databaseConfig, defaultApi, dbInfoHandler, eventBus);
    }
    catch(Exception e)
    {
      // Runtime exceptions pass through unchanged; checked ones are wrapped in CreationException.
      if(e instanceof RuntimeException) throw (RuntimeException)e;
      throw new jakarta.enterprise.inject.CreationException(e);
    }
  }
  
  @Override
  public java.lang.Object get()  {
    // Returning itself lets code that casts the container's bean to a Supplier, as the
    // onRegisterSuccess invoker does, obtain this bean as its reference provider.
    return this;
  }
  
  @Override
  public com.melrinia.transporter.cdcwriter.task.DbInfoTask get(jakarta.enterprise.context.spi.CreationalContext p0)  {
    // p0 is not used; the invoker and injection points all receive the shared proxy, and the real
    // instance comes from create() through the application context.
    return proxy();
  }
  
  @Override
  public boolean equals(java.lang.Object o)  {
    if (this == o) {
      return true;
    }
    if (o == null) {
      return false;
    }
    if (! (o instanceof io.quarkus.arc.InjectableBean)) {
      return false;
    }
    io.quarkus.arc.InjectableBean other = (io.quarkus.arc.InjectableBean)o;
    // Two beans count as equal when their identifiers match, whatever the concrete class of the
    // other bean.
    return "AC1UBKHrqZgKlKzdTVdHX4x6aKI".equals(other.getIdentifier());
  }
  
  @Override
  public int hashCode()  {
    // A fixed constant, so the hash never depends on state and agrees with the identifier-based
    // equals.
    return 144078896;
  }
  
  @Override
  public java.lang.String toString()  {
    return io.quarkus.arc.impl.Beans.toString(this);
  }
  
  // Rethrows any throwable unchecked
  private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T  {
    // Because T is erased, the cast does nothing at run time and the original Throwable, checked
    // or not, is thrown as it is.
    throw (T) t;
  }
}
