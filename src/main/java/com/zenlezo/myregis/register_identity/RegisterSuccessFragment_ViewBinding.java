/*
 * Looks up the five views that RegisterSuccessFragment declares with @BindView and assigns them
 * into its fields, failing at once if the layout lacks any of the IDs.
 */
package com.zenlezo.myregis.register_identity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenlezo.myregis.R;

public class RegisterSuccessFragment_ViewBinding implements Unbinder {

    /**
     * No listeners are attached here; the fragment sets its own click handlers in initView after
     * binding.
     */
    public RegisterSuccessFragment_ViewBinding(RegisterSuccessFragment target, View source) {
        target.textViewLabelAppBar = Utils.findRequiredViewAsType(source, R.id.tv_label_app_bar, "field 'textViewLabelAppBar'", TextView.class);
        target.linearLayoutBackAppBar = Utils.findRequiredViewAsType(source, R.id.back, "field 'linearLayoutBackAppBar'", LinearLayout.class);
        target.linearLayoutNextAppBar = Utils.findRequiredViewAsType(source, R.id.next, "field 'linearLayoutNextAppBar'", LinearLayout.class);
        target.buttonRetryCheck = Utils.findRequiredViewAsType(source, R.id.btn_retry_check, "field 'buttonRetryCheck'", Button.class);
        target.buttonBackToHome = Utils.findRequiredViewAsType(source, R.id.btn_back_to_home, "field 'buttonBackToHome'", Button.class);
    }

    /**
     * Does nothing, so the fragment's fields keep their views after unbind.
     */
    @Override
    public void unbind() {
    }
}
