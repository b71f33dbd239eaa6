/*
 * Draws a copy of the current section's header row on top of the list after the children are
 * drawn. onDrawOver finds the header position by walking back from the first child, and getHeader
 * returns a measured and laid-out view for it. If a later header row is visible and overlaps it,
 * onDrawOver shifts the copy up. The cached holder and the position it is bound to persist between
 * draws, so binding happens only when the section changes.
 */
package goaz.social.decoration;

import android.graphics.Canvas;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Keeps the header of the section at the top of the list pinned while the section scrolls under
 * it; the next header pushes it up as it arrives. The header is a copy of the adapter's own header
 * row, built and bound through the adapter.
 */
public class RecyclerHeadersDecoration extends RecyclerView.ItemDecoration {

    /**
     * Implemented by the adapter: tells which positions are section headers.
     */
    public interface HeaderAdapter {
        boolean isHeader(int position);
    }

    private final HeaderAdapter mHeaderAdapter;
    /**
     * Holder created straight from the adapter, outside the RecyclerView's recycling, and reused
     * across draws.
     */
    private RecyclerView.ViewHolder mHeader;
    /**
     * Position mHeader is bound to; NO_POSITION forces the next getHeader call to bind.
     */
    private int mHeaderPosition = RecyclerView.NO_POSITION;

    public RecyclerHeadersDecoration(HeaderAdapter headerAdapter) {
        mHeaderAdapter = headerAdapter;
    }

    @Override
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (parent.getChildCount() == 0 || parent.getAdapter() == null) return;

        // The first child may be a removed view with NO_POSITION (-1); the loop below then does
        // not run and the check after it returns.
        int position = parent.getChildAdapterPosition(parent.getChildAt(0));
        while (position > 0 && !mHeaderAdapter.isHeader(position)) position--;
        if (position < 0 || !mHeaderAdapter.isHeader(position)) return;

        View header = getHeader(parent, position);

        int offset = 0;
        for (int i = 1; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int childPosition = parent.getChildAdapterPosition(child);
            if (childPosition > position && mHeaderAdapter.isHeader(childPosition)) {
                // Example: with a 48 px header and the next header's top at 30, offset is -18, so
                // the pinned copy is pushed up 18 px. A top of 60 gives 0, with no push.
                offset = Math.min(0, child.getTop() - header.getHeight());
                break;
            }
        }

        c.save();
        // Only the left padding is applied; the top is the offset alone, so the copy starts at the
        // list's top edge.
        c.translate(parent.getPaddingLeft(), offset);
        header.draw(c);
        c.restore();
    }

    /**
     * The header holder is rebuilt only when the view type changes and rebound only when the
     * position changes.
     */
    @SuppressWarnings("unchecked")
    private View getHeader(RecyclerView parent, int position) {
        RecyclerView.Adapter adapter = parent.getAdapter();
        int type = adapter.getItemViewType(position);
        // A new holder is created only when the header's view type differs from the cached one,
        // and it is then marked unbound.
        if (mHeader == null || mHeader.getItemViewType() != type) {
            mHeader = adapter.createViewHolder(parent, type);
            mHeaderPosition = RecyclerView.NO_POSITION;
        }
        if (mHeaderPosition != position) {
            adapter.bindViewHolder(mHeader, position);
            mHeaderPosition = position;
        }

        View view = mHeader.itemView;
        int width = parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
        // Measured at the list's inner width, with the height left free. It is laid out at 0,0
        // because it is never attached, and onDrawOver places it with the canvas translation.
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        return view;
    }
}
