/*
 * Shows the billing accounts tied to the current identification number as a list and lets the user
 * filter it with a search box. onCreateView inflates and binds the layout, then setupView styles
 * the step marker and the search box, shows a loading dialog and runs a first unfiltered load. A
 * search action, a release on the box's right-hand icon, or emptying the text calls
 * loadBillingAccounts. That method sends a GET, parses the reply with Gson and, on the UI thread,
 * either installs a new adapter or shows a warning. The DialogManager made in setupView is shared
 * by every load and handed to each adapter.
 */
package com.zenlezo.myregis.individual_info;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.zenlezo.myregis.R;
import com.zenlezo.myregis.binding.AbstractBaListBinding;
import com.zenlezo.myregis.individual_info.billing.BillingResponse;
import com.zenlezo.myregis.utils.ApiUrls;
import com.zenlezo.myregis.utils.DateUtils;
import com.zenlezo.myregis.utils.DialogManager;
import com.zenlezo.myregis.utils.MyRegisApplication;
import com.zenlezo.myregis.utils.ServiceUtils;
import com.zenlezo.myregis.utils.ViewUtils;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Objects;

/**
 * Lists the billing accounts found for MyRegisApplication.identificationNumber and narrows them by a search
 * keyword. The list is fetched again from the server on every search or clear.
 */
public class ChooseBillingAccountFragment extends Fragment {

    private final String logTag = "myRegis: " + ChooseBillingAccountFragment.class.getSimpleName();
    /**
     * Created once in setupView and reused by every load; the callbacks in loadBillingAccounts
     * call it, so setupView must run before any load.
     */
    private DialogManager dialogHelper;

