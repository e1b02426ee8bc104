/*
 * Resizes a bitmap so its longer side equals a target length.
 */
package com.zenlezo.myregis.utils;

import android.graphics.Bitmap;

public class BitmapScaler {

    // scale and keep aspect ratio
    public static Bitmap scaleBitmap(Bitmap bm, int w) {
        int width = bm.getWidth();
        int height = bm.getHeight();
        float ratio = (float) width / height;

        // A wider image gets width w, so 400x200 with w 100 gives 100x50; a square or tall image
        // gets height w.
        if (ratio > 1) {
            height = (int) (w / ratio);
            width = w;
        }
        else {
            width = (int)(w * ratio);
            height = w;
        }

        return Bitmap.createScaledBitmap(bm, width, height, true);
    }
}
