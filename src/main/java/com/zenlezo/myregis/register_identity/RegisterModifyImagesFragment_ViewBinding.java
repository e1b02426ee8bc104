/*
 * Wires the modify-identity-images layout to its fragment: each view the fragment needs is looked
 * up in the inflated source view, cast, and stored straight into the fragment's package-visible
 * fields. The tappable views also get click listeners that call back into fragment methods. All
 * the work happens once, in the constructor, so it must run after the layout is inflated and
 * before the fragment touches any of these fields. Every lookup is required, so a layout lacking
 * one of the IDs fails at bind time rather than later with a null field.
 */
package com.zenlezo.myregis.register_identity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenlezo.myregis.R;

public class RegisterModifyImagesFragment_ViewBinding implements Unbinder {

    /**
     * target is final because each anonymous listener below captures it, so every click is
     * forwarded to this same fragment instance for as long as the listener is attached.
     */
    public RegisterModifyImagesFragment_ViewBinding(final RegisterModifyImagesFragment target, View source) {
        // findRequiredViewAsType throws an IllegalStateException if the ID is absent from source,
        // and the quoted description goes into that exception's message.
        target.textViewLabelAppBar = Utils.findRequiredViewAsType(source, R.id.tv_label_app_bar, "field 'textViewLabelAppBar'", TextView.class);
        target.linearLayoutBackAppBar = Utils.findRequiredViewAsType(source, R.id.back, "field 'linearLayoutBackAppBar'", LinearLayout.class);
        target.linearLayoutNextAppBar = Utils.findRequiredViewAsType(source, R.id.next, "field 'linearLayoutNextAppBar'", LinearLayout.class);
        // One local is reused for every view that needs both a field and a listener, so each
        // lookup must be followed by its own setOnClickListener before the next reassignment.
        View view;
        view = Utils.findRequiredView(source, R.id.ll_take_image_id_card_modify_identity_images, "field 'linearLayoutTakeImageIDCard' and method 'takeImageIdCard'");
        target.linearLayoutTakeImageIDCard = Utils.castView(view, R.id.ll_take_image_id_card_modify_identity_images, "field 'linearLayoutTakeImageIDCard'", LinearLayout.class);
        // DebouncingOnClickListener suppresses rapid repeat taps, so a double tap reaches
        // takeImageIdCard once instead of starting two captures.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.takeImageIdCard();
            }
        });
        target.textViewInstructionModify = Utils.findRequiredViewAsType(source, R.id.tv_instruction_modify_identity_images, "field 'textViewInstructionModify'", TextView.class);
        target.imageViewCameraIdCard = Utils.findRequiredViewAsType(source, R.id.iv_camera_modify_identity_images, "field 'imageViewCameraIdCard'", ImageView.class);
        target.imageViewIdCard = Utils.findRequiredViewAsType(source, R.id.iv_id_card_modify_identity_images, "field 'imageViewIdCard'", ImageView.class);
        target.textViewLabelStarIDCard = Utils.findRequiredViewAsType(source, R.id.tv_label_star_id_card, "field 'textViewLabelStarIDCard'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_remove_id_card_modify_identity_images, "field 'imageViewRemoveIDCard' and method 'removeImageIDCard'");
        target.imageViewRemoveIDCard = Utils.castView(view, R.id.iv_remove_id_card_modify_identity_images, "field 'imageViewRemoveIDCard'", ImageView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.removeImageIDCard();
            }
        });
        // Both this retake icon and the camera icon at iv_camera_person lead to takeImagePerson,
        // so a change to that method affects two controls.
        view = Utils.findRequiredView(source, R.id.iv_retake_person, "field 'imageViewRetakePerson' and method 'takeImagePerson'");
        target.imageViewRetakePerson = Utils.castView(view, R.id.iv_retake_person, "field 'imageViewRetakePerson'", ImageView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.takeImagePerson();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_remove_person_modify_identity_images, "field 'imageViewRemovePerson' and method 'removeImagePerson'");
        target.imageViewRemovePerson = Utils.castView(view, R.id.iv_remove_person_modify_identity_images, "field 'imageViewRemovePerson'", ImageView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.removeImagePerson();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_camera_person_modify_identity_images, "field 'imageViewCameraPerson' and method 'takeImagePerson'");
        target.imageViewCameraPerson = Utils.castView(view, R.id.iv_camera_person_modify_identity_images, "field 'imageViewCameraPerson'", ImageView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.takeImagePerson();
            }
        });
        target.imageViewPerson = Utils.findRequiredViewAsType(source, R.id.iv_person_modify_identity_images, "field 'imageViewPerson'", ImageView.class);
        target.textViewStartPerson = Utils.findRequiredViewAsType(source, R.id.tv_label_star_person, "field 'textViewStartPerson'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_submit_identity_modify, "field 'linearLayoutSubmitIdentityModify' and method 'submitIdentityModify'");
        target.linearLayoutSubmitIdentityModify = Utils.castView(view, R.id.ll_submit_identity_modify, "field 'linearLayoutSubmitIdentityModify'", LinearLayout.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.submitIdentityModify();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_back, "field 'linearLayoutBack' and method 'back'");
        target.linearLayoutBack = Utils.castView(view, R.id.ll_back, "field 'linearLayoutBack'", LinearLayout.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.back();
            }
        });
        // The retake-ID-card icon gets only a listener, with no field, and shares takeImageIdCard
        // with the take-image layout above, giving two ways into the same capture.
        view = Utils.findRequiredView(source, R.id.iv_retake_id_card, "method 'takeImageIdCard'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.takeImageIdCard();
            }
        });
    }

    /**
     * Does nothing, so the fields set in the constructor keep their views and the listeners stay
     * attached after unbind is called.
     */
    @Override
    public void unbind() {
    }
}
