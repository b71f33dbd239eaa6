/*
 * Wraps LinearLayoutManager so scrolling along its orientation can be turned off. RecyclerView
 * asks canScrollHorizontally and canScrollVertically before scrolling by touch or fling, and both
 * answers here are ANDed with the flag.
 */
package goaz.social.layoutmanagers;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * LinearLayoutManager whose scrolling, by touch or by fling, can be switched off.
 */
public class ScrollableLinearLayoutManager extends LinearLayoutManager {

    private boolean scrollEnabled = true;

    public ScrollableLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public void setScrollEnabled(boolean scrollEnabled) {
        // Only stored. It is read on each later canScroll call, and nothing is re-laid out or
        // stopped here.
        this.scrollEnabled = scrollEnabled;
    }

    @Override
    public boolean canScrollHorizontally() {
        return scrollEnabled && super.canScrollHorizontally();
    }

    @Override
    public boolean canScrollVertically() {
        return scrollEnabled && super.canScrollVertically();
    }
}
