/*
 * Hands out the single DeltaTableConvertor bean whose LookupIfProperty matches the cloud.provider
 * setting, aws or local, through an Instance lookup.
 */
package com.melrinia.transporter.cdcwriter.bassink.deltatable;

import jakarta.enterprise.context.ApplicationScoped;
import jakarta.enterprise.inject.Instance;

import lombok.AllArgsConstructor;

@ApplicationScoped
@AllArgsConstructor
public class DeltaTableConvertorFactory {
    private final Instance<DeltaTableConvertor> convertor;

    public DeltaTableConvertor getConvertor() {
        return convertor.get();
    }
}
