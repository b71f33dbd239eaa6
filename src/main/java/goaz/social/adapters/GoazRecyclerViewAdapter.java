/*
 * Maps a list of model objects onto RecyclerView rows, optionally adding one header row at adapter
 * position 0 and one footer row at the last position. getItemCount adds one row for each enabled
 * extra, getItemViewType gives those rows the reserved HEADER and FOOTER codes, and the create and
 * bind methods send each row to subclass hooks. When a header exists, positions are shifted down
 * by one so item hooks receive list indexes, and the notify helpers shift list indexes back up to
 * adapter positions. The attached RecyclerView is kept for the scroll helpers until destroy
 * detaches it.
 */
package goaz.social.adapters;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestManager;

import goaz.social.listeners.SuccessListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Wrapper sobre RecyclerView que simplifica el manejo de la lista, ademas nos permitira añadirle una cabecera
 * a las listas facilmente.
 */
public abstract class GoazRecyclerViewAdapter<T, Header extends GoazViewHolder, Item extends GoazViewHolder, Footer extends GoazViewHolder> extends RecyclerView.Adapter<GoazViewHolder> {

    /**
     * The backing list, stored as given rather than copied. It may be null until set or until the
     * first add, and getItemsSize then reports 0; changes made to it directly are not announced to
     * the RecyclerView.
     */
    protected ArrayList<T> items;

    /**
     * Set in onAttachedToRecyclerView and cleared by destroy; the scroll helpers and
     * getRecyclerView read it.
     */
    protected RecyclerView mRecyclerView;
    protected RequestManager mRequestManager;

    /**
     * Each enabled flag adds one row to getItemCount, and hasHeader also decides whether adapter
     * positions are offset by one from list indexes.
     */
    private boolean hasHeader = false;
    private boolean hasFooter = false;

    protected GoazRecyclerViewAdapter( boolean hasHeader, boolean hasFooter, ArrayList<T> items) {
        this(hasHeader, hasFooter);
        this.items = items;
    }
    /**
     * Leaves items null: add, addItem and addItems create the list on demand, while insert,
     * getItem, indexOf and set expect it to exist already.
     */
    protected GoazRecyclerViewAdapter( boolean hasHeader, boolean hasFooter) {
        this.hasHeader = hasHeader;
        this.hasFooter = hasFooter;
    }

    /**
     * Passing the parent lets the layout's XML size parameters apply, and attachToRoot is false
     * because RecyclerView attaches holder views itself.
     */
    protected View inflateItem(@NonNull ViewGroup parent, @LayoutRes int idLayout) {
        return getInflater(parent.getContext()).inflate(idLayout, parent, false);
    }

    /**
     * With no parent, the root element's layout parameters from XML are not applied to the
     * inflated view.
     */
    protected View inflateItem(@NonNull Context context, @LayoutRes int idLayout) {
        return getInflater(context).inflate(idLayout, null, false);
    }

    private LayoutInflater getInflater(Context context) {
        return LayoutInflater.from(context);
    }

    public ArrayList<T> getItems() {
        return items;
    }

    public int getItemsSize() {
        return items != null ? items.size() : 0;
    }

    /**
     * Reads the list index directly and ignores the header offset, unlike getRealItem.
     */
    public T getItem(int position) {
        return items.get(position);
    }

    /**
     * Converts an adapter position to a list index: with a header, position 3 reads items.get(2).
     * Adapter position 0 with a header would map to index -1.
     */
    public T getRealItem(int position) {
        return items.get(hasHeader ? position-1 : position);
    }

    /**
     * Only swaps the reference without notifying; update(ArrayList) pairs this with a full
     * refresh.
     */
    public void setItems(ArrayList<T> items) {
        this.items = items;
    }

    public void update(ArrayList<T> items) {
        setItems(items);
        update();
    }

    /**
     * The range starts at the old list size plus the header offset. For example, with a header, 5
     * existing items and 3 new ones, items.size() becomes 8, so the range starts at 1 + 8 - 3 = 6
     * and covers 3 rows.
     */
    public void insert(ArrayList<T> list) {
        items.addAll(list);
        notifyItemRangeInserted((hasHeader ? 1 : 0) + items.size() - list.size(), list.size());
    }

