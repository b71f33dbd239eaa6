/*
 * Provides a paginated list of businesses for one Region; newInstance returns the alojamientos
 * list for tipo 1 and the restaurantes list otherwise. The toolbar uses its own layout, with title
 * and subtitle from subclasses and menu items for filtering and map mode. Active filters kept in
 * mFiltros appear as closable chips. Closing a chip goes through onFiltroBorrado to
 * onFiltroResult, which cancels the running request, shows loading, clears pagination and calls
 * again. A RESULT_FIRST_USER result for request 410 clears every filter before that reload. The
 * map item is white and enabled while content shows, and dimmed and disabled with the placeholder.
 */
package com.valbevan.valbevan.ui.business;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.valbevan.valbevan.R;
import com.valbevan.valbevan.adapters.business.BusinessAdapter;
import com.valbevan.valbevan.model.business.Filtro;
import com.valbevan.valbevan.ui.business.lista.AlojamientosListFragment;
import com.valbevan.valbevan.ui.business.lista.RestaurantesListFragment;
import com.valbevan.valbevan.ui.goaz.list.GoazPaginableListFragment;
import com.valbevan.valbevan.utils.MenuUtils;
import com.valbevan.valbevan.utils.ToolbarConfig;
import com.valbevan.valbevan.utils.track.GoazTrackUtils;
import com.valbevan.valbevan.ws.responses.goaz.Paginable;
import com.valbevan.valbevan.ws.responses.goaz.ResponseWrapper;
import com.valbevan.valbevan.ws.responses.goaz.business.Alojamiento;
import com.valbevan.valbevan.ws.responses.goaz.business.Business;
import com.valbevan.valbevan.ws.responses.goaz.experiencias.Region;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipDrawable;
import com.google.android.material.chip.ChipGroup;

import goaz.social.DimensionUtils;
import goaz.social.MenuTintUtils;
import goaz.social.decoration.EspacioItemDecoration;

import java.util.ArrayList;

import onactivityresult.OnActivityResult;

import retrofit2.Call;

public abstract class BusinessListFragment<Model> extends GoazPaginableListFragment<BusinessAdapter, Model> implements BusinessAdapter.BusinessListener {


    /**
     * Created empty in onCreate; mostrarFiltros rebuilds the chip bar from whatever this holds.
     */
    protected ArrayList<Filtro> mFiltros;
    /**
     * Subclasses keep their current request here so that cancellCall can stop it before a reload.
     */
    protected Call<ResponseWrapper<Paginable<Model>>> mCall;
    /**
     * Stays null when the fragment was created without an "extra_region" argument.
     */
    protected Region mRegion;
    private ChipGroup mFiltrosChips;
    private MenuItem mMapaMenuItem;


    public static BusinessListFragment newInstance(Region region, int tipo) {
        BusinessListFragment fragment = null;

        // Uses the same tipo convention as the filter screen: 1 means alojamientos and anything
        // else means restaurantes.
        if (tipo == 1) {
            fragment = new AlojamientosListFragment();
        } else {
            fragment = new RestaurantesListFragment();

        }

        Bundle args = new Bundle();
        args.putParcelable("extra_region", region);
        fragment.setArguments(args);

        return fragment;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFiltros = new ArrayList<>();

        if (getArguments() != null && getArguments().containsKey("extra_region")) {
            mRegion = getArguments().getParcelable("extra_region");
        }
    }

    @Override
    protected int getToolbarLayout() {
        return R.layout.include_appbar_business;
    }

    @Override
    protected void setupToolbar(Toolbar toolbar) {
        super.setupToolbar(toolbar);
        ToolbarConfig.newBuilder(toolbar).setBack(false)
                .setBackground(0)
                .build();

        TextView toolbarTitulo = toolbar.findViewById(R.id.tv_title);
        toolbarTitulo.setText(getToolbarTitle());

        TextView toolbarSubTitulo = toolbar.findViewById(R.id.tv_subtitle);
        toolbarSubTitulo.setText(getToolbarSubTitle());
    }

    @Override
    protected void setupToolbarMenu(Menu menu) {
        super.setupToolbarMenu(menu);
        MenuUtils.mostrar(menu, R.drawable.ic_tune_black_24dp, this::onFiltroClick);
        // Only the map item is kept, because its tint and enabled state change later with the list
        // state.
        mMapaMenuItem = MenuUtils.mostrar(menu, R.drawable.ic_map_black_24dp, this::onModoMapaClick);
        // Tinting runs after both items are added, so both icons start white.
        MenuUtils.tintAllIcons(menu, ContextCompat.getColor(getContext(), R.color.white));
    }

    protected abstract void onFiltroClick();

    protected abstract void onModoMapaClick();

    private boolean onFiltroClick(MenuItem menuItem) {
        // The filter also opens when the list is empty but chips exist, so a filter that produced
        // no results can still be edited.
        if (getItemCount() > 0 || mFiltrosChips.getChildCount() > 0) {
            onFiltroClick();
        }
        // The click is reported as consumed even when nothing opens.
        return true;
    }

    private boolean onModoMapaClick(MenuItem menuItem) {
        // Map mode is only offered while the list has items.
        if (getItemCount() > 0) {
            onModoMapaClick();
        }
        return true;
    }

    protected void setupRecyclerView() {
        super.setupRecyclerView();
        mRecyclerView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
    }

