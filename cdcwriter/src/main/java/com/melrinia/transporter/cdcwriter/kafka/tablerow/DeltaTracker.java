/*
 * Accumulates one table's row-count change. A truncate or reset copies the other delta's value in
 * place of the sum and keeps its flag, so later plain adds build on it.
 */
package com.melrinia.transporter.cdcwriter.kafka.tablerow;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;

@NoArgsConstructor
@AllArgsConstructor
public class DeltaTracker {
    @Getter private boolean truncated = false;
    @Getter private boolean reset = false;
    @Getter private Long rowNumberDelta = 0L;

    /**
     * Truncate is checked before reset. Example: an added truncate of 5 sets the delta to 5, and a
     * later plain add of 3 gives 8.
     */
    public void add(DeltaTracker anotherDelta) {
        if (anotherDelta.truncated) {
            truncated = true;
            rowNumberDelta = anotherDelta.getRowNumberDelta();
        } else if (anotherDelta.reset) {
            reset = true;
            rowNumberDelta = anotherDelta.getRowNumberDelta();
        } else {
            rowNumberDelta += anotherDelta.rowNumberDelta;
        }
    }
}
