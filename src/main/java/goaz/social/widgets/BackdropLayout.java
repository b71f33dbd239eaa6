/*
 * FrameLayout with a back layer and a front layer, found among added children by their tags
 * "backContainer" and "foregroundContainer". Opening slides the front child down by the back
 * child's height, plus toolbar and half the status bar height, revealing the back child; closing
 * slides it back up. The opened flag and an optional DropListener follow each move. Both tagged
 * children must be added before openLayout or closeLayout is called.
 */
package goaz.social.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class BackdropLayout extends FrameLayout {

    public interface DropListener {
        void onOpen();

        void onClose();
    }

    /**
     * Animation length in milliseconds for both directions.
     */
    private static final long DEFAULT_DURATION = 600L;

    private boolean opened;

    private View backLayout;
    private View frontLayout;

    /**
     * Both heights come only from their setters and stay 0 until set; they are added to the
     * translation offsets.
     */
    private int statusBarHeight;
    private int toolbarHeight;

    private DropListener dropListener;

    public BackdropLayout(@NonNull Context context) {
        super(context);
    }

    public BackdropLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BackdropLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setToolbarHeight(int toolbarHeight) {
        this.toolbarHeight = toolbarHeight;
    }

    public void setStatusBarHeight(int statusBarHeight) {
        this.statusBarHeight = statusBarHeight;
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // Every child added needs a tag, because getTag().toString() is called on it. Only the
        // first child with each tag is kept; other children are still added but never moved.
        if (child.getTag().toString().equals("backContainer") && backLayout == null) {
            backLayout = child;
        }
        if (child.getTag().toString().equals("foregroundContainer") && frontLayout == null) {
            frontLayout = child;
        }
        super.addView(child, index, params);
    }

    public void toggleLayout() {
        if (opened) {
            closeLayout();
        } else {
            openLayout();
        }
    }

    public boolean isOpened() {
        return opened;
    }

    public void openLayout() {
        // Example: back height 400, toolbar 56 and status bar 25 give 400 + 56 + 12 = 468, since
        // 25 / 2 is integer division.
        frontLayout.animate().translationY(backLayout.getHeight() + toolbarHeight + statusBarHeight / 2).setInterpolator(new AccelerateInterpolator()).setDuration(DEFAULT_DURATION).start();
        // The flag is set before onOpen, so the listener already sees isOpened() as true.
        opened = true;
        if (dropListener != null) dropListener.onOpen();
    }

    public void closeLayout() {
        // The closed position is half the toolbar height, not 0. Example: toolbar 56 gives 28.
        frontLayout.animate().translationY(0 + toolbarHeight / 2).setInterpolator(new DecelerateInterpolator()).setDuration(DEFAULT_DURATION).start();
        // onClose runs before the flag is cleared, so the listener still sees isOpened() as true.
        if (dropListener != null) {
            dropListener.onClose();
        }
        opened = false;
    }

    public void setDropListener(DropListener listener) {
        dropListener = listener;
    }
}
