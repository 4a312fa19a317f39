/*
 * Provides one shared annotation object for the member-less CommandLineArguments annotation, for
 * code that needs it as a value at runtime. Because the annotation has no members, equality and
 * hashing depend only on the annotation type.
 */
package io.quarkus.runtime.annotations;

import io.quarkus.arc.AbstractAnnotationLiteral;

import java.lang.annotation.Annotation;

public class CommandLineArguments_ArcAnnotationLiteral extends AbstractAnnotationLiteral implements CommandLineArguments {

    public static final CommandLineArguments_ArcAnnotationLiteral INSTANCE = new CommandLineArguments_ArcAnnotationLiteral();

    private CommandLineArguments_ArcAnnotationLiteral() {
    }

    public Class<? extends Annotation> annotationType() {
        return CommandLineArguments.class;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof Annotation) {
            // Any Annotation whose type is CommandLineArguments is equal, including one obtained
            // by reflection, since there are no member values to compare.
            return CommandLineArguments.class.equals(((Annotation) obj).annotationType());
        }
        return false;
    }

    public int hashCode() {
        // Under the Annotation contract, the hash is the sum of the member hashes, and with no
        // members that sum is 0.
        return 0;
    }

    public String toString() {
        return "@io.quarkus.runtime.annotations.CommandLineArguments()";
    }

}
