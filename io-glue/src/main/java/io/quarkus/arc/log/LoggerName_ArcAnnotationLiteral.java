/*
 * Serves as a runtime instance of the LoggerName annotation carrying one String value, with
 * equality, hash and text form following the java.lang.annotation.Annotation contract.
 */
package io.quarkus.arc.log;

import io.quarkus.arc.AbstractAnnotationLiteral;

@SuppressWarnings("all")
public class LoggerName_ArcAnnotationLiteral extends AbstractAnnotationLiteral implements LoggerName {

    private final String value;

    public LoggerName_ArcAnnotationLiteral(String value) {
        this.value = value;
    }

    @Override
    public Class annotationType() {
        return LoggerName.class;
    }

    public String value() {
        return this.value;
    }

    @Override
    public boolean equals(java.lang.Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LoggerName)) {
            return false;
        }
        LoggerName other = (LoggerName) obj;
        // Matches any LoggerName, including one read from a real annotation, as long as the value
        // strings are equal.
        if (!(value.equals(other.value())))
            return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Because + binds tighter than ^, this computes (127 * "value".hashCode()) ^
        // value.hashCode(), the Annotation formula for a single member named value.
        return (0 + (127 * "value".hashCode()) ^ value.hashCode());
    }

    @Override
    public java.lang.String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("@io.quarkus.arc.log.LoggerName(");
        builder.append("value=");
        builder.append(this.value);
        builder.append(')');
        return builder.toString();
    }
}
