/*
 * RecyclerView that attaches a LinearSnapHelper in every constructor. Each time scrolling reaches
 * idle, it asks the helper which child it snaps to and reports that child's adapter position to
 * the OnSnapListener.
 */
package goaz.social.widgets.multisnaprecyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView that snaps the item nearest its centre into the centre once a scroll ends; a fling
 * may travel several items first. The listener gets the adapter position of the snapped item.
 */
public class MultiSnapRecyclerView extends RecyclerView {

    private final LinearSnapHelper mSnapHelper = new LinearSnapHelper();
    private OnSnapListener mListener;

    public MultiSnapRecyclerView(Context context) {
        super(context);
        mSnapHelper.attachToRecyclerView(this);
    }

    public MultiSnapRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mSnapHelper.attachToRecyclerView(this);
    }

    public MultiSnapRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mSnapHelper.attachToRecyclerView(this);
    }

    public void setOnSnapListener(OnSnapListener listener) {
        mListener = listener;
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        // Nothing is reported while dragging or settling, or when there is no listener or layout
        // manager.
        if (state != SCROLL_STATE_IDLE || mListener == null || getLayoutManager() == null) return;

        View view = mSnapHelper.findSnapView(getLayoutManager());
        // findSnapView can return null when nothing is laid out, and a child being removed has
        // NO_POSITION; both cases are skipped.
        int position = view != null ? getChildAdapterPosition(view) : NO_POSITION;
        if (position != NO_POSITION) mListener.snapped(position);
    }
}
