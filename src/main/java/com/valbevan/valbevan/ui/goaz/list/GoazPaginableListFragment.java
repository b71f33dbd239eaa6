/*
 * A list fragment that loads results one page at a time and grows the list in both directions as
 * the user scrolls. updatePager takes a Paginable, stores it and attaches a PagerOnScrollListener
 * that tracks the lowest and highest page shown. When a scroll nears either end, the listener
 * calls nextPage with the neighbouring page number. It then stays blocked until
 * onFinishedNextPageCall releases it. Responses arrive in callback, which prepends pages below
 * firstPage with updateUp and appends the rest with updateDown, each then moving the listener's
 * page bounds.
 */
package com.valbevan.valbevan.ui.goaz.list;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valbevan.valbevan.R;
import com.valbevan.valbevan.ws.responses.goaz.ItemPagina;
import com.valbevan.valbevan.ws.responses.goaz.Paginable;
import com.valbevan.valbevan.ws.retrofit.callback.GoazCallback;

import goaz.social.adapters.GoazRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.Collections;

import timber.log.Timber;

/**
 * Fragmento para lista con paginaciones
 */
public abstract class GoazPaginableListFragment<Adapter extends GoazRecyclerViewAdapter, Model> extends GoazLoadingListFragment<Adapter>
{
    /**
     * Page state of the current listing; updateUp and updateDown overwrite its page with the page
     * just inserted, and refresh or destroy clear it.
     */
    protected Paginable<Model> mPaginable;
    /**
     * Attached to mRecyclerView by updatePager and replaced on each call, so one listener at a
     * time watches the scroll.
     */
    protected PagerOnScrollListener mPagerListener;
    /**
     * Looked up only in updatePager, so mostrarProgress does nothing before the first page has
     * been set.
     */
    private ProgressBar mProgressBar;

    protected @NonNull GoazCallback<Paginable<Model>> callback = new GoazCallback<Paginable<Model>>(getContext())
    {
        @Override
        public void onSuccess(Paginable<Model> paginable)
        {
            Timber.i("Página %s Total %s", paginable.getPage(), paginable.getCount());
            // An empty or null result leaves the adapter and the page bounds untouched.
            if (paginable.getResult() == null || paginable.getResult().size() == 0) {
                Timber.i("Página sin contenido");
                return;
            }

            try {
                // Only the first element is checked; when it is an ItemPagina, every item is
                // stamped with its page number, and a failed cast is only logged.
                if (paginable.getResult().get(0) instanceof ItemPagina) {
                    for (ItemPagina itemPagina : (ArrayList<ItemPagina>) paginable.getResult()) {
                        itemPagina.setPagina(paginable.getPage());
                    }
                }
            }
            catch (Exception e) {
                e.printStackTrace();
            }

            // Example: with firstPage 3, a response for page 2 is prepended by updateUp, while
            // page 3 or higher is appended by updateDown.
            if (paginable.getPage() < mPagerListener.getFirstPage()) {
                updateUp(paginable);
            }
            else {
                updateDown(paginable);
            }

        }

        @Override
        public void onFinished()
        {
            // Hides the progress bar and lets the scroll listener request another page.
            onFinishedNextPageCall();
        }
    };

    @Override
    protected int getToolbarLayout()
    {
        return R.layout.include_appbar;
    }

    @Override
    protected boolean addRefreshLayout()
    {
        return true;
    }

    @Override
    protected int getContentLayout()
    {
        return R.layout.fragment_recycler_view_paginable;
    }

    @Override
    protected boolean withNestedScroll()
    {
        return true;
    }

    /**
     * When true, updateUp and updateDown sort each page in reverse natural order, which needs
     * Model to be Comparable; otherwise the sort throws and the adapter falls back to
     * notifyDataSetChanged.
     */
    protected boolean isReverse()
    {
        return false;
    }

