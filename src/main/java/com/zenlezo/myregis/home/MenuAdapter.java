/*
 * Drives the home screen's five-cell menu grid, where each cell is one icon and a tap opens a
 * screen inside the hosting `MainTab` activity. The session's employee type flag and role id
 * decide which taps are allowed. For the prepaid and postpaid entries with flag "2", a tap first
 * requests location permission, then sends the coordinates to a validation endpoint on a
 * background thread, and only then opens the ICCID page on the UI thread. The ICCID page is told
 * whether it is prepaid through the static `MyRegisApplication.ocrEnabled`, and the static
 * `transStart` is stamped when the page is shown.
 */
package com.zenlezo.myregis.home;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.zenlezo.myregis.R;
import com.zenlezo.myregis.authen.login.LoginProfile;
import com.zenlezo.myregis.d.ValidationResponse;
import com.zenlezo.myregis.iccid.ICCIDFragment;
import com.zenlezo.myregis.register_identity.RegisterIdentityFragment;
import com.zenlezo.myregis.report.ReportOpenSimFragment;
import com.zenlezo.myregis.tab.MainTab;
import com.zenlezo.myregis.topup.TopUpFragment;
import com.zenlezo.myregis.utils.ApiUrls;
import com.zenlezo.myregis.utils.DialogManager;
import com.zenlezo.myregis.utils.GPSTracker;
import com.zenlezo.myregis.utils.MyRegisApplication;
import com.zenlezo.myregis.utils.ServiceUtils;
import com.google.gson.Gson;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.io.IOException;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Response;

/**
 * The context passed in must be a `MainTab`, since every tap handler casts it to one, and an
 * `Activity`, since results from the background thread are posted back through `runOnUiThread`.
 */
public class MenuAdapter extends BaseAdapter {

    private final String logTag = "myRegis: " + MenuAdapter.class.getSimpleName();
    private final Context context;
    /**
     * Read again on every tap, so the checks always use the current employee type flag and role
     * id.
     */
    private final LoginProfile session;
    private final DialogManager messageDialog;

    public MenuAdapter(Context context, LoginProfile session, DialogManager messageDialog) {
        this.context = context;
        this.session = session;
        this.messageDialog = messageDialog;
    }

    /**
     * With any flag other than "2", this opens the ICCID page at once with OCR on, the same steps
     * that `showIccidPage(true)` takes.
     */
    private void onPrepaidClicked(View view) {
        // Sale partners go through the location check first
        if ("2".equals(session.getEmpTypeFlag())) {
            requestLocationAndFetch(context, messageDialog, true);
        } else {
            MyRegisApplication.ocrEnabled = true;
            ICCIDFragment iccidFragment = new ICCIDFragment();
            ((MainTab) context).replaceFragmentWithTag(iccidFragment, null);
            MyRegisApplication.transStart = Calendar.getInstance().getTime();
        }
    }

    /**
     * Works like the prepaid handler, but with OCR off and a case-insensitive flag check.
     */
    private void onPostpaidClicked(View view) {

        if ("2".equalsIgnoreCase(session.getEmpTypeFlag())) {
            requestLocationAndFetch(context, messageDialog, false);
        } else {
            MyRegisApplication.ocrEnabled = false;
            ICCIDFragment iccidFragment = new ICCIDFragment();
            ((MainTab) context).replaceFragmentWithTag(iccidFragment, null);
            MyRegisApplication.transStart = Calendar.getInstance().getTime();
        }
    }


