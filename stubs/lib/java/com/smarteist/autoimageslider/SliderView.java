/* Stand-in for com.smarteist.autoimageslider.SliderView of the AutoImageSlider library
   (com.github.smarteist:autoimageslider, not served by Maven Central): a FrameLayout holding a
   ViewPager that shows the adapter's current slide and lets the user swipe to the others. */
package com.smarteist.autoimageslider;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.viewpager.widget.ViewPager;

public class SliderView extends FrameLayout {

    private final ViewPager sliderPager;

    public SliderView(Context context) {
        this(context, null);
    }

    public SliderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SliderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        sliderPager = new ViewPager(context);
        sliderPager.setId(generateViewId());
        addView(sliderPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setSliderAdapter(SliderViewAdapter<?> pagerAdapter) {
        sliderPager.setAdapter(pagerAdapter);
    }
}
