package com.valbevan.valbevan.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

/**
 * Behavior that moves the dependent view along with a bottom sheet while the sheet
 * is at or below its peek height
 */
public class CollapseBehavior<V extends ViewGroup> extends CoordinatorLayout.Behavior<V> {

    /**
     * Behavior init. Required for inflation.
     *
     * @param context
     * @param attrs   Xml attributes
     */
    public CollapseBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, V child, View dependency) {
        return isBottomSheet(dependency);
    }

    /**
     * Reacts only to bottom-sheet dependencies. It returns true only when it has set a new
     * translation on the child.
     */
    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, V child, View dependency) {
        if (isBottomSheet(dependency)) {
            int peekHeight = ((BottomSheetBehavior) ((CoordinatorLayout.LayoutParams) dependency.getLayoutParams()).getBehavior()).getPeekHeight();
            if (peekHeight < 0) {
                // Without a peek height, use 9/16 of the parent height
                peekHeight = (int) (1.0/16 * 9 * parent.getHeight());
            }
            // While the sheet is above the peek line (peekHeight above the parent bottom), the
            // child keeps its last translation. The shift is half the gap between the sheet top
            // and the parent bottom. A sheet top at 1200 in a 1600 px parent moves the child up
            // 200 px.
            if (dependency.getTop() >= parent.getHeight() - peekHeight) {
                ViewCompat.setTranslationY(child, (dependency.getTop() - parent.getHeight()) / 2);
                return true;
            }
        }
        return false;
    }

    /**
     * The casts in onDependentViewChanged are valid only because this check passed.
     */
    private static boolean isBottomSheet(@NonNull View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params instanceof CoordinatorLayout.LayoutParams) {
            CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) params;
            return layoutParams.getBehavior() instanceof BottomSheetBehavior;
        }
        return false;
    }
}
