/*
 * Callback fired with the new date when the displayed month changes.
 */
package unnamed;

public interface MonthChangeListener {

    void onMonthChanged(CalendarDate date);

}
