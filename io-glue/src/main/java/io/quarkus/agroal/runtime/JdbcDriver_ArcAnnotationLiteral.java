/*
 * Runtime implementation of the JdbcDriver annotation carrying one String value, following the
 * Annotation rules for equality, hashing and text form.
 */
package io.quarkus.agroal.runtime;

import io.quarkus.arc.AbstractAnnotationLiteral;

import java.lang.annotation.Annotation;

/**
 * The literal is an implementation of the annotation {@link JdbcDriver}.
 */
@SuppressWarnings("all")
public class JdbcDriver_ArcAnnotationLiteral extends AbstractAnnotationLiteral implements JdbcDriver {
    private final String value;

    /**
     * value must be non-null; equals and hashCode call methods on it.
     */
    public JdbcDriver_ArcAnnotationLiteral(String value) {
        this.value = value;
    }

    @Override
    public Class<? extends Annotation> annotationType() {
        return JdbcDriver.class;
    }

    public String value() {
        return value;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // Accepts any JdbcDriver implementation, not only this class.
        if (!(other instanceof JdbcDriver)) {
            return false;
        }

        JdbcDriver that = (JdbcDriver) other;
        if (!this.value.equals(that.value()))
            return false;
        return true;
    }

    @Override
    public int hashCode() {
        int result = 0;
        // Annotation hash rule: 127 times the member name's hash, XORed with the value's hash.
        result += 127 * "value".hashCode() ^ this.value.hashCode();
        return result;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // For value h2 this yields @io.quarkus.agroal.runtime.JdbcDriver(value=h2), value
        // unquoted.
        sb.append("@io.quarkus.agroal.runtime.JdbcDriver(");
        sb.append("value=");
        sb.append(this.value);
        sb.append(')');
        return sb.toString();
    }
}
