/*
 * Assembles a static RESTEasy deployment description and hands it to the standalone recorder with
 * root path "/". deploy_0 creates a QuarkusResteasyDeployment and sets each of its properties in
 * turn. Most properties get new, empty collections; two lists are filled with fully qualified
 * class names given as strings; the rest are flags and numbers. After all the setters have run,
 * the deployment is passed as a ResteasyDeployment to staticInit, which is the only step that
 * consumes it.
 */
package io.quarkus.runner.recorded;

import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;

public class ResteasyStandaloneBuildStep$staticInit345281060 implements StartupTask {

    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("ResteasyStandaloneBuildStep.staticInit");

        Object[] args$ = $quarkus$createArray();

        deploy_0(context, args$);
    }

    public void deploy_0(StartupContext context, Object[] args$) {
        // The recorder's RuntimeValue is left empty. This step passes everything the recorder
        // needs through the deployment argument instead.
        io.quarkus.runtime.RuntimeValue runtimeValue = new io.quarkus.runtime.RuntimeValue();
        io.quarkus.resteasy.runtime.standalone.ResteasyStandaloneRecorder resteasyStandaloneRecorder = new io.quarkus.resteasy.runtime.standalone.ResteasyStandaloneRecorder(runtimeValue);
        // Every setter below targets this one object. Leaving a setter out keeps whatever default
        // the deployment class has for that property, rather than the empty collection set here.
        io.quarkus.resteasy.server.common.runtime.QuarkusResteasyDeployment quarkusResteasyDeployment = new io.quarkus.resteasy.server.common.runtime.QuarkusResteasyDeployment();
        // Language extensions start as an empty mutable HashMap.
        java.util.HashMap languageExtensionsMap = new java.util.HashMap();
        java.util.Map languageExtensions = (java.util.Map)languageExtensionsMap;
        quarkusResteasyDeployment.setLanguageExtensions(languageExtensions);
        java.util.ArrayList resourceClassesList = new java.util.ArrayList();
        java.util.List resourceClasses = (java.util.List)resourceClassesList;
        quarkusResteasyDeployment.setResourceClasses(resourceClasses);
        java.util.HashMap constructedDefaultContextObjectsMap = new java.util.HashMap();
        java.util.Map constructedDefaultContextObjects = (java.util.Map)constructedDefaultContextObjectsMap;
        quarkusResteasyDeployment.setConstructedDefaultContextObjects(constructedDefaultContextObjects);
        // Wider request matching is turned off.
        quarkusResteasyDeployment.setWiderRequestMatching(false);
        java.util.HashMap defaultContextObjectsMap = new java.util.HashMap();
        java.util.Map defaultContextObjects = (java.util.Map)defaultContextObjectsMap;
        quarkusResteasyDeployment.setDefaultContextObjects(defaultContextObjects);
        // The deployment-sensitive factory is disabled, while built-in provider registration is
        // enabled.
        quarkusResteasyDeployment.setDeploymentSensitiveFactoryEnabled(false);
        quarkusResteasyDeployment.setRegisterBuiltin(true);
        java.util.ArrayList resourceFactoriesList = new java.util.ArrayList();
        java.util.List resourceFactories = (java.util.List)resourceFactoriesList;
        quarkusResteasyDeployment.setResourceFactories(resourceFactories);
        // Container form parameters are not used.
        quarkusResteasyDeployment.setUseContainerFormParams(false);
        java.util.ArrayList actualResourceClassesList = new java.util.ArrayList();
        java.util.List actualResourceClasses = (java.util.List)actualResourceClassesList;
        quarkusResteasyDeployment.setActualResourceClasses(actualResourceClasses);
        java.util.ArrayList jndiResourcesList = new java.util.ArrayList();
        java.util.List jndiResources = (java.util.List)jndiResourcesList;
        quarkusResteasyDeployment.setJndiResources(jndiResources);
        // The list is sized for exactly one element. The single-element array is copied in through
        // Arrays.asList, giving a mutable list that holds one class name string.
        java.util.ArrayList scannedResourceClassesList = new java.util.ArrayList(1);
        java.lang.Object scannedResourceClassesArray[] = new Object[1];
        scannedResourceClassesArray[0] = "com.melrinia.transporter.cdcwriter.health.HealthResource";
        scannedResourceClassesList.addAll(java.util.Arrays.asList(scannedResourceClassesArray));
        java.util.List scannedResourceClasses = (java.util.List)scannedResourceClassesList;
        quarkusResteasyDeployment.setScannedResourceClasses(scannedResourceClasses);
        // The async job service gets 100 as its maximum job results, 100 as its thread-pool size,
        // and "/asynch/jobs" as its base path.
        quarkusResteasyDeployment.setAsyncJobServiceMaxJobResults(100);
        quarkusResteasyDeployment.setAsyncJobServiceThreadPoolSize(100);
        quarkusResteasyDeployment.setAsyncJobServiceBasePath("/asynch/jobs");
        java.util.HashMap scannedResourceClassesWithBuilderMap = new java.util.HashMap();
        java.util.Map scannedResourceClassesWithBuilder = (java.util.Map)scannedResourceClassesWithBuilderMap;
        quarkusResteasyDeployment.setScannedResourceClassesWithBuilder(scannedResourceClassesWithBuilder);
        // These async job service values are set here along with an enabled flag of false.
        quarkusResteasyDeployment.setAsyncJobServiceEnabled(false);
        // A charset is added to content types.
        quarkusResteasyDeployment.setAddCharset(true);
        // The capacity of 11 matches the 11 array slots, indices 0 through 10. The addAll below
        // therefore fills the list without growing it, and keeps the array's order.
        java.util.ArrayList providerClassesList = new java.util.ArrayList(11);
        java.lang.Object providerClassesArray[] = new Object[11];
        providerClassesArray[0] = "io.quarkus.resteasy.runtime.ForbiddenExceptionMapper";
        providerClassesArray[1] = "io.quarkus.resteasy.common.runtime.providers.ServerFormUrlEncodedProvider";
        providerClassesArray[2] = "io.quarkus.resteasy.runtime.AuthenticationFailedExceptionMapper";
        providerClassesArray[3] = "io.quarkus.resteasy.runtime.AuthenticationCompletionExceptionMapper";
        providerClassesArray[4] = "io.quarkus.resteasy.runtime.CompositeExceptionMapper";
        providerClassesArray[5] = "io.quarkus.resteasy.runtime.AuthenticationRedirectExceptionMapper";
        providerClassesArray[6] = "io.quarkus.resteasy.runtime.vertx.JsonObjectWriter";
        providerClassesArray[7] = "io.quarkus.resteasy.runtime.vertx.JsonArrayReader";
        providerClassesArray[8] = "io.quarkus.resteasy.runtime.vertx.JsonArrayWriter";
        providerClassesArray[9] = "io.quarkus.resteasy.runtime.vertx.JsonObjectReader";
        providerClassesArray[10] = "io.quarkus.resteasy.runtime.UnauthorizedExceptionMapper";
        providerClassesList.addAll(java.util.Arrays.asList(providerClassesArray));
        java.util.List providerClasses = (java.util.List)providerClassesList;
        quarkusResteasyDeployment.setProviderClasses(providerClasses);
        // The injector factory is named by class string, so it is resolved by name and not by a
        // class reference.
        quarkusResteasyDeployment.setInjectorFactoryClass("io.quarkus.resteasy.common.runtime.QuarkusInjectorFactory");
        java.util.ArrayList resourcesList = new java.util.ArrayList();
        java.util.List resources = (java.util.List)resourcesList;
        quarkusResteasyDeployment.setResources(resources);
        // The long literal 300000L is the maximum wait value for the async job service.
        quarkusResteasyDeployment.setAsyncJobServiceMaxWait(300000L);
        java.util.ArrayList jndiComponentResourcesList = new java.util.ArrayList();
        java.util.List jndiComponentResources = (java.util.List)jndiComponentResourcesList;
        quarkusResteasyDeployment.setJndiComponentResources(jndiComponentResources);
        java.util.HashMap mediaTypeMappingsMap = new java.util.HashMap();
        java.util.Map mediaTypeMappings = (java.util.Map)mediaTypeMappingsMap;
        quarkusResteasyDeployment.setMediaTypeMappings(mediaTypeMappings);
        java.util.ArrayList unwrappedExceptionsList = new java.util.ArrayList();
        java.util.List unwrappedExceptions = (java.util.List)unwrappedExceptionsList;
        quarkusResteasyDeployment.setUnwrappedExceptions(unwrappedExceptions);
        java.util.ArrayList actualProviderClassesList = new java.util.ArrayList();
        java.util.List actualProviderClasses = (java.util.List)actualProviderClassesList;
        quarkusResteasyDeployment.setActualProviderClasses(actualProviderClasses);
        java.util.ArrayList scannedProviderClassesList = new java.util.ArrayList();
        java.util.List scannedProviderClasses = (java.util.List)scannedProviderClassesList;
        quarkusResteasyDeployment.setScannedProviderClasses(scannedProviderClasses);
        java.util.ArrayList scannedJndiComponentResourcesList = new java.util.ArrayList();
        java.util.List scannedJndiComponentResources = (java.util.List)scannedJndiComponentResourcesList;
        quarkusResteasyDeployment.setScannedJndiComponentResources(scannedJndiComponentResources);
        // LinkedHashSet keeps disabled provider classes in insertion order. It starts empty.
        java.util.LinkedHashSet disabledProviderClassesSet = new java.util.LinkedHashSet();
        java.util.Set disabledProviderClasses = (java.util.Set)disabledProviderClassesSet;
        quarkusResteasyDeployment.setDisabledProviderClasses(disabledProviderClasses);
        // Security is switched off for this deployment.
        quarkusResteasyDeployment.setSecurityEnabled(false);
        // TreeMap keeps property keys sorted. The map starts empty.
        java.util.TreeMap propertiesMap = new java.util.TreeMap();
        java.util.Map properties = (java.util.Map)propertiesMap;
        quarkusResteasyDeployment.setProperties(properties);
        java.util.ArrayList providersList = new java.util.ArrayList();
        java.util.List providers = (java.util.List)providersList;
        quarkusResteasyDeployment.setProviders(providers);
        // staticInit is declared with the ResteasyDeployment type, so the deployment is cast to it
        // before the call.
        org.jboss.resteasy.spi.ResteasyDeployment resteasyDeployment = (org.jboss.resteasy.spi.ResteasyDeployment) quarkusResteasyDeployment;
        // The root path "/" places the deployment at the top of the HTTP path space.
        resteasyStandaloneRecorder.staticInit(resteasyDeployment,"/" );
    }

    public Object[] $quarkus$createArray() {

        return new Object[0];
    }
}
