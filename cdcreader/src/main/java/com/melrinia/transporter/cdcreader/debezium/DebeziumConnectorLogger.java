/*
 * Logs the Debezium engine's connector and task lifecycle callbacks at debug level. Each message
 * is tagged with the id given at construction; DebeziumConsumerManager passes the database name.
 */
package com.melrinia.transporter.cdcreader.debezium;

import io.debezium.engine.DebeziumEngine;

import lombok.extern.slf4j.Slf4j;

@Slf4j
public class DebeziumConnectorLogger implements DebeziumEngine.ConnectorCallback {

    private final String id;

    DebeziumConnectorLogger(String id) {
        this.id = id;
    }

    @Override
    public void connectorStarted() {
        log.debug("({}) Connector started", id);
    }

    @Override
    public void connectorStopped() {
        log.debug("({}) Connector stopped", id);
    }

    @Override
    public void taskStarted() {
        log.debug("({}) Task started", id);
    }

    @Override
    public void taskStopped() {
        log.debug("({}) Task stopped", id);
    }
}
