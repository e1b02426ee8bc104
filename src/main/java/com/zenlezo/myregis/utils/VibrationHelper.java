/*
 * Runs the device vibrator once for 50 milliseconds through the context's system service.
 */
package com.zenlezo.myregis.utils;

import android.content.Context;
import android.os.Vibrator;

public class VibrationHelper {

    public static void vibrate(Context context) {
     Vibrator v = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
    v.vibrate(50L);
    }
}
