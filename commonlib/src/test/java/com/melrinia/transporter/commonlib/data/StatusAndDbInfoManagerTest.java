/*
 * Tests the in-memory managers for connector status and database info. For ConnectorStatusManager
 * it shows that each list returned by getConnectorStatusList is independent of the manager: later
 * updates don't change an earlier list, and clearing a returned list leaves the manager's entries
 * in place. For DbInfoManager it shows that row counts are kept per database and later writes
 * replace earlier ones, and that errors are attached only to databases that already have a DbInfo.
 */
package com.melrinia.transporter.commonlib.data;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.openapitools.client.model.ConnectorStatus;
import org.openapitools.client.model.DbInfo;

class StatusAndDbInfoManagerTest {

    @Test
    void statusChangeIsSeenAgainstThePreviouslyPostedList() {
        ConnectorStatusManager manager = new ConnectorStatusManager();
        manager.setConnectorStatus("db1", "m1", ConnectorStatus.CodeEnum.RUNNING, null);
        // Kept as a snapshot so later lists can be compared against what was seen before.
        List<ConnectorStatus> previous = manager.getConnectorStatusList();

        manager.setConnectorStatus("db1", "m1", ConnectorStatus.CodeEnum.RUNNING, null);
        // Setting the same code again gives a list equal to the snapshot, so a caller comparing
        // lists sees no change.
        assertEquals(previous, manager.getConnectorStatusList());

        manager.setConnectorStatus("db1", "m1", ConnectorStatus.CodeEnum.ERROR, "boom");
        assertNotEquals(previous, manager.getConnectorStatusList());
        // The snapshot still reads RUNNING after the ERROR update, so the returned list doesn't
        // share its status objects with the manager.
        assertEquals(ConnectorStatus.CodeEnum.RUNNING, previous.get(0).getCode());

        // the status task sorts the list it gets in place
        manager.setConnectorStatus("db2", "m0", ConnectorStatus.CodeEnum.IDLE, null);
        manager.getConnectorStatusList().clear();
        // Both entries survive the clear, so a caller may sort or empty the list it receives.
        assertEquals(2, manager.getConnectorStatusList().size());
        manager.removeConnectorStatus("db1");
        // Removing by database name leaves only db2's entry, which now comes first.
        assertEquals("db2", manager.getConnectorStatusList().get(0).getDbName());
    }

    @Test
    void rowCountsPerDatabaseAndDbErrors() {
        DbInfoManager manager = new DbInfoManager();
        manager.setTableRowCount("db1", "public.a", 3);
        manager.setTableRowCount("db1", "public.b", 0);
        manager.setTableRowCount("db2", "public.a", 7);
        manager.setTableRowCount("db1", "public.a", 4);
        // The second write to public.a replaces 3 with 4, and db2's counts don't appear under db1.
        assertEquals(Map.of("public.a", 4, "public.b", 0), manager.getTableRowCount("db1"));
        assertNull(manager.getTableRowCount("db3"));

        // This database has no DbInfo, so the error is dropped and no entry is created, as the
        // size check below confirms.
        manager.setDbError("unknown", "ignored");
        manager.setDbInfo("db1", new DbInfo().name("db1"));
        manager.setDbError("db1", "could not update publications");
        assertEquals("could not update publications", manager.getDbInfo("db1").getError());
        assertEquals(1, manager.getDbInfoList().size());
    }
}
