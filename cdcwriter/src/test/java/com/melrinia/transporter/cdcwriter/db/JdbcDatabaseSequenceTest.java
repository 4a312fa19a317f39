/*
 * Synchronizes the sequences of migrated tables. The test builds a schema with a serial column, a
 * column defaulting to another sequence and a trigger that draws from a third. It inserts rows
 * with explicit values while the trigger is disabled, so no sequence advances, then calls
 * JdbcDatabase.syncSequences and reads nextval of each sequence. Each must move just past the
 * largest value in its column, and the sequence of an empty table must start at 1.
 */
package com.melrinia.transporter.cdcwriter.db;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.melrinia.transporter.cdcwriter.TargetDb;
import com.melrinia.transporter.cdcwriter.config.JdbcConfig;
import com.melrinia.transporter.cdcwriter.config.JdbcConfigFactory;
import com.melrinia.transporter.cdcwriter.dialect.DatabaseDialects;
import com.melrinia.transporter.commonlib.configparser.databaseconfig.DatabaseConnectionConfig;
import com.melrinia.transporter.commonlib.data.DbInfoManager;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

/**
 * Sequence synchronization of the target database after migrated rows were written with their source ids.
 */
class JdbcDatabaseSequenceTest {

    @Test
    void movesOwnedDefaultAndTriggerSequencesPastMigratedRows() throws SQLException {
        final DatabaseConnectionConfig dbConfig = TargetDb.config(Map.of());
        final JdbcConfig jdbcConfig = JdbcConfigFactory.getJdbcConfig(dbConfig);
        // The JdbcDatabase and the statement share one connection and are closed together by
        // try-with-resources.
        try (JdbcDatabase db = new JdbcDatabase(DatabaseDialects.create(jdbcConfig.getDialectName(), jdbcConfig),
                dbConfig, new DbInfoManager(), "target", 1, 0);
             Statement s = db.getConnection().createStatement()) {
            // Dropped first with CASCADE so a schema left by an aborted earlier run does not fail
            // the CREATE.
            s.execute("DROP SCHEMA IF EXISTS sink_seq CASCADE");
            s.execute("CREATE SCHEMA sink_seq");
            s.execute("CREATE SEQUENCE sink_seq.free_seq");
            s.execute("CREATE SEQUENCE sink_seq.trigger_seq");
            s.execute("CREATE TABLE sink_seq.t (id serial PRIMARY KEY, "
                    + "other bigint DEFAULT nextval('sink_seq.free_seq'), code int)");
            s.execute("CREATE FUNCTION sink_seq.fill() RETURNS trigger LANGUAGE plpgsql AS "
                    + "$$ BEGIN NEW.code := nextval('sink_seq.trigger_seq'); RETURN NEW; END $$");
            s.execute("CREATE TRIGGER fill BEFORE INSERT ON sink_seq.t FOR EACH ROW EXECUTE FUNCTION sink_seq.fill()");
            // Disabled so the explicit code values are kept and trigger_seq stays unused, as when
            // migrated rows arrive with their source values.
            s.execute("ALTER TABLE sink_seq.t DISABLE TRIGGER fill");
            // Column maxima are id 41, other 500 and code 30. The larger id comes first, so
            // syncing must use the maximum rather than the last inserted row.
            s.execute("INSERT INTO sink_seq.t VALUES (41, 500, 9), (7, 20, 30)");
            s.execute("CREATE TABLE sink_seq.empty (id serial PRIMARY KEY)");

            // Passes one quoted and one unquoted table name, so both identifier forms must
            // resolve.
            db.syncSequences(List.of("\"sink_seq\".\"t\"", "sink_seq.empty"));

            try (ResultSet rs = s.executeQuery("SELECT nextval('sink_seq.t_id_seq'), nextval('sink_seq.free_seq'), "
                    + "nextval('sink_seq.trigger_seq'), nextval('sink_seq.empty_id_seq')")) {
                rs.next();
                // 42, 501 and 31 are each one past their column's maximum. The unused sequence of
                // the empty table still gives 1.
                assertEquals(List.of(42L, 501L, 31L, 1L),
                        List.of(rs.getLong(1), rs.getLong(2), rs.getLong(3), rs.getLong(4)));
            }
            s.execute("DROP SCHEMA sink_seq CASCADE");
        }
    }
}