    /**
     * Only the keyboard's search action reloads, using the box's current text; returning true
     * consumes the action, while any other action returns false and keeps its default handling.
     */
    private boolean onEditorAction(Context context, AbstractBaListBinding binding, TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            loadBillingAccounts(context, binding, binding.searchInput.getText().toString());
            return true;
        }
        return false;
    }

    private boolean onClearIconTouch(AbstractBaListBinding binding, Context context, View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // Counts only on release and only when x is at or past the box's right edge minus the
            // width of its right-hand drawable (slot 2). For example, with a right edge of 1000
            // and a 60-wide icon, x from 940 up reloads with the current text. A right-hand
            // drawable must be set, since that slot is dereferenced.
            if (event.getRawX() >= (binding.searchInput.getRight() - binding.searchInput.getCompoundDrawables()[2].getBounds().width())) {
                loadBillingAccounts(context, binding, binding.searchInput.getText().toString());
                return true;
            }
        }
        // Returning false for every other touch lets the box still take focus and move its cursor.
        return false;
    }

    @SuppressLint("ClickableViewAccessibility")
    public void setupView(Context context, AbstractBaListBinding binding) {
        // Throws NullPointerException at once if the layout could not be bound, before any dialog
        // is shown.
        Objects.requireNonNull(binding).recyclerList.setLayoutManager(new LinearLayoutManager(context));

        if (dialogHelper == null) {
            dialogHelper = new DialogManager(context);
        }
        // Shown before the first request; handleResponse or onFailure dismisses it.
        dialogHelper.showLoadingDialog();

        TextView toolbarLabel = binding.bottomDivider.findViewById(R.id.tv_label_app_bar);
        toolbarLabel.setText("เลือกที่อยู่ในการส่งเอกสาร");

        //on step selected
        GradientDrawable oval = new GradientDrawable();
        // A radius of 250 fully rounds any side shorter than 500 pixels, giving the step3 marker a
        // white face with a 12-pixel ring in the primary color.
        oval.setCornerRadius(250);
        oval.setColor(Color.WHITE);
        oval.setStroke(12, getResources().getColor(R.color.colorPrimary));

        TextView step3 = binding.divider.findViewById(R.id.step3);
        step3.setBackground(oval);

        //setup list
        loadBillingAccounts(context ,binding ,"");

        GradientDrawable searchBg = new GradientDrawable();
        searchBg.setCornerRadius(20);
        searchBg.setColor(Color.LTGRAY);
        binding.searchInput.setBackground(searchBg);

        binding.searchInput.setOnEditorActionListener((v, actionId, event) -> onEditorAction(context ,binding ,v ,actionId ,event));
        binding.searchInput.setOnTouchListener((v, event) -> onClearIconTouch(binding ,context ,v ,event));
        binding.searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Fires whenever the text becomes empty, whether by deleting or by setText, and
                // restores the full list; non-empty edits send no request until a search action.
                if(s.length() == 0) {
                    loadBillingAccounts(context ,binding ,"");
                }
            }
            @Override
            public void afterTextChanged(Editable s) {}
        });
        //end setup list

        ViewUtils.applyStyle(context, binding.getRoot(), Typeface.BOLD);
    }

    /**
     * If the helper judges the keyword not blank, the URL is billingSearchUrl formatted with tax
     * and then keyword. Otherwise it is billingSearchByTaxUrl with tax alone, the same request the
     * first and cleared loads send.
     */
    public void loadBillingAccounts(Context context, AbstractBaListBinding binding, String keyword) {
        // Read at each call, so a changed identification number takes effect on the next search.
        final String tax = MyRegisApplication.identificationNumber;
        String urlParam = new DateUtils().isNotBlank(keyword) ?
                String.format(ApiUrls.billingSearchUrl ,tax ,keyword) :
                String.format(ApiUrls.billingSearchByTaxUrl ,tax);

        ServiceUtils.sendRequest(context, urlParam, ServiceUtils.Method.GET, new HashMap<>(), null, new ServiceUtils.ResponseCallback() {

            @Override
            public void onSuccess(String response) {
                Log.d(logTag, "Response: response" + response);
                Gson gson = new Gson();
                // Gson returns null for an empty body, which handleResponse then treats the same
                // as no accounts.
                BillingResponse resp = gson.fromJson(response, BillingResponse.class);
                ((Activity) context).runOnUiThread(() -> handleResponse(resp, binding, context));
            }

            // Fills the list only when resp is non-null, its message equals SUCCESS ignoring case,
            // and its list is non-null and non-empty; every other case shows the warning.
            private void handleResponse(BillingResponse resp, AbstractBaListBinding binding, Context context) {
                if (resp != null && "SUCCESS".equalsIgnoreCase(resp.getResponseMessage()) && resp.getExistingBillings() != null && !resp.getExistingBillings().isEmpty()) {
                    // Each load builds a new adapter that replaces the previous results rather
                    // than updating them.
                    binding.recyclerList.setAdapter(new IndividualInfoAdapter(context, resp.getExistingBillings(), dialogHelper));
                } else {
                    ((Activity) context).runOnUiThread(() -> showNoBillingAccountDialog(binding, context));
                }
                // Runs after both branches, so the loading dialog closes whatever the reply.
                dialogHelper.dismissDialog();
            }

            private void showNoBillingAccountDialog(AbstractBaListBinding binding, Context context) {
                dialogHelper.showWarningDialog("ไม่พบข้อมูล billing account เดิมในระบบ",
                        new DialogManager.DialogCallback() {
                            @Override
                            public void onPositive() {
                                // Confirming swaps in an adapter built with a null list, replacing
                                // any earlier results; cancelling leaves them in place.
                                binding.recyclerList.setAdapter(new IndividualInfoAdapter(context, null, dialogHelper));
                            }

                            @Override
                            public void onNegative() {}
                        });
            }

            // A failed request is told to the user as no accounts found, as a failure reply is.
            @Override
            public void onFailure(Exception error) {
                ((Activity) context).runOnUiThread(() -> showNoBillingAccountDialog(binding, context));
                dialogHelper.dismissDialog();
            }
        });
    }


    @Override
    public void onCreate(Bundle save){
        super.onCreate(save);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment system adds the returned view to container
        // itself.
        View view = inflater.inflate(R.layout.fragment_choose_billing_account_list, container, false);
        AbstractBaListBinding binding = DataBindingUtil.bind(view);
        // view.getContext() is what every later load receives, and the response callbacks cast it
        // to Activity to reach the UI thread.
        setupView(view.getContext(), binding);
        return view;
    }
}
