/*
 * Variant of the list base for fragments that switch between list content and a placeholder. The
 * RecyclerView is configured during setupViews, inside the content layout. An adapter data
 * observer then calls mostrarPlaceholder when the adapter reports empty and mostrarContenido when
 * it has items. The padding, clipping, snapping, decoration and keyboard hooks work as in the
 * plain list base. The no-argument setupRecyclerView is a subclass hook that runs after every
 * setup attempt that found the view. onDestroy unregisters the observer before tearing the list
 * down, and the animator helpers switch item animations off and back on.
 */
package com.valbevan.valbevan.ui.goaz.list;

import android.view.View;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.valbevan.valbevan.R;
import com.valbevan.valbevan.ui.goaz.GoazLoadingFragment;

import goaz.social.DimensionUtils;
import goaz.social.KeyboardUtils;
import goaz.social.adapters.GoazRecyclerViewAdapter;
import goaz.social.decoration.EspacioItemDecoration;
import goaz.social.decoration.RecyclerHeadersDecoration;
import goaz.social.listeners.EmptyRecyclerViewObserver;
import goaz.social.listeners.MiddleItemFinder;
import goaz.social.widgets.multisnaprecyclerview.MultiSnapRecyclerView;
import goaz.social.widgets.multisnaprecyclerview.OnSnapListener;

import timber.log.Timber;

public abstract class GoazLoadingListFragment<Adapter extends RecyclerView.Adapter> extends GoazLoadingFragment {


    /**
     * Set during setupViews and set back to null in onDestroy for adapters that are not a
     * GoazRecyclerViewAdapter.
     */
    protected RecyclerView mRecyclerView;
    /**
     * Kept so onDestroy can unregister it from the adapter.
     */
    private EmptyRecyclerViewObserver mEmptyObserver;

    @Override
    protected int getContentLayout() {
        return R.layout.fragment_recycler_view;
    }

    @Override
    public void setupViews(View view) {
        super.setupViews(view);
        // Unlike the plain list base, configuration runs here rather than in onViewCreated.
        setupRecyclerView(view);
    }







