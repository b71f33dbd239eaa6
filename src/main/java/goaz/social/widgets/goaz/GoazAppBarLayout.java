/*
 * AppBarLayout that listens to its own offset changes. Each offset is sorted into expanded (0),
 * collapsed (at least the total scroll range) or in between, and the listener is called only when
 * that category differs from the last one. mState starts null, so the first offset callback always
 * reports.
 */
package goaz.social.widgets.goaz;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.appbar.AppBarLayout;

/**
 * AppBarLayout that tells a listener when it becomes fully expanded, fully collapsed or anything
 * in between (IDLE). Each state is reported once, when it is entered.
 */
public class GoazAppBarLayout extends AppBarLayout implements AppBarLayout.OnOffsetChangedListener {

    public enum State {
        EXPANDED, COLLAPSED, IDLE
    }

    public interface OnStateChangeListener {
        void onStateChange(State state);
    }

    private OnStateChangeListener mListener;
    private State mState;

    public GoazAppBarLayout(Context context) {
        super(context);
        addOnOffsetChangedListener(this);
    }

    public GoazAppBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnOffsetChangedListener(this);
    }

    public void setOnStateChangeListener(OnStateChangeListener listener) {
        mListener = listener;
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        State state;
        // Example: with a total scroll range of 200, offsets 0, -120 and -200 give EXPANDED, IDLE
        // and COLLAPSED.
        if (verticalOffset == 0) state = State.EXPANDED;
        else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) state = State.COLLAPSED;
        else state = State.IDLE;

        if (state != mState) {
            // The state is recorded even when no listener is set, so a listener added later hears
            // only the next change.
            mState = state;
            if (mListener != null) mListener.onStateChange(state);
        }
    }
}
