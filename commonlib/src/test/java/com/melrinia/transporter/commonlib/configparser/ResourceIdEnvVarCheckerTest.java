/*
 * Checks that findTypos reports only an exact DBCONFIG_DATABASES_<number>__RESOURCE_ID name. The
 * RESOURCEID spelling, a non-numeric index and an extra leading prefix are all left out.
 */
package com.melrinia.transporter.commonlib.configparser;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;

class ResourceIdEnvVarCheckerTest {

    @Test
    void onlyTheUnderscoredResourceIdIsATypo() {
        assertEquals(List.of("DBCONFIG_DATABASES_12__RESOURCE_ID"), ResourceIdEnvVarChecker.findTypos(Set.of(
                "DBCONFIG_DATABASES_12__RESOURCE_ID", "DBCONFIG_DATABASES_12__RESOURCEID",
                "DBCONFIG_DATABASES_X__RESOURCE_ID", "PREFIX_DBCONFIG_DATABASES_1__RESOURCE_ID")));
    }
}
