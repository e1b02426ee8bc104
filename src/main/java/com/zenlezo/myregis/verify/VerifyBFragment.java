/*
 * Fragment for the customer-detail step, shown with a four-step indicator in which step 4 is
 * highlighted. onCreateView inflates fragment_verify_b and binds the views with ButterKnife. It
 * then calls setupViews, which restyles the step circles and adds a title label to the center
 * container. setupViews also sets the back and send icon glyphs and applies the fonts. No click
 * handlers are declared in this class.
 */
package com.zenlezo.myregis.verify;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenlezo.myregis.R;
import com.zenlezo.myregis.utils.ViewUtils;

public class VerifyBFragment  extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_verify_b, container, false);

        // Binding has to come before setupViews, which reads every bound field.
        ButterKnife.bind(this, view);
        setupViews();

        return view;
    }

    @BindView(R.id.step1)
    TextView step1;
    @BindView(R.id.step2)
    TextView step2;
    @BindView(R.id.step3)
    TextView step3;
    @BindView(R.id.step4)
    TextView step4;

    @BindView(R.id.tvStep1) TextView tvStep1;
    @BindView(R.id.tvStep2) TextView tvStep2;
    @BindView(R.id.tvStep3) TextView tvStep3;
    @BindView(R.id.tvStep4) TextView tvStep4;

    @BindView(R.id.label1)
    TextView label1;
    @BindView(R.id.label2) TextView label2;
    @BindView(R.id.label3) TextView label3;
    @BindView(R.id.label4) TextView label4;
    @BindView(R.id.label5) TextView label5;
    @BindView(R.id.label6) TextView label6;
    @BindView(R.id.label7) TextView label7;

    @BindView(R.id.center)
    LinearLayout center;

    @BindView(R.id.iconBack)
    TextView iconBack;
    @BindView(R.id.iconSend)
    TextView iconSend;

    @BindView(R.id.tvAddress) TextView tvAddress;

    /**
     * Built in setupViews rather than bound, so it is null before onCreateView runs.
     */
    TextView detailLabel;

    private void setupViews(){
        // The 12-pixel stroke, against 5 on the others, marks step 4 as the current step.
        GradientDrawable shape = new GradientDrawable();
        shape.setCornerRadius(250);
        shape.setColor(Color.WHITE);
        shape.setStroke(12,getResources().getColor(R.color.colorPrimary));
        step4.setBackground(shape);

        // One drawable object serves as the background of steps 1, 2 and 3.
        GradientDrawable otherStepsDrawable = new GradientDrawable();
        otherStepsDrawable.setCornerRadius(250);
        otherStepsDrawable.setStroke(5,getResources().getColor(R.color.colorPrimary));
        otherStepsDrawable.setColor(Color.WHITE);
        step2.setBackground(otherStepsDrawable);
        step1.setBackground(otherStepsDrawable);
        step3.setBackground(otherStepsDrawable);

        step4.setTextColor(getResources().getColor(R.color.colorPrimary));
        tvStep4.setTextColor(getResources().getColor(R.color.colorPrimary));

        // getActivity() is usable here because setupViews runs inside onCreateView, when the
        // fragment is attached to its activity.
        detailLabel = new TextView(getActivity());
        detailLabel.setText(getString(R.string.label_enter_customer_detail));
        // getDimension already returns pixels, so the size is set in pixel units to avoid scaling
        // it a second time.
        detailLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.font_label_toolbar_size));

        detailLabel.setTextColor(getResources().getColor(R.color.colorPrimary));


        center.addView(detailLabel);

        // These characters draw as icons only after applyIconFont sets the icon font below.
        iconBack.setText(Character.toString ((char) 0xf104));
        iconSend.setText(Character.toString ((char) 0xf105));

        ViewUtils.applyIconFont(getActivity(), iconBack,iconSend);
        // The icon font goes only on the two icon views; the text views get the regular font.
        ViewUtils.applyFont(getActivity(), step1, step2, step3, step4, tvStep1, tvStep2, tvStep3, tvStep4,detailLabel, label1, label2, label3);
        ViewUtils.applyFont(getActivity(), tvAddress, label4, label5, label6, label7);
    }
}
