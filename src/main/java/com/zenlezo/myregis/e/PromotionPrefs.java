/*
 * Keeps two promotion settings in a private SharedPreferences file: a boolean flag under
 * PROMOTION_KEY, read as true when unset, and a Gson-encoded PromotionIdList of promotion ids that
 * should not be shown. The preferences and editor fields are static, so every PromotionPrefs
 * constructed replaces the store shared by all instances, and one must be constructed before any
 * method runs. Each write starts a fresh editor and commits synchronously, returning whether the
 * commit succeeded.
 */
package com.zenlezo.myregis.e;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.zenlezo.myregis.promotion.PromotionIdList;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class PromotionPrefs {

    //region Variables
    private final String TAG = PromotionPrefs.class.getSimpleName();
    private static SharedPreferences preferences;
    private static SharedPreferences.Editor editor;
    private static final String PREF_NAME = "com.zenlezo.myregis".concat(".pref.promotion");
    private static final String PROMOTION_KEY = "promotion_popup_pref_key";
    private static final String PROMOTION_NO_SHOW_KEY = "promotion_do_not_show_key";
    //endregion

    //region Main

    public PromotionPrefs(Context context) {
        // The static field is overwritten on every construction and is shared by all instances.
        preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Writes true, the same value getRegisterStatus returns when nothing is stored.
     */
    public boolean clearPref() {
        Log.d(TAG, "clearPref()");
        editor = preferences.edit();
        editor = editor.putBoolean(PROMOTION_KEY, true);
        return editor.commit();
    }

    public boolean getRegisterStatus() {
        Log.i(TAG, "getRegisterStatus()");
        return preferences.getBoolean(PROMOTION_KEY, true);
    }

    public PromotionIdList getDoNotShowPromotion() {
        // When nothing is stored, Gson turns the empty default into null, so callers must handle a
        // null result.
        return new Gson().fromJson(preferences.getString(PROMOTION_NO_SHOW_KEY, ""), PromotionIdList.class);
    }

    public boolean shouldShowPromotion(int id) {
        PromotionIdList doNotShowPromotionIds = getDoNotShowPromotion();
        // Ids are stored as strings, so the int is converted first; id 7 matches the stored entry
        // "7". A missing list or missing ids means the promotion is shown.
        return doNotShowPromotionIds == null || doNotShowPromotionIds.getIds() == null || !doNotShowPromotionIds.getIds().contains(String.valueOf(id));
    }

    public boolean removeDoNotShowPromotion(String promotionId) {
        editor = preferences.edit();
        PromotionIdList doNotShowPromotionIds = getDoNotShowPromotion();
        List<String> ids = doNotShowPromotionIds.getIds();
        int idx = -1;
        // The loop keeps the index of the last match, so only one copy is removed; removing "3"
        // from ["3","5","3"] leaves ["3","5"].
        for (int i = 0; i < ids.size(); i++) {
            if (promotionId.equals(ids.get(i))) {
                idx = i;
            }
        }
        if (idx != -1) {
            ids.remove(idx);
        }
        // The remove and the put are in the same edit, so the commit stores the rewritten list.
        editor.remove(PROMOTION_NO_SHOW_KEY);
        editor = editor.putString(PROMOTION_NO_SHOW_KEY, new Gson().toJson(doNotShowPromotionIds));
        return editor.commit();
    }

    public boolean addDoNotShowPromotion(String promotionId) {
        Log.i(TAG, "addDoNotShowPromotion()");
        editor = preferences.edit();
        PromotionIdList currentIds = getDoNotShowPromotion();
        if (currentIds != null && currentIds.getIds() != null) {
            // Duplicates are not checked, so adding an id twice stores it twice and one removal
            // leaves a copy.
            currentIds.getIds().add(promotionId);
        } else {
            currentIds = new PromotionIdList();
            List<String> ids = new ArrayList<>();
            ids.add(promotionId);
            currentIds.setIds(ids);
        }
        editor = editor.putString(PROMOTION_NO_SHOW_KEY, new Gson().toJson(currentIds));
        return editor.commit();
    }

    public boolean setRegisterStatus(boolean status) {
        Log.i(TAG, "setRegisterStatus()");
        editor = preferences.edit();
        editor = editor.putBoolean(PROMOTION_KEY, status);
        return editor.commit();
    }
    //endregion

}
