/*
 * Shows main packages as expandable rows and turns one chosen row into the main package for the
 * next screen. onBindViewHolder fills each row with the two descriptions and wires two taps: the
 * arrow calls toggleExpanded, and the select area goes through onConfirmClicked to
 * showConfirmDialog. Pressing select in that dialog runs saveSelection, which writes the code and
 * description to static fields on MyRegisApplication and to the MYREGIS_DATA preference, then
 * swaps in SecondaryPackageListFragment. The context passed in must be an Activity, and a MainTab
 * for the swap, because both are cast from it.
 */
package com.zenlezo.myregis.search_package;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenlezo.myregis.R;
import com.zenlezo.myregis.d.OcrInfo;
import com.zenlezo.myregis.search_package.model.SearchPackageResponse;
import com.zenlezo.myregis.tab.MainTab;
import com.zenlezo.myregis.utils.MyRegisApplication;
import com.zenlezo.myregis.utils.PreferenceStore;
import com.zenlezo.myregis.utils.ViewUtils;
import com.google.gson.Gson;

import java.util.List;

public class PackageAdapter extends RecyclerView.Adapter<PackageAdapter.PackageViewHolder> {

    /**
     * Read by position for binding and sizing; nothing in this adapter adds to or removes from it.
     */
    List<SearchPackageResponse> packages;
    /**
     * Used for inflation, fonts and drawables, and cast to Activity in showConfirmDialog and to
     * MainTab in saveSelection.
     */
    Context context;

    public PackageAdapter(Context context, List<SearchPackageResponse> packages) {
        this.context = context;
        this.packages = packages;
    }

    @Override
    public PackageAdapter.PackageViewHolder onCreateViewHolder(ViewGroup viewParent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);

        View view = inflater.inflate(R.layout.custom_search_package, viewParent, false);

