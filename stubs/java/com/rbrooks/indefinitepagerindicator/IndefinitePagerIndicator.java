// Stand-in for com.rbrooks.indefinitepagerindicator.IndefinitePagerIndicator (not served by the
// Maven registry): the same dots as the CirclePageIndicator stand-in, one per page of the pager.
package com.rbrooks.indefinitepagerindicator;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

import com.viewpagerindicator.CirclePageIndicator;

public class IndefinitePagerIndicator extends CirclePageIndicator {

    public IndefinitePagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void attachToViewPager(ViewPager viewPager) {
        setViewPager(viewPager);
    }
}
