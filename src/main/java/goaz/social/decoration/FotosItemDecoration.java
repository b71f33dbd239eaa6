/*
 * Gives each grid cell left, right and top offsets so that every gap between columns and rows is
 * spacing pixels wide while the outer left, right and top edges get none. The column comes from
 * the adapter position alone, so the layout is taken to be rows of exactly spanCount items.
 */
package goaz.social.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Spacing for a grid of spanCount columns: every gap between columns and rows is spacing pixels
 * wide, and the outer edges get none, so all cells keep the same width.
 */
public class FotosItemDecoration extends RecyclerView.ItemDecoration {

    private final int spacing;
    private final int spanCount;

    public FotosItemDecoration(int spacing, int spanCount) {
        this.spacing = spacing;
        this.spanCount = spanCount;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Views being removed or not yet bound report NO_POSITION, and no offsets are set for them
        // here.
        if (position == RecyclerView.NO_POSITION) return;

        int column = position % spanCount;
        // Example with 3 columns and 3 px: left offsets 0, 1, 2 and right offsets 2, 1, 0.
        outRect.left = column * spacing / spanCount;
        // For any column c, right(c) + left(c+1) = spacing - (c+1)*spacing/spanCount +
        // (c+1)*spacing/spanCount = spacing, so each gap is exactly spacing wide.
        outRect.right = spacing - (column + 1) * spacing / spanCount;
        // Only rows after the first get a top gap, so the first row sits flush with the top;
        // bottom is never set.
        outRect.top = position >= spanCount ? spacing : 0;
    }
}
