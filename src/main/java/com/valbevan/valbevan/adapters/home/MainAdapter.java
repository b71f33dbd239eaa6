package com.valbevan.valbevan.adapters.home;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.valbevan.valbevan.adapters.goaz.GoazPageImplAdapter;
import com.valbevan.valbevan.ui.business.lista.AlojamientosListFragment;
import com.valbevan.valbevan.ui.business.lista.RestaurantesListFragment;
import com.valbevan.valbevan.ui.explorador.experiencias.GuiasRegionFragment;
import com.valbevan.valbevan.ui.explorador.lugares.ExploradorMapaFragment;
import com.valbevan.valbevan.ui.goaz.TabFragment;
import com.valbevan.valbevan.ui.viajes.tours.ToursFeedFragment;
import com.valbevan.valbevan.utils.RegionUtils;
import com.valbevan.valbevan.ws.responses.goaz.experiencias.Region;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import timber.log.Timber;

/**
 * Pager of five tabs, all built for the same fixed region.
 */
public class MainAdapter extends GoazPageImplAdapter {

    /**
     * Región actual de Ourense.
     */
    private final Region mRegion;

    private final boolean mIsPrimeraVez;

    /**
     * Constructor que recibe una instancia de {@link FragmentManager} para el adapter.
     *
     * @param fragmentManager instancia de {@link FragmentManager}.
     */
    public MainAdapter(FragmentManager fragmentManager, boolean isPrimeraVez) {
        // The page count of 5 must match the cases in getItem.
        super(fragmentManager, 5);
        mIsPrimeraVez = isPrimeraVez;
        // The bounds are the smallest box that holds both points.
        mRegion = RegionUtils.build("Ourense", "", LatLngBounds.builder()
                .include(new LatLng(42.35829409999999, -7.8470722))
                .include(new LatLng(42.3184311, -7.880299))
                .build());
    }

    //region PagerAdapter

    @Override
    public Fragment getItem(int position) {
        Timber.i("getItem %s", position);
        // The case order fixes the tab positions: GuiasRegion, ExploradorMapa, RestaurantesList,
        // AlojamientosList, ToursFeed. Any position outside 0–4 yields null.
        switch (position) {
            case 0:
                return GuiasRegionFragment.newInstance(mRegion);
            case 1:
                return ExploradorMapaFragment.newInstance(mRegion);
            case 2:
                return RestaurantesListFragment.newInstance(mRegion);
            case 3:
                return AlojamientosListFragment.newInstance(mRegion);
            case 4:
                return ToursFeedFragment.newInstance(mRegion);
        }
        return null;
    }

    /**
     * Obtiene el fragmento de una pestaña .
     *
     * @param pos posición de la pestaña.
     * @return instancia de {@link TabFragment} en la posición correspondiente.
     */
    public TabFragment getGoazTabFragment(int pos) {
        // Expects a TabFragment at pos, otherwise the cast throws. Unlike clearBackStack and the
        // tab callbacks, this method does not catch that.
        return (TabFragment) mFragments.get(pos);
    }

    /**
     * Borra el backstack de todos los fragmentos que sean {@link TabFragment}.
     */
    public void clearBackStacks() {
        try {
            for (Fragment fragment : mFragments) {
                // Fragments of other types are skipped rather than failing the cast.
                if (fragment instanceof TabFragment) ((TabFragment) fragment).clear();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Borra el backstack de un fragmento determinado.
     *
     * @param pos posición del fragmento en el viewpager.
     */
    public void clearBackStack(int pos) {
        try {
            ((TabFragment) mFragments.get(pos)).clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Obtiene el {@link FragmentManager} del fragmento en la posición determinada.
     *
     * @param pos posición del fragmento de la cual necesitamos el fragment manager.
     * @return el fragment manager del fragmento que se encuentra en la posición.
     */
    public FragmentManager getChildFragmentManager(int pos) {
        return getGoazFragment(pos).getChildFragmentManager();
    }

    //endregion

    //region Tabs

    public void onTabSelected(int pos, boolean doubleClick) {
        try {
            // mIsPrimeraVez is fixed at construction, so every selection passes the same value.
            getGoazTabFragment(pos).onTabSelected(doubleClick, mIsPrimeraVez);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onTabUnselected(int pos) {
        try {
            getGoazTabFragment(pos).onTabUnselected();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //endregion

    public boolean isPrimeraVez() {
        return mIsPrimeraVez;
    }
}
