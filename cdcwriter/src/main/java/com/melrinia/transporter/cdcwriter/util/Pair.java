/*
 * Immutable two-value holder; Lombok @Value adds the constructor, getters, equals and hashCode.
 */
package com.melrinia.transporter.cdcwriter.util;

import lombok.Value;

@Value
public class Pair<T1, T2> {
    T1 t1;
    T2 t2;
}
