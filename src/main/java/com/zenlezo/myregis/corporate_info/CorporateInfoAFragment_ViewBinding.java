/*
 * Connects CorporateInfoAFragment's annotated fields and click methods to views in its layout. The
 * constructor looks up each id under the given root view, casts it, and assigns it straight to the
 * fragment's package-private fields. It then attaches click listeners that call skip, next or back
 * on the fragment. It runs inside ButterKnife.bind, before the fragment styles or reads any view.
 */
package com.zenlezo.myregis.corporate_info;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenlezo.myregis.R;

public class CorporateInfoAFragment_ViewBinding implements Unbinder {
    /**
     * Every lookup is required: ButterKnife's Utils throws IllegalStateException, quoting the
     * description string, when an id is absent or the view has the wrong type, so a layout missing
     * any of these ids fails at bind time rather than later through a null field.
     */
    public CorporateInfoAFragment_ViewBinding(CorporateInfoAFragment target, View source) {
        target.step1 = Utils.findRequiredViewAsType(source, R.id.step1, "field 'step1'", TextView.class);
        target.step2 = Utils.findRequiredViewAsType(source, R.id.step2, "field 'step2'", TextView.class);
        target.step3 = Utils.findRequiredViewAsType(source, R.id.step3, "field 'step3'", TextView.class);
        target.step4 = Utils.findRequiredViewAsType(source, R.id.step4, "field 'step4'", TextView.class);
        target.tvStep1 = Utils.findRequiredViewAsType(source, R.id.tvStep1, "field 'tvStep1'", TextView.class);
        target.tvStep2 = Utils.findRequiredViewAsType(source, R.id.tvStep2, "field 'tvStep2'", TextView.class);
        target.tvStep3 = Utils.findRequiredViewAsType(source, R.id.tvStep3, "field 'tvStep3'", TextView.class);
        target.tvStep4 = Utils.findRequiredViewAsType(source, R.id.tvStep4, "field 'tvStep4'", TextView.class);
        target.label1 = Utils.findRequiredViewAsType(source, R.id.label1, "field 'label1'", TextView.class);
        target.label2 = Utils.findRequiredViewAsType(source, R.id.label2, "field 'label2'", TextView.class);
        target.label3 = Utils.findRequiredViewAsType(source, R.id.label3, "field 'label3'", TextView.class);
        target.label4 = Utils.findRequiredViewAsType(source, R.id.label4, "field 'label4'", TextView.class);
        target.iconBack = Utils.findRequiredViewAsType(source, R.id.iconBack, "field 'iconBack'", ImageView.class);
        target.iconNext = Utils.findRequiredViewAsType(source, R.id.iconNext, "field 'iconNext'", ImageView.class);
        target.etOrganizeName = Utils.findRequiredViewAsType(source, R.id.etOrganizeName, "field 'etOrganizeName'", EditText.class);
        target.etShortOrganizeName = Utils.findRequiredViewAsType(source, R.id.etShortOrganizeName, "field 'etShortOrganizeName'", EditText.class);
        target.etOrganizeRegisNumber = Utils.findRequiredViewAsType(source, R.id.etOrganizeRegisNumber, "field 'etOrganizeRegisNumber'", EditText.class);
        target.etDeportmentCode = Utils.findRequiredViewAsType(source, R.id.etDeportmentCode, "field 'etDeportmentCode'", EditText.class);
        target.center = Utils.findRequiredViewAsType(source, R.id.center, "field 'center'", LinearLayout.class);
        target.spinnerTitleCorporate = Utils.findRequiredViewAsType(source, R.id.spinnerTitleCorporate, "field 'spinnerTitleCorporate'", Spinner.class);
        // layoutSkip is both a field and a click target, so it is looked up once with a
        // description naming both, then cast for the field and given the skip listener.
        View view = Utils.findRequiredView(source, R.id.layoutSkip, "field 'layoutSkip' and method 'skip'");
        target.layoutSkip = Utils.castView(view, R.id.layoutSkip, "field 'layoutSkip'", LinearLayout.class);
        // DebouncingOnClickListener ignores further clicks on any debounced view until it
        // re-enables itself on the next main-thread message, so a quick double tap calls skip
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.skip();
            }
        });
        target.star1 = Utils.findRequiredViewAsType(source, R.id.star1, "field 'star1'", TextView.class);
        target.star2 = Utils.findRequiredViewAsType(source, R.id.star2, "field 'star2'", TextView.class);
        target.star3 = Utils.findRequiredViewAsType(source, R.id.star3, "field 'star3'", TextView.class);
        target.star4 = Utils.findRequiredViewAsType(source, R.id.star4, "field 'star4'", TextView.class);
        // The local view is reused for targets that carry only a listener and no field:
        // layoutNext, back and layoutBack.
        view = Utils.findRequiredView(source, R.id.layoutNext, "method 'next'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.next();
            }
        });
        view = Utils.findRequiredView(source, R.id.back, "method 'back'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back();
            }
        });
        // back and layoutBack both call back, so either view triggers the same action.
        view = Utils.findRequiredView(source, R.id.layoutBack, "method 'back'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back();
            }
        });
    }

    @Override
    public void unbind() {
    }
}
