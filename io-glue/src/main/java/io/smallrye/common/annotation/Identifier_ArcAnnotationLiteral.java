/*
 * Implements the Identifier qualifier as a plain object, so code can build an instance at runtime
 * with a chosen value. Its equals, hashCode and toString follow the
 * java.lang.annotation.Annotation contracts for its single member.
 */
package io.smallrye.common.annotation;

import io.quarkus.arc.AbstractAnnotationLiteral;

public class Identifier_ArcAnnotationLiteral extends AbstractAnnotationLiteral implements Identifier {

    private final java.lang.String value;

    public Identifier_ArcAnnotationLiteral(java.lang.String value) {
        this.value = value;
    }

    public Class annotationType() {
        return Identifier.class;
    }

    @Override
    public java.lang.String value() {
        return this.value;
    }

    @Override
    public boolean equals(Object other ) {
        if (this == other) {
            return true;
        }
        // Any Identifier implementation is accepted, not only this class, because only value() is
        // compared.
        if (!(other instanceof Identifier)) {
            return false;
        }
        Identifier that = (Identifier) other;
        // The value must be non-null: equals and hashCode both call methods on it directly.
        if ( !this.value.equals(that.value()) ) {
            return false;
        }
        return true;
    }
    

    @Override
    public int hashCode() {
        int hashCode = 0;
        // Multiplication binds before XOR, so this computes (127 * name hash) ^ value hash, the
        // Annotation formula for member "value".
        hashCode += 127 * "value".hashCode() ^ this.value.hashCode();
        return hashCode;
    }
    
    @Override
    public java.lang.String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("@io.smallrye.common.annotation.Identifier(");
        builder.append("value=");
        builder.append(this.value);
        builder.append(')');
        return builder.toString();
    }
}
