/*
 * A RecyclerView with nested scrolling turned off that measures itself against a very large
 * AT_MOST height, or against maxHeight when one is set, so it can take the height of its content
 * inside a scrolling parent. The measured height is then written into its layout params, and
 * maxWidth can optionally cap the width.
 */
package goaz.social.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class NonScrollRecyclerView extends RecyclerView {

    /**
     * Zero means no cap; any other value becomes the AT_MOST height bound used in onMeasure.
     */
    private int maxHeight = 0;

    private int maxWidth = 0;

    public NonScrollRecyclerView(Context context) {
        super(context);
        setNestedScrollingEnabled(false);
    }

    public NonScrollRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setNestedScrollingEnabled(false);
    }

    public NonScrollRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setNestedScrollingEnabled(false);
    }

    public int getMaxHeight() {
        return maxHeight;
    }

    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
    }

    public int getMaxWidth() {
        return maxWidth;
    }

    public void setMaxWidth(int maxWidth) {
        this.maxWidth = maxWidth;
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // The large AT_MOST bound lets the list report its full content height instead of a height
        // limited by the parent.
        int expandedHeightSpec = MeasureSpec.makeMeasureSpec(536870911, MeasureSpec.AT_MOST);
        if(maxHeight != 0) {
            expandedHeightSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
        }

        // When maxWidth is nonzero it caps the width; otherwise the width spec is passed through
        // unchanged.
        if(maxWidth != 0) {
            widthSpec = MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.AT_MOST);
        }

        super.onMeasure(widthSpec, expandedHeightSpec);
        // Copying the measured height into the layout params makes later layouts keep that height
        // until the next measure pass.
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        layoutParams.height = getMeasuredHeight();
    }
}
