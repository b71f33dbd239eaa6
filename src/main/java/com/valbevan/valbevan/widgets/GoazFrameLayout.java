/*
 * Chooses which child of the frame is visible by its index. setDisplayedChild updates every
 * current child, and onViewAdded applies the same rule to each child as it arrives, so children
 * inflated from XML start hidden except the one at the displayed index.
 */
package com.valbevan.valbevan.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * FrameLayout that shows one child at a time, like a ViewAnimator: by convention child 0 is the
 * progress, 1 the content and 2 the placeholder. Children added later stay hidden unless they
 * are at the displayed index.
 */
public class GoazFrameLayout extends FrameLayout {

    /**
     * Starts at 0, so the progress child shows until another index is chosen.
     */
    private int mDisplayedChild = 0;

    public GoazFrameLayout(Context context) {
        super(context);
    }

    public GoazFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getDisplayedChild() {
        return mDisplayedChild;
    }

    /**
     * An index outside the range of children hides them all.
     */
    public void setDisplayedChild(int index) {
        mDisplayedChild = index;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(i == index ? VISIBLE : GONE);
        }
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        child.setVisibility(indexOfChild(child) == mDisplayedChild ? VISIBLE : GONE);
    }
}
