/*
 * Uses only the start and end points of a fling, never its velocity or length, so every fling
 * gives some direction.
 */
package com.valbevan.valbevan.listeners;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Turns a fling into one of four directions, decided by its larger axis. Subclasses override
 * onSwipe and return true when they consume the swipe.
 */
public class OnSwipeListener extends GestureDetector.SimpleOnGestureListener {

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // Either event may be null; the fling is then not handled.
        if (e1 == null || e2 == null) return false;
        // E.g. dx 120, dy -40 gives right; a tie such as dx 50, dy 50 falls to the vertical
        // branch, here down.
        float dx = e2.getX() - e1.getX();
        float dy = e2.getY() - e1.getY();
        // Screen y grows downwards, so a negative dy is a swipe up.
        if (Math.abs(dx) > Math.abs(dy)) return onSwipe(dx > 0 ? Direction.right : Direction.left);
        return onSwipe(dy > 0 ? Direction.down : Direction.up);
    }

    public boolean onSwipe(Direction direction) {
        return false;
    }

    public enum Direction {
        up, down, left, right
    }
}
