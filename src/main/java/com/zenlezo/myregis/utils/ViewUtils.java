/*
 * Each styling path walks either a varargs list or a view tree, and every text-font path ends in
 * setTypeface, which applies the font loaded from assets and masks the view's current style.
 * loadStatusCounts sends two independent POST requests through ServiceUtils and updates one badge
 * from each reply on the UI thread; the two can finish in either order. All methods are static,
 * and the class keeps no state beyond TAG.
 */
package com.zenlezo.myregis.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;

/**
 * Static view helpers: the app's Thai text font and the icon font on TextViews (Buttons and
 * EditTexts included; any other view passed is skipped), dp sizes, and the SIM-status counts shown
 * on the main tab.
 */
public class ViewUtils {

    private static final String TAG = "myRegis: " + ViewUtils.class.getSimpleName();

    /**
     * The app's font for a Typeface style: a style with BOLD gets CatBoldPc, any other CatLightPc.
     * Used as the typeface of chart labels.
     */
    public static Typeface getTypeface(Context context, int style) {
        // Any style with the BOLD bit, BOLD_ITALIC (3) included, picks the bold file; ITALIC (2)
        // alone picks the light one.
        String path = (style & Typeface.BOLD) != 0 ? "fonts/CatBoldPc.ttf" : "fonts/CatLightPc.ttf";
        return Typeface.createFromAsset(context.getAssets(), path);
    }

    /**
     * Sets the text font on each TextView, keeping its own bold or italic style.
     */
    public static void applyFont(Context context, View... views) {
        // Loaded once per call and shared by every view passed in.
        Typeface typeface = getTypeface(context, Typeface.NORMAL);
        for (View view : views) {
            if (view instanceof TextView) {
                // The BOLD_ITALIC mask keeps both bits, so a bold-italic view stays bold-italic,
                // drawn from the light file with the bold and slant that TextView applies itself.
                setTypeface((TextView) view, typeface, Typeface.BOLD_ITALIC);
            }
        }
    }

    /**
     * Sets the icon font, so glyphs such as "\uf111" (dot) and "\uf005" (star) are drawn.
     */
    public static void applyIconFont(Context context, View... views) {
        // Replaces the whole typeface, so any bold or italic style the view had is dropped.
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/fontawesome-webfont.ttf");
        for (View view : views) {
            if (view instanceof TextView) {
                ((TextView) view).setTypeface(typeface);
            }
        }
    }

    /**
     * Sets the text font on every TextView in the tree under view. Of each view's own style only
     * the bits in style are kept; callers pass 1 (BOLD), so bold labels stay bold.
     */
    public static void applyStyle(Context context, View view, int style) {
        applyStyle(view, getTypeface(context, Typeface.NORMAL), style);
    }

    /**
     * Depth-first walk: a TextView is styled and not searched further, and views that are neither
     * a TextView nor a ViewGroup are skipped.
     */
    private static void applyStyle(View view, Typeface typeface, int style) {
        if (view instanceof TextView) {
            setTypeface((TextView) view, typeface, style);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                applyStyle(group.getChildAt(i), typeface, style);
            }
        }
    }

    private static void setTypeface(TextView textView, Typeface typeface, int styleMask) {
        Typeface current = textView.getTypeface();
        // Example: a bold-italic view (3) with the mask BOLD (1) gets 3 & 1 = 1, so it becomes
        // bold only. A view with no typeface gets NORMAL.
        int style = current != null ? current.getStyle() & styleMask : Typeface.NORMAL;
        // setTypeface with a style fakes whatever bold or italic the loaded font file lacks.
        textView.setTypeface(typeface, style);
    }

    /**
     * The same styling on the activity's whole content view.
     */
    public static void setupScreen(Activity activity) {
        // android.R.id.content is the parent of the activity's layout, so this must be called
        // after setContentView; before that the content view has no children.
        applyStyle(activity, activity.findViewById(android.R.id.content), Typeface.BOLD);
    }

    /**
     * Makes the views visible and sets the text font on the TextViews among them.
     */
    public static void showFields(Context context, View... views) {
        for (View view : views) {
            // Visibility is set on every view, TextView or not; only the font step skips views
            // that are not TextViews.
            view.setVisibility(View.VISIBLE);
        }
        applyFont(context, views);
    }

    public static float dpToPx(float dp, Context context) {
        // No rounding is done: at density 2.75, 8 dp gives 22.0 px and 5 dp gives 13.75 px.
        return dp * context.getResources().getDisplayMetrics().density;
    }

    /**
     * Fetches the numbers sold today and completed, and those still in progress, the same lists
     * SimStatusFragment shows, and writes their counts into the two badges. Each badge keeps its
     * text when its request fails or the answer is not SUCCESS.
     */
    public static void loadStatusCounts(Activity activity, TextView countComplete, TextView countInProgress) {
        // Neither call waits for the other.
        loadStatusCount(activity, ApiUrls.soldResourceCompletedTodayUrl, countComplete);
        loadStatusCount(activity, ApiUrls.soldResourceUrl, countInProgress);
    }

    private static void loadStatusCount(final Activity activity, String url, final TextView countView) {
        try {
            UserProfile userProfile = new UserProfile().loadUser(activity);
            TelephonyManager telephonyManager = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);

            // The body is {"extId", "userId", "paginationInfo":{"pageNumber":0,"pageSize":0}}.
            JSONObject requestBody = new JSONObject();
            requestBody.put("extId", DeviceUtils.getAndroidId(activity, telephonyManager));
            requestBody.put("userId", userProfile.getUserId());
            requestBody.put("paginationInfo", new JSONObject().put("pageNumber", 0).put("pageSize", 0));

            // The header map is empty, and the body is sent as raw JSON text.
            ServiceUtils.sendRawRequest(activity, url, ServiceUtils.Method.POST, new HashMap<String, String>(), requestBody.toString(), new ServiceUtils.ResponseCallback() {
                @Override
                public void onSuccess(String response) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // optJSONArray returns null when invtMast is missing or is not an array,
                        // and the badge is then left unchanged.
                        JSONArray jsonArray = jsonObject.optJSONArray("invtMast");
                        // The comparison ignores case, so "success" also counts.
                        if ("SUCCESS".equalsIgnoreCase(jsonObject.optString("respMsg")) && jsonArray != null) {
                            // The badge shows how many records came back; for example, an invtMast
                            // of 4 items shows "4".
                            final String count = String.valueOf(jsonArray.length());
                            // runOnUiThread runs the update at once when already on the main
                            // thread and posts it otherwise, so it works on whichever thread the
                            // callback arrives.
                            activity.runOnUiThread(() -> countView.setText(count));
                        }
                    } catch (Exception ex) {
                        Log.e(TAG, ex.getMessage(), ex);
                    }
                }

                @Override
                public void onFailure(Exception ex) {
                    // The error is only logged, and the badge keeps its previous text.
                    Log.e(TAG, ex.getMessage(), ex);
                }
            });
        } catch (Exception e) {
            // A missing stored user or a JSON building error; the badge keeps its text.
            Log.e(TAG, e.getMessage(), e);
        }
    }
}