    /**
     * New rows go before the existing items but after the header, so the range starts at adapter
     * position 1 with a header and at 0 without one.
     */
    public void insertFirst(ArrayList<T> list) {
        items.addAll(0, list);
        notifyItemRangeInserted(hasHeader ? 1 : 0, list.size());
    }

    public void update() {
        notifyDataSetChanged();
    }

    /**
     * This method and the addItems variants change only the data. Callers must then notify, for
     * example through notificarAniadirItem or update.
     */
    public void addItem(T item) {
        if (items == null) items = new ArrayList<>();
        items.add(item);
    }

    public void addItems(ArrayList<T> listItems) {
        if (items == null) items = new ArrayList<>();
        items.addAll(listItems);
    }

    /**
     * Añade una lista de elementos en la posicion indicada.
     *
     * @param position 0 es el indice mas inicial del array.
     * @param listItems
     */
    public void addItems(int position, ArrayList<T> listItems) {
        // The position is a list index, so no header offset is applied here.
        if (items == null) items = new ArrayList<>();
        items.addAll(position, listItems);
    }

    public int indexOf(T model) {
        return items.indexOf(model);
    }

    protected void set(int index, T item) {
        items.set(index, item);
    }

    /**
     * Header añade una cabecera a la lista que esta situada en la posicion 0, dandole un tipo de vista distinto
     * al resto de items de la lista.
     */

    //region HEADEr
    protected boolean hasHeader() {
        return hasHeader;
    }

    protected boolean hasFooter() {
        return hasFooter;
    }

    /**
     * Changing a flag changes the row count and every offset without notifying, so call update
     * afterwards.
     */
    public void setHasHeader(boolean hasHeader) {
        this.hasHeader = hasHeader;
    }

    protected void setHasFooter(boolean hasFooter) {
        this.hasFooter = hasFooter;
    }
    //endregion

    //region GENERAL MODIFICACION DE FUNCIONES

    public void clear() {
        // Empties the list without notifying; clean is the variant that also announces the
        // removal.
        if (items != null && items.size() > 0) items.clear();
    }

    public void add(T newObject) {
        if (items == null) items = new ArrayList<>();
        items.add(newObject);
    }

    public void remove(T model) {
        items.remove(model);
    }

    @Override
    public int getItemViewType(int position) {
        // The header check comes first, so position 0 is always the header when one exists. With a
        // header, a footer and 2 items there are 4 rows: 0 is HEADER, 3 is FOOTER, and 1 and 2
        // reach getCustomItemViewType as list indexes 0 and 1.
        if ((position== 0) && hasHeader) return ITEM_TYPE.HEADER;
        else if ( (position == getItemCount()-1 ) && hasFooter) return ITEM_TYPE.FOOTER;
        else return getCustomItemViewType(hasHeader ? position-1 : position);
    }

    @Override
    public int getItemCount() {
        // The header and footer rows are counted even when the list is null or empty, so such an
        // adapter still shows those rows.
        int numItems=0;

        numItems += hasHeader ? 1:0;
        numItems += hasFooter? 1:0;
        numItems += getItemsSize();

        return numItems;
    }
    //endregion

    //region INTERFAZ MANEJO DEL CREADO Y MANEJO DE LA VISTA DE LOS ITEMS.

