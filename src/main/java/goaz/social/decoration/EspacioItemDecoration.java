/*
 * Puts an even gap around every item of a RecyclerView without drawing anything.
 */
package goaz.social.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Leaves a fixed space between items: half of each value on either side, so two neighbours end up
 * exactly horizontal (or vertical) pixels apart.
 */
public class EspacioItemDecoration extends RecyclerView.ItemDecoration {

    private final int horizontal;
    private final int vertical;

    public EspacioItemDecoration(int horizontal, int vertical) {
        this.horizontal = horizontal;
        this.vertical = vertical;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Odd values split with the extra pixel on the right and bottom. Horizontal 5 gives 2 left
        // and 3 right, so neighbours end up 3 + 2 = 5 apart, and the list edges get half a gap.
        outRect.set(horizontal / 2, vertical / 2, horizontal - horizontal / 2, vertical - vertical / 2);
    }
}
