/*
 * Sets up a shared toolbar layout inside a given view: it reveals the back and right icons when
 * asked and sets the title text in the app font. It only makes icons visible and never hides them.
 */
package com.zenlezo.myregis.utils;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.zenlezo.myregis.R;

public class ToolbarHelper {
    private final String logTag = "myRegis: " + ToolbarHelper.class.getSimpleName();

    public void initToolbar(Context context, View mView, boolean isShowBack, String mainTitle, boolean isShowRight) {
        Log.i(logTag, "initToolbar()");
        if (isShowBack) {
            mView.findViewById(R.id.imageViewBackTitle).setVisibility(View.VISIBLE);
        }
        if (isShowRight) {
            mView.findViewById(R.id.imageViewRightTitle).setVisibility(View.VISIBLE);
        }
        TextView textViewTitle = (TextView) mView.findViewById(R.id.textViewTitle);
        ViewUtils.applyFont(context, textViewTitle);
        textViewTitle.setText(mainTitle);
    }
}
