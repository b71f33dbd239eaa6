/*
 * Acts both as a nested-scrolling parent, through CoordinatorLayout, and as a nested-scrolling
 * child, through NestedScrollingChildHelper. Each callback from an inner scrolling view is handled
 * by super first and then forwarded to this layout's own scrolling parent. Start and stop are
 * mirrored, the pre-scroll distance the behaviours left over is offered upward, and post-scroll
 * results are passed up.
 */
package goaz.social.widgets;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.NestedScrollingChildHelper;

/**
 * CoordinatorLayout that, besides handling the nested scrolls of its children, passes them on to
 * a scrolling parent of its own, so an outer CoordinatorLayout also sees the scroll. Its own
 * behaviours consume first; the parent gets what is left.
 */
public class NestedScrollCoordinatorLayout extends CoordinatorLayout {

    /**
     * Performs this view's side of nested scrolling toward its ancestors; it is enabled in the
     * constructor.
     */
    private final NestedScrollingChildHelper mChildHelper;

    public NestedScrollCoordinatorLayout(Context context) {
        super(context);
        mChildHelper = new NestedScrollingChildHelper(this);
        mChildHelper.setNestedScrollingEnabled(true);
    }

    @Override
    public boolean onStartNestedScroll(@NonNull View child, @NonNull View target, int axes, int type) {
        boolean propio = super.onStartNestedScroll(child, target, axes, type);
        // super runs first so the behaviours always see the start. The scroll is accepted if
        // either the outer parent or a behaviour takes it.
        return mChildHelper.startNestedScroll(axes, type) || propio;
    }

    @Override
    public void onStopNestedScroll(@NonNull View target, int type) {
        super.onStopNestedScroll(target, type);
        mChildHelper.stopNestedScroll(type);
    }

    @Override
    public void onNestedPreScroll(@NonNull View target, int dx, int dy, @NonNull int[] consumed, int type) {
        super.onNestedPreScroll(target, dx, dy, consumed, type);

        int[] padre = new int[2];
        // Only what the behaviours left is offered. For example, dy 30 with 10 already consumed
        // sends 20 up; if the parent takes all 20, consumed[1] becomes 30.
        if (mChildHelper.dispatchNestedPreScroll(dx - consumed[0], dy - consumed[1], padre, null, type)) {
            consumed[0] += padre[0];
            consumed[1] += padre[1];
        }
    }

    @Override
    public void onNestedScroll(@NonNull View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type, @NonNull int[] consumed) {
        super.onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type, consumed);
        // This dispatch form does not report back what the parent consumes, so consumed stays as
        // super set it.
        mChildHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, null, type);
    }
}
