/*
 * Registers SqlParserFactory with the Quarkus ArC container as an application-scoped bean and
 * builds its instances on demand. The constructor receives two dependency suppliers, loads the
 * bean's type set through the context class loader, and wraps the DatabaseConfig supplier so that
 * its provider knows it fills parameter 1 of the SqlParserFactory(PostgresSqlExecuter,
 * DatabaseConfig) constructor. create() pulls both dependencies from their providers in
 * constructor order and calls that constructor. get(CreationalContext) instead hands out one
 * lazily built client proxy that forwards calls to the instance held by the application context.
 */
package com.melrinia.transporter.cdcwriter.schema;

public class SqlParserFactory_Bean implements io.quarkus.arc.InjectableBean, java.util.function.Supplier
{
  /**
   * Cached client proxy, volatile so that a proxy stored by one thread is visible to others; once
   * set, every later get(CreationalContext) returns this same object.
   */
  private volatile com.melrinia.transporter.cdcwriter.schema.SqlParserFactory_ClientProxy proxy;
  private final java.util.function.Supplier postgresSqlExecuterSupplier;
  private final java.util.function.Supplier databaseConfigSupplier;
  
  private com.melrinia.transporter.cdcwriter.schema.SqlParserFactory_ClientProxy proxy()
  {
    com.melrinia.transporter.cdcwriter.schema.SqlParserFactory_ClientProxy e;
    
    e = proxy;
    // The proxy is built on first request, and its constructor looks this bean up in the running
    // container by the identifier given here, so this string must equal the one getIdentifier
    // returns.
    if (e == null) { e = new com.melrinia.transporter.cdcwriter.schema.SqlParserFactory_ClientProxy("uxWm7sedaWIqnM30xDDGMZNGxFY"); proxy = e; }
    return e;
  }
  private final java.util.Set types;
  
  public SqlParserFactory_Bean(java.util.function.Supplier parameter0, java.util.function.Supplier parameter1)  {
    try
    {
      ClassLoader cl = Thread.currentThread().getContextClassLoader();
      
      // Class.forName with initialize=false loads SqlParserFactory without running its static
      // initializers; the set lists the types this bean can be injected as.
      types = io.quarkus.arc.impl.Sets.of(Class.forName("com.melrinia.transporter.cdcwriter.schema.SqlParserFactory", false, cl), Object.class);
      
      this.postgresSqlExecuterSupplier = parameter0;
      // Only DatabaseConfig is wrapped: CurrentInjectionPointProvider carries the target
      // constructor and position 1, so the config provider can see which injection point it
      // serves; the executer supplier is stored unchanged.
      this.databaseConfigSupplier = new io.quarkus.arc.impl.FixedValueSupplier(new io.quarkus.arc.impl.CurrentInjectionPointProvider(this, parameter1, Class.forName("com.melrinia.transporter.commonlib.configparser.databaseconfig.DatabaseConfig", false, cl), io.quarkus.arc.impl.Qualifiers.IP_DEFAULT_QUALIFIERS, java.util.Set.of(), io.quarkus.arc.impl.Reflections.findConstructor(com.melrinia.transporter.cdcwriter.schema.SqlParserFactory.class, com.melrinia.transporter.cdcwriter.schema.PostgresSqlExecuter.class, com.melrinia.transporter.commonlib.configparser.databaseconfig.DatabaseConfig.class), 1, false));
    }
    catch(Throwable t)
    {
      // rethrow lets a checked ClassNotFoundException from Class.forName leave a constructor that
      // declares no throws clause.
      throw rethrow(t);
    }
  }
  
  public java.lang.Class getBeanClass()  {
    return com.melrinia.transporter.cdcwriter.schema.SqlParserFactory.class;
  }
  
  public java.util.Set getTypes()  {
    return types;
  }
  
  @Override
  public java.lang.String getIdentifier()  {
    return "uxWm7sedaWIqnM30xDDGMZNGxFY";
  }
  
  @Override
  public java.lang.Class getScope()  {
    return jakarta.enterprise.context.ApplicationScoped.class;
  }
  
  public boolean isSuppressed()  {
    return false;
  }
  
  @Override
  public com.melrinia.transporter.cdcwriter.schema.SqlParserFactory create(jakarta.enterprise.context.spi.CreationalContext p0)  {
    try
    {
      // Each dependency gets a child creational context of p0, so dependent instances created for
      // it are tied to this bean's context and released along with it.
      io.quarkus.arc.InjectableReferenceProvider postgresSqlExecuterInstanceProvider = (io.quarkus.arc.InjectableReferenceProvider)postgresSqlExecuterSupplier.get();
      io.quarkus.arc.impl.CreationalContextImpl postgresSqlExecuterCreationalContext = io.quarkus.arc.impl.CreationalContextImpl.child(postgresSqlExecuterInstanceProvider, p0);
      com.melrinia.transporter.cdcwriter.schema.PostgresSqlExecuter postgresSqlExecuter = (com.melrinia.transporter.cdcwriter.schema.PostgresSqlExecuter)postgresSqlExecuterInstanceProvider.get(postgresSqlExecuterCreationalContext);
      io.quarkus.arc.InjectableReferenceProvider databaseConfigInstanceProvider = (io.quarkus.arc.InjectableReferenceProvider)databaseConfigSupplier.get();
      io.quarkus.arc.impl.CreationalContextImpl databaseConfigCreationalContext = io.quarkus.arc.impl.CreationalContextImpl.child(databaseConfigInstanceProvider, p0);
      com.melrinia.transporter.commonlib.configparser.databaseconfig.DatabaseConfig databaseConfig = (com.melrinia.transporter.commonlib.configparser.databaseconfig.DatabaseConfig)databaseConfigInstanceProvider.get(databaseConfigCreationalContext);
      return new com.melrinia.transporter.cdcwriter.schema.SqlParserFactory(postgresSqlExecuter, databaseConfig);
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
    // As a Supplier the bean returns itself, which is how holders of a supplier for it reach the
    // bean.
    return this;
  }
  
  @Override
  public com.melrinia.transporter.cdcwriter.schema.SqlParserFactory get(jakarta.enterprise.context.spi.CreationalContext p0)  {
    // p0 is not used; callers always receive the shared proxy, and the real instance comes from
    // create() when the application context needs it.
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
    return "uxWm7sedaWIqnM30xDDGMZNGxFY".equals(other.getIdentifier());
  }
  
  @Override
  public int hashCode()  {
    // A fixed constant, so the hash never depends on state and agrees with the identifier-based
    // equals.
    return 1363128136;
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