    //---------------------> RV ----
    private void setupRecyclerView(View rootView) {

        try {
            mRecyclerView = rootView.findViewById(getRecyclerViewId());
            // Returning from inside the try still runs the finally block, so the subclass hook is
            // called even on this early exit.
            if (mRecyclerView == null || mRecyclerView.getAdapter() != null) {
                return;
            }

            mRecyclerView.setPadding(getPaddingStart(), getPaddingTop(), getPaddingEnd(), getPaddingBottom());
            mRecyclerView.setClipToPadding(isClipToPadding());

            if (hasItemDecoration()) {
                RecyclerView.ItemDecoration mItemDecoration = getItemDecoration();
                if (mItemDecoration != null)
                    mRecyclerView.addItemDecoration(mItemDecoration);
            }

            mRecyclerView.setHasFixedSize(hasFixedSize());

            mRecyclerView.setLayoutManager(getLayoutManager());

            // Without braces, only the following if/else belongs to this isSnap check; the adapter
            // lines below run in every case despite their indentation.
            if (isSnap())
                if (mRecyclerView instanceof MultiSnapRecyclerView) {
                    ((MultiSnapRecyclerView) mRecyclerView).setOnSnapListener(new OnSnapListener() {
                        @Override
                        public void snapped(int position) {
                            onMiddleItemtSelected(position);
                        }
                    });
                } else {
                    new PagerSnapHelper().attachToRecyclerView(mRecyclerView);

                    // The cast assumes a LinearLayoutManager. With any other manager it throws,
                    // the catch below prints the error, and the adapter never gets set.
                    mRecyclerView.addOnScrollListener(new MiddleItemFinder((LinearLayoutManager) mRecyclerView.getLayoutManager(), position -> onMiddleItemtSelected(position), RecyclerView.SCROLL_STATE_IDLE));
                }


                final Adapter adapter = getAdapter();

                // Adapters that implement HeaderAdapter get a header decoration, added after the
                // optional spacing decoration.
                if (adapter instanceof RecyclerHeadersDecoration.HeaderAdapter) {
                    RecyclerHeadersDecoration mHeaderDecoration = new RecyclerHeadersDecoration((RecyclerHeadersDecoration.HeaderAdapter) adapter);
                    mRecyclerView.addItemDecoration(mHeaderDecoration);
                }

            mRecyclerView.setAdapter(adapter);

            // When enabled, the keyboard is hidden on every scroll state change.
            if (hideKeyboardWhenScroll()) {
                mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

                    @Override
                    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                        KeyboardUtils.hideKeyBoard(GoazLoadingListFragment.this);
                    }
                });
            }

            // EmptyRecyclerViewObserver calls isAdapterEmpty back: true shows the placeholder and
            // false shows the content.
            mEmptyObserver = new EmptyRecyclerViewObserver(adapter) {
                @Override
                public void isAdapterEmpty(boolean isEmpty) {

                    if (isEmpty) {
                        mostrarPlaceholder();
                    } else {
                        mostrarContenido();
                    }
                }
            };
            // It is registered after setAdapter, so it only sees adapter changes made from this
            // point on.
            adapter.registerAdapterDataObserver(mEmptyObserver);


            // For a MultiSnapRecyclerView this sets the snap listener again, replacing the earlier
            // one with the same callback.
            if (isSnap())
                if (mRecyclerView instanceof MultiSnapRecyclerView) {
                    ((MultiSnapRecyclerView) mRecyclerView).setOnSnapListener(new OnSnapListener() {
                        @Override
                        public void snapped(int position) {
                            onMiddleItemtSelected(position);
                        }
                    });
                } else if (mRecyclerView.getOnFlingListener() == null) {
                    // Skipped when the snap setup above already attached a helper and its finder.
                    new PagerSnapHelper().attachToRecyclerView(mRecyclerView);

                    mRecyclerView.addOnScrollListener(new MiddleItemFinder((LinearLayoutManager) mRecyclerView.getLayoutManager(), position -> onMiddleItemtSelected(position), RecyclerView.SCROLL_STATE_IDLE));
                }





        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            // The finally block runs after success, an early return or an exception alike, but
            // calls the hook only when the RecyclerView was found.
            if (mRecyclerView != null) {
                setupRecyclerView();
            }
        }
    }

    /**
     * The default only logs. When subclasses override it, mRecyclerView is non-null, but it may
     * have no adapter if setup threw.
     */
    protected void setupRecyclerView(){
        Timber.d("");
    }


    /**
     * The default only logs; subclasses override it to react to the item that snapping centered.
     */
    protected void onMiddleItemtSelected(int position) {
        Timber.i("");
    }


    protected @NonNull
    abstract Adapter getAdapter();

    public @Nullable
    Adapter getDefinedAdapter() {
        if (mRecyclerView != null && mRecyclerView.getAdapter() != null) {
            return (Adapter) mRecyclerView.getAdapter();
        }
        return null;
    }

    protected RecyclerView.LayoutManager getLayoutManager() {

        // Keeps a manager already set on the view and otherwise creates a vertical
        // LinearLayoutManager.
        if (mRecyclerView.getLayoutManager() != null) {
            return mRecyclerView.getLayoutManager();
        }
        return new LinearLayoutManager(getContext());
    }

    protected @Nullable
    RecyclerView.ItemDecoration getItemDecoration() {
        return new EspacioItemDecoration(0, DimensionUtils.convertDpToPixelInt(6, getContext()));
    }

    public int getItemCount() {
        return getDefinedAdapter() != null ? getDefinedAdapter().getItemCount() : 0;
    }


    /**
     * This removes every scroll listener, including the snap finder and any added elsewhere. It
     * then adds keyboard hiding back if enabled, and that listener hides the keyboard only when
     * KeyboardUtils reports it as shown.
     */
    protected void clearOnScrollListeners() {

        if (mRecyclerView != null) {
            mRecyclerView.clearOnScrollListeners();
            if (hideKeyboardWhenScroll()) {
                mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

                    @Override
                    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                        if (KeyboardUtils.isShown(getContext())) {
                            KeyboardUtils.hideKeyBoard(GoazLoadingListFragment.this);
                        }

                    }
                });
            }
        }
    }


    protected @IdRes
    int getRecyclerViewId() {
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

    protected boolean isClipToPadding() {
        // With the default of false, items are drawn into the padding area while scrolling instead
        // of being clipped at it.
        return false;
    }

    @Override
    public void onDestroy() {
        Timber.i("");
        Adapter adapter = getDefinedAdapter();
        if (adapter != null) {
            // The observer is unregistered before the adapter is destroyed or detached, so
            // teardown changes no longer reach the placeholder switch.
            if (mEmptyObserver != null) {
                adapter.unregisterAdapterDataObserver(mEmptyObserver);
                mEmptyObserver=null;
            }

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

    protected void disableAnimator() {


        if (mRecyclerView == null) return;

        // Calling it when no animator is set does nothing, so repeated calls are harmless.
        if (mRecyclerView.getItemAnimator() == null) return;

        mRecyclerView.setItemAnimator(null);

    }

    protected void enableAnimator() {


        if (mRecyclerView == null) return;

        // A fresh DefaultItemAnimator goes in only when none is set, so an animator already in
        // place is kept.
        if (mRecyclerView.getItemAnimator() != null) return;

        mRecyclerView.setItemAnimator(new DefaultItemAnimator());

    }


}
