/*
 * Reads the device's ANDROID_ID through the activity's content resolver; the lint suppression
 * covers this hardware-linked identifier.
 */
package com.zenlezo.myregis.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.provider.Settings;
import android.telephony.TelephonyManager;

public class DeviceUtils {

    @SuppressLint("HardwareIds")
    public static String getAndroidId(Activity activity, TelephonyManager telephonyManager) {
        return Settings.Secure.getString(activity.getContentResolver(),
                Settings.Secure.ANDROID_ID);
    }
}
