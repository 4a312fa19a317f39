/*
 * A singleton instance of the MainEventLoopGroup qualifier annotation, usable wherever an
 * annotation value is needed, for example in a bean lookup.
 */
package io.quarkus.netty;

import io.quarkus.arc.AbstractAnnotationLiteral;

import java.lang.annotation.Annotation;

public class MainEventLoopGroup_ArcAnnotationLiteral extends AbstractAnnotationLiteral implements MainEventLoopGroup {

    /**
     * The private constructor makes this the only instance.
     */
    public static final MainEventLoopGroup_ArcAnnotationLiteral INSTANCE = new MainEventLoopGroup_ArcAnnotationLiteral();

    private MainEventLoopGroup_ArcAnnotationLiteral() {}

    public Class annotationType() {
        return MainEventLoopGroup.class;
    }

    /**
     * Equals any annotation of the same type, so it matches real annotation instances too.
     */
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof Annotation)) {
            return false;
        } else {
            return MainEventLoopGroup.class.equals(((Annotation) other).annotationType());
        }
    }

    /**
     * The annotation has no members, so the Annotation hash contract gives zero.
     */
    public int hashCode() {
        return 0;
    }

    public String toString() {
        return "@io.quarkus.netty.MainEventLoopGroup()";
    }
}
