/* Stand-in for CalendarFormatter (util.date.format), the Thai date printer of NECTEC's Thai widget library
 * (not served by Maven Central): prints a date as "<day> <Thai month> <Buddhist-era year>", e.g. "5 พฤษภาคม 2533". */
package util.date.format;

import java.text.DateFormatSymbols;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

public final class CalendarFormatter {

    private CalendarFormatter() {
    }

    public static String format(Calendar calendar) {
        Calendar date = new GregorianCalendar(calendar.getTimeZone());
        date.setTimeInMillis(calendar.getTimeInMillis());
        String month = new DateFormatSymbols(new Locale("th", "TH")).getMonths()[date.get(Calendar.MONTH)];
        return date.get(Calendar.DAY_OF_MONTH) + " " + month + " " + (date.get(Calendar.YEAR) + 543);
    }
}
