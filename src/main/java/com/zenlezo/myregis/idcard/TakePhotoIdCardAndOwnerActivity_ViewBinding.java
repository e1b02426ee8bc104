/*
 * Connects the layout of TakePhotoIdCardAndOwnerActivity to its fields and click handlers in one
 * constructor pass. Each id is looked up under the given root view and cast, and ButterKnife's
 * required lookups throw if a view is absent or of another type, so the layout must contain every
 * id used here. Fields are assigned directly, which is why the activity's bound fields cannot be
 * private.
 */
package com.zenlezo.myregis.idcard;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenlezo.myregis.R;

public class TakePhotoIdCardAndOwnerActivity_ViewBinding implements Unbinder {
    /**
     * ButterKnife.bind(this) in the activity's onCreate leads here with the window's decor view as
     * root, so it must come after setContentView.
     */
    public TakePhotoIdCardAndOwnerActivity_ViewBinding(final TakePhotoIdCardAndOwnerActivity target, View view) {
        target.iconCamera = Utils.findRequiredViewAsType(view, R.id.iconCamera, "field 'iconCamera'", ImageView.class);
        target.labelCamera = Utils.findRequiredViewAsType(view, R.id.labelCamera, "field 'labelCamera'", TextView.class);
        target.step1 = Utils.findRequiredViewAsType(view, R.id.step1, "field 'step1'", TextView.class);
        target.step2 = Utils.findRequiredViewAsType(view, R.id.step2, "field 'step2'", TextView.class);
        target.step3 = Utils.findRequiredViewAsType(view, R.id.step3, "field 'step3'", TextView.class);
        target.step4 = Utils.findRequiredViewAsType(view, R.id.step4, "field 'step4'", TextView.class);
        target.tvStep1 = Utils.findRequiredViewAsType(view, R.id.tvStep1, "field 'tvStep1'", TextView.class);
        target.tvStep2 = Utils.findRequiredViewAsType(view, R.id.tvStep2, "field 'tvStep2'", TextView.class);
        target.tvStep3 = Utils.findRequiredViewAsType(view, R.id.tvStep3, "field 'tvStep3'", TextView.class);
        target.tvStep4 = Utils.findRequiredViewAsType(view, R.id.tvStep4, "field 'tvStep4'", TextView.class);
        target.center = Utils.findRequiredViewAsType(view, R.id.center, "field 'center'", LinearLayout.class);
        target.labelPicture = Utils.findRequiredViewAsType(view, R.id.labelPicture, "field 'labelPicture'", TextView.class);
        target.iconDoc = Utils.findRequiredViewAsType(view, R.id.iconDoc, "field 'iconDoc'", ImageView.class);
        // labelSkip is both a field and a click target, so its view is fetched once, cast for the
        // field, and given a listener calling skip(); R.id.next is wired to the same skip().
        View view2 = Utils.findRequiredView(view, R.id.labelSkip, "field 'labelSkip' and method 'skip'");
        target.labelSkip = Utils.castView(view2, R.id.labelSkip, "field 'labelSkip'", TextView.class);
        // DebouncingOnClickListener ignores further clicks until the main thread re-enables it
        // after the current one, so a fast double tap does not start two activities.
        view2.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.skip();
            }
        });
        target.iconCorrect = Utils.findRequiredViewAsType(view, R.id.iconCorrect, "field 'iconCorrect'", TextView.class);
        target.labelCorrect = Utils.findRequiredViewAsType(view, R.id.labelCorrect, "field 'labelCorrect'", TextView.class);
        target.photo = Utils.findRequiredViewAsType(view, R.id.photo, "field 'photo'", ImageView.class);
        target.layoutSuccess = Utils.findRequiredViewAsType(view, R.id.layoutSuccess, "field 'layoutSuccess'", LinearLayout.class);
        // layoutCamera gets the same treatment for takePhoto(); view2 is then reused for each
        // listener-only lookup that follows.
        view2 = Utils.findRequiredView(view, R.id.layoutCamera, "field 'layoutCamera' and method 'takePhoto'");
        target.layoutCamera = Utils.castView(view2, R.id.layoutCamera, "field 'layoutCamera'", LinearLayout.class);
        view2.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.takePhoto();
            }
        });
        target.preview = Utils.findRequiredViewAsType(view, R.id.preview, "field 'preview'", ImageView.class);
        // Views without a field (next, back and the four relative tabs) are looked up only for
        // their listeners, and each still must exist in the layout.
        view2 = Utils.findRequiredView(view, R.id.next, "method 'skip'");
        view2.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.skip();
            }
        });
        // Routes to the activity's onBackPressed override, which defers to the superclass.
        view2 = Utils.findRequiredView(view, R.id.back, "method 'onBackPressed'");
        view2.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onBackPressed();
            }
        });
        view2 = Utils.findRequiredView(view, R.id.relativeHome, "method 'clickHome'");
        view2.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.clickHome();
            }
        });
        view2 = Utils.findRequiredView(view, R.id.relativeInProcess, "method 'clickProcess'");
        view2.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.clickProcess();
            }
        });
        view2 = Utils.findRequiredView(view, R.id.relativeCompleted, "method 'clickCompleted'");
        view2.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.clickCompleted();
            }
        });
        view2 = Utils.findRequiredView(view, R.id.relativeSettings, "method 'clickSettings'");
        view2.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.clickSettings();
            }
        });
    }

    /**
     * Leaves every field and listener in place.
     */
    public void unbind() {
    }
}