    /**
     * Only flag "2" with role "105" reaches `TopUpFragment`, which is registered under the tag
     * "top-up". Flag "2" with any other role, and any other flag, each get an OK dialog whose
     * callbacks do nothing, so the user stays on the menu.
     */
    private void onTopUpClicked(View view) {
        if ("2".equals(session.getEmpTypeFlag())) {
            if ("105".equals(session.getRoleId())) {
                TopUpFragment topUpFragment = new TopUpFragment();
                ((MainTab) context).replaceFragmentWithTag(topUpFragment, "top-up");
            } else {
                messageDialog.showOkDialog("Sale Partner ยังไม่สามารถใช้งานระบบเติมเงินได้", new DialogManager.DialogCallback() {
                    @Override
                    public void onPositive() {
                    }

                    @Override
                    public void onNegative() {

                    }
                });
            }
        } else {
            messageDialog.showOkDialog("พนักงาน ACME ไม่สามารถใช้งานระบบเติมเงินได้", new DialogManager.DialogCallback() {
                @Override
                public void onPositive() {
                }

                @Override
                public void onNegative() {

                }
            });
        }
    }

    private void onIdentityClicked(View view) {
        RegisterIdentityFragment registerIdentityFragment = new RegisterIdentityFragment();
        ((MainTab) context).replaceFragmentWithTag(registerIdentityFragment, null);
    }

    /**
     * Unlike the other entries, the report screen is added to the back stack rather than replacing
     * the current fragment, so Back returns to this menu.
     */
    private void onReportClicked(View view) {
        ReportOpenSimFragment reportFragment = new ReportOpenSimFragment();
        ((MainTab) context).addFragmentToBackStack(reportFragment);
    }

    /**
     * `ocrEnabled` must be set before the fragment is created so that the ICCID page reads the
     * right mode. `transStart` records when the page was opened.
     */
    void showIccidPage(boolean isPrepaid) {
        MyRegisApplication.ocrEnabled = isPrepaid;

        ICCIDFragment iccidFragment = new ICCIDFragment();
        ((MainTab) context).replaceFragmentWithTag(iccidFragment, null);
        MyRegisApplication.transStart = Calendar.getInstance().getTime();
    }

