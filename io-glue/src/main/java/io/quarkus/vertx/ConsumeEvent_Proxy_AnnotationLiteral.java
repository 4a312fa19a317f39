/*
 * Builds a ConsumeEvent annotation instance at runtime with chosen member values.
 * AnnotationLiteral supplies annotationType, equals and hashCode from the five accessor methods,
 * which return the values fixed by the constructor.
 */
package io.quarkus.vertx;

import jakarta.enterprise.util.AnnotationLiteral;

public class ConsumeEvent_Proxy_AnnotationLiteral extends AnnotationLiteral<io.quarkus.vertx.ConsumeEvent> implements io.quarkus.vertx.ConsumeEvent {

    /**
     * Stores each argument as given, with no checks on codec or value.
     */
    public ConsumeEvent_Proxy_AnnotationLiteral(boolean blocking, java.lang.Class codec, boolean local, boolean ordered, java.lang.String value) {
        this.blocking = blocking;
        this.codec = codec;
        this.local = local;
        this.ordered = ordered;
        this.value = value;
    }

    private final boolean blocking;

    private final java.lang.Class codec;

    private final boolean local;

    private final boolean ordered;

    private final java.lang.String value;

    public boolean blocking() {
        return blocking;
    }


    public java.lang.Class codec() {
        return codec;
    }


    public boolean local() {
        return local;
    }


    public boolean ordered() {
        return ordered;
    }


    public java.lang.String value() {
        return value;
    }


}
