/*
 * Fills RegisterIdentityModifyAddrFragment's fields with views found by id in the inflated address
 * layout. These cover the app bar, two back and next button rows, eight address EditTexts and four
 * Spinners. Each required lookup fails with the quoted field description when a view is missing or
 * of the wrong type.
 */
package com.zenlezo.myregis.register_identity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenlezo.myregis.R;

public class RegisterIdentityModifyAddrFragment_ViewBinding implements Unbinder {
  public RegisterIdentityModifyAddrFragment_ViewBinding(final RegisterIdentityModifyAddrFragment target, View source) {
    target.textViewLabelAppBar = Utils.findRequiredViewAsType(source, R.id.tv_label_app_bar, "field 'textViewLabelAppBar'", TextView.class);
    // Back, next and the two button rows are bound only as fields. No click handler is attached
    // here, unlike the identity screen's back view.
    target.linearLayoutBackAppBar = Utils.findRequiredViewAsType(source, R.id.back, "field 'linearLayoutBackAppBar'", LinearLayout.class);
    target.linearLayoutNextAppBar = Utils.findRequiredViewAsType(source, R.id.next, "field 'linearLayoutNextAppBar'", LinearLayout.class);
    target.linearLayoutBackBtn = Utils.findRequiredViewAsType(source, R.id.ll_btn_back_modify_identity_addr, "field 'linearLayoutBackBtn'", LinearLayout.class);
    target.linearLayoutNextBtn = Utils.findRequiredViewAsType(source, R.id.ll_btn_next_modify_identity_addr, "field 'linearLayoutNextBtn'", LinearLayout.class);
    View view;
    // The house-number view is fetched once and reused, both for the field and for the focus
    // listener.
    view = Utils.findRequiredView(source, R.id.et_house_number_modify_identity_addr, "field 'editTextHouseNumber' and method 'saveHouseNumber'");
    target.editTextHouseNumber = Utils.castView(view, R.id.et_house_number_modify_identity_addr, "field 'editTextHouseNumber'", EditText.class);
    // The focus flag is ignored, so saveHouseNumber runs both when the field gains focus and when
    // it loses it.
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View p0, boolean p1) {
          target.saveHouseNumber();
        }
    });
    // The remaining address EditTexts get no listeners here; only the house number reacts to
    // focus.
    target.editTextBuilding = Utils.findRequiredViewAsType(source, R.id.et_building_modify_identity_addr, "field 'editTextBuilding'", EditText.class);
    target.editTextSoi = Utils.findRequiredViewAsType(source, R.id.et_soi_modify_identity_addr, "field 'editTextSoi'", EditText.class);
    target.editTextRoad = Utils.findRequiredViewAsType(source, R.id.et_road_modify_identity_addr, "field 'editTextRoad'", EditText.class);
    // Province, district, tumbol and zip code each get both an EditText and a Spinner bound below.
    // The fragment's own code decides how each pair is used.
    target.editTextProvince = Utils.findRequiredViewAsType(source, R.id.et_province_modify_identity_addr, "field 'editTextProvince'", EditText.class);
    target.editTextDistrict = Utils.findRequiredViewAsType(source, R.id.et_district_modify_identity_addr, "field 'editTextDistrict'", EditText.class);
    target.editTextTumbol = Utils.findRequiredViewAsType(source, R.id.et_tumbol_modify_identity_addr, "field 'editTextTumbol'", EditText.class);
    target.editTextZipCode = Utils.findRequiredViewAsType(source, R.id.et_zipode_modify_identity_addr, "field 'editTextZipCode'", EditText.class);
    // The Spinners are bound by id only; no selection listener is attached in this binding.
    target.spinnerProvince = Utils.findRequiredViewAsType(source, R.id.spinner_province_modify_identity_addr, "field 'spinnerProvince'", Spinner.class);
    target.spinnerDistrict = Utils.findRequiredViewAsType(source, R.id.spinner_district_modify_identity_addr, "field 'spinnerDistrict'", Spinner.class);
    target.spinnerTumbol = Utils.findRequiredViewAsType(source, R.id.spinner_tumbol_modify_identity_addr, "field 'spinnerTumbol'", Spinner.class);
    target.spinnerZipCode = Utils.findRequiredViewAsType(source, R.id.spinner_zipcode_modify_identity_addr, "field 'spinnerZipCode'", Spinner.class);
  }

  /**
   * Empty, so every bound field and the house-number focus listener stay in place after unbind.
   */
  @Override
  @CallSuper
  public void unbind() {
  }
}
