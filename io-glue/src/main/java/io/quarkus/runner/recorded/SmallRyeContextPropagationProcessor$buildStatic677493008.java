/*
 * Sets up context propagation for static init by passing a new recorder two lists through
 * configureStaticInit: three context providers and one context-manager extension. Each provider
 * and the extension is created here, and nothing is read from or stored in the startup context.
 * The providers keep their insertion order: the ArC provider, then the JTA provider, then the
 * RESTEasy provider.
 */
package io.quarkus.runner.recorded;

/**
 * generated StartupTask class
 */
public class SmallRyeContextPropagationProcessor$buildStatic677493008 implements io.quarkus.runtime.StartupTask {

    public void deploy(io.quarkus.runtime.StartupContext context) {
        context.setCurrentBuildStepName("SmallRyeContextPropagationProcessor.buildStatic");
        deploy_0(context, $quarkus$createArray());
    }

    public void deploy_0(io.quarkus.runtime.StartupContext context, java.lang.Object[] parameters) {
        java.lang.Object recorder = new io.quarkus.smallrye.context.runtime.SmallRyeContextPropagationRecorder();
        // Capacity 3 equals the number of providers added, so the list does not grow.
        java.lang.Object providers = new java.util.ArrayList(3);
        java.lang.Object arcProvider = new io.quarkus.arc.runtime.context.ArcContextProvider();
        ((java.util.ArrayList) providers).add(((io.quarkus.arc.runtime.context.ArcContextProvider) arcProvider));
        java.lang.Object jtaProvider = new io.smallrye.context.jta.context.propagation.JtaContextProvider();
        ((java.util.ArrayList) providers).add(((io.smallrye.context.jta.context.propagation.JtaContextProvider) jtaProvider));
        java.lang.Object resteasyProvider = new io.quarkus.resteasy.common.runtime.ResteasyContextProvider();
        ((java.util.ArrayList) providers).add(((io.quarkus.resteasy.common.runtime.ResteasyContextProvider) resteasyProvider));
        // The extension list holds only the Mutiny context-manager extension and is sized to
        // exactly one.
        java.lang.Object extensions = new java.util.ArrayList(1);
        java.lang.Object mutinyExtension = new io.smallrye.mutiny.context.MutinyContextManagerExtension();
        ((java.util.ArrayList) extensions).add(((io.smallrye.mutiny.context.MutinyContextManagerExtension) mutinyExtension));
        ((io.quarkus.smallrye.context.runtime.SmallRyeContextPropagationRecorder) recorder).configureStaticInit(
                (java.util.List) providers,
                (java.util.List) extensions);
    }

    public java.lang.Object[] $quarkus$createArray() {
        return new java.lang.Object[] {};
    }

}
