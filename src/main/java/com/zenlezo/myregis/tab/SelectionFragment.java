package com.zenlezo.myregis.tab;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenlezo.myregis.R;
import com.zenlezo.myregis.iccid.ICCIDFragment;
import com.zenlezo.myregis.utils.MyRegisApplication;
import com.zenlezo.myregis.utils.ViewUtils;
import com.zenlezo.myregis.utils.UserProfile;

import java.util.Calendar;

/**
 * Lets the user choose postpaid or prepaid before entering ICCIDFragment. The host returned by getActivity()
 * must be a MainTab for the casts below.
 */
public class SelectionFragment extends Fragment {

    @BindView(R.id.layoutPostpaid) LinearLayout layoutPostpaid;
    @BindView(R.id.layoutPrepaid) LinearLayout layoutPrepaid;

    @OnClick(R.id.layoutPostpaid)
    public void postpaid() {
        // Postpaid runs with OCR off and prepaid with OCR on. Both push ICCIDFragment under the
        // "tab" back-stack name and reset transStart to the current time.
        MyRegisApplication.ocrEnabled = false;
        Fragment fragment = new ICCIDFragment();
        ((MainTab) getActivity()).addFragmentToBackStack(fragment);
        MyRegisApplication.transStart = Calendar.getInstance().getTime();
    }

    @OnClick(R.id.layoutPrepaid)
    public void prepaid() {
        MyRegisApplication.ocrEnabled = true;
        Fragment fragment = new ICCIDFragment();
        ((MainTab) getActivity()).addFragmentToBackStack(fragment);
        MyRegisApplication.transStart = Calendar.getInstance().getTime();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_selection, container, false);
        ButterKnife.bind(this, view);

        UserProfile userProfile = new UserProfile().loadUser(getActivity());
        // The postpaid option is hidden when the emp type is anything other than "CAT", compared
        // ignoring case. With no loaded profile, both options stay visible.
        if (userProfile != null && !userProfile.getEmpType().equalsIgnoreCase("CAT")){
            layoutPostpaid.setVisibility(View.GONE);
        }

        applyTabStyles();

        return view;
    }

    private void applyTabStyles(){
        ViewUtils.setupScreen(getActivity());
    }

}