    /**
     * Dexter shows the system prompt for fine and coarse location. Once the check completes, the
     * coordinates are validated on the server. The `context` and `dialog` arguments shadow the
     * fields, and the callbacks use these arguments.
     */
    public void requestLocationAndFetch(Context context, DialogManager dialog, boolean isPrepaid) {
        Dexter.withContext(context)
                .withPermissions(
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION)
                .withListener(new MultiplePermissionsListener() {

                    // The dialog's button text comes from the caller. Pressing it opens the ICCID
                    // page only when the server allowed the location. Otherwise it just closes the
                    // dialog.
                    private void showStatusDialog(DialogManager dialog, ValidationResponse response, String actionText, boolean isSuccess, boolean isPrepaid) {
                        dialog.showOkDialogWithButtonText(
                                response.getDisplayMessage(),
                                actionText,
                                new DialogManager.DialogCallback() {
                                    @Override
                                    public void onPositive() {
                                        if (isSuccess) {
                                            showIccidPage(isPrepaid);
                                        }
                                    }

                                    @Override
                                    public void onNegative() {
                                        // Do nothing
                                    }
                                }
                        );
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken permissionToken) {

                        // Continuing right away shows the system permission prompt without first
                        // showing a custom rationale screen.
                        permissionToken.continuePermissionRequest();
                    }

                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport multiplePermissionsReport) {

                        // The latitude and longitude are filled, in that order, into the format
                        // placeholders of `validateLocationUrl`.
                        GPSTracker gpsTracker = new GPSTracker(context);
                        //then carry on with my location and call api
                        String url = String.format(ApiUrls.validateLocationUrl, gpsTracker.getLatitude(), gpsTracker.getLongitude());
                        Log.d(logTag, "URL: " + url);
                        // The HTTP call runs on a new single-thread executor because Android
                        // forbids network work on the main thread. Every UI step afterwards is
                        // posted back with `runOnUiThread`.
                        ExecutorService executor = Executors.newSingleThreadExecutor();
                        executor.execute(() -> {
                            try {
                                Response response = ServiceUtils.executeRequest(context, url, new HashMap<>());
                                if (response.isSuccessful()) {
                                    // `string()` reads the response body. Gson maps the JSON text
                                    // to `ValidationResponse`.
                                    String responseText = response.body().string();
                                    ValidationResponse resObj = new Gson().fromJson(responseText, ValidationResponse.class);

                                    // A "FAILED" status (any case) shows the server's message in a
                                    // dialog. In that case `isAllowed()` picks both the button
                                    // text and whether pressing it goes on to the ICCID page. A
                                    // null result or any other status opens the ICCID page
                                    // directly. For example, status "failed" with allowed=false
                                    // shows a dialog whose button only closes it.
                                    if (resObj != null && "FAILED".equalsIgnoreCase(resObj.getStatus())) {
                                        boolean isAccepted = resObj.isAllowed();
                                        String actionText = isAccepted ? "ตกลง" : "ปิด";
                                        ((Activity) context).runOnUiThread(() -> {
                                            showStatusDialog(dialog, resObj, actionText, isAccepted, isPrepaid);
                                        });
                                    } else {
                                        ((Activity) context).runOnUiThread(() -> showIccidPage(isPrepaid));
                                    }
                                }
                            } catch (IOException e) {
                                // An I/O failure is logged only, and a non-2xx response falls
                                // through without any branch. In both cases no dialog appears and
                                // the menu stays as it is.
                                Log.e(logTag, e.getMessage(), e);
                            }
                        });
                    }
                }).check();
    }

    @Override
    public int getCount() {
        // The fixed count of 5 matches the five cases in `getView`, so positions run from 0 to 4.
        return 5;
    }

    @Override
    public Object getItem(int position) {
        // The grid never looks items up by position, because each icon carries its own click
        // listener.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MenuViewHolder holder;
        // When the view is new, the layout is inflated and its `ImageView` is cached in a holder
        // stored as the view's tag. A recycled view reuses that holder and skips `findViewById`.
        if (convertView == null) {
            holder = new MenuViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_grid_adapter_menu, null);
            holder.icon = (ImageView) convertView.findViewById(R.id.imageViewAdapterMenu);
            convertView.setTag(holder);
        } else {
            holder = (MenuViewHolder) convertView.getTag();
        }

        // The image, padding and listener are set again on every bind because a recycled view may
        // last have shown another position. Without this, a cell could keep the wrong icon or open
        // the wrong screen.
        switch (position) {
            case 0:
                holder.icon.setVisibility(View.VISIBLE);
                holder.icon.setImageResource(R.drawable.menu_prepaid);
                holder.icon.setPadding(10, 10, 10, 10);
                holder.icon.setOnClickListener(view -> onPrepaidClicked(view));
                break;
            case 1:
                holder.icon.setVisibility(View.VISIBLE);
                holder.icon.setImageResource(R.drawable.menu_postpaid);
                holder.icon.setPadding(10, 10, 10, 10);
                holder.icon.setOnClickListener(view -> onPostpaidClicked(view));
                break;
            case 2:
                holder.icon.setVisibility(View.VISIBLE);
                holder.icon.setImageResource(R.drawable.menu_topup);
                holder.icon.setPadding(10, 10, 10, 10);
                holder.icon.setOnClickListener(view -> onTopUpClicked(view));
                break;
            case 3:
                holder.icon.setVisibility(View.VISIBLE);
                holder.icon.setImageResource(R.drawable.menu_identity);
                holder.icon.setPadding(10, 10, 10, 10);
                holder.icon.setOnClickListener(view -> onIdentityClicked(view));
                break;
            case 4:
                holder.icon.setVisibility(View.VISIBLE);
                holder.icon.setImageResource(R.drawable.menu_report);
                holder.icon.setPadding(10, 10, 10, 10);
                holder.icon.setOnClickListener(view -> onReportClicked(view));
                break;
            default:
                holder.icon.setVisibility(View.GONE);
                break;
        }

        return convertView;
    }


    /**
     * Holds the one icon view per cell so that rebinding a recycled cell does not search the view
     * tree again.
     */
    private static class MenuViewHolder {

        ImageView icon;

    }
}
