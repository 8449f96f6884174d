/*
 * Checks LevelTable.lookupLevel, which takes a duration and a position in milliseconds and returns
 * the cue row for that position. It returns -1 before the first row.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * The 99 Names cue table: the row for a position is counted from the end of the recording.
 */
public class LevelTableTest {

    @Test
    public void positionMapsToTheNameBeingRecited() {
        // a 240 s recording: the first 7.2 s are the introduction, then name 1 (row 0) begins
        assertEquals(-1, LevelTable.lookupLevel(240000, 0));
        assertEquals(0, LevelTable.lookupLevel(240000, 7300));
        // At 11.1 s the second name, row 1, is being recited.
        assertEquals(1, LevelTable.lookupLevel(240000, 11100));
        // the last 2 s are the 99th name, and the end itself has no row
        assertEquals(98, LevelTable.lookupLevel(240000, 238500));
        // A position equal to the whole duration gives 99, one past the last row.
        assertEquals(99, LevelTable.lookupLevel(240000, 240000));
    }
}
