/*
 * Serves as the one shared runtime instance of the member-less ConfigStaticInitCheck annotation,
 * which the interceptor bean uses as its binding.
 */
package io.quarkus.arc.runtime;

import io.quarkus.arc.AbstractAnnotationLiteral;

import java.lang.annotation.Annotation;

@SuppressWarnings("all")
public class ConfigStaticInitCheck_ArcAnnotationLiteral extends AbstractAnnotationLiteral implements ConfigStaticInitCheck {

    /**
     * The private constructor leaves this field as the sole instance.
     */
    public static final ConfigStaticInitCheck_ArcAnnotationLiteral INSTANCE = new ConfigStaticInitCheck_ArcAnnotationLiteral();

    private ConfigStaticInitCheck_ArcAnnotationLiteral() {
    }

    @Override
    public Class annotationType() {
        return ConfigStaticInitCheck.class;
    }

    @Override
    public boolean equals(java.lang.Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Annotation)) {
            return false;
        }
        Annotation other = (Annotation) obj;
        // With no members to compare, a matching annotation type alone decides equality.
        if (!(ConfigStaticInitCheck.class.equals(other.annotationType())))
            return false;
        return true;
    }

    @Override
    public int hashCode() {
        // The Annotation contract sums one term per member, so an annotation without members
        // hashes to 0.
        return (0);
    }

    @Override
    public java.lang.String toString() {
        return "@io.quarkus.arc.runtime.ConfigStaticInitCheck()";
    }
}
