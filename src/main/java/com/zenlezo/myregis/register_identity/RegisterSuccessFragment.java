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

/**
 * Final screen of the identity registration flow, offering either a new check or a return to home.
 */
public class RegisterSuccessFragment extends Fragment {

    @BindView
    LinearLayout linearLayoutBackAppBar;
    @BindView
    LinearLayout linearLayoutNextAppBar;
    @BindView
    TextView textViewLabelAppBar;
    @BindView
    Button buttonRetryCheck;
    @BindView
    Button buttonBackToHome;
    /**
     * Resolves to "myRegis: RegisterSuccessFragment".
     */
    private final String logTag = "myRegis: ".concat(RegisterSuccessFragment.class.getSimpleName());

    public void initView(Context context, View view) {
        Log.i(logTag, "initView()");
        textViewLabelAppBar.setText(com.zenlezo.myregis.R.string.label_register_identity);
        // INVISIBLE keeps the app bar items' space in the layout, unlike GONE, so the title stays
        // where it is.
        linearLayoutNextAppBar.setVisibility(View.INVISIBLE);
        linearLayoutBackAppBar.setVisibility(View.INVISIBLE);
        ViewUtils.setupView(context, view, 1);
        buttonRetryCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentTransaction transaction = z().l();
                // A new fragment instance is built on every tap.
                transaction.o(com.zenlezo.myregis.R.id.frame, new RegisterIdentityFragment());
                transaction.h();
            }
        });
        buttonBackToHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentTransaction transaction = z().l();
                // Each tap builds a new HomeFragment.
                transaction.o(com.zenlezo.myregis.R.id.frame, new HomeFragment());
                transaction.h();
            }
        });
    }

    @Override
    public void q0(Bundle savedInstanceState) {
        super.q0(savedInstanceState);
        if (p() != null) {
            // The arguments are read, but their values are not kept
            p().getString("idCardNumber");
            p().getString("phoneNumber");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(com.zenlezo.myregis.R.layout.fragment_register_success, container, false);
        // Binding must come before initView, which dereferences the bound fields; swapping the two
        // fails with a NullPointerException.
        ButterKnife.bind(this, view);
        initView(r(), view);
        return view;
    }
}
