/*
 * Shows a list of tours for the region passed to newInstance, with toolbar actions that change the
 * sort order and the category filter. Each call() sends two requests: one reloads the category
 * list used by the filter dialog, and the other loads tours for the current order and category
 * into the ToursAdapter. Both dialogs store the choice in a field, show the loading state and call
 * call() again, so these fields are the only state carried between requests. Pull-to-refresh also
 * goes through call().
 */
package com.valbevan.valbevan.ui.viajes.tours;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.valbevan.valbevan.R;
import com.valbevan.valbevan.adapters.tours.ToursAdapter;
import com.valbevan.valbevan.app.glide.GlideApp;
import com.valbevan.valbevan.ui.goaz.GoazExplicacionFragment;
import com.valbevan.valbevan.ui.goaz.TabFragment;
import com.valbevan.valbevan.ui.goaz.list.GoazLoadingListFragment;
import com.valbevan.valbevan.utils.MenuUtils;
import com.valbevan.valbevan.utils.ToolbarConfig;
import com.valbevan.valbevan.ws.responses.goaz.experiencias.Region;
import com.valbevan.valbevan.ws.responses.viator.product.Orden;
import com.valbevan.valbevan.ws.responses.viator.product.Producto;
import com.valbevan.valbevan.ws.responses.viator.taxonomy.Categoria;
import com.valbevan.valbevan.ws.retrofit.callback.GoazCallback;
import com.valbevan.valbevan.ws.retrofit.client.ViatorClient;

import goaz.social.DimensionUtils;
import goaz.social.decoration.EspacioItemDecoration;

import java.util.ArrayList;

import timber.log.Timber;

public class ToursFeedFragment extends GoazLoadingListFragment<ToursAdapter> implements TabFragment {

    /**
     * Position in Orden.values() of the chosen sort order. It is also the checked row of the sort
     * dialog, because that dialog lists the orders in the same sequence. It starts at the ordinal
     * of REVIEW_AVG_RATING_D.
     */
    private int mOrdenIndexSeleccionado = Orden.REVIEW_AVG_RATING_D.ordinal();
    /**
     * The chosen category's id, sent with every call(). It starts at 0 (every category), and the
     * "all" entry's -1 is sent as 0 too.
     */
    private int mCategoriaSeleccionadaId;
    /**
     * Categories shown by the filter dialog, with an added "all" entry of id -1 at index 0. It
     * stays null until a call() receives a non-empty category list, and it keeps that list if a
     * later response is null or empty.
     */
    private ArrayList<Categoria> mCategorias;

    /**
     * The region is stored under "extra_region", and setupToolbar reads it back without a null
     * check, so the fragment needs to be created through this method.
     */
    public static ToursFeedFragment newInstance(Region region){
        ToursFeedFragment toursFeedFragment = new ToursFeedFragment();
        Bundle args = new Bundle();
        args.putParcelable("extra_region", region);
        toursFeedFragment.setArguments(args);
        return toursFeedFragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity is registered as a back stack listener only when it implements the
        // interface.
        if(context instanceof FragmentManager.OnBackStackChangedListener){
            addOnBackStatesChangeListener((FragmentManager.OnBackStackChangedListener) context);
        }
    }

    @Override
    protected void setupToolbar(Toolbar toolbar) {
        super.setupToolbar(toolbar);
        // Hides the back arrow and clears the toolbar background. Then it sets the title and puts
        // the region's name, read from the arguments, in the subtitle.
        ToolbarConfig.newBuilder(toolbar)
                .setBack(false)
                .setBackground(0)
                .build();
        ((TextView) toolbar.findViewById(R.id.tv_title)).setText(R.string.los_mejores_tours_en);
        ((TextView) toolbar.findViewById(R.id.tv_subtitle)).setText(((Region) getArguments().getParcelable("extra_region")).getNombre());
    }

    @NonNull
    @Override
    protected ToursAdapter getAdapter() {
        return new ToursAdapter(this);
    }

    @Override
    protected int getPaddingBottom() {
        // Bottom padding comes from a dimension resource, converted to whole pixels.
        return (int) getResources().getDimension(R.dimen.recycler_view_ensure_bottom_navigation_hide_height);
    }

    @Nullable
    @Override
    protected RecyclerView.ItemDecoration getItemDecoration() {
        // The same 2 dp value, converted to whole pixels, is used for both spacing arguments.
        return new EspacioItemDecoration(DimensionUtils.convertDpToPixelInt(2.0F,getContext()),
                DimensionUtils.convertDpToPixelInt(2.0F,getContext()));
    }

    @Override
    protected boolean withNestedScroll() {
        return true;
    }

