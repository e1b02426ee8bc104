/*
 * Binds IndividualInfoBFragment's text boxes, spinners and labels by view id, and routes taps to
 * its next, onBack, devInfo and clearData methods. Each lookup is required, so a missing id or a
 * view of another class throws IllegalStateException with the quoted field or method text.
 * Province, district, tumbol and zip code each get both a text box and a spinner, and this class
 * attaches no logic to choose between them. next and layoutNext both call next(); back and
 * layoutBack both call onBack(). unbind clears nothing.
 */
package com.zenlezo.myregis.individual_info;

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

public class IndividualInfoBFragment_ViewBinding implements Unbinder {
  /**
   * source must be the fragment's inflated layout root; a lookup that fails part way stops
   * construction with the earlier fields already assigned.
   */
  public IndividualInfoBFragment_ViewBinding(final IndividualInfoBFragment target, View source) {
    target.step1 = Utils.findRequiredViewAsType(source, R.id.step1, "field 'step1'", TextView.class);
    target.step2 = Utils.findRequiredViewAsType(source, R.id.step2, "field 'step2'", TextView.class);
    target.step3 = Utils.findRequiredViewAsType(source, R.id.step3, "field 'step3'", TextView.class);
    target.step4 = Utils.findRequiredViewAsType(source, R.id.step4, "field 'step4'", TextView.class);
    target.tvStep1 = Utils.findRequiredViewAsType(source, R.id.tvStep1, "field 'tvStep1'", TextView.class);
    target.tvStep2 = Utils.findRequiredViewAsType(source, R.id.tvStep2, "field 'tvStep2'", TextView.class);
    target.tvStep3 = Utils.findRequiredViewAsType(source, R.id.tvStep3, "field 'tvStep3'", TextView.class);
    target.tvStep4 = Utils.findRequiredViewAsType(source, R.id.tvStep4, "field 'tvStep4'", TextView.class);
    target.center = Utils.findRequiredViewAsType(source, R.id.center, "field 'center'", LinearLayout.class);
    target.iconBack = Utils.findRequiredViewAsType(source, R.id.iconBack, "field 'iconBack'", ImageView.class);
    target.iconNext = Utils.findRequiredViewAsType(source, R.id.iconNext, "field 'iconNext'", ImageView.class);
    target.label1 = Utils.findRequiredViewAsType(source, R.id.label1, "field 'label1'", TextView.class);
    target.label3 = Utils.findRequiredViewAsType(source, R.id.label3, "field 'label3'", TextView.class);
    // The entry boxes are cast to EditText, so a layout that uses a plain TextView for any of them
    // fails at this point.
    target.etAddressNumber = Utils.findRequiredViewAsType(source, R.id.etAddressNumber, "field 'etAddressNumber'", EditText.class);
    target.etBuilding = Utils.findRequiredViewAsType(source, R.id.etBuilding, "field 'etBuilding'", EditText.class);
    // spinnerProvince, spinnerDistrict and spinnerTumbol get no selection listeners in this class.
    target.spinnerProvince = Utils.findRequiredViewAsType(source, R.id.spinnerProvince, "field 'spinnerProvince'", Spinner.class);
    target.spinnerDistrict = Utils.findRequiredViewAsType(source, R.id.spinnerDistrict, "field 'spinnerDistrict'", Spinner.class);
    target.spinnerTumbol = Utils.findRequiredViewAsType(source, R.id.spinnerTumbol, "field 'spinnerTumbol'", Spinner.class);
    target.etZipCode = Utils.findRequiredViewAsType(source, R.id.etZipCode, "field 'etZipCode'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.layoutNext, "field 'layoutNext' and method 'next'");
    target.layoutNext = Utils.castView(view, R.id.layoutNext, "field 'layoutNext'", LinearLayout.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.next();
      }
    });
    target.etRoad = Utils.findRequiredViewAsType(source, R.id.etRoad, "field 'etRoad'", EditText.class);
    // spinnerCounties is bound alongside the etProvince, etDistrict and etTumbol boxes, again
    // without a listener.
    target.spinnerCounties = Utils.findRequiredViewAsType(source, R.id.spinnerCounties, "field 'spinnerCounties'", Spinner.class);
    target.etProvince = Utils.findRequiredViewAsType(source, R.id.etProvince, "field 'etProvince'", EditText.class);
    target.etDistrict = Utils.findRequiredViewAsType(source, R.id.etDistrict, "field 'etDistrict'", EditText.class);
    target.etTumbol = Utils.findRequiredViewAsType(source, R.id.etTumbol, "field 'etTumbol'", EditText.class);
    target.etSoi = Utils.findRequiredViewAsType(source, R.id.etSoi, "field 'etSoi'", EditText.class);
    // The five star views are TextViews bound without listeners.
    target.starAddressNumber = Utils.findRequiredViewAsType(source, R.id.starAddressNumber, "field 'starAddressNumber'", TextView.class);
    target.starProvince = Utils.findRequiredViewAsType(source, R.id.starProvince, "field 'starProvince'", TextView.class);
    target.starDistrict = Utils.findRequiredViewAsType(source, R.id.starDistrict, "field 'starDistrict'", TextView.class);
    target.starTumbol = Utils.findRequiredViewAsType(source, R.id.starTumbol, "field 'starTumbol'", TextView.class);
    target.starZipcode = Utils.findRequiredViewAsType(source, R.id.starZipcode, "field 'starZipcode'", TextView.class);
    // devInfo is an ImageView kept as a field that, when tapped, calls the fragment method of the
    // same name.
    view = Utils.findRequiredView(source, R.id.devInfo, "field 'devInfo' and method 'devInfo'");
    target.devInfo = Utils.castView(view, R.id.devInfo, "field 'devInfo'", ImageView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.devInfo();
      }
    });
    // Only labelClear calls clearData; layoutClear, bound just after, has no listener of its own.
    view = Utils.findRequiredView(source, R.id.labelClear, "field 'labelClear' and method 'clearData'");
    target.labelClear = Utils.castView(view, R.id.labelClear, "field 'labelClear'", TextView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearData();
      }
    });
    target.layoutClear = Utils.findRequiredViewAsType(source, R.id.layoutClear, "field 'layoutClear'", LinearLayout.class);
    // spinnerZipcode is bound in addition to etZipCode, with no listener.
    target.spinnerZipcode = Utils.findRequiredViewAsType(source, R.id.spinnerZipcode, "field 'spinnerZipcode'", Spinner.class);
    view = Utils.findRequiredView(source, R.id.next, "method 'next'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.next();
      }
    });
    // back and layoutBack call onBack(), not back() as the A fragment's binding does, and neither
    // view is kept as a field.
    view = Utils.findRequiredView(source, R.id.back, "method 'onBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.layoutBack, "method 'onBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
  }

  /**
   * Clears nothing: the fragment keeps every bound field and the listeners stay on their views.
   */
  @Override
  public void unbind() {
  }
}