    protected void updatePager(Paginable<Model> paginable, boolean... noHacerScroll)
    {
        try {
            if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
                mSwipeRefreshLayout.setRefreshing(false);
            }

            // Reiniciamos el detector para la nueva paginación

            if ((noHacerScroll == null || noHacerScroll.length < 1 || !noHacerScroll[0]) && mRecyclerView.computeVerticalScrollOffset() > 0) {
                // Jumps to the top unless the first vararg is true, and only when the list is
                // already scrolled down.
                mRecyclerView.scrollToPosition(0);
            }

            mPaginable = paginable;
            // The old listener is removed first so two listeners never request pages for the same
            // list.
            if (mPagerListener != null) {
                mRecyclerView.removeOnScrollListener(mPagerListener);
            }
            // The new listener starts with both its first and last page at the received page.
            mPagerListener = new PagerOnScrollListener(mPaginable.getPage(), mPaginable.getLimit(), mPaginable.getCount());
            mProgressBar = getProgressBar();
            mRecyclerView.addOnScrollListener(mPagerListener);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected ProgressBar getProgressBar()
    {
        return findViewById(R.id.pb);
    }

    /**
     * Borra la paginación
     */
    protected void clearPaginable()
    {
        Timber.i("");
        if (mPaginable != null) {
            mPaginable.clear();
        }
    }

    @Override
    public void onRefresh()
    {
        try {
            // The listener is released and detached before call(), so scrolls during the reload
            // cannot ask for pages; the next updatePager attaches a fresh one.
            super.onRefresh();

            try {
                if (mPagerListener != null) {
                    mPagerListener.finishedWork();
                    mRecyclerView.removeOnScrollListener(mPagerListener);
                }
            }
            catch (Exception e) {
                e.printStackTrace();
            }

            call();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called by the scroll listener with the page size and the page wanted; this version only
     * shows the progress bar, and the listener stays blocked until onFinishedNextPageCall.
     */
    protected void nextPage(int limite, int pagina)
    {
        mostrarProgress(true);
    }

    protected void onFinishedNextPageCall()
    {
        mostrarProgress(false);
        if (mPagerListener != null) {
            mPagerListener.finishedWork();
        }
    }

    /**
     * Inserta los items de la página bajando
     */
    @SuppressWarnings("unchecked")
    protected void updateDown(@NonNull Paginable<Model> paginable)
    {
        Timber.d("");
        try {
            ArrayList<Model> resultado = paginable.getResult();
            if (isReverse()) {
                Collections.sort(resultado, Collections.reverseOrder());
            }
            getDefinedAdapter().addItems(resultado);
            // The range starts after the old items: with 20 items before and 20 added, the count
            // is 40 and positions 20 to 39 are announced.
            getDefinedAdapter().notifyItemRangeInserted(getDefinedAdapter().getItemCount() - resultado.size(), resultado.size());
        }
        catch (Exception e) {
            e.printStackTrace();
            // En caso de que se rompa al bajar tiramos de notifyDatasetChanged()
            getDefinedAdapter().notifyDataSetChanged();
        }
        finally {
            // Runs even when insertion failed, so lastPage and mPaginable still move to the
            // received page and that page is not requested again.
            try {
                mPagerListener.setLastPage(paginable.getPage());
                mPaginable.setPage(paginable.getPage());
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Inserta los items de la página subiendo
     */
    @SuppressWarnings("unchecked")
    protected void updateUp(Paginable<Model> paginable)
    {
        int size = 0;
        try {
            // Count before insertion; the finally block moves firstPage only when the count
            // changed.
            size = getDefinedAdapter().getItemCount();
            ArrayList<Model> resultado = paginable.getResult();
            if (isReverse()) {
                Collections.sort(resultado, Collections.reverseOrder());
            }
            // Inserted at position 0 so the earlier page sits above the items already shown.
            getDefinedAdapter().addItems(0, resultado);
            getDefinedAdapter().notifyItemRangeInserted(0, resultado.size());
        }
        catch (Exception e) {
            e.printStackTrace();
            // En caso de que se rompa al subir tiramos de notifyDatasetChanged()
            getDefinedAdapter().notifyDataSetChanged();
        }
        finally {
            if (getDefinedAdapter().getItemCount() != size) {
                mPagerListener.setFirstPage(paginable.getPage());
                mPaginable.setPage(paginable.getPage());
            }
        }
    }

    @Override
    public void onDestroy()
    {
        try {
            Timber.i("");
            // Clears the page state and detaches the listener before the parent's teardown.
            if (mPaginable != null) {
                mPaginable.clear();
            }

            if (mPagerListener != null) {
                mRecyclerView.removeOnScrollListener(mPagerListener);
                mPagerListener = null;
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    private void mostrarProgress(boolean mostrar)
    {
        if (mProgressBar == null) {
            return;
        }
        mProgressBar.setVisibility(mostrar ? View.VISIBLE : View.GONE);
    }

    /**
     * Decides from the visible positions when to request the page before firstPage or after
     * lastPage; working blocks new requests until finishedWork.
     */
    public class PagerOnScrollListener extends RecyclerView.OnScrollListener
    {
        private int lastPage;
        private int firstPage;
        private int limite;
        private int totalPage;
        private boolean working;
        private int treshold; // Número de items menos anterior a una página que cargar la siguiente

        protected PagerOnScrollListener(int pagina, int limite, int conteo)
        {
            lastPage = pagina;
            firstPage = pagina;
            this.limite = limite;
            // Rounds count / limite up: a count of 45 with limite 20 gives 2 + 1 = 3 pages; limite
            // must be positive or the division throws.
            totalPage = (conteo / this.limite) + (conteo % this.limite > 0 ? 1 : 0);
            // With limite 20 the threshold is 6 items from either end.
            treshold = this.limite / 3;
        }

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy)
        {
            try {
                // A request is still pending, so scrolls are ignored until finishedWork resets the
                // flag.
                if (working) {
                    return;
                }

                working = true;

                int firstVisibleItem = RecyclerView.NO_POSITION;
                int lastVisibleItem = RecyclerView.NO_POSITION;

                if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
                    GridLayoutManager gridLayoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
                    firstVisibleItem = gridLayoutManager.findFirstVisibleItemPosition();
                    lastVisibleItem = gridLayoutManager.findLastVisibleItemPosition();
                }
                else if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition();
                    lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                }

                // Nothing is laid out yet, so the flag is released without requesting.
                if (firstVisibleItem == RecyclerView.NO_POSITION && lastVisibleItem == RecyclerView.NO_POSITION) {
                    working = false;
                    return;
                }

                // Si llegamos casi arriba del recyclerView y hay páginas previas...
                if (firstVisibleItem - treshold < 0 && firstPage > 1) {
                    // Example: firstVisibleItem 3 minus treshold 6 is below 0, so page firstPage -
                    // 1 is requested; working stays true until finishedWork.
                    nextPage(limite, firstPage - 1);
                    return;
                }

                // Si llegamos casi abajo del recyclerView y hay páginas posteriores...
                if (lastVisibleItem + treshold >= recyclerView.getAdapter().getItemCount() && lastPage < totalPage) {
                    // Example: 40 items, lastVisibleItem 35, treshold 6: 41 >= 40, and with
                    // lastPage 2 below totalPage 3, page 3 is requested.
                    nextPage(limite, lastPage + 1);
                    return;
                }
            }
            catch (Exception e) {
                e.printStackTrace();
            }

            // Reached when no page was requested or an exception occurred, so the next scroll is
            // checked again.
            working = false;
        }

        public void finishedWork()
        {
            Timber.d("");
            working = false;
        }

        /**
         * Set by updateUp after a prepend, as setLastPage is by updateDown, so the next request
         * goes one page further out.
         */
        public void setFirstPage(int firstPage)
        {
            this.firstPage = firstPage;
        }

        public void setLastPage(int lastPage)
        {
            this.lastPage = lastPage;
        }

        public int getFirstPage()
        {
            return firstPage;
        }

        public int getLastPage()
        {
            return lastPage;
        }
    }
}
