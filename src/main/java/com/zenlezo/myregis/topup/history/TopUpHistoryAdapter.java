/*
 * Feeds a RecyclerView with one header row followed by one row per TopUpRecord. getItemCount
 * reports the list size plus one. getItemViewType marks position 0 as type 0 (header) and every
 * other position as type 1. onCreateViewHolder inflates a matching layout for each type.
 * onBindViewHolder fills item rows by shifting the adapter position down by one into the list and
 * leaves the header untouched. The list is kept by reference, so later changes to it appear only
 * once the adapter is notified.
 */
package com.zenlezo.myregis.topup.history;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenlezo.myregis.R;
import com.zenlezo.myregis.topup.response.TopUpRecord;

import java.util.List;

public class TopUpHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * List indexes 0..size-1 map to adapter positions 1..size, because position 0 is taken by the
     * header.
     */
    private final List<TopUpRecord> items;
    private final String logTag = "myRegis: " + TopUpHistoryAdapter.class.getSimpleName();

    public TopUpHistoryAdapter(List<TopUpRecord> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        Log.d(logTag, "" + items.size());
        // one extra row for the header at position 0
        return items.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        Log.d(logTag, "getItemViewType: " + position);
        // Position 0 is always the header, so an empty list still yields exactly one row: the
        // header.
        if (position == 0) {
            return 0; // TYPE_HEADER
        } else {
            return 1; // TYPE_ITEM
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Log.d(logTag, "onBindViewHolder: " + holder);
        if (holder instanceof HeaderViewHolder) {
            Log.d(logTag, "HEADER");
        } else if (holder instanceof ItemViewHolder) {
            Log.d(logTag, "Item ViewHolder");
            ItemViewHolder vh = (ItemViewHolder) holder;
            // Subtracting one skips the header. Adapter position 1 reads items.get(0), and
            // position size reads the last record, so no index runs past the list.
            TopUpRecord historyRecord = items.get(position - 1);
            vh.dateText.setText(historyRecord.getTransactionDate());
            vh.phoneText.setText(historyRecord.getMobileNumber());
            // The amount is turned into text with String.valueOf, so it is shown in Java's default
            // number format, with no grouping or currency added here.
            vh.amountText.setText(String.valueOf(historyRecord.getTopUpAmount()));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Log.d(logTag, "Type:" + viewType);
        // These view type values must match those returned by getItemViewType: 1 selects the item
        // layout and 0 the header layout.
        if (viewType == 1) {
            return new ItemViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.fragment_top_up_history, parent, false));
        } else if (viewType == 0) {
            return new HeaderViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.fragment_top_up_history_header, parent, false));
        }
        return null;
    }

    /**
     * Header row built from its own layout. onBindViewHolder sets no text on it, so whatever it
     * shows comes from the inflated layout alone.
     */
    public static class HeaderViewHolder extends RecyclerView.ViewHolder {
        public HeaderViewHolder(View itemView) {
            super(itemView);
            TextView dateText = itemView.findViewById(R.id.tv_date_top_up_history);
            TextView phoneText = itemView.findViewById(R.id.tv_phone_number_top_up_history);
            TextView amountText = itemView.findViewById(R.id.tv_amount_top_up_history);
        }
    }

    /**
     * Looks up the three text views once, when the row is created, so that each later bind only
     * sets their text.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {

        public final TextView dateText;
        public final TextView phoneText;
        public final TextView amountText;
        public ItemViewHolder(View itemView) {
            super(itemView);
            dateText = itemView.findViewById(R.id.tv_date_top_up_history);
            phoneText = itemView.findViewById(R.id.tv_phone_number_top_up_history);
            amountText = itemView.findViewById(R.id.tv_amount_top_up_history);
        }
    }
}
