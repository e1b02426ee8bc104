/* Stand-in for DateView of NECTEC's Thai widget library (nectec.thai.widget.date, not served by Maven Central):
 * the type of a date view and the callback it reports a picked or cancelled date through. */
package nectec.thai.widget.date;

import java.util.Calendar;

public interface DateView {

    interface DatePickerCallback {
        void onPicked(DateView view, Calendar calendar);

        void onCancel();
    }
}
