/*
 * Lets an interceptor chain finish a call by forwarding the call's first parameter to
 * produceOptionalDoubleConfigProperty$$superforward on the subclass instance.
 */
package io.smallrye.config.inject;

final class ConfigProducerSubclassClosure13 implements java.util.function.BiFunction {


    public ConfigProducerSubclassClosure13() {
    }

    @java.lang.Override
    public java.lang.Object apply(java.lang.Object instance, java.lang.Object ctx) {
        jakarta.interceptor.InvocationContext interceptorContext = (jakarta.interceptor.InvocationContext) ctx;
        java.lang.Object[] args = interceptorContext.getParameters();
        // An empty parameter array throws ArrayIndexOutOfBoundsException, and an argument that is
        // not an InjectionPoint throws ClassCastException.
        return ((ConfigProducer_Subclass) instance).produceOptionalDoubleConfigProperty$$superforward((jakarta.enterprise.inject.spi.InjectionPoint) args[0]);
    }
}
