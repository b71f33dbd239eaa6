/*
 * A SwipeRefreshLayout that stops intercepting a gesture once it has moved sideways farther than
 * the system touch slop. Children can then handle horizontal swipes, while vertical pulls still
 * reach the refresh logic.
 */
package goaz.social.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class SwipeRefreshLayoutWithHorizontal extends SwipeRefreshLayout{

private float startX;
private int touchSlop;

public SwipeRefreshLayoutWithHorizontal(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        }

public SwipeRefreshLayoutWithHorizontal(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
}

        @Override
public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
        case MotionEvent.ACTION_DOWN:
        // The down position is the reference point for every later move in the same gesture.
        startX = MotionEvent.obtain(ev).getX();
        break;
        case MotionEvent.ACTION_MOVE:
final float eventX = ev.getX();
        float xDiff = Math.abs(eventX - startX);
        // Returning false leaves the event with the child; smaller sideways moves fall through to
        // the normal refresh handling.
        if (xDiff > touchSlop) {
        return false;
        }
        }
        return super.onInterceptTouchEvent(ev);
        }
        }
