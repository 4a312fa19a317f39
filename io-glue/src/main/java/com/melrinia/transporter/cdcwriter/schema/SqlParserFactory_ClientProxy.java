/*
 * Stands in for SqlParserFactory at injection points: it subclasses the type, finds its bean and
 * the application-scoped context in the container on construction, and forwards each call to the
 * instance that context holds.
 */
package com.melrinia.transporter.cdcwriter.schema;

public class SqlParserFactory_ClientProxy extends com.melrinia.transporter.cdcwriter.schema.SqlParserFactory implements io.quarkus.arc.ClientProxy
{
  private final io.quarkus.arc.InjectableBean bean;
  private final io.quarkus.arc.InjectableContext context;
  
  public SqlParserFactory_ClientProxy(java.lang.String beanId)  {
    io.quarkus.arc.ArcContainer container;
    
    container = io.quarkus.arc.Arc.requireContainer();
    bean = container.bean(beanId);
    context = (io.quarkus.arc.InjectableContext) container.getContexts(bean.getScope()).get(0);
  }
  
  private com.melrinia.transporter.cdcwriter.schema.SqlParserFactory delegate()  {
    // Resolved on every call rather than cached, so the proxy always reaches the context's current
    // instance.
    return (com.melrinia.transporter.cdcwriter.schema.SqlParserFactory) io.quarkus.arc.impl.ClientProxies.getApplicationScopedDelegate(context, bean);
  }
  
  @Override
  public com.melrinia.transporter.cdcwriter.schema.SqlExecuter getSqlExecuter(java.lang.String iPostgresSql)  {
    // bean is still null if this runs from the superclass constructor, before the field is
    // assigned, so the inherited body is used.
    if (bean == null) {
      return super.getSqlExecuter(iPostgresSql);
    }
    return delegate().getSqlExecuter(iPostgresSql);
  }
  
  @Override
  public java.lang.Object arc_contextualInstance()  {
    return delegate();
  }
  
  public io.quarkus.arc.InjectableBean arc_bean()  {
    return bean;
  }
  
  @Override
  public java.lang.String toString()  {
    if (bean == null) {
      return super.toString();
    }
    return delegate().toString();
  }
}
