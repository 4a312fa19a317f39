/*
 * Ends an interceptor chain for produceOptionalConfigProperty. apply casts the instance to
 * ConfigProducer_Subclass, reads the first InvocationContext parameter as the InjectionPoint, and
 * calls produceOptionalConfigProperty$$superforward without interception.
 */
package io.smallrye.config.inject;

import jakarta.enterprise.inject.spi.InjectionPoint;
import jakarta.interceptor.InvocationContext;

import java.util.function.BiFunction;

final class ConfigProducer_Subclass$12 implements BiFunction {

    public ConfigProducer_Subclass$12() {
    }

    @Override
    public Object apply(Object instance, Object ic) {
        Object[] args = ((InvocationContext) ic).getParameters();
        return ((ConfigProducer_Subclass) instance).produceOptionalConfigProperty$$superforward((InjectionPoint) args[0]);
    }

}
