/*
 * One Robolectric test checks the package name, checks that a string resource resolves, and checks
 * a Hijri round trip through HijriConverter.
 */
package com.dranonor.muslim.qibla;

import static org.junit.Assert.assertEquals;

import java.util.GregorianCalendar;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import unnamed.CalendarDate;
import unnamed.HijriConverter;

@RunWith(RobolectricTestRunner.class)
public class BuildTest {

    @Test
    public void resourcesAndServedLibraryWork() {
        assertEquals("com.dranonor.muslim.qibla", RuntimeEnvironment.getApplication().getPackageName());
        // The value is discarded; getString throws if the resource is missing, which fails the
        // test.
        RuntimeEnvironment.getApplication().getString(R.string.app_name);
        // 1 Ramadan 1445 fell on 11 March 2024 (Umm al-Qura), both ways through the served calendar
        CalendarDate hijri = HijriConverter.getInstance().gregorianToHijri(new GregorianCalendar(2024, 2, 11));
        assertEquals(1445, hijri.getYear());
        assertEquals(9, hijri.getMonth());
        assertEquals(1, hijri.getDay());
        CalendarDate back = HijriConverter.getInstance().hijriToGregorian(hijri);
        assertEquals(2024, back.getYear());
        // CalendarDate counts months from 1, while the GregorianCalendar above took 2 for March
        // because Calendar months start at 0.
        assertEquals(3, back.getMonth());
        assertEquals(11, back.getDay());
    }
}
