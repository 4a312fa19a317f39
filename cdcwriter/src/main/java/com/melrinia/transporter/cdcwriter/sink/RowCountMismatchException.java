package com.melrinia.transporter.cdcwriter.sink;

import com.melrinia.transporter.cdcwriter.util.TableId;

import java.sql.SQLException;

/**
 * Thrown when the number of rows affected by an operation does not match the expected count.
 * Tagged with SQL state {@code 40000}.
 *
 * <p>Use the {@link Operation} tag to identify which write path produced the mismatch.
 */
public class RowCountMismatchException extends SQLException
{
    /**
     * Class 40 in standard SQLSTATE is transaction rollback, so callers that sort errors by SQL
     * state can treat this like other rollback failures.
     */
    private static final String SQL_STATE = "40000";

    private final TableId tableId;
    private final long expected;
    private final long actual;
    private final Operation op;

    public enum Operation
    {
        SNAPSHOT_COPY,
        CDC_COPY,
        INSERT
    }

    /**
     * The message is built by a static method because instance fields cannot be read before super
     * returns.
     */
    public RowCountMismatchException(TableId tableId, Operation op, long expected, long actual)
    {
        super(buildMessage(tableId, op, expected, actual), SQL_STATE);
        this.tableId = tableId;
        this.op = op;
        this.expected = expected;
        this.actual = actual;
    }

    public TableId tableId()
    {
        return tableId;
    }

    public long expected()
    {
        return expected;
    }

    public long actual()
    {
        return actual;
    }

    public Operation op()
    {
        return op;
    }

    /**
     * delta is expected minus actual. For example, expected=100 and actual=97 gives delta=3; it is
     * negative when more rows were affected than expected.
     */
    private static String buildMessage(TableId tableId, Operation op, long expected, long actual)
    {
        return String.format(
                "Row count mismatch on %s for table %s: expected=%d, actual=%d (delta=%d)",
                op, tableId, expected, actual, expected - actual
        );
    }
}
