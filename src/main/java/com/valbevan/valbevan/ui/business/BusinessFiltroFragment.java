/*
 * Runs the filter screen opened over a business list. newInstance creates the alojamientos variant
 * for tipo 1 and the restaurantes variant otherwise, and stores tipo under "extra_tipo".
 * Subclasses build and restore their chips, then track edits in mIsModified. The two buttons
 * report to the parent fragment's onActivityResult under the target request code and then go back:
 * Borrar sends RESULT_FIRST_USER, which the list treats as a full reset. Aplicar calls
 * returnFilters when something changed and sends RESULT_CANCELED otherwise.
 */
package com.valbevan.valbevan.ui.business;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.valbevan.valbevan.R;
import com.valbevan.valbevan.ui.business.filtro.AlojamientosFiltroFragment;
import com.valbevan.valbevan.ui.business.filtro.RestaurantesFiltroFragment;
import com.valbevan.valbevan.ui.goaz.GoazFragment;
import com.valbevan.valbevan.utils.ToolbarConfig;
import com.valbevan.valbevan.widgets.GoazFrameLayout;

public abstract class BusinessFiltroFragment extends GoazFragment{

    /**
     * Subclasses set this when the user changes a chip; onViewCreated clears it, so it only
     * reflects edits made after the chips were restored.
     */
    protected boolean mIsModified;

    protected static BusinessFiltroFragment newInstance(@NonNull Fragment parent, int tipo){
        // Only tipo 1 gives the alojamientos filter; any other value, such as 0 or 2, gives the
        // restaurantes filter.
        BusinessFiltroFragment fragment =tipo==1?new AlojamientosFiltroFragment():new RestaurantesFiltroFragment();
        // 410: request code handled by BusinessListFragment for filter results
        fragment.setTargetFragment(null, 410);
        Bundle args = new Bundle();
        args.putInt("extra_tipo",tipo);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_business_filtro;
    }

    @Override
    protected boolean setDefaultWindowBackground() {
        return true;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view=super.onCreateView(inflater, container, savedInstanceState);
        // The restaurantes filter switches fl_filtros to child 1, while the alojamientos filter
        // keeps the child the layout shows by default.
        if(this instanceof RestaurantesFiltroFragment){
            GoazFrameLayout frameLayout=view.findViewById(R.id.fl_filtros);
            frameLayout.setDisplayedChild(1);
        }
        return view;
    }

    @Override
    protected void setupToolbar(Toolbar toolbar) {
        super.setupToolbar(toolbar);
        ToolbarConfig.newBuilder(toolbar)
                .close()
                .setTitulo(R.string.toolbar_title_filtros)
                .build();
    }

    @Override
    public void setupListeners(@NonNull View view) {
        super.setupListeners(view);

        setOnClickListener(view,R.id.btn_borrar,this::onBorrarClick);
        setOnClickListener(view,R.id.btn_aplicar,this::onAplicarClick);
        setupChips(view);

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // fillChips runs before the flag is reset, so any flag raised while restoring the saved
        // selection is discarded.
        fillChips();
        mIsModified = false;
    }

    private void onBorrarClick(View view){
        // With request code 410 and RESULT_FIRST_USER, this reaches
        // BusinessListFragment.onFiltroResetResult, which clears every filter and reloads the
        // list.
        getParentFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_FIRST_USER,new Intent());
        getActivity().onBackPressed();
    }
    private void onAplicarClick(View view){

        // Without changes the parent gets RESULT_CANCELED instead, so the applied filters stay as
        // they were.
        if(mIsModified){
            returnFilters();
        }else{
            getParentFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_CANCELED,new Intent());
        }


        // The screen is closed only after the parent has been told the outcome.
        getActivity().onBackPressed();
    }

    protected abstract void setupChips(@NonNull View view);

    protected abstract void fillChips();

    /**
     * Aplicar relies on this method alone to deliver the chosen filters when mIsModified is set.
     */
    protected abstract void returnFilters();

}
