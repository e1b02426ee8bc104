package com.zenlezo.myregis.utils;

import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * Passes the received string to the inherited onNewToken first, then writes it to the debug log.
     */
    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        Log.d("Log", "refreshed token => " + token);
    }
}
