/*
 * Drives the home screen's menu grid through Robolectric and checks where each tap leads. For a
 * shop user, a tap first passes Dexter's permission screen and a location check on the server
 * before the ICCID screen opens; a staff user skips both. tapCell renders a cell straight from the
 * adapter, clicks its image, and builds any DexterActivity the tap started so the permission flow
 * finishes as on a device. moveTo seeds the location shadow's last known fix. Each test opens
 * MainTab through MainTabTest.open and polls with AppRule.waitFor, since the flows end
 * asynchronously.
 */
package com.zenlezo.myregis.home;

import static com.zenlezo.myregis.AppRule.waitFor;
import static com.zenlezo.myregis.tab.MainTabTest.open;
import static com.zenlezo.myregis.tab.MainTabTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.widget.GridView;

import com.karumi.dexter.DexterActivity;
import com.zenlezo.myregis.AppRule;
import com.zenlezo.myregis.R;
import com.zenlezo.myregis.iccid.ICCIDFragment;
import com.zenlezo.myregis.tab.MainTab;
import com.zenlezo.myregis.utils.MyRegisApplication;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MenuAdapterTest {
    @Rule
    public AppRule app = new AppRule();

    /** Taps a cell of the home grid; Dexter's permission screen then reports back as on a device. */
    private static DexterActivity tapCell(MainTab tab, int position) {
        GridView grid = shown(tab).getView().findViewById(R.id.menuGridViewHome);
        // getView with a null convertView makes a fresh cell, so the click reaches the adapter's
        // listener even though this cell is never attached to the grid.
        grid.getAdapter().getView(position, null, grid).findViewById(R.id.imageViewAdapterMenu).performClick();
        // getNextStartedActivity consumes the intent, so a later tap in the same test only sees
        // activities started after it.
        Intent next = shadowOf(tab).getNextStartedActivity();
        // Returns null when the tap started no activity or something other than Dexter, as happens
        // for staff.
        if (next != null && next.getComponent().getClassName().equals(DexterActivity.class.getName())) {
            return Robolectric.buildActivity(DexterActivity.class, next).setup().get();
        }
        return null;
    }

    /** Puts the device's last known position there; (0, 0) leaves it without a fix. */
    private static void moveTo(double latitude, double longitude) {
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // Both providers get the same fix, so the outcome does not depend on which provider the
        // code under test asks.
        for (String provider : new String[] {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            Location here = new Location(provider);
            here.setLatitude(latitude);
            here.setLongitude(longitude);
            here.setTime(System.currentTimeMillis());
            // A null fix is stored instead, so (0, 0) itself can never be used as a real position
            // by these tests.
            shadowOf(locations).setLastKnownLocation(provider, latitude == 0 && longitude == 0 ? null : here);
        }
    }

    @Test
    public void gridOffersFiveCellsAndPrepaidChecksTheLocationThenOpensIccidWithOcr() {
        MainTab tab = open(app, "shop01", null).get();
        GridView grid = shown(tab).getView().findViewById(R.id.menuGridViewHome);
        assertEquals(5, grid.getAdapter().getCount());
        tapCell(tab, 0);
        waitFor(() -> shown(tab) instanceof ICCIDFragment);
        assertTrue(MyRegisApplication.ocrEnabled);
        // No moveTo runs in this test, so the latitude sent is whatever position was present
        // beforehand; the match runs over every request the rule's server recorded.
        assertTrue(app.server.requests.stream().anyMatch(r -> r.path.endsWith("/validateLocation") && "13.7563".equals(r.query.get("latitude"))));
    }

    @Test
    public void outsideTheShopsAreaTheDialogClosesAndWithoutAFixItGoesOn() {
        MainTab tab = open(app, "shop01", null).get();
        // A position away from the shop's area, so the location check answers with the out-of-area
        // dialog.
        moveTo(18.79, 98.98);
        // Clearing the shadow's record makes the next wait fire only on a dialog raised by this
        // tap.
        ShadowAlertDialog.reset();
        tapCell(tab, 1);
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("ตำแหน่งปัจจุบันอยู่นอกพื้นที่ขายของร้าน (กรุงเทพมหานคร)", AppRule.dialogMessage());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("ปิด", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> !dialog.isShowing());
        // Closing the out-of-area dialog must leave the user on the home grid.
        assertFalse(shown(tab) instanceof ICCIDFragment);

        // Second round: with no fix at all, a dialog still appears, and its positive button lets
        // the flow go on to the ICCID screen.
        moveTo(0, 0);
        ShadowAlertDialog.reset();
        tapCell(tab, 1);
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog unknown = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("ตกลง", unknown.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        unknown.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> shown(tab) instanceof ICCIDFragment);
        // Cell 1 leaves OCR off, unlike cell 0 in the first test.
        assertFalse(MyRegisApplication.ocrEnabled);
    }

    @Test
    public void afterADenialTheRationaleAsksAgainAndTheGrantGoesOn() {
        MainTab tab = open(app, "shop01", null).get();
        Application application = RuntimeEnvironment.getApplication();
        // Both location permissions are denied and a rationale is asked for, so the tap has to
        // pass through the rationale before the request is made again.
        shadowOf(application).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf(application.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION, true);
        DexterActivity dexter = tapCell(tab, 0);
        ShadowActivity.PermissionsRequest asked = shadowOf(dexter).getLastRequestedPermission();
        shadowOf(application).grantPermissions(asked.requestedPermissions);
        // Robolectric does not deliver permission results by itself, so they are fed back by hand;
        // a zero-filled int array marks every permission as PERMISSION_GRANTED, which is 0.
        dexter.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
        waitFor(() -> shown(tab) instanceof ICCIDFragment);
    }

    @Test
    public void staffGoStraightToIccid() {
        MainTab tab = open(app, "staff01", null).get();
        tapCell(tab, 1);
        waitFor(() -> shown(tab) instanceof ICCIDFragment);
        // Staff never send a location validation request.
        assertFalse(app.server.requests.stream().anyMatch(r -> r.path.endsWith("/validateLocation")));
    }
}
