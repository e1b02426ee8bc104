/*
 * Turns a bitmap into a Base64 JPEG string, a text form that a JSON field can carry.
 */
package com.zenlezo.myregis.utils;

import android.graphics.Bitmap;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

public class ImageEncoder {

    /**
     * Compresses the bitmap to JPEG at quality 90 and returns it as Base64 without line breaks.
     * A null bitmap gives null.
     */
    public static String encodeBase64(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, stream);
        // NO_WRAP keeps the whole string on one line, so it can go into a JSON value as it is.
        return Base64.encodeToString(stream.toByteArray(), Base64.NO_WRAP);
    }
}
