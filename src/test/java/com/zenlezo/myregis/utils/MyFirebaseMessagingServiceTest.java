/*
 * Checks that a MESSAGING_EVENT intent limited to the app's own package resolves to
 * MyFirebaseMessagingService, then that a Robolectric-built instance logs the new token under the
 * tag "Log" when onNewToken is called.
 */
package com.zenlezo.myregis.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.ResolveInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest {
    @Test
    public void registeredServiceLogsARefreshedToken() {
        // setPackage keeps services from other packages out of the match; if nothing matches,
        // resolveService gives null and the assertion below throws a NullPointerException.
        Intent event = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo service = RuntimeEnvironment.getApplication().getPackageManager().resolveService(event, 0);
        assertEquals(MyFirebaseMessagingService.class.getName(), service.serviceInfo.name);

        Robolectric.setupService(MyFirebaseMessagingService.class).onNewToken("token-2");
        assertTrue(ShadowLog.getLogsForTag("Log").stream().anyMatch(l -> l.msg.equals("refreshed token => token-2")));
    }
}
