/*
 * Activity for the case where verification cannot go on, shown with a four-step indicator in which
 * step 2 is highlighted. Its content view is inflated first. ButterKnife then binds the views, and
 * only after that does styleViews restyle them and add a title label. The Agree button moves
 * forward to VerifyBackIdCard. The other button returns to MainTab on its "home" fragment. Because
 * the system back key is ignored, the user can leave only through these two buttons.
 */
package com.zenlezo.myregis.verify;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenlezo.myregis.R;
import com.zenlezo.myregis.tab.MainTab;
import com.zenlezo.myregis.utils.ViewUtils;

public class CannotVerify extends AppCompatActivity {
    /**
     * Created in styleViews rather than bound from the layout, so it is null until onCreate has
     * run.
     */
    TextView pinLabel;

    @BindView(R.id.tv1)
    TextView tv1;
    @BindView(R.id.tv2)
    TextView tv2;
    @BindView(R.id.tv3)
    TextView tv3;

    @BindView(R.id.tvTitle)
    TextView tvTitle;

    @BindView(R.id.step1)
    TextView step1;
    @BindView(R.id.step2)
    TextView step2;
    @BindView(R.id.step3)
    TextView step3;
    @BindView(R.id.step4)
    TextView step4;

    @BindView(R.id.tvStep1)
    TextView tvStep1;
    @BindView(R.id.tvStep2) TextView tvStep2;
    @BindView(R.id.tvStep3) TextView tvStep3;
    @BindView(R.id.tvStep4) TextView tvStep4;

    @BindView(R.id.btnBackToScreen)
    Button btnBackToScreen;

    @BindView(R.id.btnAgree)
    Button btnAgree;


    /**
     * Left empty so the system back key does nothing on this screen.
     */
    @Override
    public void onBackPressed() {
        // do nothing
    }

    @OnClick(R.id.btnAgree)
    public void agree(){
        // This activity is not finished here, so it stays on the back stack under
        // VerifyBackIdCard.
        startActivity(new Intent(this, VerifyBackIdCard.class));
    }

    @OnClick(R.id.btnBackToScreen)
    public void back(){
        Intent intent = new Intent(this, MainTab.class);
        // The "home" extra tells MainTab which fragment to show; finish() then removes this screen
        // from the stack.
        intent.putExtra("fragment", "home");
        startActivity(intent);
        finish();
    }

    @BindView(R.id.back)
    LinearLayout back;

    @BindView(R.id.center)
    LinearLayout center;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cannot_verify);
        // Must come after setContentView, because binding looks up views in the inflated layout,
        // and before styleViews, which uses the bound fields.
        ButterKnife.bind(this);

        styleViews();
    }

    private void styleViews(){


        // The 12-pixel stroke, against 5 on the other steps, marks step 2 as the current step.
        GradientDrawable shape2 = new GradientDrawable();
        shape2.setCornerRadius(250);
        shape2.setColor(Color.WHITE);
        shape2.setStroke(12,getResources().getColor(R.color.colorPrimary));
        step2.setBackground(shape2);


        // One drawable object serves as the background of steps 1, 3 and 4.
        GradientDrawable shape = new GradientDrawable();
        shape.setCornerRadius(250);
        shape.setStroke(5,getResources().getColor(R.color.colorPrimary));
        shape.setColor(Color.WHITE);
        step1.setBackground(shape);
        step3.setBackground(shape);
        step4.setBackground(shape);

        step2.setTextColor(getResources().getColor(R.color.colorPrimary));
        tvStep2.setTextColor(getResources().getColor(R.color.colorPrimary));

        pinLabel = new TextView(this);
        pinLabel.setText(getString(R.string.label_pin));
        // getDimension already returns pixels, so the size is set in pixel units to avoid scaling
        // it a second time.
        pinLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.font_label_toolbar_size));

        pinLabel.setTextColor(getResources().getColor(R.color.colorPrimary));

        // The label goes into the center toolbar container, and emptying the back container leaves
        // no back control in that area.
        center.addView(pinLabel);
        back.removeAllViews();


        ViewUtils.applyFont(this, step1, step2, step3, step4, tvStep1, tvStep2, tvStep3, tvStep4,pinLabel, btnAgree, btnBackToScreen);
        ViewUtils.applyFont(this, tvTitle, tv1, tv2, tv3);

    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
