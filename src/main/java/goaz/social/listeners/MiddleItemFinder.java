/*
 * Scroll listener that acts each time the list enters controlState. It compares the centre of
 * every visible item, along the layout manager's orientation, with the centre of the RecyclerView
 * and reports the closest adapter position to the callback. It relies on the layout manager passed
 * in being the one attached to the list.
 */
package goaz.social.listeners;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * When the list enters the given scroll state (0, RecyclerView.SCROLL_STATE_IDLE, once it stops),
 * reports the adapter position of the visible item whose centre is closest to the list's centre.
 */
public class MiddleItemFinder extends RecyclerView.OnScrollListener {

    public interface MiddleItemCallback {
        void onMiddleItem(int position);
    }

    private final LinearLayoutManager layoutManager;
    private final MiddleItemCallback callback;
    private final int controlState;

    public MiddleItemFinder(LinearLayoutManager layoutManager, MiddleItemCallback callback, int controlState) {
        this.layoutManager = layoutManager;
        this.callback = callback;
        this.controlState = controlState;
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        if (newState != controlState) return;

        boolean horizontal = layoutManager.getOrientation() == LinearLayoutManager.HORIZONTAL;
        // The list's centre in its own coordinates, with padding included; the child edges read
        // below use the same coordinates.
        float centro = (horizontal ? recyclerView.getWidth() : recyclerView.getHeight()) / 2f;

        int middle = RecyclerView.NO_POSITION;
        float distanciaMinima = Float.MAX_VALUE;
        // Both calls return NO_POSITION (-1) when nothing is laid out; the i != NO_POSITION check
        // then ends the loop at once.
        int first = layoutManager.findFirstVisibleItemPosition();
        int last = layoutManager.findLastVisibleItemPosition();
        for (int i = first; i <= last && i != RecyclerView.NO_POSITION; i++) {
            View view = layoutManager.findViewByPosition(i);
            if (view == null) continue;

            float centroVista = horizontal ? (view.getLeft() + view.getRight()) / 2f : (view.getTop() + view.getBottom()) / 2f;
            float distancia = Math.abs(centroVista - centro);
            // Strict less-than keeps the earlier item on a tie: of two items 20 px either side of
            // the centre, the first is reported.
            if (distancia < distanciaMinima) {
                distanciaMinima = distancia;
                middle = i;
            }
        }

        // The callback is skipped when no visible view was found.
        if (middle != RecyclerView.NO_POSITION) callback.onMiddleItem(middle);
    }
}
