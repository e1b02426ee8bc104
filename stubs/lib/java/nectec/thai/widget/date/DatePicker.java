/* Stand-in for DatePicker of NECTEC's Thai widget library (nectec.thai.widget.date, not served by Maven Central):
 * a day/month/year picker view (the framework DatePicker) that can start with no date and hands its date
 * out as a Calendar. */
package nectec.thai.widget.date;

import android.content.Context;
import android.util.AttributeSet;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class DatePicker extends android.widget.DatePicker implements DateView {

    private boolean undefined;

    public DatePicker(Context context) {
        super(context);
    }

    public DatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPopupTitle(String title) {
        setContentDescription(title);
    }

    /** The picker holds no date (getCalendar returns null) until a date is set. */
    public void setUndefinedAsDefault() {
        undefined = true;
    }

    @Override
    public void updateDate(int year, int month, int dayOfMonth) {
        super.updateDate(year, month, dayOfMonth);
        undefined = false;
    }

    public Calendar getCalendar() {
        if (undefined) return null;
        return new GregorianCalendar(getYear(), getMonth(), getDayOfMonth());
    }
}
