/*
 * Shows secondary packages as tappable cards and keeps a running list of the chosen ones, capped
 * at five. A tap on a card flips its look and either adds the package to selectedPackages, unless
 * one with the same code, ignoring case, is already there, or takes it out through removeSelected.
 * After an add or a deselect, the listener receives that list; SecondaryPackageListFragment copies
 * it. selectedPackages is created lazily in onCreateViewHolder, so isDuplicate and removeSelected
 * expect at least one holder to have been made.
 */
package com.zenlezo.myregis.search_package;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.zenlezo.myregis.R;
import com.zenlezo.myregis.search_package.model.SearchPackageResponse;

import java.util.ArrayList;
import java.util.List;

public class SearchPackageAdapter extends RecyclerView.Adapter<SearchPackageAdapter.PackageHolder> {
    /**
     * Log tag
     */
    private final String logTag = "myRegis: " + SearchPackageAdapter.class.getSimpleName();

    private final Context context;
    private final List<SearchPackageResponse> packages;
    /**
     * May be null; the click handler then records the change and skips the callback.
     */
    private PackageSelectionListener listener;
    /**
     * The same list object is handed to the listener on every change, so the receiver must copy it
     * to keep a snapshot.
     */
    private List<SearchPackageResponse> selectedPackages;
    /**
     * Goes up only when a package is really added and down only when removeSelected drops one, and
     * it is this count, not the list size, that the click handler checks against five.
     */
    private int selectedCount = 0;

    public SearchPackageAdapter(Context context, List<SearchPackageResponse> packages, PackageSelectionListener listener) {
        this.context = context;
        this.packages = packages;
        this.listener = listener;
    }

    @Override
    public PackageHolder onCreateViewHolder(ViewGroup viewParent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.fragment_secondary_package_list, viewParent, false);

        if (selectedPackages == null) {
            selectedPackages = new ArrayList<>();
        }

        return new PackageHolder(view);
    }

    /**
     * Scans the selection and stops at the first code that matches ignoring case; an empty
     * selection gives false.
     */
    public boolean isDuplicate(SearchPackageResponse mainPackage) {
        boolean isDup = false;

        for (SearchPackageResponse sp : selectedPackages) {
            if (mainPackage.getCode().equalsIgnoreCase(sp.getCode())) {
                isDup = true;
                break;
            }
        }

        return isDup;
    }

    public class PackageHolder extends RecyclerView.ViewHolder {
        public final View rootView;
        public final RelativeLayout strokeLayout;
        public final TextView nameText;
        public final TextView detailText;
        /**
         * Flipped only by the click handler below, and it decides whether a tap selects or
         * deselects the card.
         */
        public boolean selected = false;

        public PackageHolder(View itemView) {
            super(itemView);
            this.rootView = itemView; // Store the root view

            strokeLayout = itemView.findViewById(R.id.rl_stroke_secondary_package);
            nameText = itemView.findViewById(R.id.tv_packageName_secondary_package);
            detailText = itemView.findViewById(R.id.tv_package_details_secondary_package);
        }
    }


    @Override
    public void onBindViewHolder(PackageHolder holder, final int position) {
        SearchPackageResponse searchPackageResponse = packages.get(position);

        Log.d(logTag, "searchPackageResponse.getDescT(): " + searchPackageResponse.getDescT());

        String label = searchPackageResponse.getDescT();
        String detail = searchPackageResponse.getDescE();

        holder.nameText.setText(label);

        holder.detailText.setText(detail);
        holder.detailText.setEllipsize(TextUtils.TruncateAt.END);


        // Example: with selectedCount at 5, tapping an unselected card only shows a toast, while
        // tapping a selected card still deselects it and drops the count to 4.
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(logTag, "holder.relativeLayoutStroke.getBackground(): " + holder.selected);
                if (!holder.selected && selectedCount >= 5) {
                    Toast.makeText(context, "\u0e44\u0e21\u0e48\u0e2a\u0e32\u0e21\u0e32\u0e23\u0e16\u0e40\u0e25\u0e37\u0e2d\u0e01\u0e41\u0e1e\u0e04\u0e40\u0e01\u0e08\u0e40\u0e2a\u0e23\u0e34\u0e21\u0e44\u0e14\u0e49\u0e21\u0e32\u0e01\u0e01\u0e27\u0e48\u0e32 5 \u0e23\u0e32\u0e22\u0e01\u0e32\u0e23", Toast.LENGTH_LONG).show();
                } else {
                    if (!holder.selected) {
                        Log.d(logTag, "item not selected");

                        // selected state, changing stroke drawable and font color
                        holder.nameText.setTextColor(v.getContext().getResources().getColor(android.R.color.white));
                        holder.strokeLayout.setBackground(v.getContext().getDrawable(R.drawable.selected_secondary_package));

                        holder.selected = true;

                        // A matching code already in the list leaves the list, the count and the
                        // listener untouched, though the card is still drawn as selected.
                        boolean isDup = isDuplicate(searchPackageResponse);

                        if (isDup) {
                            Log.d(logTag, "item is duplicate");
                        } else {
                            Log.d(logTag, "item not duplicate.");

                            selectedPackages.add(searchPackageResponse);
                            selectedCount++;

                            Log.d(logTag, "Selected: " + selectedPackages.size());
                            Log.d(logTag, "Selected: " + selectedPackages.toString());

                            // This return only leaves the click handler; the package has already
                            // been added and counted.
                            if (listener == null) return;
                            listener.onSelectedPackagesChanged(selectedPackages);
                        }

                    } else {
                        //deselected state, reset stroke drawable and font color
                        holder.nameText.setTextColor(v.getContext().getResources().getColor(R.color.colorPrimaryDark));
                        holder.strokeLayout.setBackground(v.getContext().getDrawable(R.drawable.stroke_2_dark_grey));

                        holder.selected = false;

                        // The listener is told even when removeSelected finds no match and the
                        // list is unchanged.
                        removeSelected(searchPackageResponse);

                        if (listener == null) return;
                        listener.onSelectedPackagesChanged(selectedPackages);
                    }
                }
            }
        });
    }

    /**
     * Matches by code ignoring case. When several entries match, the last one is removed; when
     * none does, nothing is.
     */
    public void removeSelected(SearchPackageResponse searchPackageResponse) {
        int index = -1;
        for (int i = 0; i < selectedPackages.size(); i++) {
            SearchPackageResponse sp = selectedPackages.get(i);
            if (searchPackageResponse.getCode().equalsIgnoreCase(sp.getCode())) {
                index = i;
            }
        }

        if (index < 0) {
            return;
        }
        // Removal is by index, after the search, so the count falls only when an entry was really
        // dropped.
        selectedPackages.remove(index);
        selectedCount--;
    }

    @Override
    public int getItemCount() {
        return packages.size();
    }

}
