package com.zenlezo.myregis.utils;

import java.util.Locale;

import org.joda.time.DateTime;
import org.joda.time.chrono.BuddhistChronology;
import org.joda.time.format.DateTimeFormat;

public class DateUtils {

    public DateUtils() {
    }

    public String formatDate(String pattern, Locale locale, long timeInMillis) {
        if (locale == null) {
            // A null locale falls back to the device default.
            locale = Locale.getDefault();
        }
        return DateTimeFormat.forPattern(pattern).withLocale(locale).withChronology(BuddhistChronology.getInstance()).print(timeInMillis);
    }

    public String getMonthLabel(int month) {
        DateTime current = new DateTime();
        // Months of zero or below give an empty label.
        if (month <= 0) {
            return "";
        } else if (current.getMonthOfYear() == month) {
            return "ปัจจุบัน";
        } else {
            return current.withMonthOfYear(month).toString("MMM", ThaiLocale.THAI_LOCALE);
        }
    }

    // Inserts dashes before the last 4 and the last 8 characters
    public String formatIdNumber(String idNumber) {
        // Needs at least 7 characters, or substring throws. For example, "1234567890123" becomes
        // "123456789-0123", then "123456-789-0123"; the first dash counts toward the last 8.
        String res = idNumber.substring(0, idNumber.length() - 4) + "-" + idNumber.substring(idNumber.length() - 4);
        return res.substring(0, res.length() - 8) + "-" + res.substring(res.length() - 8);
    }

    public boolean isNotBlank(String text) {
        if (text != null && !text.trim().isEmpty()) {
            return true;
        }
        return false;
    }

    // Stops at the first argument that fails; false when no arguments are given
    public boolean validateAll(String email, String... args) {
        boolean isValid = false;
        for (String arg : args) {
            // With a blank email, each argument only has to be non-blank. With a non-blank email,
            // it also must not contain the email.
            if (!isNotBlank(email)) {
                isValid = isNotBlank(arg);
            } else if (isNotBlank(arg) && !arg.contains(email)) {
                isValid = true;
            } else {
                isValid = false;
            }
            if (!isValid) {
                break;
            }
        }
        return isValid;
    }

    /**
     * Checks whether the second argument contains the first.
     */
    public boolean contains(String keyword, String text) {
        return text.contains(keyword);
    }

    public DateTime parseDate(String text, String pattern) {
        return DateTimeFormat.forPattern(pattern).parseDateTime(text);
    }
}
