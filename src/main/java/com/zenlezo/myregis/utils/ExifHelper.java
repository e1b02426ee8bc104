/*
 * Wraps ExifInterface for JPEG bytes already in memory, turning read errors into a logged rotation
 * of 0.
 */
package com.zenlezo.myregis.utils;

import android.util.Log;

import androidx.exifinterface.media.ExifInterface;

import java.io.ByteArrayInputStream;
import java.io.IOException;

public class ExifHelper {

    /**
     * Reads the EXIF orientation of a JPEG as degrees: 90, 180 or 270, and 0 for any other
     * orientation or when the data has no readable EXIF.
     */
    public static int getRotationDegrees(byte[] jpeg) {
        try {
            // Only IOException is caught; any other exception raised by parsing reaches the
            // caller.
            return new ExifInterface(new ByteArrayInputStream(jpeg)).getRotationDegrees();
        } catch (IOException e) {
            Log.e("myRegis: ExifHelper", e.getMessage(), e);
            return 0;
        }
    }
}
