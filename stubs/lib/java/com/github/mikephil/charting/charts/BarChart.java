/* Stand-in for MPAndroidChart v3 (com.github.PhilJay:MPAndroidChart, served by JitPack, not on Maven Central):
   BarChart with the members the app calls (and getData/getHighlighted). It holds the data, axes and highlights
   it is given, draws the bars as plain rectangles across the width by x value (as the library's renderer, a
   highlight marks its data set's entry nearest its x, drawn in the set's highlight colour),
   and, like the library's touch listener, turns a tap (ACTION_UP) into a highlight of the entry nearest
   the tapped x (the bar under it) and the selection callback; a tap on the highlighted bar, or a tap
   with no bar, clears the selection (onNothingSelected). */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

public class BarChart extends View {

    private BarData mData;
    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis();
    private final YAxis mAxisRight = new YAxis();
    private final Description mDescription = new Description();
    private OnChartValueSelectedListener mSelectionListener;
    private Highlight[] mIndicesToHighlight;
    private Highlight mLastHighlighted;
    private String mNoDataText = "No chart data available.";
    private final Paint mInfoPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mBarPaint = new Paint();
    private boolean mDrawBarShadow;
    private boolean mDrawValueAboveBar = true;
    private boolean mPinchZoomEnabled;
    private boolean mDrawGridBackground;
    private boolean mDragEnabled = true;
    private boolean mDoubleTapToZoomEnabled = true;
    private boolean mFitBars;

    public BarChart(Context context) {
        this(context, null);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        mInfoPaint.setColor(Color.rgb(247, 189, 51));
        mInfoPaint.setTextAlign(Paint.Align.CENTER);
        mInfoPaint.setTextSize(12f * getResources().getDisplayMetrics().density);
    }

    /**
     * These flags are only stored: drawing and touch never read them. The library applies bar
     * shadows, value placement, pinch and double-tap zoom, dragging, grid background and bar
     * fitting.
     */
    public void setDrawBarShadow(boolean enabled) { mDrawBarShadow = enabled; }

    public void setDrawValueAboveBar(boolean enabled) { mDrawValueAboveBar = enabled; }

    public void setPinchZoom(boolean enabled) { mPinchZoomEnabled = enabled; }

    public void setDrawGridBackground(boolean enabled) { mDrawGridBackground = enabled; }

    public void setDragEnabled(boolean enabled) { mDragEnabled = enabled; }

    public void setDoubleTapToZoomEnabled(boolean enabled) { mDoubleTapToZoomEnabled = enabled; }

    public void setFitBars(boolean enabled) { mFitBars = enabled; }

    public void setNoDataText(String text) { mNoDataText = text; }

    public void setNoDataTextColor(int color) { mInfoPaint.setColor(color); }

    public void setNoDataTextTypeface(Typeface tf) { mInfoPaint.setTypeface(tf); }

    public Description getDescription() { return mDescription; }

    public XAxis getXAxis() { return mXAxis; }

    public YAxis getAxisLeft() { return mAxisLeft; }

    public YAxis getAxisRight() { return mAxisRight; }

    /** Sets the data; as in the library, the caller refreshes the chart with invalidate(). */
    public void setData(BarData data) {
        mData = data;
    }

    public BarData getData() {
        return mData;
    }

    /** The highlighted values, or null when nothing is highlighted. */
    public Highlight[] getHighlighted() {
        return mIndicesToHighlight;
    }

    public void groupBars(float fromX, float groupSpace, float barSpace) {
        if (mData == null) {
            throw new RuntimeException("You need to set data for the chart before grouping bars.");
        }
        mData.groupBars(fromX, groupSpace, barSpace);
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener l) {
        mSelectionListener = l;
    }

    /** Highlights the given values without calling the listener. */
    public void highlightValues(Highlight[] highs) {
        mIndicesToHighlight = highs;
        mLastHighlighted = highs == null || highs.length == 0 ? null : highs[0];
        invalidate();
    }

