/*
 * Draws the theme's listDivider drawable after each child of a linear RecyclerView. getItemOffsets
 * reserves the divider's intrinsic thickness below or to the right of each item, and onDraw paints
 * the divider into that gap. Both ask tieneDivisor, so reserved space and drawing always agree.
 * When the theme gives no divider drawable, nothing is reserved or drawn.
 */
package goaz.social.decoration;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Draws the theme's list divider after each item, starting inset pixels in from the list's start
 * edge (the left for a vertical list, the top for a horizontal one).
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private final Drawable mDivider;
    private final int mOrientation;
    private final int mInset;
    private final boolean mOcultarUltimo;

    public DividerItemDecoration(Context context, int orientation, int inset) {
        this(context, orientation, inset, false);
    }

    /**
     * With ocultarUltimo the last item gets no divider, so a single item gets none at all.
     */
    public DividerItemDecoration(Context context, int orientation, int inset, boolean ocultarUltimo) {
        // The attribute array must be recycled after reading, and the drawable it returned stays
        // usable.
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
        mDivider = a.getDrawable(0);
        a.recycle();
        mOrientation = orientation;
        mInset = inset;
        mOcultarUltimo = ocultarUltimo;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (!tieneDivisor(view, parent, state)) {
            outRect.setEmpty();
        } else if (mOrientation == LinearLayoutManager.VERTICAL) {
            // Only the bottom or right offset is set, so the first item never gets a gap before
            // it.
            outRect.set(0, 0, 0, mDivider.getIntrinsicHeight());
        } else {
            outRect.set(0, 0, mDivider.getIntrinsicWidth(), 0);
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (!tieneDivisor(child, parent, state)) continue;

            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (mOrientation == LinearLayoutManager.VERTICAL) {
                // Margin and translation place the divider past the item while it moves. For
                // example, bottom 200, margin 8 and translationY 0 start the divider at y 208.
                int top = child.getBottom() + params.bottomMargin + Math.round(child.getTranslationY());
                // The inset applies only at the start edge, and the end stops at the parent's
                // padding.
                mDivider.setBounds(parent.getPaddingLeft() + mInset, top,
                        parent.getWidth() - parent.getPaddingRight(), top + mDivider.getIntrinsicHeight());
            } else {
                int left = child.getRight() + params.rightMargin + Math.round(child.getTranslationX());
                mDivider.setBounds(left, parent.getPaddingTop() + mInset,
                        left + mDivider.getIntrinsicWidth(), parent.getHeight() - parent.getPaddingBottom());
            }
            mDivider.draw(c);
        }
    }

    private boolean tieneDivisor(View view, RecyclerView parent, RecyclerView.State state) {
        // With 5 items only position 4 fails the test. A child with no adapter position gets -1,
        // which is below the count, so it keeps its divider.
        return mDivider != null && (!mOcultarUltimo || parent.getChildAdapterPosition(view) < state.getItemCount() - 1);
    }
}
