/*
 * Gives one shared runtime instance of the VirtualThreads annotation, which has no members here.
 * It is equal to any annotation object whose annotationType is VirtualThreads.
 */
package io.quarkus.virtual.threads;

import io.quarkus.arc.AbstractAnnotationLiteral;

import java.lang.annotation.Annotation;

public class VirtualThreads_ArcAnnotationLiteral extends AbstractAnnotationLiteral implements VirtualThreads {
    public static final VirtualThreads_ArcAnnotationLiteral INSTANCE = new VirtualThreads_ArcAnnotationLiteral();

    /**
     * The constructor is private, so INSTANCE is the only instance.
     */
    private VirtualThreads_ArcAnnotationLiteral() {
        // Should be instantiated via INSTANCE
    }

    public java.lang.Class annotationType() {
        return VirtualThreads.class;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof java.lang.annotation.Annotation)) {
            return false;
        }
        // Comparing only annotationType is enough because there are no member values to compare.
        return VirtualThreads.class.equals(((Annotation) other).annotationType());
    }

    public int hashCode() {
        // Under the Annotation contract the hash is the sum over its members, which is 0 when
        // there are none.
        return 0;
    }

    public String toString() {
        return "@io.quarkus.virtual.threads.VirtualThreads()";
    }
}
