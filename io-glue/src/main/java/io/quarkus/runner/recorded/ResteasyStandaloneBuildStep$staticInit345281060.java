/*
 * Assembles a RESTEasy deployment and passes it to the recorder's staticInit together with "/".
 * The recorder is built from the RESTEasy Vert.x and HTTP build-time config mappings plus an empty
 * RuntimeValue, so no runtime config reaches this step. Each collection on the deployment receives
 * its own new, empty instance, with two exceptions: the provider class list holds eleven class
 * names and the scanned resource class list holds one. All setters run before staticInit, so the
 * deployment is fully populated when the recorder receives it.
 */
package io.quarkus.runner.recorded;

/**
 * generated StartupTask class
 */
public class ResteasyStandaloneBuildStep$staticInit345281060 implements io.quarkus.runtime.StartupTask {

    public void deploy(io.quarkus.runtime.StartupContext context) {
        context.setCurrentBuildStepName("ResteasyStandaloneBuildStep.staticInit");
        deploy_0(context, $quarkus$createArray());
    }

    public void deploy_0(io.quarkus.runtime.StartupContext context, java.lang.Object[] parameters) {
        java.lang.Object resteasyVertxConfig = ((io.smallrye.config.SmallRyeConfig) org.eclipse.microprofile.config.ConfigProvider
                .getConfig())
                .getConfigMapping(
                        io.quarkus.resteasy.runtime.ResteasyVertxConfig.class, "quarkus.resteasy.vertx");
        java.lang.Object httpBuildTimeConfig = ((io.smallrye.config.SmallRyeConfig) org.eclipse.microprofile.config.ConfigProvider
                .getConfig())
                .getConfigMapping(
                        io.quarkus.vertx.http.runtime.VertxHttpBuildTimeConfig.class, "quarkus.http");
        // Created empty, because this step wraps no runtime config.
        io.quarkus.runtime.RuntimeValue runtimeValue = new io.quarkus.runtime.RuntimeValue();
        java.lang.Object recorder = new io.quarkus.resteasy.runtime.standalone.ResteasyStandaloneRecorder(
                ((io.quarkus.resteasy.runtime.ResteasyVertxConfig) resteasyVertxConfig),
                ((io.quarkus.vertx.http.runtime.VertxHttpBuildTimeConfig) httpBuildTimeConfig),
                ((io.quarkus.runtime.RuntimeValue) runtimeValue));
        // The deployment is configured only through the setters below, and each list or map
        // property gets its own new instance, so no two properties share a collection.
        java.lang.Object deployment = new io.quarkus.resteasy.server.common.runtime.QuarkusResteasyDeployment();
        // Plain ArrayLists are used here, and they stay mutable, unlike Collections.emptyList.
        java.lang.Object actualProviderClasses = new java.util.ArrayList();
        ((io.quarkus.resteasy.server.common.runtime.QuarkusResteasyDeployment) deployment).setActualProviderClasses(
                (java.util.List) actualProviderClasses);
        // After this list is set, the charset flag is set to true and the async job service is
        // disabled. The service still receives base path /asynch/jobs, 100 max job results, a max
        // wait of 300000 (passed as a long) and a thread pool size of 100.
        java.lang.Object actualResourceClasses = new java.util.ArrayList();
        ((io.quarkus.resteasy.server.common.runtime.QuarkusResteasyDeployment) deployment).setActualResourceClasses(
                (java.util.List) actualResourceClasses);
        ((io.quarkus.resteasy.server.common.runtime.QuarkusResteasyDeployment) deployment).setAddCharset(true);
        ((io.quarkus.resteasy.server.common.runtime.QuarkusResteasyDeployment) deployment).setAsyncJobServiceBasePath(
                "/asynch/jobs");
        ((io.quarkus.resteasy.server.common.runtime.QuarkusResteasyDeployment) deployment).setAsyncJobServiceEnabled(false);
        ((io.quarkus.resteasy.server.common.runtime.QuarkusResteasyDeployment) deployment).setAsyncJobServiceMaxJobResults(
                100);
        ((io.quarkus.resteasy.server.common.runtime.QuarkusResteasyDeployment) deployment).setAsyncJobServiceMaxWait(
                300000l);
        ((io.quarkus.resteasy.server.common.runtime.QuarkusResteasyDeployment) deployment).setAsyncJobServiceThreadPoolSize(
                100);
        // The context-object maps are HashMaps, so the iteration order of any entries added to
        // them later is unspecified.
        java.lang.Object constructedDefaultContextObjects = new java.util.HashMap();
        ((io.quarkus.resteasy.server.common.runtime.QuarkusResteasyDeployment) deployment).setConstructedDefaultContextObjects(
                (java.util.Map) constructedDefaultContextObjects);
        // After this map is set, deployment-sensitive factories are disabled and the injector
        // factory is named by a class-name string rather than a Class reference.
        java.lang.Object defaultContextObjects = new java.util.HashMap();
        ((io.quarkus.resteasy.server.common.runtime.QuarkusResteasyDeployment) deployment).setDefaultContextObjects(
                (java.util.Map) defaultContextObjects);
        ((io.quarkus.resteasy.server.common.runtime.QuarkusResteasyDeployment) deployment).setDeploymentSensitiveFactoryEnabled(
                false);
        ((io.quarkus.resteasy.server.common.runtime.QuarkusResteasyDeployment) deployment).setInjectorFactoryClass(
                "io.quarkus.resteasy.common.runtime.QuarkusInjectorFactory");
        java.lang.Object jndiComponentResources = new java.util.ArrayList();
        ((io.quarkus.resteasy.server.common.runtime.QuarkusResteasyDeployment) deployment).setJndiComponentResources(
                (java.util.List) jndiComponentResources);
        java.lang.Object jndiResources = new java.util.ArrayList();
        ((io.quarkus.resteasy.server.common.runtime.QuarkusResteasyDeployment) deployment).setJndiResources(
                (java.util.List) jndiResources);
        java.lang.Object languageExtensions = new java.util.HashMap();
        ((io.quarkus.resteasy.server.common.runtime.QuarkusResteasyDeployment) deployment).setLanguageExtensions(
                (java.util.Map) languageExtensions);
        java.lang.Object mediaTypeMappings = new java.util.HashMap();
        ((io.quarkus.resteasy.server.common.runtime.QuarkusResteasyDeployment) deployment).setMediaTypeMappings(
                (java.util.Map) mediaTypeMappings);
        // Properties use a TreeMap, so any keys added later iterate in sorted order, unlike the
        // HashMaps above.
        java.lang.Object properties = new java.util.TreeMap();
        ((io.quarkus.resteasy.server.common.runtime.QuarkusResteasyDeployment) deployment).setProperties(
                (java.util.Map) properties);
        // Capacity 11 matches the eleven names added next, so the list never resizes. Providers
        // are given as class-name strings rather than instances, and the list keeps the order in
        // which they are added.
        java.lang.Object providerClasses = new java.util.ArrayList(11);
        ((java.util.ArrayList) providerClasses).add(
                "io.quarkus.resteasy.runtime.ForbiddenExceptionMapper");
        ((java.util.ArrayList) providerClasses).add(
                "io.quarkus.resteasy.common.runtime.providers.ServerFormUrlEncodedProvider");
        ((java.util.ArrayList) providerClasses).add(
                "io.quarkus.resteasy.runtime.AuthenticationFailedExceptionMapper");
        ((java.util.ArrayList) providerClasses).add(
                "io.quarkus.resteasy.runtime.AuthenticationCompletionExceptionMapper");
        ((java.util.ArrayList) providerClasses).add(
                "io.quarkus.resteasy.runtime.CompositeExceptionMapper");
        ((java.util.ArrayList) providerClasses).add(
                "io.quarkus.resteasy.runtime.AuthenticationRedirectExceptionMapper");
        ((java.util.ArrayList) providerClasses).add(
                "io.quarkus.resteasy.runtime.vertx.JsonObjectWriter");
        ((java.util.ArrayList) providerClasses).add(
                "io.quarkus.resteasy.runtime.vertx.JsonArrayReader");
        ((java.util.ArrayList) providerClasses).add(
                "io.quarkus.resteasy.runtime.vertx.JsonArrayWriter");
        ((java.util.ArrayList) providerClasses).add(
                "io.quarkus.resteasy.runtime.vertx.JsonObjectReader");
        ((java.util.ArrayList) providerClasses).add(
                "io.quarkus.resteasy.runtime.UnauthorizedExceptionMapper");
        ((io.quarkus.resteasy.server.common.runtime.QuarkusResteasyDeployment) deployment).setProviderClasses(
                (java.util.List) providerClasses);
        // The list of provider instances stays empty, since the string list above names the
        // provider classes. The register-builtin flag is set to true right after it.
        java.lang.Object providers = new java.util.ArrayList();
        ((io.quarkus.resteasy.server.common.runtime.QuarkusResteasyDeployment) deployment).setProviders(
                (java.util.List) providers);
        ((io.quarkus.resteasy.server.common.runtime.QuarkusResteasyDeployment) deployment).setRegisterBuiltin(true);
        // The resource class, resource factory and resource lists all start empty, so the only
        // resource class arrives through the scanned list below.
        java.lang.Object resourceClasses = new java.util.ArrayList();
        ((io.quarkus.resteasy.server.common.runtime.QuarkusResteasyDeployment) deployment).setResourceClasses(
                (java.util.List) resourceClasses);
        java.lang.Object resourceFactories = new java.util.ArrayList();
        ((io.quarkus.resteasy.server.common.runtime.QuarkusResteasyDeployment) deployment).setResourceFactories(
                (java.util.List) resourceFactories);
        java.lang.Object resources = new java.util.ArrayList();
        ((io.quarkus.resteasy.server.common.runtime.QuarkusResteasyDeployment) deployment).setResources(
                (java.util.List) resources);
        java.lang.Object scannedJndiComponentResources = new java.util.ArrayList();
        ((io.quarkus.resteasy.server.common.runtime.QuarkusResteasyDeployment) deployment).setScannedJndiComponentResources(
                (java.util.List) scannedJndiComponentResources);
        java.lang.Object scannedProviderClasses = new java.util.ArrayList();
        ((io.quarkus.resteasy.server.common.runtime.QuarkusResteasyDeployment) deployment).setScannedProviderClasses(
                (java.util.List) scannedProviderClasses);
        // Capacity 1 fits the single fully qualified resource class name added next.
        java.lang.Object scannedResourceClasses = new java.util.ArrayList(1);
        ((java.util.ArrayList) scannedResourceClasses).add(
                "com.melrinia.transporter.commonlib.health.HealthResource");
        ((io.quarkus.resteasy.server.common.runtime.QuarkusResteasyDeployment) deployment).setScannedResourceClasses(
                (java.util.List) scannedResourceClasses);
        // After this map is set, the deployment's security-enabled flag is set to false.
        java.lang.Object scannedResourceClassesWithBuilder = new java.util.HashMap();
        ((io.quarkus.resteasy.server.common.runtime.QuarkusResteasyDeployment) deployment).setScannedResourceClassesWithBuilder(
                (java.util.Map) scannedResourceClassesWithBuilder);
        ((io.quarkus.resteasy.server.common.runtime.QuarkusResteasyDeployment) deployment).setSecurityEnabled(false);
        // The final settings leave this list empty and set container form params and wider request
        // matching to false. staticInit then receives the finished deployment with "/" as its
        // second argument.
        java.lang.Object unwrappedExceptions = new java.util.ArrayList();
        ((io.quarkus.resteasy.server.common.runtime.QuarkusResteasyDeployment) deployment).setUnwrappedExceptions(
                (java.util.List) unwrappedExceptions);
        ((io.quarkus.resteasy.server.common.runtime.QuarkusResteasyDeployment) deployment).setUseContainerFormParams(
                false);
        ((io.quarkus.resteasy.server.common.runtime.QuarkusResteasyDeployment) deployment).setWiderRequestMatching(
                false);
        ((io.quarkus.resteasy.runtime.standalone.ResteasyStandaloneRecorder) recorder).staticInit(
                (org.jboss.resteasy.spi.ResteasyDeployment) deployment,
                "/");
    }

    /**
     * Returns a zero-length array, which deploy_0 accepts but never reads.
     */
    public java.lang.Object[] $quarkus$createArray() {
        return new java.lang.Object[] {};
    }

}
