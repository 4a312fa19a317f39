/*
 * Stands in for the HttpServer bean by forwarding every HttpServer method, including toString, to
 * the current application-scoped instance. The constructor resolves the bean by identifier from
 * the running container and keeps the first context registered for that bean's scope. On each
 * call, arc$delegate passes that bean and context to ClientProxies, so the instance is created on
 * first use rather than when the proxy is built.
 */
package io.quarkus.vertx.http;

import io.quarkus.arc.Arc;
import io.quarkus.arc.ArcContainer;
import io.quarkus.arc.ClientProxy;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableContext;
import io.quarkus.arc.impl.ClientProxies;

import java.net.URI;

public class HttpServer_A5MXmZq84WpdGDzwXrBfMdDdilc_Synthetic_ClientProxy
    implements HttpServer, ClientProxy
{
    private final InjectableBean bean;
    private final InjectableContext context;

    /**
     * Looked up on every call instead of cached, so the proxy always reaches the instance the
     * context currently holds.
     */
    private HttpServer arc$delegate() {
        return (HttpServer)ClientProxies.getApplicationScopedDelegate(this.context, this.bean);
    }

    public Object arc_contextualInstance() {
        return this.arc$delegate();
    }

    public InjectableBean arc_bean() {
        return this.bean;
    }

    public URI getLocalBaseUri() {
        return this.arc$delegate().getLocalBaseUri();
    }

    public int getPort() {
        return this.arc$delegate().getPort();
    }

    public int getSecurePort() {
        return this.arc$delegate().getSecurePort();
    }

    public int getManagementPort() {
        return this.arc$delegate().getManagementPort();
    }

    /**
     * toString also goes through the delegate, so printing the proxy creates the instance if it
     * does not exist yet.
     */
    public String toString() {
        return this.arc$delegate().toString();
    }

    public HttpServer_A5MXmZq84WpdGDzwXrBfMdDdilc_Synthetic_ClientProxy(String identifier) {
        // requireContainer fails if no container is running, so the proxy can only be built after
        // startup of the container.
        ArcContainer container = Arc.requireContainer();
        this.bean = container.bean(identifier);
        // Takes the first context for the scope; an empty list would throw
        // IndexOutOfBoundsException here.
        InjectableContext scopeContext = (InjectableContext)container.getContexts(this.bean.getScope()).get(0);
        this.context = scopeContext;
    }
}