    @NonNull
    @Override
    public final GoazViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // The flag is checked as well as the type, so a HEADER or FOOTER code with its flag off
        // falls through to crearItem.
        if ((viewType == ITEM_TYPE.HEADER) && hasHeader) return crearHeader(parent, viewType);
        else if ((viewType == ITEM_TYPE.FOOTER) && hasFooter) return crearFooter(parent, viewType);
        else return crearItem(parent, viewType);

    }

    @Override
    public final void onBindViewHolder(@NonNull GoazViewHolder holder, int position) {
        // Header and footer hooks get the raw adapter position and item hooks get the list index.
        // Any exception, including a failed holder cast, is printed and swallowed so one row
        // cannot crash the list.
        try
        {
            switch (holder.getItemViewType())
            {
                case ITEM_TYPE.HEADER : onBindHeader((Header) holder, position);break;
                case ITEM_TYPE.FOOTER: onBindFooter((Footer)holder, position);break;
                default:onBindItem((Item) holder, hasHeader ? position-1 : position);break;
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onBindViewHolder(@NonNull GoazViewHolder holder, int position, @NonNull List<Object> payloads) {
        try
        {
            // With no payloads, RecyclerView's base method forwards to the two-argument
            // onBindViewHolder above for a full bind; otherwise the partial-bind hooks run.
            if (payloads.isEmpty()) super.onBindViewHolder(holder, position, payloads);
            else {
                switch (holder.getItemViewType())
                {
                    case ITEM_TYPE.HEADER : onBindHeader((Header) holder, position, payloads);break;
                    case ITEM_TYPE.FOOTER: onBindFooter((Footer)holder, position,payloads);break;
                    default:onBindItem((Item) holder, hasHeader ? position-1 : position,payloads);break;
                }
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Receives the viewType from getCustomItemViewType for every row that is not a header or
     * footer, and must return a holder of type Item.
     */
    protected abstract Item crearItem(@NonNull ViewGroup parent, int viewType);

    /**
     * Returns null by default, so a subclass that enables the footer or header must override the
     * matching method to build a real holder.
     */
    protected Footer crearFooter(@NonNull ViewGroup parent, int viewType) {
        return null;
    }

    protected Header crearHeader(@NonNull ViewGroup parent, int viewType) {
        return null;
    }

    /**
     * Si se desea personalizar aun mas
     *
     * @param position
     * @return
     */

    protected int getCustomItemViewType(int position)
    {
        // Receives a list index, not an adapter position; by default every item shares the single
        // ITEM type.
        return ITEM_TYPE.ITEM;
    }

    /**
     * Interface para diferneciar los tipos de vistas de los items (Heaader, List item, Footer)
     */

    public interface ITEM_TYPE {
        /**
         * The negative codes keep header and footer rows apart from ITEM and from any non-negative
         * custom types a subclass returns.
         */
        int HEADER = -10;
        int ITEM = 0;
        int FOOTER = -11;
    }

    /**
     * Each default bind passes its position to holder.bind: the header gets adapter position 0,
     * the footer gets the last adapter position, and items get their list index.
     */
    public void onBindHeader(@NonNull Header holder, int position) {
        holder.bind(position);
    }
    public void onBindItem(@NonNull Item holder, int position) {
        holder.bind(position);
    }
    public void onBindFooter(@NonNull Footer holder, int position) {
        holder.bind(position);
    }

    /**
     * Partial-bind hooks do nothing by default, so updates sent with payloads leave the row
     * unchanged unless a subclass overrides them.
     */
    protected void onBindHeader(@NonNull Header holder, int position, @NonNull List<Object> payloads){}
    protected void onBindItem(@NonNull Item holder, int position, @NonNull List<Object> payloads){}
    protected void onBindFooter(@NonNull Footer holder, int position, @NonNull List<Object> payloads){}

    //endregion


    //region FUNCIONES DE NOTIFICACION
    protected final void notificarAniadirItem() {
        // Assumes the new item was just appended to the end of the list.
        notificarAniadirItem(items.size() - 1);
    }

    public final void notificarAniadirItem(int positionItem) {
        // Shifts a list index to an adapter position; with a header, index 4 becomes row 5.
        notifyItemInserted(hasHeader? positionItem+1 : positionItem);
    }

    protected final void notificarBorradoItem(int positionItem) {
        notifyItemRemoved(hasHeader? positionItem+1 : positionItem);
    }

    protected final void notificarCambioItem(int positionItem) {
        notificarCambioItem(positionItem,null);
    }

    private void notificarCambioItem(int positionItem, @Nullable String payload) {
        // Shifts by one when a header exists; only the no-header branch forwards the payload.
        if (hasHeader) super.notifyItemChanged(positionItem+1);
        else super.notifyItemChanged(positionItem,payload);
    }

    public final void notificarCambioItems() {
        notificarCambioItems(null);
    }

    protected final void notificarCambioItems(@Nullable String payload) {
        // Covers every list row, starting just after the header when one is present.
        notifyItemRangeChanged(hasHeader ? 1 : 0, items.size(), payload);
    }

    /**
     * Clamps a position between 0 and items.size() + header offset, minus 1 when there is no
     * footer. For example, with a header, no footer and 4 items the bound is 4, so 7 becomes 4 and
     * -2 becomes 0.
     */
    private int checkOutOfRecyclerBounds(int position) {
        // check size (if header &footer added)
        while (position > items.size() - (!hasFooter ? 1 : 0) + (hasHeader ? 1 : 0))
            position--;
        while (position < 0) position++;
        return position;
    }

    public final void notificarCambioRangoItems(int positionInicio, int positionFinal) {
        notificarCambioRangoItems(positionInicio,positionFinal,null);
    }

    public final void notificarCambioRangoItems(int positionInicio, int positionFinal, @Nullable String payload) {

        // The inputs are inclusive list indexes. With a header they are shifted and clamped;
        // without one they pass through unchanged. With a header, indexes 2 to 5 become rows 3 to
        // 6, and the count is 6 - 3 + 1 = 4.
        if (hasHeader)
        {
            positionInicio = checkOutOfRecyclerBounds(positionInicio+1);
            positionFinal = checkOutOfRecyclerBounds(positionFinal+1);
        }

        notifyItemRangeChanged(positionInicio,positionFinal - positionInicio + 1,payload);
    }

    public final void notificarHeader()
    {
        // Position 0 is the header only when hasHeader is set.
        super.notifyItemChanged(0);
    }

    public final void notificarFooter()
    {
        // The footer is always the last adapter position.
        super.notifyItemChanged(getItemCount() - 1);
    }
    //endregion

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Kept so the scroll helpers and destroy can reach the list view.
        mRecyclerView = recyclerView;
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
    }

    @Override
    public void onViewRecycled(@NonNull GoazViewHolder holder) {
        super.onViewRecycled(holder);
        try {
            // Gives the holder a chance to release what it bound before the view is reused;
            // failures are printed, not thrown.
            holder.limpiar();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onFailedToRecycleView(@NonNull GoazViewHolder holder) {
        return super.onFailedToRecycleView(holder);
    }

    @Override
    public void onViewAttachedToWindow(@NonNull GoazViewHolder holder) {
        super.onViewAttachedToWindow(holder);
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull GoazViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
    }

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    /**
     * MANEJO DE LOS ITEMS
     */

    //region GESTION DE LOS DATOS.

    protected boolean areItems() {
        return (items != null && items.size() > 0);
    }

    protected boolean areNoItems() {
        return !areItems();
    }

    protected void clearItems() {
        if (items != null && items.size() > 0) items.clear();
    }

    public void clean() {
        try {
            // The items count is read before clearing, because clearing changes it. The header and
            // footer stay, so only the item rows after the header are reported removed.
            if (getItemCount() == 0) return;
            // scrollToTop posts its scroll 300 ms later, so the jump runs after the removal below
            // has been announced.
            scrollToTop();
            int itemCount = getItemsSize();
            clearItems();
            notifyItemRangeRemoved(hasHeader ? 1 : 0, itemCount);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Actualiza la informacion de un item especifico y notifica el cambio al adapter.
     *
     * @param item
     */

    public void updateItem(T item) {

        // The lookup uses T's equals, so a new instance equal to the stored one replaces it at the
        // first matching index. Items not in the list are ignored.
        if (notContains(item)) return;

        int index = indexOf(item);
        set(index, item);
        notifyItemChanged(hasHeader ? index+1 : index, "");
    }

    /**
     * Pueden recibir payloads que permitan actualizar especificamente una parte del item y no toda su vista.
     *
     * @param item
     * @param payload
     */
    public void updateItem(T item, Object payload) {

        // Same as the version without a payload, but the payload reaches the partial-bind hook for
        // the row's shifted position.
        if (notContains(item)) return;

        int index = indexOf(item);

        set(index, item);
        notifyItemChanged(hasHeader ? index+1 : index, payload);
    }

    public boolean contains(T item) {
        return items != null && items.contains(item);
    }

    private boolean notContains(T item) {
        return !contains(item);
    }

    //endregion

    //region SCROLL MANEJO

    /**
     * Mueve el listado al inicio de la pagina, no necesita parametros
     */

    public void scrollToTop(final SuccessListener... successListener) {
        try {
            // Returns without calling the listener when there is no attached view, or when a
            // LinearLayoutManager already shows position 0. Otherwise the scroll runs 300 ms
            // later, and only the first listener is called, in finally, even if the scroll throws.
            if (mRecyclerView == null) return;
            if (mRecyclerView.getLayoutManager() instanceof LinearLayoutManager &&
                    ((LinearLayoutManager) mRecyclerView.getLayoutManager()).findFirstVisibleItemPosition() == 0) return;

            mRecyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try
                    {
                        mRecyclerView.scrollToPosition(0);
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                    finally {
                        if (successListener != null && successListener.length > 0) {
                            successListener[0].onSuccess();
                        }
                    }
                }
            }, 300);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void smoothScrollTop(final SuccessListener... successListener) {
        try {
            // Same flow as scrollToTop, but the scroll is animated.
            if (mRecyclerView == null) return;
            if (mRecyclerView.getLayoutManager() instanceof LinearLayoutManager &&
                    ((LinearLayoutManager) mRecyclerView.getLayoutManager()).findFirstVisibleItemPosition() == 0) return;

            mRecyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try
                    {
                        mRecyclerView.smoothScrollToPosition(0);
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                    finally {
                        if (successListener != null && successListener.length > 0) {
                            successListener[0].onSuccess();
                        }
                    }
                }
            }, 300);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Mueve el listado a lista hasta el elemento que se pasa por parametro.
     *
     * @param item
     */

    public void scrollTo(final T item, final SuccessListener... successListener) {
        try {
            // The index is looked up again inside the runnable 600 ms later, so the scroll follows
            // list changes made in the meantime; the header shifts the target by one row.
            if (items == null || item == null || items.indexOf(item) == -1) return;



            mRecyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try
                    {
                        mRecyclerView.scrollToPosition(hasHeader ? items.indexOf(item)+1 : items.indexOf(item));
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                    finally
                    {
                        if (successListener != null && successListener.length > 0)
                        {
                            successListener[0].onSuccess();
                        }
                    }
                }
            }, 600);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
    public void smoothScrollTo(final T item, final SuccessListener... successListener) {
        try {
            // Same flow as scrollTo, but the scroll is animated.
            if (items == null || item == null || items.indexOf(item) == -1) return;

            mRecyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try
                    {
                        mRecyclerView.smoothScrollToPosition(hasHeader ? items.indexOf(item)+1 : items.indexOf(item));
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                    finally
                    {
                        if (successListener != null && successListener.length > 0)
                        {
                            successListener[0].onSuccess();
                        }
                    }
                }
            }, 600);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
    //endregion

    /**
     * Como no queremos que haya fugas de memoria tendremos que llamar a esta funcion
     * en el ondestroy() de la clase que utilize este Adapter.
     */

    public void destroy() {
        try
        {
            // Setting the adapter to null detaches it from the view, and dropping the reference
            // lets scrollToTop and smoothScrollTop return early afterwards.
            if (mRecyclerView == null) return;

            mRecyclerView.setAdapter(null);
            mRecyclerView = null;
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    //region HELPERS
    protected int convertDpToPixel(float dp, Context context) {
        // Scales by densityDpi over the 160 dpi baseline and truncates: at 480 dpi, 16 dp gives 16
        // × 3 = 48 px.
        return (int) (dp * ((float) context.getResources().getDisplayMetrics().densityDpi / DisplayMetrics.DENSITY_DEFAULT));
    }
    //endregion
}
