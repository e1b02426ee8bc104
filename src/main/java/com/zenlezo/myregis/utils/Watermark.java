/*
 * Draws two lines of semi-transparent white text, rotated 30 degrees, onto copies of a bitmap: a
 * fixed title and the phone number stored under PHONE_NUMBER in PreferenceStore. The constructor
 * computes the text positions in dp and formats the number once. addWatermark then draws the title
 * and then the number, and each pass makes a new bitmap.
 */
package com.zenlezo.myregis.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Typeface;

public class Watermark {

    Context context;
    Point headerPosition;
    Point titlePosition;
    Point phonePosition;
    /**
     * Static, so setFontSize changes the text size for every instance, including ones already
     * built. The value is in dp and is converted to pixels at each draw.
     */
    static int fontSize = 16;
    String phoneText = "";
    PreferenceStore preferences;


    public static void setFontSize(int size) {
        fontSize = size;
    }

    public Watermark(Context context) {
        this.context = context;
        preferences = new PreferenceStore(context);
        headerPosition = new Point();
        titlePosition = new Point();
        phonePosition = new Point();

        // The canvas is rotated by -30 degrees before drawing, so these points lie in the rotated
        // frame, starting 60 dp to the left and 130 dp down.
        int deltaX = (int) ViewUtils.dpToPx(-60.0f, context);
        int deltaY = (int) ViewUtils.dpToPx(130.0f, context);

        headerPosition.x = deltaX;
        headerPosition.y = deltaY;

        titlePosition.x = deltaX + (int) ViewUtils.dpToPx(0.0f, context);
        titlePosition.y = deltaY + (int) ViewUtils.dpToPx(20.0f, context);

        phonePosition.x = deltaX - (int) ViewUtils.dpToPx(0.0f, context);
        // The phone line sits 24 dp below the title line, which sits 20 dp below the header point.
        phonePosition.y = titlePosition.y + (int) ViewUtils.dpToPx(24.0f, context);

        String phoneNumber = preferences.getString("PHONE_NUMBER", "");

        // Format as xxx-xxx-xxxx
        for (int i = 0; i < phoneNumber.length(); i++) {
            if (i == 3 || i == 6) {
                phoneText += "-";
            }
            phoneText += phoneNumber.charAt(i);
        }
    }

    public Bitmap addWatermark(Bitmap bitmap) {
        // Alpha 100 out of 255 makes the text roughly 40 percent opaque.
        Bitmap bmp = drawTitle(bitmap, "Register CAT my only", Color.WHITE, 100, (int) ViewUtils.dpToPx(fontSize, context), false);
        return drawPhoneNumber(bmp, "No. " + phoneText, Color.WHITE, 100, (int) ViewUtils.dpToPx(fontSize, context), false);
    }

    public Bitmap drawTitle(Bitmap gallery, String title, int color, int alpha, int size, boolean underline) {
        // The font is loaded from assets again on every call.
        Typeface lightFont = Typeface.createFromAsset(context.getAssets(), "fonts/CatLightPc.ttf");
        // Draws onto a new bitmap of the same size and config, so the input bitmap is left
        // unchanged.
        Bitmap bmOverlay = Bitmap.createBitmap(gallery.getWidth(), gallery.getHeight(), gallery.getConfig());
        Canvas canvas = new Canvas(bmOverlay);
        canvas.drawBitmap(gallery, 0, 0, null);
        Paint paint = new Paint();
        paint.setColor(color);
        paint.setAlpha(alpha);
        paint.setTextSize(size);
        paint.setAntiAlias(true);
        paint.setUnderlineText(underline);
        paint.setTypeface(lightFont);
        canvas.rotate(-30.0f);
        canvas.drawText(title, titlePosition.x, titlePosition.y, paint);
        return bmOverlay;
    }

    public Bitmap drawPhoneNumber(Bitmap gallery, String title, int color, int alpha, int size, boolean underline) {
        Typeface lightFont = Typeface.createFromAsset(context.getAssets(), "fonts/CatLightPc.ttf");
        Bitmap bmOverlay = Bitmap.createBitmap(gallery.getWidth(), gallery.getHeight(), gallery.getConfig());
        Canvas canvas = new Canvas(bmOverlay);
        canvas.drawBitmap(gallery, 0, 0, null);
        Paint paint = new Paint();
        paint.setColor(color);
        paint.setAlpha(alpha);
        paint.setTextSize(size);
        paint.setAntiAlias(true);
        paint.setUnderlineText(underline);
        paint.setTypeface(lightFont);
        canvas.rotate(-30.0f);
        canvas.drawText(title, phonePosition.x, phonePosition.y, paint);
        return bmOverlay;
    }

    /**
     * Replaces the positions computed in the constructor, and later draws use the new points.
     */
    public void setPositions(Point headerPosition, Point titlePosition, Point phonePosition) {
        this.headerPosition = headerPosition;
        this.titlePosition = titlePosition;
        this.phonePosition = phonePosition;
    }
}
