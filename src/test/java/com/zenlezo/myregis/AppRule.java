/*
 * A JUnit rule that creates a fresh PartnerApiServer in before and closes it in after, with static
 * helpers that drive Robolectric's main looper while other threads answer requests. before also
 * resets static app state and, on the Robolectric application, grants the permissions and sets the
 * device id and location the code reads. Tests reach the server through the public field, call
 * signIn to store a session, and call settle or waitFor before they check what the screens show.
 */
package com.zenlezo.myregis;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;

import com.google.gson.JsonObject;
import com.zenlezo.myregis.utils.MyRegisApplication;
import com.zenlezo.myregis.utils.PreferenceStore;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.function.BooleanSupplier;

import butterknife.internal.DebouncingOnClickListener;

import partnerapi.PartnerApiServer;

/** Starts the partner API stand-in for a test and gives the device what the app asks of it. */
public class AppRule extends ExternalResource {
    /**
     * Created anew for every test in before, and null until then.
     */
    public PartnerApiServer server;

    @Override
    protected void before() throws Exception {
        server = new PartnerApiServer();
        // What earlier tests in the same sandbox left behind: the flow state and ButterKnife's click gate.
        MyRegisApplication.clearState();
        // DebouncingOnClickListener keeps a static flag that turns false on a click and waits for
        // a posted runnable to reset it. If a test ends in between, the flag stays false and the
        // next test's clicks are ignored.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        Application app = RuntimeEnvironment.getApplication();
        // Granted up front, so runtime permission checks for these pass without showing a dialog.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA);
        // A fixed ANDROID_ID, so every run reads the same value from Settings.Secure.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5f2b7c91d04e3a68");
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(13.7563);
        here.setLongitude(100.5018);
        here.setTime(System.currentTimeMillis());
        // The same fix is set on both providers, so either provider's last known location returns
        // it.
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        shadowOf(locations).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, here);
    }

    @Override
    protected void after() {
        try {
            // answers still on their way reach the screens of this test, not the next one's
            settle();
        } finally {
            // Placed in finally, so the server closes even when settle times out.
            server.close();
        }
    }

    /** Waits until the stand-in has answered everything asked and the answers have reached the screen. */
    public void settle() {
        long until = System.currentTimeMillis() + 300;
        // Both conditions must hold: no request is still being answered, and at least 300 ms have
        // passed. If the server answers everything within 50 ms, settle still takes about 300 ms,
        // so requests started just after the call are waited for too.
        waitFor(() -> server.answering.get() == 0 && System.currentTimeMillis() > until);
    }

    /** Stores the session the way the password sign-in does: pref "user" holds the reply's userAccount. */
    public JsonObject signIn(String userId) {
        JsonObject account = server.accounts.signIn(userId);
        // The stored value is the JSON text of the returned object.
        new PreferenceStore(RuntimeEnvironment.getApplication()).putPreference("user", account.toString());
        return account;
    }

    /** The message of the last AlertDialog shown, or null. */
    public static String dialogMessage() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // String.valueOf turns a null message into the string "null", so a dialog without a
        // message gives "null", while a missing dialog gives null.
        return dialog == null ? null : String.valueOf(shadowOf(dialog).getMessage());
    }

    /** Runs the main looper until the condition holds (OkHttp answers on its own threads). */
    public static void waitFor(BooleanSupplier condition) {
        // Waits 20 s at most and checks every 20 ms. Each pass idles the main looper, so callbacks
        // posted from other threads run on this thread.
        long deadline = System.currentTimeMillis() + 20_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out waiting");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // One more idle after the condition holds, so whatever its final change posted has run
        // before the caller checks the screen.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
