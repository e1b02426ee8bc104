/* Stand-in for DatePickerDialog of NECTEC's Thai widget library (nectec.thai.widget.date, not served by Maven Central):
 * a dialog with day, Thai month and Buddhist-era year (Christian year + 543) pickers, an optional latest date,
 * reporting the chosen date or the cancel to a DateView.DatePickerCallback. */
package nectec.thai.widget.date;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.text.DateFormatSymbols;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

public class DatePickerDialog extends AlertDialog implements DateView, NumberPicker.OnValueChangeListener {

    private static final int BUDDHIST_OFFSET = 543;

    private final NumberPicker dayPicker;
    private final NumberPicker monthPicker;
    private final NumberPicker yearPicker;
    private final Calendar calendar = new GregorianCalendar();
    private Calendar maxDate;

    public DatePickerDialog(Context context, final DatePickerCallback callback) {
        super(context);

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER);
        dayPicker = addPicker(layout, 1, 31);
        monthPicker = addPicker(layout, 0, 11);
        String[] months = new String[12];
        System.arraycopy(new DateFormatSymbols(new Locale("th", "TH")).getMonths(), 0, months, 0, 12);
        monthPicker.setDisplayedValues(months);
        yearPicker = addPicker(layout, 1900 + BUDDHIST_OFFSET, 2100 + BUDDHIST_OFFSET);
        setView(layout);

        setButton(BUTTON_POSITIVE, "ตกลง", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (callback != null) callback.onPicked(DatePickerDialog.this, (Calendar) calendar.clone());
            }
        });
        setButton(BUTTON_NEGATIVE, "ยกเลิก", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (callback != null) callback.onCancel();
            }
        });
        showDate();
    }

    private NumberPicker addPicker(LinearLayout layout, int min, int max) {
        NumberPicker picker = new NumberPicker(getContext());
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setOnValueChangedListener(this);
        layout.addView(picker, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        return picker;
    }

    public void setMaxDate(Calendar max) {
        maxDate = new GregorianCalendar();
        maxDate.setTimeInMillis(max.getTimeInMillis());
        yearPicker.setMaxValue(maxDate.get(Calendar.YEAR) + BUDDHIST_OFFSET);
        setDate(calendar.getTimeInMillis());
    }

    public void show(Calendar date) {
        setDate(date.getTimeInMillis());
        show();
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        Calendar picked = new GregorianCalendar(yearPicker.getValue() - BUDDHIST_OFFSET, monthPicker.getValue(), 1);
        picked.set(Calendar.DAY_OF_MONTH, Math.min(dayPicker.getValue(), picked.getActualMaximum(Calendar.DAY_OF_MONTH)));
        setDate(picked.getTimeInMillis());
    }

    private void setDate(long millis) {
        calendar.setTimeInMillis(maxDate != null && millis > maxDate.getTimeInMillis() ? maxDate.getTimeInMillis() : millis);
        showDate();
    }

    private void showDate() {
        dayPicker.setMaxValue(calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        dayPicker.setValue(calendar.get(Calendar.DAY_OF_MONTH));
        monthPicker.setValue(calendar.get(Calendar.MONTH));
        yearPicker.setValue(calendar.get(Calendar.YEAR) + BUDDHIST_OFFSET);
    }
}
