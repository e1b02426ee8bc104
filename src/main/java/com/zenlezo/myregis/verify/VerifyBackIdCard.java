/*
 * Runs the second of four verification steps, where the user types the number from the back of an
 * ID card. onCreate inflates the layout, binds the annotated views and then styles the step
 * markers and adds a label; binding has to come first because setupStyles uses the bound fields.
 * Either next control trims the input, and an entry of exactly 12 characters is stored in a static
 * field of the application class before the PIN screen opens. Any other length shows an OK dialog
 * and leaves the user on this screen.
 */
package com.zenlezo.myregis.verify;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenlezo.myregis.R;
import com.zenlezo.myregis.pin.VerifyPINActivity;
import com.zenlezo.myregis.utils.DialogManager;
import com.zenlezo.myregis.utils.MyRegisApplication;
import com.zenlezo.myregis.utils.ViewUtils;

public class VerifyBackIdCard extends AppCompatActivity {

    @BindView(R.id.etNumber)
    EditText etNumber;

    @BindView(R.id.back)
    LinearLayout back;

    @BindView(R.id.center)
    LinearLayout center;

    @BindView(R.id.layoutNext)
    LinearLayout layoutNext;

    /**
     * Not bound from the layout: setupStyles creates this label in code and appends it as the last
     * child of center.
     */
    TextView inputLabel;

    @BindView(R.id.tvStep1)
    TextView tvStep1;

    @BindView(R.id.tv1)
    TextView tv1;

    @BindView(R.id.labelNext)
    TextView labelNext;

    @BindView(R.id.tvStep2)
    TextView tvStep2;

    @BindView(R.id.tvStep3)
    TextView tvStep3;

    @BindView(R.id.tvStep4)
    TextView tvStep4;

    @BindView(R.id.step4)
    TextView step4;

    @BindView(R.id.step1)
    TextView step1;

    @BindView(R.id.step2)
    TextView step2;

    @BindView(R.id.step3)
    TextView step3;

    @BindView(R.id.iconNext)
    ImageView iconNext;

    private void setupStyles() {

        // Highlight the current step (2) with a thick outline, the other steps get a thin one
        GradientDrawable gdActive = new GradientDrawable();
        // The same corner radius is used for every step marker; the active marker's stroke is 12
        // px against 5 px for the others.
        gdActive.setCornerRadius(250);
        gdActive.setColor(Color.WHITE);
        gdActive.setStroke(12, getResources().getColor(R.color.colorPrimary));
        step2.setBackground(gdActive);
        GradientDrawable gdDeActive = new GradientDrawable();
        gdDeActive.setCornerRadius(250);
        gdDeActive.setStroke(5, getResources().getColor(R.color.colorPrimary));
        gdDeActive.setColor(Color.WHITE);
        // One drawable instance is shared as the background of steps 1, 3 and 4.
        step1.setBackground(gdDeActive);
        step3.setBackground(gdDeActive);
        step4.setBackground(gdDeActive);
        step2.setTextColor(getResources().getColor(R.color.colorPrimary));
        tvStep2.setTextColor(getResources().getColor(R.color.colorPrimary));
        inputLabel = new TextView(this);
        inputLabel.setText(getString(R.string.label_input_back_idcard));
        // COMPLEX_UNIT_PX is used because getDimension already returns pixels, so the size is not
        // converted a second time.
        inputLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.font_label_toolbar_size));
        inputLabel.setTextColor(getResources().getColor(R.color.colorPrimary));
        center.addView(inputLabel);

        ViewUtils.applyFont(VerifyBackIdCard.this, step1, step2, step3, step4, tvStep1, tvStep2, tvStep3, tvStep4, inputLabel);
        ViewUtils.applyFont(VerifyBackIdCard.this, tv1, etNumber, labelNext);
    }

    @OnClick({R.id.layoutNext, R.id.next})
    public void next() {
        String text = etNumber.getText().toString().trim();
        // The check counts characters after trimming, not digits; for example " 123456789012 "
        // trims to 12 characters and passes.
        if (text.length() == 12) {
            // The number is passed on through this static field rather than through the Intent, so
            // later screens read it from MyRegisApplication.
            MyRegisApplication.cardNumber = text;
            startActivity(new Intent(VerifyBackIdCard.this, VerifyPINActivity.class));
        } else {
            DialogManager dialogHelper = new DialogManager(VerifyBackIdCard.this);
            // Both callbacks are empty, so closing the dialog just returns the user to the input
            // field.
            dialogHelper.showOkDialog(getString(R.string.label_please_input_back_idcard), new DialogManager.DialogCallback() {
                @Override
                public void onPositive() {

                }

                @Override
                public void onNegative() {

                }
            });
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify_back_id_card);
        ButterKnife.bind(this);
        setupStyles();
    }
}
