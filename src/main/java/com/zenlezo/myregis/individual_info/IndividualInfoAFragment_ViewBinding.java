/*
 * Binds IndividualInfoAFragment's fields to views found in source by id and routes taps to its
 * pickDate, next, skip and back methods. Every lookup is required, so a missing id or a view of
 * the wrong class throws IllegalStateException naming the quoted field or method. The views next
 * and layoutNext both lead to next(), and back and layoutBack both lead to back(). unbind clears
 * nothing, so fields and listeners stay in place.
 */
package com.zenlezo.myregis.individual_info;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenlezo.myregis.R;

public class IndividualInfoAFragment_ViewBinding implements Unbinder {
  /**
   * source must be the fragment's inflated layout root, since every id below is searched under it.
   * A failure stops construction with the earlier fields already assigned.
   */
  public IndividualInfoAFragment_ViewBinding(final IndividualInfoAFragment target, View source) {
    target.step1 = Utils.findRequiredViewAsType(source, R.id.step1, "field 'step1'", TextView.class);
    target.step2 = Utils.findRequiredViewAsType(source, R.id.step2, "field 'step2'", TextView.class);
    target.step3 = Utils.findRequiredViewAsType(source, R.id.step3, "field 'step3'", TextView.class);
    target.step4 = Utils.findRequiredViewAsType(source, R.id.step4, "field 'step4'", TextView.class);
    target.tvStep1 = Utils.findRequiredViewAsType(source, R.id.tvStep1, "field 'tvStep1'", TextView.class);
    target.tvStep2 = Utils.findRequiredViewAsType(source, R.id.tvStep2, "field 'tvStep2'", TextView.class);
    target.tvStep3 = Utils.findRequiredViewAsType(source, R.id.tvStep3, "field 'tvStep3'", TextView.class);
    target.tvStep4 = Utils.findRequiredViewAsType(source, R.id.tvStep4, "field 'tvStep4'", TextView.class);
    // etName and etLastname are cast to TextView, so the fragment reaches them only through
    // TextView members, whatever subclass the layout uses.
    target.etName = Utils.findRequiredViewAsType(source, R.id.etName, "field 'etName'", TextView.class);
    target.etLastname = Utils.findRequiredViewAsType(source, R.id.etLastname, "field 'etLastname'", TextView.class);
    View view;
    // etBirthday is both kept as a field and made clickable; each tap, debounced against quick
    // repeats, calls pickDate.
    view = Utils.findRequiredView(source, R.id.etBirthday, "field 'etBirthday' and method 'pickDate'");
    target.etBirthday = Utils.castView(view, R.id.etBirthday, "field 'etBirthday'", TextView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pickDate();
      }
    });
    target.label1 = Utils.findRequiredViewAsType(source, R.id.label1, "field 'label1'", TextView.class);
    target.label2 = Utils.findRequiredViewAsType(source, R.id.label2, "field 'label2'", TextView.class);
    target.label3 = Utils.findRequiredViewAsType(source, R.id.label3, "field 'label3'", TextView.class);
    target.iconBack = Utils.findRequiredViewAsType(source, R.id.iconBack, "field 'iconBack'", ImageView.class);
    target.iconNext = Utils.findRequiredViewAsType(source, R.id.iconNext, "field 'iconNext'", ImageView.class);
    target.center = Utils.findRequiredViewAsType(source, R.id.center, "field 'center'", LinearLayout.class);
    // spinnerPrefix and spinnerGender are only looked up here; this class attaches no selection
    // listener to them.
    target.spinnerPrefix = Utils.findRequiredViewAsType(source, R.id.spinnerPrefix, "field 'spinnerPrefix'", Spinner.class);
    target.spinnerGender = Utils.findRequiredViewAsType(source, R.id.spinnerGender, "field 'spinnerGender'", Spinner.class);
    view = Utils.findRequiredView(source, R.id.layoutNext, "field 'layoutNext' and method 'next'");
    target.layoutNext = Utils.castView(view, R.id.layoutNext, "field 'layoutNext'", LinearLayout.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.next();
      }
    });
    // layoutSkip is the only view wired to skip().
    view = Utils.findRequiredView(source, R.id.layoutSkip, "field 'layoutSkip' and method 'skip'");
    target.layoutSkip = Utils.castView(view, R.id.layoutSkip, "field 'layoutSkip'", LinearLayout.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.skip();
      }
    });
    // The five star views are bound as TextViews and get no listeners.
    target.star1 = Utils.findRequiredViewAsType(source, R.id.star1, "field 'star1'", TextView.class);
    target.star2 = Utils.findRequiredViewAsType(source, R.id.star2, "field 'star2'", TextView.class);
    target.star3 = Utils.findRequiredViewAsType(source, R.id.star3, "field 'star3'", TextView.class);
    target.star4 = Utils.findRequiredViewAsType(source, R.id.star4, "field 'star4'", TextView.class);
    target.star5 = Utils.findRequiredViewAsType(source, R.id.star5, "field 'star5'", TextView.class);
    // next, back and layoutBack get listeners but no field, so the fragment holds no reference to
    // them through this binding.
    view = Utils.findRequiredView(source, R.id.next, "method 'next'");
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
    view = Utils.findRequiredView(source, R.id.layoutBack, "method 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  /**
   * Leaves every field and listener set.
   */
  @Override
  public void unbind() {
  }
}
