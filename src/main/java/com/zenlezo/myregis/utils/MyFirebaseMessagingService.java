package com.zenlezo.myregis.utils;

import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * Passes the received string to the inherited r first, then writes it to the debug log.
     */
    @Override
    public void r(String s) {
        super.r(s);
        Log.d("Log", "refreshed token => " + s);
    }
}
