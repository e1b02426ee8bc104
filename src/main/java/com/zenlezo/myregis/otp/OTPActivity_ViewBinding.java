/*
 * Wires OTPActivity's layout to its fields and click handlers in ButterKnife's generated-binding
 * form: ButterKnife.bind in OTPActivity.onCreate constructs this class with the activity and its
 * root view. Each field is looked up once by id and cast to its declared type, and each clickable
 * view gets a DebouncingOnClickListener that forwards to the matching activity method. Several ids
 * share one handler: all ten digit keys call tabNumpad with the tapped view, and btnNext, numNext
 * and arrow_forward all call validateOTP. Binding must therefore happen after setContentView, or
 * every lookup fails.
 */
package com.zenlezo.myregis.otp;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenlezo.myregis.R;

public class OTPActivity_ViewBinding implements Unbinder {
    /**
     * findRequiredView and findRequiredViewAsType throw when an id is missing from the layout or
     * has the wrong view type, and the quoted description goes into the message. A layout change
     * that drops any of these ids therefore makes onCreate fail at bind time, not later through a
     * null field.
     */
    public OTPActivity_ViewBinding(final OTPActivity target, View view) {
        target.center = Utils.findRequiredViewAsType(view, R.id.center, "field 'center'", LinearLayout.class);
        target.label = Utils.findRequiredViewAsType(view, R.id.label1, "field 'label'", TextView.class);
        target.tvNumber = Utils.findRequiredViewAsType(view, R.id.tvNumber, "field 'tvNumber'", TextView.class);
        target.tvRef = Utils.findRequiredViewAsType(view, R.id.tvRef, "field 'tvRef'", TextView.class);
        target.tvHint = Utils.findRequiredViewAsType(view, R.id.hint, "field 'tvHint'", TextView.class);
        target.tvOTP1 = Utils.findRequiredViewAsType(view, R.id.otp1, "field 'tvOTP1'", TextView.class);
        target.tvOTP2 = Utils.findRequiredViewAsType(view, R.id.otp2, "field 'tvOTP2'", TextView.class);
        target.tvOTP3 = Utils.findRequiredViewAsType(view, R.id.otp3, "field 'tvOTP3'", TextView.class);
        target.tvOTP4 = Utils.findRequiredViewAsType(view, R.id.otp4, "field 'tvOTP4'", TextView.class);
        target.tvOTP5 = Utils.findRequiredViewAsType(view, R.id.otp5, "field 'tvOTP5'", TextView.class);
        target.tvOTP6 = Utils.findRequiredViewAsType(view, R.id.otp6, "field 'tvOTP6'", TextView.class);
        // A view that is both a field and a click target is found once with findRequiredView;
        // castView then checks its type before the field is set, and the same View object gets the
        // listener.
        View resendView = Utils.findRequiredView(view, R.id.btnReceive, "field 'btnReceive' and method 'resend'");
        target.btnReceive = Utils.castView(resendView, R.id.btnReceive, "field 'btnReceive'", Button.class);
        // DebouncingOnClickListener ignores rapid repeat clicks, so a quick double tap does not
        // send two generate requests.
        resendView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.resend();
            }
        });
        View validateOTPView = Utils.findRequiredView(view, R.id.btnNext, "field 'btnNext' and method 'validateOTP'");
        target.btnNext = Utils.castView(validateOTPView, R.id.btnNext, "field 'btnNext'", Button.class);
        validateOTPView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.validateOTP();
            }
        });
        // Every digit key passes its own view to tabNumpad, which reads the digit from that view's
        // text, so the ten blocks below differ only in the id and field.
        View num1View = Utils.findRequiredView(view, R.id.num1, "field 'num1' and method 'tabNumpad'");
        target.num1 = Utils.castView(num1View, R.id.num1, "field 'num1'", TextView.class);
        num1View.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.tabNumpad(view);
            }
        });
        View num2View = Utils.findRequiredView(view, R.id.num2, "field 'num2' and method 'tabNumpad'");
        target.num2 = Utils.castView(num2View, R.id.num2, "field 'num2'", TextView.class);
        num2View.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.tabNumpad(view);
            }
        });
        View num3View = Utils.findRequiredView(view, R.id.num3, "field 'num3' and method 'tabNumpad'");
        target.num3 = Utils.castView(num3View, R.id.num3, "field 'num3'", TextView.class);
        num3View.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.tabNumpad(view);
            }
        });
        View num4View = Utils.findRequiredView(view, R.id.num4, "field 'num4' and method 'tabNumpad'");
        target.num4 = Utils.castView(num4View, R.id.num4, "field 'num4'", TextView.class);
        num4View.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.tabNumpad(view);
            }
        });
        View num5View = Utils.findRequiredView(view, R.id.num5, "field 'num5' and method 'tabNumpad'");
        target.num5 = Utils.castView(num5View, R.id.num5, "field 'num5'", TextView.class);
        num5View.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.tabNumpad(view);
            }
        });
        View num6View = Utils.findRequiredView(view, R.id.num6, "field 'num6' and method 'tabNumpad'");
        target.num6 = Utils.castView(num6View, R.id.num6, "field 'num6'", TextView.class);
        num6View.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.tabNumpad(view);
            }
        });
        View num7View = Utils.findRequiredView(view, R.id.num7, "field 'num7' and method 'tabNumpad'");
        target.num7 = Utils.castView(num7View, R.id.num7, "field 'num7'", TextView.class);
        num7View.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.tabNumpad(view);
            }
        });
        View num8View = Utils.findRequiredView(view, R.id.num8, "field 'num8' and method 'tabNumpad'");
        target.num8 = Utils.castView(num8View, R.id.num8, "field 'num8'", TextView.class);
        num8View.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.tabNumpad(view);
            }
        });
        View num9View = Utils.findRequiredView(view, R.id.num9, "field 'num9' and method 'tabNumpad'");
        target.num9 = Utils.castView(num9View, R.id.num9, "field 'num9'", TextView.class);
        num9View.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.tabNumpad(view);
            }
        });
        View num0View = Utils.findRequiredView(view, R.id.num0, "field 'num0' and method 'tabNumpad'");
        target.num0 = Utils.castView(num0View, R.id.num0, "field 'num0'", TextView.class);
        num0View.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.tabNumpad(view);
            }
        });
        // The delete key goes to delNumpad, which removes the last typed digit.
        View delNumpadView = Utils.findRequiredView(view, R.id.numDel, "field 'numDel' and method 'delNumpad'");
        target.numDel = Utils.castView(delNumpadView, R.id.numDel, "field 'numDel'", TextView.class);
        delNumpadView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.delNumpad();
            }
        });
        // numNext is a third route into validateOTP, alongside btnNext above and arrow_forward
        // below.
        View numNextView = Utils.findRequiredView(view, R.id.numNext, "field 'numNext' and method 'validateOTP'");
        target.numNext = Utils.castView(numNextView, R.id.numNext, "field 'numNext'", TextView.class);
        numNextView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.validateOTP();
            }
        });
        // These two are display-only views with no click handler; lookup order does not matter
        // because every view comes from the same root.
        target.otp = Utils.findRequiredViewAsType(view, R.id.otp, "field 'otp'", TextView.class);
        target.textViewErrorMessage = Utils.findRequiredViewAsType(view, R.id.ll_error_message, "field 'textViewErrorMessage'", TextView.class);
        // back, arrow_forward and imageInfo are click targets only, so no field keeps them; back
        // routes to onBackPressed, which clears preferences before leaving.
        Utils.findRequiredView(view, R.id.back, "method 'onBackPressed'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onBackPressed();
            }
        });
        Utils.findRequiredView(view, R.id.arrow_forward, "method 'validateOTP'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.validateOTP();
            }
        });
        // imageInfo opens the contact-centre dialog through info.
        Utils.findRequiredView(view, R.id.imageInfo, "method 'info'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.info();
            }
        });
    }

    /**
     * Empty: fields are not nulled and listeners stay attached, so the bound views remain
     * referenced by the activity for its whole life.
     */
    @Override
    public void unbind() {
    }
}