        return new PackageAdapter.PackageViewHolder(view);
    }

    public class PackageViewHolder extends RecyclerView.ViewHolder {

        TextView nameText;
        TextView detailText;
        TextView selectText;
        ImageView expandIcon;
        LinearLayout layoutSelect;

        public PackageViewHolder(View itemView) {
            super(itemView);
            layoutSelect = itemView.findViewById(R.id.layoutSelect);

            nameText = itemView.findViewById(R.id.tvPackageName);
            detailText = itemView.findViewById(R.id.tvPackageDetail);
            expandIcon = itemView.findViewById(R.id.icExpanded);
            selectText = itemView.findViewById(R.id.tvSelect);

            ViewUtils.applyFont(context, nameText, detailText, selectText);
        }
    }

    @Override
    public void onBindViewHolder(PackageViewHolder holder, final int position) {

        // get searchPackageResponse at position
        final SearchPackageResponse searchPackageResponse = packages.get(position);

        // get code and Description from package
        final String code = searchPackageResponse.getCode();
        // desc is both the row title and the text carried into the dialog and the saved selection;
        // descEng is only ever shown as the row detail.
        final String desc = searchPackageResponse.getDescT();
        String descEng = searchPackageResponse.getDescE();

        // Every bind collapses the detail to one ellipsized line; toggleExpanded raises the limit
        // to 50 when the row is opened.
        holder.nameText.setText(desc);
        holder.detailText.setText(descEng);
        holder.detailText.setEllipsize(TextUtils.TruncateAt.END);
        holder.detailText.setMaxLines(1);

        // The lambda captures this holder, and toggleExpanded treats the select area's visibility
        // as the row's open or closed state.
        holder.expandIcon.setOnClickListener(view -> {
            toggleExpanded(holder, view);

        });

        // code and desc are captured at bind time, so the dialog acts on the package this row
        // showed when it was last bound.
        holder.layoutSelect.setOnClickListener(view -> onConfirmClicked(code, desc, view));

    }

    private void saveSelection(Dialog dialog, String code, String desc, View view) {
        // Close dialog
        dialog.dismiss();

        // The chosen code is kept in mainPackageCode, and SecondaryPackageListFragment reads it to build
        // its package URL.
        MyRegisApplication.mainPackageCode = code;
        // Both static fields are set before the fragment swap below, because the new fragment
        // formats its request URL from mainPackageCode as soon as its view is built.
        MyRegisApplication.mainPackageDesc = desc;


        PreferenceStore preferenceStore = new PreferenceStore(context);

        // get my regis data from preference store
        String myRegisData = preferenceStore.getString("MYREGIS_DATA", "");
        // When no data has been saved yet Gson yields null, and the check below starts from a new
        // OcrInfo; otherwise fields saved earlier are kept and only the two below change.
        OcrInfo ocrInfo = new Gson().fromJson(myRegisData, OcrInfo.class);

        if (ocrInfo == null) {
            ocrInfo = new OcrInfo();
        }

        // save mainPackage to OcrInfo object
        ocrInfo.setValue(code);
        ocrInfo.setText(desc);

        // save OcrInfo object to preference store.
        preferenceStore.putPreference("MYREGIS_DATA", ocrInfo.toString());

        // change fragment
        ((MainTab) context).replaceFragment(new SecondaryPackageListFragment());


    }

    /**
     * The tapped view is not used; only the captured code and description go on to the dialog.
     */
    private void onConfirmClicked(String code, String desc, View v) {
        showConfirmDialog(code, desc);
    }

    @Override
    public int getItemCount() {
        return packages.size();
    }

    /**
     * An open row has its select area visible, so a tap hides it, cuts the detail back to one line
     * and shows the down arrow; a closed row gets the reverse with up to 50 lines and the up
     * arrow.
     */
    private void toggleExpanded(PackageViewHolder holder, View view) {
        if (holder.layoutSelect.getVisibility() == View.VISIBLE) {
            holder.layoutSelect.setVisibility(View.GONE);
            holder.detailText.setMaxLines(1);
            holder.expandIcon.setImageDrawable(context.getDrawable(R.drawable.ic_arrow_drop_down_black_24dp));

        } else {
            holder.layoutSelect.setVisibility(View.VISIBLE);
            holder.detailText.setMaxLines(50);
            holder.expandIcon.setImageDrawable(context.getDrawable(R.drawable.ic_arrow_drop_up_black_24dp));
        }
    }

    /**
     * The dialog takes the full screen width and three fifths of the height, with the division
     * done first: on a 1080x1920 screen, 1920 / 5 = 384 and 384 * 3 = 1152 pixels tall.
     */
    public void showConfirmDialog(String code, String desc) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        int dialogHeight = displayMetrics.heightPixels / 5;
        int dialogWidth = displayMetrics.widthPixels;

        final Dialog dialog = new Dialog(context);

        // Inflated with no parent, so the layout's own root size is not applied; the window size
        // set below decides it.
        View v = ((Activity) context).getLayoutInflater().inflate(R.layout.custom_confirm_select_package, null);

        TextView tvConfirm = v.findViewById(R.id.tvConfirm);
        TextView tvDesc = v.findViewById(R.id.tvConfirmDetail);
        TextView tvSelect = v.findViewById(R.id.tvSelect);
        TextView tvCancel = v.findViewById(R.id.tvCancel);

        tvDesc.setText(desc);

        ViewUtils.applyFont(context, tvConfirm, tvDesc, tvCancel, tvSelect);

        //OnClick listener of Cancel Button
        tvCancel.setOnClickListener(view -> dialog.dismiss());

        //OnClick listener of Select Button

        tvSelect.setOnClickListener(view -> saveSelection(dialog, code, desc, view));


        dialog.setContentView(v);
        // The size is set after setContentView and before show, using the width and height worked
        // out at the top.
        dialog.getWindow().setLayout(dialogWidth, dialogHeight * 3);
        dialog.show();
    }

}
