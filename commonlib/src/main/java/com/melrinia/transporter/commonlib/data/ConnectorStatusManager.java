/*
 * Keeps the latest connector status for each database name in a concurrent map on one
 * application-scoped bean; callers read one entry or a list copy, or replace or remove an entry.
 */
package com.melrinia.transporter.commonlib.data;

import jakarta.enterprise.context.ApplicationScoped;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.openapitools.client.model.ConnectorStatus;

@ApplicationScoped
public class ConnectorStatusManager {

    private final Map<String, ConnectorStatus> connectorStatusMap = new ConcurrentHashMap<>();

    public ConnectorStatus getConnectorStatus(String dbName) {
        return connectorStatusMap.get(dbName);
    }

    public List<ConnectorStatus> getConnectorStatusList() {
        return new ArrayList<>(connectorStatusMap.values());
    }

    public void removeConnectorStatus(String dbName) {
        connectorStatusMap.remove(dbName);
    }

    /**
     * Replaces any earlier status for dbName with a new object, so old migrationId, code and error
     * values are never merged in.
     */
    public void setConnectorStatus(String dbName, String migrationId, ConnectorStatus.CodeEnum code, String error) {
        connectorStatusMap.put(dbName, new ConnectorStatus()
                .dbName(dbName)
                .migrationId(migrationId)
                .code(code)
                .error(error));
    }

}
