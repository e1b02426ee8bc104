/*
 * Shows top-up history in a RecyclerView. onCreate reads an optional "column-count" argument.
 * onCreateView then inflates the list layout, picks a linear or grid layout manager from that
 * count, fills a TopUpResponse with sample records, and hands its results to TopUpHistoryAdapter.
 */
package com.zenlezo.myregis.topup.history;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenlezo.myregis.R;
import com.zenlezo.myregis.topup.response.TopUpRecord;
import com.zenlezo.myregis.topup.response.TopUpResponse;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TopUpHistoryFragment extends Fragment {

    /**
     * Stays 1, a single vertical list, when the fragment is created without arguments.
     */
    private int columnCount = 1;

    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public TopUpHistoryFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            // Bundle.getInt returns 0 for a missing key, and 0 still takes the linear branch below
            // because it is <= 1.
            columnCount = getArguments().getInt("column-count");
        }
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // The adapter is attached only when this layout's root is itself a RecyclerView. Otherwise
        // the inflated view is returned with no list set up.
        View view = inflater.inflate(R.layout.fragment_top_up_history_list, container, false);

        // Set the adapter
        if (view instanceof RecyclerView) {
            Context context = view.getContext();
            RecyclerView recyclerView = (RecyclerView) view;
            // A count of 0 or 1 gives a vertical list. A count of 3, for example, gives a grid of
            // three columns.
            if (columnCount <= 1) {
                recyclerView.setLayoutManager(new LinearLayoutManager(context));
            } else {
                recyclerView.setLayoutManager(new GridLayoutManager(context, columnCount));
            }
            TopUpResponse response = new TopUpResponse();

            List<TopUpRecord> records = new ArrayList<>();
            TopUpRecord record = new TopUpRecord();
            record.setMobileNumber("0800000000");
            record.setCreatedBy("Demo User");
            record.setTopUpAmount(500d);
            // Stamps the current time as day/month/year hour:minute, with hh being the 12-hour
            // clock. A time of 14:05 therefore formats with hour 02.
            record.setTransactionDate(new SimpleDateFormat("dd/MM/yyyy hh:mm").format(new Date()));
            records.add(record);
            // The same record object is added twice, so the screen shows a header plus two
            // identical rows, three in all.
            records.add(record);

            response.setResults(records);
            recyclerView.setAdapter(new TopUpHistoryAdapter(response.getResults()));
        }
        return view;
    }
}