    @Override
    public void call() {
        // super.call() runs first. Then both requests below are enqueued at once; neither waits
        // for the other, so their responses can arrive in either order.
        super.call();
        // Each successful response brings a new list that replaces mCategorias, so the "all" entry
        // is inserted once per list and never stacked.
        ViatorClient.getInstance(getContext()).getCategorias(26109).enqueue(new GoazCallback<ArrayList<Categoria>>(getContext()) {
            @Override
            public void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            public void onSuccess(ArrayList<Categoria> categorias) {
                if(categorias != null && categorias.size() > 0){
                    Timber.i("%s categorias obtenidas", categorias.size());
                    mCategorias = categorias;
                    // The "all" entry goes at index 0. The filter dialog uses this position for
                    // its default image and as its fallback selection.
                    mCategorias.add(0, new Categoria(-1, getString(R.string.todas)));
                }
            }
        });
        // Tour request that uses the current sort order, looked up from its stored ordinal, and
        // the current category id. A successful result replaces the adapter's content.
        ViatorClient.getInstance(getContext()).getTours(26109, Orden.values()[mOrdenIndexSeleccionado], mCategoriaSeleccionadaId, 100)
                .enqueue(new GoazCallback<ArrayList<Producto>>(getContext()) {
                    @Override
                    public void onSuccess(ArrayList<Producto> productos) {
                        getDefinedAdapter().update(productos);
                    }
                });
    }

    @Override
    protected void setupToolbarMenu(Menu menu) {
        super.setupToolbarMenu(menu);
        // Both handlers return true, which marks the menu click as handled.
        MenuUtils.mostrar(menu, R.drawable.ic_sort_black_24dp, this::onOrdenarClick);
        MenuUtils.mostrar(menu, R.drawable.ic_tune_black_24dp, this::onFiltroClick);
        MenuUtils.tintAllIcons(menu, ContextCompat.getColor(getContext(), R.color.white));
    }

    private boolean onFiltroClick(MenuItem menuItem) {
        // If categories have not arrived yet, the click is consumed without opening anything.
        if(mCategorias == null)
            return true;

        // A Categoria that carries only the selected id serves as the search key for indexOf. When
        // no entry matches, the dialog checks row 0, the "all" entry.
        Categoria categoriaMock = new Categoria();
        categoriaMock.setId(mCategoriaSeleccionadaId);
        int indexSeleccionada = mCategorias.indexOf(categoriaMock);
        if(indexSeleccionada == -1)
            indexSeleccionada = 0;

        new AlertDialog.Builder(getContext())
                .setSingleChoiceItems(new ArrayAdapter<Categoria>(getContext(), R.layout.select_dialog_singlechoice, mCategorias){

                    @NonNull
                    @Override
                    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
                        CheckedTextView checkedTextView = (CheckedTextView) super.getView(position, convertView, parent);
                        // Clears any icon left on a recycled row, so the row does not keep another
                        // category's picture while its own image loads.
                        checkedTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                        String thumbnail = getItem(position).getThumbnailURL();
                        // Row 0 and rows with an empty thumbnail use a fixed default image; every
                        // other row loads its own thumbnail.
                        GlideApp.with(checkedTextView).load(position != 0 && !TextUtils.isEmpty(thumbnail) ? getItem(position).getThumbnailURL() :
                                "https://cdn.example/dev/uploads/default/tours_3x.png").listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                // Returning false on failure leaves the row without an icon.
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                // submit() has no view target, so the icon is set only here,
                                // posted to the main thread since submit() calls back on Glide's.
                                // Returning false lets Glide continue its normal handling.
                                checkedTextView.post(() -> checkedTextView.setCompoundDrawablesWithIntrinsicBounds(resource, null, null, null));
                                return false;
                            }
                        }).override(154, 109).submit();
                        return checkedTextView;
                    }
                }, indexSeleccionada, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which is the tapped row. It matches the index in mCategorias because the
                        // adapter was built on that list.
                        Categoria categoria = mCategorias.get(which);
                        dialog.dismiss();
                        mCategoriaSeleccionadaId = categoria.getId();
                        // The loading state is shown before both categories and tours are reloaded
                        // with the new id.
                        mostrarCargando();
                        call();
                    }
                })
                .setNegativeButton(android.R.string.cancel, null).show();
        return true;
    }


    private boolean onOrdenarClick(MenuItem item) {
        // Rows are added in Orden.values() order, so a row's position equals the enum's ordinal.
        // For example, choosing the third row stores 2, and call() then sends Orden.values()[2].
        ArrayAdapter<String> adapter =  new ArrayAdapter<>(getContext(), R.layout.select_dialog_singlechoice);

        for (Orden orden : Orden.values()){
            adapter.add(getString(orden.getEtiqueta()));
        }

        new AlertDialog.Builder(getContext())
                .setSingleChoiceItems(adapter, mOrdenIndexSeleccionado, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mOrdenIndexSeleccionado = which;
                        dialog.dismiss();
                        mostrarCargando();
                        call();
                    }
                }).show();
        return true;
    }

    @NonNull
    @Override
    public FragmentManager getTabFragmentManager() {
        // Nested fragments of this tab are handled by the child fragment manager.
        return getChildFragmentManager();
    }

    @Override
    public void mostrarTutorial() {
        // Shows the tours onboarding title and description, passed together with the string
        // "onboarding_tours".
        GoazExplicacionFragment.show(getActivity(), R.string.onboarding_tours_title,
                R.string.onboarding_tours_description, "onboarding_tours");
    }

    @Override
    public void onRefresh() {
        // The base refresh handling runs first, then both requests are sent again.
        super.onRefresh();
        call();
    }

    @Override
    public void onTabReselected() {

    }

    @Override
    protected boolean addRefreshLayout() {
        return true;
    }

    @Override
    protected boolean addToolbar() {
        return true;
    }

    @Override
    protected int getToolbarLayout() {
        return R.layout.include_appbar_business;
    }
}
