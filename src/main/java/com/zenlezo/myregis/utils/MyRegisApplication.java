/*
 * Keeps the registration flow's state in public static fields, so every screen reads and writes
 * the same values for the life of the process. Images, scan results, card fields and package
 * choices collect here as the user moves through the flow, and clearState wipes most of them
 * before a new registration. onCreate locks each activity to portrait, and onTerminate clears the
 * stored preferences.
 */
package com.zenlezo.myregis.utils;

import android.app.Activity;
import android.app.Application;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.zenlezo.myregis.card.ContactInfo;
import com.zenlezo.myregis.card.FormData;
import com.zenlezo.myregis.card.OcrResult;
import com.zenlezo.myregis.smartcard.CardParser;
import com.zenlezo.myregis.smartcard.CardReader;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class MyRegisApplication extends Application {

    /**
     * Starts as true; nothing in this class changes it.
     */
    public static boolean ocrEnabled = true;
    public static FormData profile;
    public static String cardNumber;
    public static String faceId;
    public static JSONObject ocrResponse;
    public static String ocrText;
    public static READER readerMode = READER.OCR;
    public static Bitmap idFrontImage = null;
    public static Bitmap idCardImage = null;
    public static Bitmap faceImage = null;
    public static Bitmap signatureImage = null;
    public static Bitmap fingerprintImage = null;
    public static Bitmap corporateCopyIdImage = null;
    public static Bitmap ocrPhotoImage = null;
    public static Bitmap croppedImage = null;
    public static Bitmap rotatedImage = null;
    public static Bitmap thumbnailImage = null;
    public static Bitmap scaledImage = null;
    public static Bitmap watermarkedImage = null;
    public static List<Bitmap> imageList = null;
    public static OcrResult cardData;
    public static boolean scanning;
    public static CardReader cardReader;
    public static boolean idCardDone = false;
    public static ContactInfo frontScanResult = null;
    public static ContactInfo backScanResult = null;
    /**
     * These text fields start as empty strings, not null, and clearState puts them back to empty,
     * so readers can call string methods on them while no other code sets them to null.
     */
    public static String cardType = "";
    public static String cardTypeDesc = "";
    public static String identificationNumber = "";
    public static String address = "";
    public static String province = "";
    public static String district = "";
    public static String gender = "";
    public static String nationality = "";
    public static String religion = "";
    public static Date transStart = null;
    public static Date transEnd = null;
    public static double latitude = 0.0;
    public static double longitude = 0.0;
    /**
     * Pattern with milliseconds and a numeric zone offset, so a time in UTC+7 ends in .000+0700.
     * One shared instance serves every caller.
     */
    public static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
    public static String mainPackageCode = null;
    public static String mainPackageDesc = null;
    public static boolean isIndividual = true;
    /**
     * When true, the ID card photo screen shows the stored image without adding another watermark.
     */
    public static boolean skipWatermark = false;
    /**
     * Held statically so any screen can reach the same callback.
     */
    public static CardParser.CardReaderCallback cardListener;
    /**
     * Private, unlike the other fields, so it is read and written only through getBaNumber and
     * setBaNumber.
     */
    private static String baNumber;
    /**
     * Reached only through getTextLines and setTextLines; it is null until set.
     */
    private static List<String> textLines;

    @Override
    public void onCreate() {
        super.onCreate();

        // Registers one lifecycle callback when the application starts, before any activity opens,
        // so every activity created afterwards is covered.
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // Runs as each activity is created, so no screen follows the device into
                // landscape.
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }

            // The remaining callbacks are required by the interface and do nothing.
            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivityResumed(Activity activity) {

            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }

        });

    }

    /**
     * Resets the flow for a new registration. It leaves faceId, scanning, cardReader,
     * cardListener, transEnd, latitude, longitude, baNumber, textLines and ocrEnabled as they are.
     */
    public static void clearState() {
        // isIndividual goes back to true and readerMode to OCR, their initial values.
        isIndividual = true;
        idCardDone = false;
        // Bitmaps are released by dropping the references, so their memory is reclaimed only once
        // no screen still holds them.
        idFrontImage = null;
        idCardImage = null;
        faceImage = null;
        signatureImage = null;
        readerMode = READER.OCR;
        ocrText = null;
        ocrResponse = null;
        cardNumber = null;
        profile = null;
        cardType = "";
        cardTypeDesc = "";
        identificationNumber = "";
        idFrontImage = null;
        idCardImage = null;
        faceImage = null;
        signatureImage = null;
        fingerprintImage = null;
        corporateCopyIdImage = null;
        ocrPhotoImage = null;
        croppedImage = null;
        rotatedImage = null;
        thumbnailImage = null;
        profile = null;
        address = "";
        province = "";
        district = "";
        gender = "";
        nationality = "";
        religion = "";
        cardType = "";
        cardTypeDesc = "";
        identificationNumber = "";
        // Becomes null, not an empty list, so later readers must check for null.
        imageList = null;
        cardData = null;
        transStart = null;
        scaledImage = null;
        watermarkedImage = null;
        frontScanResult = null;
        backScanResult = null;
        mainPackageDesc = null;
        mainPackageCode = null;

    }

    public static void onScanComplete(String text) {

    }

    public static String getBaNumber() {
        // Null until setBaNumber is called.
        return baNumber;
    }

    /**
     * Returns the stored list itself, not a copy.
     */
    public static List<String> getTextLines() {
        return textLines;
    }

    /**
     * Replaces any earlier front result; clearState sets it back to null.
     */
    public static void setFrontScanResult(ContactInfo result) {
        frontScanResult = result;
    }

    public static void setBackScanResult(ContactInfo result) {
        backScanResult = result;
    }

    public static void setBaNumber(String value) {
        baNumber = value;
    }

    /**
     * Keeps the caller's list itself, so later changes the caller makes to it show up through
     * getTextLines.
     */
    public static void setTextLines(List<String> lines) {
        textLines = lines;
    }

    @Override
    public void onTerminate() {
        super.onTerminate();

        // Builds a PreferenceStore on the application context and clears it, so saved preferences
        // are wiped whenever this callback runs.
        PreferenceStore preferences = new PreferenceStore(this);

        preferences.clearPreferences();

    }

}
