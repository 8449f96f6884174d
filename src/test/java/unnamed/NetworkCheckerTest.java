/*
 * Checks NetworkChecker.isInFitr on both sides of the first and last day of Ramadan 1445.
 */
package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.GregorianCalendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The 30-day prayer table marks the fasting days: those of the month of Ramadan.
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkCheckerTest {

    @Test
    public void fastingDaysAreTheDaysOfRamadan() {
        // 1 Ramadan 1445 fell on 11 March 2024 and 1 Shawwal on 10 April (Umm al-Qura)
        assertFalse(NetworkChecker.isInFitr(new GregorianCalendar(2024, 2, 10)));
        // GregorianCalendar months count from zero, so 2 is March and 3 is April. Each boundary is
        // checked on the day before it and the day on it.
        assertTrue(NetworkChecker.isInFitr(new GregorianCalendar(2024, 2, 11)));
        assertTrue(NetworkChecker.isInFitr(new GregorianCalendar(2024, 3, 9)));
        assertFalse(NetworkChecker.isInFitr(new GregorianCalendar(2024, 3, 10)));
    }
}
