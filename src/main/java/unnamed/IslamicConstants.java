/*
 * Holds lookup tables for Hijri month names, holidays and prayer calculation methods, plus a
 * month-name lookup. The holiday tables run in parallel: holidayNames[i], holidayUrls[i] and
 * holidayDates[i] describe the same holiday, with nine entries each. calculationMethods and
 * methodAngles likewise share eight indexes.
 */
package unnamed;

public class IslamicConstants {

    /**
     * Twelve names, where index 0 holds month 1.
     */
    public static final String[] monthNames = {"Muharram", "Safar", "Rabi’I", "Rabi’ II",
            "Jumada I", "Jumada II", "RAJAB", "Sha'ban", "Ramadan",
            "Shawwal", "Dhu al-Qi'dah", "Dhu al-Hijjah"};

    public static final String[] holidayNames = {"Islamic New Year", "Ashura",
            "Mawlid an-Nabi", "Laylat al-Mifaj",
            "Laylat al-Bara’at", "First day of Ramadan",
            "Eid al-Fitr", "Day of Arafah", "Eid al-Adha"};

    public static final String[] holidayUrls = {"https://en.wikipedia.org/wiki/Islamic_New_Year",
            "https://en.wikipedia.org/wiki/Ashura",
            "https://en.wikipedia.org/wiki/Mawlid",
            "https://en.wikipedia.org/wiki/Isra_and_Mi%27raj",
            "https://en.wikipedia.org/wiki/Mid-Sha%27ban",
            "https://en.wikipedia.org/wiki/Ramadan",
            "https://en.wikipedia.org/wiki/Eid_al-Fitr",
            "https://en.wikipedia.org/wiki/Day_of_Arafah",
            "https://en.wikipedia.org/wiki/Eid_al-Adha"};

    /**
     * Each pair is {Hijri month, day}. For example, {9, 1} sits at the same index as "First day of
     * Ramadan".
     */
    public static final int[][] holidayDates = {{1, 1}, {1, 10}, {3, 12},
            {7, 27}, {8, 15}, {9, 1},
            {10, 1}, {12, 9}, {12, 10}};


    public static final String[] calculationMethods = {"(Jafari)Ithna Ashari",
            "(Karachi)University of Islamic Sciences",
            "(ISNA)Islamic Society of North America",
            "(MWL)Muslim World League",
            "(Makkah)Umm al-Qura",
            "(Egypt)Egyptian General Authority of Survey",
            "(Tehran)Institute of Geophysics,University of Tehran",
            "(Custom)Custom Setting"};

    /////////////First index is Fajr angle, second is the Isha angle or time offset
    public static final String[][] methodAngles = {{"16.0°", "14.0°"},
            {"18.0°", "18.0°"},
            {"15.0°", "15.0°"},
            {"18.0°", "17.0°"},
            {"18.5°", "90min"},
            {"20.0°", "17.5°"},
            {"17.7°", "15.0°"},
            {"16.0°", "14.0°"}};

    /**
     * Maps a 1-based month to its name and wraps 0 and -1 back into the previous year. Input 0
     * becomes index 11, "Dhu al-Hijjah", and input -1 becomes index 10. Values below -1 or above
     * 12 throw ArrayIndexOutOfBoundsException.
     */
    public static String getMonthName(int i) {
        i = i - 1;
        if (i == -1) {
            i = 11;
        }
        if (i == -2) {
            i = 10;
        }
        return monthNames[i];
    }


}
