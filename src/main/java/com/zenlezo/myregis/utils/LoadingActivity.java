/*
 * Screen that only shows the activity_loading layout when it is created.
 */
package com.zenlezo.myregis.utils;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.zenlezo.myregis.R;

public class LoadingActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loading);
    }
}
