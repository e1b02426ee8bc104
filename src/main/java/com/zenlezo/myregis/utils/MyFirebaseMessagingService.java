package com.zenlezo.myregis.utils;

import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * Passes the received string to the inherited onNewToken first, then writes it to the debug log.
     */
    @Override
    public void onNewToken(String s) {
        super.onNewToken(s);
        Log.d("Log", "refreshed token => " + s);
    }
}
