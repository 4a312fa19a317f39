/*
 * Stands in for DataConsumerFactory by extending the factory class. Each overridden method is
 * forwarded to the application-scoped instance, which is looked up on every call rather than held.
 * The bean and its context are fixed once, in the constructor, from the bean identifier.
 */
package com.melrinia.transporter.cdcwriter.connector;

import com.melrinia.transporter.cdcwriter.kafka.dataconsumer.BasDataConsumer;
import com.melrinia.transporter.cdcwriter.kafka.dataconsumer.DataConsumer;
import com.melrinia.transporter.cdcwriter.kafka.dataconsumer.JdbcDataConsumer;

import io.quarkus.arc.Arc;
import io.quarkus.arc.ArcContainer;
import io.quarkus.arc.ClientProxy;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableContext;
import io.quarkus.arc.impl.ClientProxies;

import org.openapitools.client.model.ConnectorConfig;

public class DataConsumerFactory_ClientProxy
    extends com.melrinia.transporter.cdcwriter.connector.DataConsumerFactory
    implements ClientProxy {

  private final InjectableBean bean;
  private final InjectableContext context;

  public DataConsumerFactory_ClientProxy(String beanIdentifier) {
    ArcContainer container = Arc.container();
    this.bean = container.bean(beanIdentifier);
    // Takes the first context registered for the bean's scope; an empty list would make this line
    // throw.
    this.context = (InjectableContext) container.getContexts(this.bean.getScope()).get(0);
  }

  private com.melrinia.transporter.cdcwriter.connector.DataConsumerFactory arc$delegate() {
    InjectableBean bean = this.bean;
    // Resolve the application-scoped instance behind this proxy
    return (com.melrinia.transporter.cdcwriter.connector.DataConsumerFactory) ClientProxies.getApplicationScopedDelegate(context, bean);
  }

  /**
   * Returns the underlying factory instance, not this proxy.
   */
  @Override
  public Object arc_contextualInstance() {
    return arc$delegate();
  }

  @Override
  public InjectableBean arc_bean() {
    return bean;
  }

  @Override
  public BasDataConsumer createBasDataConsumer(int dbId, ConnectorConfig connectorConfig) {
    // bean is still null while the superclass constructor runs, because fields are assigned only
    // after it returns. Any call made during that time runs the inherited method on the proxy
    // itself.
    if (bean != null) {
      return arc$delegate().createBasDataConsumer(dbId, connectorConfig);
    } else {
      return super.createBasDataConsumer(dbId, connectorConfig);
    }
  }

  @Override
  public JdbcDataConsumer createJdbcDataConsumer(int dbId, ConnectorConfig connectorConfig) {
    if (bean != null) {
      return arc$delegate().createJdbcDataConsumer(dbId, connectorConfig);
    } else {
      return super.createJdbcDataConsumer(dbId, connectorConfig);
    }
  }

  @Override
  public String toString() {
    // toString forwards too, so once the bean is set the proxy prints as the real factory.
    if (bean != null) {
      return arc$delegate().toString();
    } else {
      return super.toString();
    }
  }

  @Override
  public DataConsumer createDataConsumer(int dbId, ConnectorConfig connectorConfig) {
    if (bean != null) {
      return arc$delegate().createDataConsumer(dbId, connectorConfig);
    } else {
      return super.createDataConsumer(dbId, connectorConfig);
    }
  }
}