    @Override
    public void setupViews(@NonNull View view) {
        super.setupViews(view);
        // onFiltroClick and mostrarFiltros dereference this, so both rely on setupViews having run
        // first.
        mFiltrosChips = findViewById(R.id.cg_filtros);


    }

    protected abstract String getToolbarSubTitle();

    @StringRes
    protected abstract int getToolbarTitle();

    @NonNull
    @Override
    protected BusinessAdapter getAdapter() {
        return new BusinessAdapter<>(this);
    }

    @Nullable
    @Override
    protected RecyclerView.ItemDecoration getItemDecoration() {
        return new EspacioItemDecoration(
                DimensionUtils.convertDpToPixelInt(2f, getContext()),
                DimensionUtils.convertDpToPixelInt(2f, getContext())
        );
    }

    @Override
    protected boolean addToolbar() {
        return true;
    }

    @Override
    public void onBusinessClick(Business business) {
        // Only alojamientos are tracked, but every business type opens its detail screen.
        if (business instanceof Alojamiento) {
            GoazTrackUtils.track(getContext(), "hotels_seeall_openhotel");
        }
        addFragment(BusinessFragment.newInstance(business));
    }

    protected void onFiltroResult() {

        // The old request is stopped before paging is reset and a fresh first page is requested.
        cancellCall();
        mostrarCargando();
        clearPaginable();
        call();
    }

    protected void mostrarFiltros() {
        try {


            // With filters present, every chip is removed and rebuilt, so repeated calls never
            // duplicate chips.
            if (mFiltros.size() > 0) {
                setVisibility(R.id.sv_filtros, true);
                mFiltrosChips.removeAllViews();
                for (final Filtro filtro : mFiltros) {
                    // The constructor's third argument is a style attribute, so the style is given
                    // to the chip drawable.
                    Chip chip = new Chip(getContext());
                    // The chip drawable is built from the BusinessFilterItemAction style, and the
                    // colours, corner radius and close icon set below are applied on top of it.
                    chip.setChipDrawable(ChipDrawable.createFromAttributes(getContext(), null, 0, R.style.BusinessFilterItemAction));
                    chip.setChipBackgroundColor(ColorStateList.valueOf(Color.parseColor("#FFFFFF")));
                    chip.setChipCornerRadius(DimensionUtils.convertDpToPixel(4f, getContext()));

                    chip.setTextColor(ContextCompat.getColor(getContext(), R.color.colorAccent));
                    chip.setCloseIconTintResource(R.color.colorAccent_semi);
                    chip.setText(filtro.getNombre());
                    chip.setTag(filtro.getTag());
                    chip.setCloseIconVisible(true);
                    chip.setOnCloseIconClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The chip itself is passed as v and removed here; the filter stays in
                            // mFiltros and is handed to onFiltroBorrado.
                            mFiltrosChips.removeView(v);

                            if (mFiltrosChips.getChildCount() == 0) {
                                // Removing the last chip hides the whole filter bar.
                                setVisibility(R.id.sv_filtros, false);
                            }

                            onFiltroBorrado(filtro);

                        }
                    });

                    mFiltrosChips.addView(chip);
                    }
            } else {
                mFiltrosChips.removeAllViews();
                setVisibility(R.id.sv_filtros, false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Overrides must call through to this method, because calling it is what reloads the list
     * after a chip is removed.
     */
    @CallSuper
    protected void onFiltroBorrado(Filtro filtro) {
        onFiltroResult();
    }


    protected String getPlaceHolderSubtitulo() {
        return getString(R.string.no_result);
    }


    /**
     * Matched on request code 410 and RESULT_FIRST_USER, which the filter screen sends from its
     * Borrar button.
     */
    @OnActivityResult(resultCodes = Activity.RESULT_FIRST_USER, requestCode = 410)
    protected void onFiltroResetResult() {
        // Clearing first makes mostrarFiltros empty and hide the bar before the unfiltered reload
        // starts.
        mFiltros.clear();
        mostrarFiltros();
        onFiltroResult();
    }

    private void cancellCall() {
        // A call that has not yet been executed is left alone; only an executed one is cancelled.
        if (mCall != null && mCall.isExecuted()) {
            mCall.cancel();
        }

    }

    @Override
    public void mostrarContenido() {
        super.mostrarContenido();
        MenuTintUtils.tintMenuItemIcon(
                ContextCompat.getColor(getContext(), R.color.white)
                , mMapaMenuItem);

        // Re-enables the map item that mostrarPlaceholder disabled, so map mode is available
        // whenever content is shown.
        mMapaMenuItem.setEnabled(true);
    }

    @Override
    public void mostrarPlaceholder(View.OnClickListener... onClickListener) {
        super.mostrarPlaceholder(onClickListener);

        MenuTintUtils.tintMenuItemIcon(
                ContextCompat.getColor(getContext(), R.color.white_semi)
                , mMapaMenuItem);
        // With no results, the map item is dimmed and cannot be tapped.
        mMapaMenuItem.setEnabled(false);
    }

    @Override
    protected int getPaddingBottom() {
        return (int) getResources().getDimension(R.dimen.recycler_view_ensure_bottom_navigation_hide_height);
    }

    @Override
    protected String getPlaceHolderTitulo() {
        // The placeholder shows no title, only the no_result subtitle from
        // getPlaceHolderSubtitulo.
        return "";
    }
}