    /** Highlights one value (null clears); with callListener, reports it as onValueSelected / onNothingSelected. */
    public void highlightValue(Highlight high, boolean callListener) {
        Entry e = null;
        if (high == null) {
            mIndicesToHighlight = null;
        } else {
            e = mData.getEntryForHighlight(high);
            if (e == null) {
                mIndicesToHighlight = null;
                high = null;
            } else {
                mIndicesToHighlight = new Highlight[]{high};
            }
        }
        mLastHighlighted = high;
        if (callListener && mSelectionListener != null) {
            if (high == null) {
                mSelectionListener.onNothingSelected();
            } else {
                mSelectionListener.onValueSelected(e, high);
            }
        }
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mData == null) {
            return false;
        }
        // Any ACTION_UP counts as a tap here, even after a move; the library tells taps apart with
        // a gesture detector and also handles drags and zooms.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            Highlight h = getHighlightByTouchPoint(event.getX(), event.getY());
            if (h == null || h.equalTo(mLastHighlighted)) {
                highlightValue(null, true);
                mLastHighlighted = null;
            } else {
                highlightValue(h, true);
                mLastHighlighted = h;
            }
        }
        return true;
    }

    /** The highlight of the entry nearest to the x value under pixel x, or null when there is none. */
    public Highlight getHighlightByTouchPoint(float x, float y) {
        float[] range = xRange();
        if (range == null || getWidth() == 0) {
            return null;
        }
        // Pixel x maps linearly across the whole view width, from the outer bar edges, with no
        // chart offsets or axis limits. The library converts through its transformer, using the
        // content area inside the chart's offsets.
        float xValue = range[0] + x / getWidth() * (range[1] - range[0]);
        Highlight closest = null;
        for (int i = 0; i < mData.getDataSets().size(); i++) {
            BarEntry e = mData.getDataSets().get(i).getEntryForXValue(xValue, Float.NaN);
            if (e != null && (closest == null || Math.abs(e.getX() - xValue) < Math.abs(closest.getX() - xValue))) {
                closest = new Highlight(e.getX(), e.getY(), i);
            }
        }
        return closest;
    }

    /** The x values at the left and right edges: the outer bars' edges (fitBars). */
    private float[] xRange() {
        float[] range = null;
        float half = mData.getBarWidth() / 2f;
        for (IBarDataSet set : mData.getDataSets()) {
            for (int j = 0; j < set.getEntryCount(); j++) {
                float x = set.getEntryForIndex(j).getX();
                if (range == null) {
                    range = new float[]{x - half, x + half};
                }
                range[0] = Math.min(range[0], x - half);
                range[1] = Math.max(range[1], x + half);
            }
        }
        return range;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData == null) {
            canvas.drawText(mNoDataText, getWidth() / 2f, getHeight() / 2f, mInfoPaint);
            return;
        }
        float[] range = xRange();
        if (range == null) {
            return;
        }
        // Bars rise from the bottom edge, scaled to the largest y (at least 1), with no axes,
        // labels, values, legend or description, all of which the library draws.
        float yMax = 1f;
        for (IBarDataSet set : mData.getDataSets()) {
            for (int j = 0; j < set.getEntryCount(); j++) {
                yMax = Math.max(yMax, set.getEntryForIndex(j).getY());
            }
        }
        float scale = getWidth() / (range[1] - range[0]);
        float half = mData.getBarWidth() / 2f;
        for (int i = 0; i < mData.getDataSets().size(); i++) {
            IBarDataSet set = mData.getDataSets().get(i);
            for (int j = 0; j < set.getEntryCount(); j++) {
                BarEntry e = set.getEntryForIndex(j);
                mBarPaint.setColor(isHighlighted(i, set, e) ? set.getHighLightColor() : set.getColor());
                canvas.drawRect((e.getX() - half - range[0]) * scale, getHeight() * (1f - e.getY() / yMax),
                        (e.getX() + half - range[0]) * scale, getHeight(), mBarPaint);
            }
        }
    }

    /** As the library's renderer: a highlight marks the entry of its data set nearest to its x. */
    private boolean isHighlighted(int dataSetIndex, IBarDataSet set, Entry e) {
        if (mIndicesToHighlight != null) {
            for (Highlight h : mIndicesToHighlight) {
                if (h != null && h.getDataSetIndex() == dataSetIndex && set.getEntryForXValue(h.getX(), h.getY()) == e) {
                    return true;
                }
            }
        }
        return false;
    }
}
