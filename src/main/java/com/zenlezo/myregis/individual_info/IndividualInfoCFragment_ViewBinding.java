/*
 * Binds an IndividualInfoCFragment to the views in its inflated layout. The constructor assigns
 * each fragment field the view found under the matching id in source, and attaches six click
 * listeners that forward taps to the fragment's next(), onBack(), devInfo() and clearData(). All
 * of this happens in the constructor, so the fragment's fields can be used only after the binding
 * is built from a source view that already holds the layout. Each listener captures the final
 * target, so the fragment stays reachable from its views for as long as those views live.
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

public class IndividualInfoCFragment_ViewBinding implements Unbinder {
  public IndividualInfoCFragment_ViewBinding(final IndividualInfoCFragment target, View source) {
    // Every lookup is required. If source lacks the id, or the view found is not of the given
    // class, ButterKnife throws an IllegalStateException that quotes the description string. A
    // layout that drops or retypes any of these views therefore fails here, not later as a null
    // field.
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
    target.etAddressNumber = Utils.findRequiredViewAsType(source, R.id.etAddressNumber, "field 'etAddressNumber'", EditText.class);
    target.etBuilding = Utils.findRequiredViewAsType(source, R.id.etBuilding, "field 'etBuilding'", EditText.class);
    target.spinnerProvince = Utils.findRequiredViewAsType(source, R.id.spinnerProvince, "field 'spinnerProvince'", Spinner.class);
    target.spinnerDistrict = Utils.findRequiredViewAsType(source, R.id.spinnerDistrict, "field 'spinnerDistrict'", Spinner.class);
    target.spinnerTumbol = Utils.findRequiredViewAsType(source, R.id.spinnerTumbol, "field 'spinnerTumbol'", Spinner.class);
    target.etZipCode = Utils.findRequiredViewAsType(source, R.id.etZipCode, "field 'etZipCode'", EditText.class);
    // One local is reused for each view that needs a listener. It must be reassigned before each
    // setOnClickListener call, or the listener would land on the previous view.
    View view;
    // Looked up as a plain View first, so the same object can be stored as a LinearLayout field
    // and also receive the click listener.
    view = Utils.findRequiredView(source, R.id.layoutNext, "field 'layoutNext' and method 'next'");
    target.layoutNext = Utils.castView(view, R.id.layoutNext, "field 'layoutNext'", LinearLayout.class);
    // DebouncingOnClickListener ignores a click that arrives while an earlier debounced click is
    // still pending on the main thread. Its flag is shared by every such listener, so tapping
    // layoutNext and back at once runs only one of next() and onBack().
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.next();
      }
    });
    target.etRoad = Utils.findRequiredViewAsType(source, R.id.etRoad, "field 'etRoad'", EditText.class);
    target.spinnerCounties = Utils.findRequiredViewAsType(source, R.id.spinnerCounties, "field 'spinnerCounties'", Spinner.class);
    target.etProvince = Utils.findRequiredViewAsType(source, R.id.etProvince, "field 'etProvince'", EditText.class);
    target.etDistrict = Utils.findRequiredViewAsType(source, R.id.etDistrict, "field 'etDistrict'", EditText.class);
    target.etTumbol = Utils.findRequiredViewAsType(source, R.id.etTumbol, "field 'etTumbol'", EditText.class);
    target.etSoi = Utils.findRequiredViewAsType(source, R.id.etSoi, "field 'etSoi'", EditText.class);
    target.starAddressNumber = Utils.findRequiredViewAsType(source, R.id.starAddressNumber, "field 'starAddressNumber'", TextView.class);
    target.starProvince = Utils.findRequiredViewAsType(source, R.id.starProvince, "field 'starProvince'", TextView.class);
    target.starDistrict = Utils.findRequiredViewAsType(source, R.id.starDistrict, "field 'starDistrict'", TextView.class);
    target.starTumbol = Utils.findRequiredViewAsType(source, R.id.starTumbol, "field 'starTumbol'", TextView.class);
    target.starZipcode = Utils.findRequiredViewAsType(source, R.id.starZipcode, "field 'starZipcode'", TextView.class);
    // Uses the same field-plus-listener pattern as layoutNext; the ImageView is stored first, then
    // taps are routed to devInfo().
    view = Utils.findRequiredView(source, R.id.devInfo, "field 'devInfo' and method 'devInfo'");
    target.devInfo = Utils.castView(view, R.id.devInfo, "field 'devInfo'", ImageView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.devInfo();
      }
    });
    // The TextView is kept as a field and also receives taps, which call clearData().
    view = Utils.findRequiredView(source, R.id.labelClear, "field 'labelClear' and method 'clearData'");
    target.labelClear = Utils.castView(view, R.id.labelClear, "field 'labelClear'", TextView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearData();
      }
    });
    target.spinnerZipcode = Utils.findRequiredViewAsType(source, R.id.spinnerZipcode, "field 'spinnerZipcode'", Spinner.class);
    // The view with id next gets no field, only a listener. Both it and layoutNext call next(), so
    // either area moves forward.
    view = Utils.findRequiredView(source, R.id.next, "method 'next'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.next();
      }
    });
    // back and layoutBack both route to onBack(), which gives two tap targets for the same action.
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

  @Override
  public void unbind() {
  }
}
