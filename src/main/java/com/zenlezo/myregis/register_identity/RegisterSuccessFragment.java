/*
 * Shows the screen that follows a registration attempt, with two buttons that swap the fragment in
 * the R.id.frame container either back to RegisterIdentityFragment or to HomeFragment.
 * onCreateView inflates the layout, binds the annotated fields, then configures them through
 * initView.
 */
package com.zenlezo.myregis.register_identity;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenlezo.myregis.home.HomeFragment;
import com.zenlezo.myregis.utils.ViewUtils;

public class RegisterSuccessFragment extends Fragment {

    @BindView(com.zenlezo.myregis.R.id.back)
    LinearLayout linearLayoutBackAppBar;
    @BindView(com.zenlezo.myregis.R.id.next)
    LinearLayout linearLayoutNextAppBar;
    @BindView(com.zenlezo.myregis.R.id.tv_label_app_bar)
    TextView textViewLabelAppBar;
    @BindView(com.zenlezo.myregis.R.id.btn_retry_check)
    Button buttonRetryCheck;
    @BindView(com.zenlezo.myregis.R.id.btn_back_to_home)
    Button buttonBackToHome;
    /**
     * Log tag made of a fixed prefix plus the class's simple name, used by the log line in
     * initView.
     */
    private final String logTag = "myRegis: ".concat(RegisterSuccessFragment.class.getSimpleName());

    /**
     * Sets the app-bar title and hides the back and next controls with INVISIBLE, which keeps
     * their space in the layout instead of collapsing it. applyStyle receives the context, the
     * root view and the int 1.
     */
    public void initView(Context context, View view) {
        Log.i(logTag, "initView()");
        textViewLabelAppBar.setText(com.zenlezo.myregis.R.string.label_register_identity);
        linearLayoutNextAppBar.setVisibility(View.INVISIBLE);
        linearLayoutBackAppBar.setVisibility(View.INVISIBLE);
        ViewUtils.applyStyle(context, view, 1);
        buttonRetryCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // replace removes whatever fragment currently sits in R.id.frame, including this
                // one; the transaction is not added to the back stack, so it cannot be popped to
                // return here.
                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                transaction.replace(com.zenlezo.myregis.R.id.frame, new RegisterIdentityFragment());
                transaction.commit();
            }
        });
        buttonBackToHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                transaction.replace(com.zenlezo.myregis.R.id.frame, new HomeFragment());
                transaction.commit();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Guards against a fragment created without a bundle, in which case both reads are
        // skipped.
        if (getArguments() != null) {
            // The arguments are read, but their values are not kept
            getArguments().getString("idCardNumber");
            getArguments().getString("phoneNumber");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(com.zenlezo.myregis.R.layout.fragment_register_success, container, false);
        // Binding must come before initView, which dereferences the bound fields. The layout is
        // inflated with attachToRoot false because the fragment manager attaches the returned view
        // itself.
        ButterKnife.bind(this, view);
        initView(getContext(), view);
        return view;
    }
}
