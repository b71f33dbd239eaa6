/*
 * Abstract base for fragments built around one RecyclerView. setupViews finds the list by id, then
 * onViewCreated configures it once: padding, an optional spacing decoration, fixed size, layout
 * manager, optional snapping that reports the centered item, a header decoration when the adapter
 * supports it, the adapter, and keyboard hiding on scroll. Subclasses supply the adapter and
 * adjust the setup through the overridable hooks. By default these give no padding, no snapping, a
 * 6 dp spacing decoration and a linear layout. onDestroy lets a GoazRecyclerViewAdapter tear
 * itself down, and otherwise clears the listeners and the adapter itself.
 */
package com.valbevan.valbevan.ui.goaz.list;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.valbevan.valbevan.R;
import com.valbevan.valbevan.ui.goaz.GoazFragment;

import goaz.social.DimensionUtils;
import goaz.social.KeyboardUtils;
import goaz.social.adapters.GoazRecyclerViewAdapter;
import goaz.social.decoration.EspacioItemDecoration;
import goaz.social.decoration.RecyclerHeadersDecoration;
import goaz.social.listeners.MiddleItemFinder;
import goaz.social.widgets.multisnaprecyclerview.MultiSnapRecyclerView;
import goaz.social.widgets.multisnaprecyclerview.OnSnapListener;

import timber.log.Timber;

public abstract class GoazListFragment<Adapter extends RecyclerView.Adapter> extends GoazFragment {

    /**
     * Null until setupViews finds it, and set back to null in onDestroy for adapters other than
     * GoazRecyclerViewAdapter, so public methods check it before use.
     */
    protected RecyclerView mRecyclerView;


    /**
     * A listener passed in before the RecyclerView is found is dropped, not kept for later.
     */
    public void addOnScrollListener(RecyclerView.OnScrollListener listener) {

        if (mRecyclerView == null) return;
        mRecyclerView.addOnScrollListener(listener);
    }

    @Override
    public void setupViews(View view) {
        super.setupViews(view);

        mRecyclerView = view.findViewById(getRecyclerViewId());
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupRecyclerView();
    }

    protected abstract @NonNull
    Adapter getAdapter();

    private void setupRecyclerView() {

        // Returning when an adapter is already set stops decorations and listeners from being
        // added a second time on a repeated call.
        if (mRecyclerView == null || mRecyclerView.getAdapter() != null) {
            return;
        }

        mRecyclerView.setPadding(getPaddingStart(), getPaddingTop(), getPaddingEnd(), getPaddingBottom());

        if (hasItemDecoration()) {
            RecyclerView.ItemDecoration mItemDecoration = getItemDecoration();
            if (mItemDecoration != null)
                mRecyclerView.addItemDecoration(mItemDecoration);
        }

        mRecyclerView.setHasFixedSize(hasFixedSize());

        // getLayoutManager keeps a manager already set on the view, such as one declared in the
        // layout, and otherwise creates a vertical LinearLayoutManager.
        mRecyclerView.setLayoutManager(getLayoutManager());

        if (isSnap()) {

            // A MultiSnapRecyclerView reports snaps itself. Any other view gets a PagerSnapHelper
            // and a MiddleItemFinder that reports the centered item once scrolling goes idle. That
            // cast needs a LinearLayoutManager, so turning on snapping with another layout manager
            // throws a ClassCastException.
            if (mRecyclerView instanceof MultiSnapRecyclerView) {

                ((MultiSnapRecyclerView) mRecyclerView).setOnSnapListener(new OnSnapListener() {
                    @Override
                    public void snapped(int position) {
                        onMiddleItemtSelected(position);
                    }
                });

            } else {
                new PagerSnapHelper().attachToRecyclerView(mRecyclerView);
                mRecyclerView.addOnScrollListener(new MiddleItemFinder((LinearLayoutManager) mRecyclerView.getLayoutManager(), position -> onMiddleItemtSelected(position), RecyclerView.SCROLL_STATE_IDLE));
            }
        }

        Adapter adapter = getAdapter();

        // Adapters that implement HeaderAdapter get a header decoration, added after the optional
        // spacing decoration.
        if (adapter instanceof RecyclerHeadersDecoration.HeaderAdapter) {
            RecyclerHeadersDecoration mHeaderDecoration = new RecyclerHeadersDecoration((RecyclerHeadersDecoration.HeaderAdapter) adapter);
            mRecyclerView.addItemDecoration(mHeaderDecoration);
        }

        mRecyclerView.setAdapter(adapter);

        if (hideKeyboardWhenScroll()) {
            mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    // This runs on every scroll state change, including the return to idle, not
                    // only when a drag begins.
                    KeyboardUtils.hideKeyBoard(GoazListFragment.this);
                }
            });
        }

    }


    /**
     * The default only logs; subclasses override it to react to the item that snapping centered.
     */
    protected void onMiddleItemtSelected(int position) {
        Timber.i("");
    }


    /**
     * Scroll to top of list
     */
    public void scrollToTop() {
        if (mRecyclerView == null) return;
        // Counts the list's items. Below 100 the scroll is animated, from 100 on it jumps.
        if (mRecyclerView.getLayoutManager().getItemCount() < 100) {
            mRecyclerView.smoothScrollToPosition(0);
        } else {
            mRecyclerView.scrollToPosition(0);
        }
    }


    public Adapter getDefinedAdapter() {
        if (mRecyclerView != null && mRecyclerView.getAdapter() != null) {
            // Unchecked cast: whatever adapter is set on the RecyclerView is returned as Adapter.
            return (Adapter) mRecyclerView.getAdapter();
        }
        return null;
    }

    protected RecyclerView.LayoutManager getLayoutManager() {

        if (mRecyclerView.getLayoutManager() != null) {
            return mRecyclerView.getLayoutManager();
        }
        return new LinearLayoutManager(getContext());
    }

    protected @Nullable
    RecyclerView.ItemDecoration getItemDecoration() {
        // The 6 dp spacing is converted to pixels with the current context, so it scales with
        // screen density.
        return new EspacioItemDecoration(0, DimensionUtils.convertDpToPixelInt(6, getContext()));
    }

    public int getItemCount() {
        // Returns 0 both before an adapter is set and after onDestroy has removed the
        // RecyclerView.
        return getDefinedAdapter() != null ? getDefinedAdapter().getItemCount() : 0;
    }

    @IdRes
    protected int getRecyclerViewId() {
        return R.id.rv;
    }

    protected int getPaddingTop() {
        return 0;
    }

    protected int getPaddingEnd() {
        return 0;
    }

    protected int getPaddingBottom() {
        return 0;
    }

    protected int getPaddingStart() {
        return 0;
    }

    protected boolean isSnap() {
        return false;
    }

    protected boolean hasFixedSize() {
        return false;
    }

    protected boolean hasItemDecoration() {
        return true;
    }

    protected boolean hideKeyboardWhenScroll() {
        return true;
    }


    @Override
    public void onDestroy() {
        Timber.i("");
        Adapter adapter = getDefinedAdapter();
        if (adapter != null) {

            // A GoazRecyclerViewAdapter handles its own teardown. Only for other adapters does the
            // fragment clear the scroll listeners, detach the adapter and drop its RecyclerView
            // reference.
            if (adapter instanceof GoazRecyclerViewAdapter) {

                ((GoazRecyclerViewAdapter) adapter).destroy();
            } else {

                if (mRecyclerView != null) {
                    mRecyclerView.clearOnScrollListeners();
                    mRecyclerView.setAdapter(null);

                    mRecyclerView = null;
                }
            }
        }
        super.onDestroy();
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_recycler_view;
    }
}
