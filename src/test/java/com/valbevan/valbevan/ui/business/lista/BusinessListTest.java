/*
 * Drives the business list tabs through the real home screen and checks two things: what they show
 * and the exact find requests they send. Each test opens a tab with openTab, which waits for the
 * first page. load then runs an action, waits until a business request has arrived and the adapter
 * holds exactly the expected names, and returns only the business requests made since. The other
 * helpers read state straight from views: names from the adapter, active filters from cg_filtros,
 * the top screen from the list fragment's child fragment manager. Request strings are compared
 * whole, so parameter order matters.
 */
package com.valbevan.valbevan.ui.business.lista;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.location.Location;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.view.menu.MenuItemImpl;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.valbevan.valbevan.R;
import com.valbevan.valbevan.adapters.business.BusinessAdapter;
import com.valbevan.valbevan.ui.business.BusinessFragment;
import com.valbevan.valbevan.ui.business.BusinessListFragment;
import com.valbevan.valbevan.ui.business.filtro.AlojamientosFiltroFragment;
import com.valbevan.valbevan.ui.business.filtro.RestaurantesFiltroFragment;
import com.valbevan.valbevan.ui.business.mapa.AlojamientosMapaFragment;
import com.valbevan.valbevan.ui.business.mapa.RestaurantesMapaFragment;
import com.valbevan.valbevan.utils.LoginInfoUtils;
import com.valbevan.valbevan.ws.responses.goaz.business.Business;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.AppHost;

/** Browsing and filtering restaurants and accommodation: the restaurant and hotel tabs against the server stand-in, as MainActivity builds them. */
@RunWith(RobolectricTestRunner.class)
public class BusinessListTest {

    /**
     * Bounding box shared by both find requests; it always comes first in the expected queries,
     * before location, filters, limit and page.
     */
    static final String BOUNDS = "ne=42.35829409999999,-7.8470722&sw=42.3184311,-7.880299";
    static final String FIND_R = "GET /api/business/restaurant/find?" + BOUNDS;
    public static final String FIND_H = "GET /api/business/accomodation/find?" + BOUNDS;

    /** Starts the app, opens the tab of the bottom bar and waits for its first page. */
    public static BusinessListFragment<?> openTab(int tabId, Class<? extends BusinessListFragment<?>> type) {
        FragmentActivity a = (FragmentActivity) AppHost.startHome();
        ((BottomNavigationView) a.findViewById(R.id.bnv_main)).setSelectedItemId(tabId);
        // Keeps the last fragment of the requested type among the activity's fragments; if none
        // matches, f stays null.
        BusinessListFragment<?> f = null;
        for (Fragment x : a.getSupportFragmentManager().getFragments()) if (type.isInstance(x)) f = (BusinessListFragment<?>) x;
        // Copied into a final local because the lambda can only capture effectively final
        // variables, and f is reassigned in the loop.
        final BusinessListFragment<?> list = f;
        assertTrue(AppHost.waitFor(() -> list.getItemCount() > 0));
        return f;
    }

    public static List<String> names(BusinessListFragment<?> f) {
        List<String> out = new ArrayList<>();
        // Reads the adapter's items rather than drawn rows, so rows outside the screen still
        // count.
        for (Business b : ((BusinessAdapter<?>) rv(f).getAdapter()).getItems()) out.add(b.getNombre());
        return out;
    }

    /** Runs the action and waits until the list holds the expected names; returns the requests it made. */
    public static List<String> load(BusinessListFragment<?> f, Runnable action, String... expected) {
        // Log size before the action, so only requests the action causes are checked and returned.
        int from = AppHost.server().requests().size();
        action.run();
        // Both conditions must hold together: the names alone could match the list still showing
        // from before, as when refresh returns the same seven restaurants.
        assertTrue(AppHost.waitFor(() -> AppHost.server().requests().stream().skip(from).anyMatch(r -> r.contains("/api/business/")) && names(f).equals(Arrays.asList(expected))));
        List<String> all = AppHost.server().requests();
        List<String> made = new ArrayList<>();
        // Requests to other endpoints made meanwhile are dropped; if the log grew from 10 to 12
        // entries with one business find among them, the result has one element.
        for (String r : all.subList(from, all.size())) if (r.contains("/api/business/")) made.add(r);
        return made;
    }

    static RecyclerView rv(BusinessListFragment<?> f) {
        return f.getView().findViewById(R.id.rv);
    }

    /**
     * Tests use index 0 of the toolbar menu for the filter screen and index 1 for the map.
     */
    public static MenuItemImpl menu(BusinessListFragment<?> f, int i) {
        return (MenuItemImpl) ((Toolbar) f.getView().findViewById(R.id.toolbar)).getMenu().getItem(i);
    }

    static Fragment top(Fragment f) {
        // Lets 300 ms of looper time pass so a pending fragment transaction commits, then takes
        // the last child fragment; it throws if the child list is empty.
        AppHost.idleFor(300);
        List<Fragment> l = f.getChildFragmentManager().getFragments();
        return l.get(l.size() - 1);
    }

    /** Opens the filter screen from the toolbar and returns its view. */
    public static View filtro(BusinessListFragment<?> f, Class<?> type) {
        menu(f, 0).invoke();
        Fragment filtro = top(f);
        assertTrue(type.isInstance(filtro));
        return filtro.getView();
    }

    /**
     * Positions follow layout order, so index 1 of cg_precios_restaurantes is the second price
     * chip.
     */
    public static void click(View root, int groupId, int index) {
        ((ChipGroup) root.findViewById(groupId)).getChildAt(index).performClick();
    }

    /**
     * Labels of the active-filter chips shown above the list, in display order.
     */
    static List<String> chips(BusinessListFragment<?> f) {
        ChipGroup g = f.getView().findViewById(R.id.cg_filtros);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < g.getChildCount(); i++) out.add(((Chip) g.getChildAt(i)).getText().toString());
        return out;
    }

    /**
     * Unfiltered restaurant list in tab order; expected after the first load, refresh, the map
     * load and clearing the filter.
     */
    static final String[] ALL_R = {"Taberna O Fornos", "Pulpería A Feira", "Casa do Ribeiro", "Pizzería Miño",
            "Restaurante As Burgas", "Asador do Parque", "Gastro Catedral"};

    @Test
    public void restaurantsTabListsTheRegionWithDistancesRefreshesAndOpensDetailAndMap() {
        Location aqui = new Location("gps");
        aqui.setLatitude(42.3358);
        aqui.setLongitude(-7.8639);
        // Stores a last known position before the tab opens; the requests below carry it as
        // location=42.3358,-7.8639.
        LoginInfoUtils.setUltimaLocalizacion(RuntimeEnvironment.getApplication(), aqui);
        BusinessListFragment<?> f = openTab(R.id.tab_restaurantes, RestaurantesListFragment.class);
        assertEquals(Arrays.asList(ALL_R), names(f));
        View row = rv(f).getChildAt(0);
        // Distance of the first row from the stored position, shown in metres.
        assertEquals("170 m", ((TextView) row.findViewById(R.id.tv_distancia)).getText().toString());
        assertEquals("10€ - 20€ (2 pax)", ((TextView) row.findViewById(R.id.tv_precio)).getText().toString());

        // Refresh reloads page 1 with limit 20, the stored location placed between the bounds and
        // the limit.
        assertEquals(Arrays.asList(FIND_R + "&location=42.3358,-7.8639&limit=20&page=1"), load(f, f::onRefresh, ALL_R));

        row.performClick();
        assertTrue(top(f) instanceof BusinessFragment);
        f.getActivity().onBackPressed();
        // Opening the map sends the same query with limit=0 instead of 20, and the list keeps the
        // same names.
        assertEquals(Arrays.asList(FIND_R + "&location=42.3358,-7.8639&limit=0&page=1"), load(f, () -> menu(f, 1).invoke(), ALL_R));
        assertTrue(top(f) instanceof RestaurantesMapaFragment);
    }

    @Test
    public void restaurantFilterSendsPriceAndDeliveryShowsRemovableChipsAndReloads() {
        BusinessListFragment<?> f = openTab(R.id.tab_restaurantes, RestaurantesListFragment.class);
        View v = filtro(f, RestaurantesFiltroFragment.class);
        // Price chip index 1 goes out as price=2, and the delivery chip as delivery=1; price comes
        // before delivery in the query.
        click(v, R.id.cg_precios_restaurantes, 1);
        v.findViewById(R.id.cp_servicio_domicilio).performClick();
        assertEquals(Arrays.asList(FIND_R + "&price=2&delivery=1&limit=20&page=1"),
                load(f, () -> v.findViewById(R.id.btn_aplicar).performClick(), "Pizzería Miño"));
        assertEquals(Arrays.asList("€€", "Servicio a domicilio"), chips(f));

        Chip precio = (Chip) ((ChipGroup) f.getView().findViewById(R.id.cg_filtros)).getChildAt(0);
        // Closing the price chip removes only price and reloads page 1 with delivery alone.
        assertEquals(Arrays.asList(FIND_R + "&delivery=1&limit=20&page=1"),
                load(f, precio::performCloseIconClick, "Pulpería A Feira", "Pizzería Miño", "Asador do Parque"));
        assertEquals(Arrays.asList("Servicio a domicilio"), chips(f));
    }

    @Test
    public void hotelsTabListsTheRegionAndOpensDetailAndMap() {
        BusinessListFragment<?> f = openTab(R.id.tab_hoteles, AlojamientosListFragment.class);
        assertEquals(Arrays.asList("Pensión Zona Vella", "Hostal Burgas", "Hotel Miño", "Hotel Praza",
                "Gran Hotel Ourense", "Hotel Termal", "Palacio do Bispo"), names(f));
        // No position was stored in this test, and the hotel request has no location parameter.
        assertTrue(AppHost.server().requests().contains(FIND_H + "&limit=20&page=1"));
        assertEquals("€", ((TextView) rv(f).getChildAt(0).findViewById(R.id.tv_precio)).getText().toString());
        rv(f).getChildAt(1).performClick();
        assertTrue(top(f) instanceof BusinessFragment);
        f.getActivity().onBackPressed();
        menu(f, 1).invoke();
        assertTrue(top(f) instanceof AlojamientosMapaFragment);
    }

    @Test
    public void hotelFilterSendsCategoryAndPriceIdsAndShowsTheirChips() {
        BusinessListFragment<?> f = openTab(R.id.tab_hoteles, AlojamientosListFragment.class);
        View v = filtro(f, AlojamientosFiltroFragment.class);
        // Category index 3 and price index 2 go out as category=4 and price=3, one above each
        // index, with price before category in the query.
        click(v, R.id.cg_categorias, 3);
        click(v, R.id.cg_precios_hotel, 2);
        assertEquals(Arrays.asList(FIND_H + "&price=3&category=4&limit=20&page=1"),
                load(f, () -> v.findViewById(R.id.btn_aplicar).performClick(), "Gran Hotel Ourense", "Hotel Termal"));
        // The chips list category before price, the reverse of the query order.
        assertEquals(Arrays.asList("4 estrellas", "€€€"), chips(f));
    }

    @Test
    public void anyChipsStandForAnEmptySelection() {
        BusinessListFragment<?> f = openTab(R.id.tab_hoteles, AlojamientosListFragment.class);
        View v = filtro(f, AlojamientosFiltroFragment.class);
        Chip any = v.findViewById(R.id.cp_cualquier_categoria);
        // The any-category chip starts checked and disabled, so tapping it cannot uncheck it.
        assertTrue(any.isChecked() && !any.isEnabled());
        click(v, R.id.cg_categorias, 0);
        click(v, R.id.cg_categorias, 1);
        // Checking two categories unchecks 'any' and enables it again.
        assertTrue(!any.isChecked() && any.isEnabled());
        any.performClick();
        assertTrue(any.isChecked() && !any.isEnabled());
        // Tapping 'any' clears every category; -1 is View.NO_ID, ChipGroup's value for no checked
        // chip.
        assertEquals(-1, ((ChipGroup) v.findViewById(R.id.cg_categorias)).getCheckedChipId());
        // the selection was emptied, so Apply sends no category
        assertEquals(Arrays.asList(FIND_H + "&limit=20&page=1"), load(f, () -> v.findViewById(R.id.btn_aplicar).performClick(),
                "Pensión Zona Vella", "Hostal Burgas", "Hotel Miño", "Hotel Praza", "Gran Hotel Ourense", "Hotel Termal", "Palacio do Bispo"));
        assertEquals(Arrays.asList(), chips(f));
    }

    /** Business requests so far. */
    static int api() {
        int n = 0;
        // Counts over the whole log, so callers compare two counts rather than read absolute
        // values.
        for (String r : AppHost.server().requests()) if (r.contains("/api/business/")) n++;
        return n;
    }

    /** Taps Apply and tells whether a list request left within half a second. */
    static boolean applyRequests(View filtro) throws InterruptedException {
        int antes = api();
        filtro.findViewById(R.id.btn_aplicar).performClick();
        // Runs the looper for 300 ms, then sleeps 500 ms of real time so a request from a
        // background thread can reach the server; a later request would be missed and give false.
        AppHost.idleFor(300);
        Thread.sleep(500);
        return api() > antes;
    }

    @Test
    public void applyWithoutChangeSendsNothingAndClearResetsEveryFilterFromPageOne() throws Exception {
        BusinessListFragment<?> f = openTab(R.id.tab_restaurantes, RestaurantesListFragment.class);
        // Applying with nothing chosen sends no request.
        assertFalse(applyRequests(filtro(f, RestaurantesFiltroFragment.class)));

        View v = filtro(f, RestaurantesFiltroFragment.class);
        click(v, R.id.cg_precios_restaurantes, 0);
        // Price index 0 narrows the list to two restaurants.
        load(f, () -> v.findViewById(R.id.btn_aplicar).performClick(), "Taberna O Fornos", "Pulpería A Feira");
        // reopened with its selection, Apply with no change keeps the list as it is
        View again = filtro(f, RestaurantesFiltroFragment.class);
        // The reopened filter shows the applied price chip checked.
        assertTrue(((Chip) ((ChipGroup) again.findViewById(R.id.cg_precios_restaurantes)).getChildAt(0)).isChecked());
        assertFalse(applyRequests(again));

        View clear = filtro(f, RestaurantesFiltroFragment.class);
        // btn_borrar clears every filter and reloads page 1 with only bounds, limit and page.
        assertEquals(Arrays.asList(FIND_R + "&limit=20&page=1"), load(f, () -> clear.findViewById(R.id.btn_borrar).performClick(), ALL_R));
        assertEquals(Arrays.asList(), chips(f));
        // The filter chip bar hides once no filter remains.
        assertFalse(f.getView().findViewById(R.id.sv_filtros).isShown());
    }

    @Test
    public void anEmptyResultShowsThePlaceholderAndDisablesTheMapButKeepsTheFilter() {
        BusinessListFragment<?> f = openTab(R.id.tab_restaurantes, RestaurantesListFragment.class);
        View v = filtro(f, RestaurantesFiltroFragment.class);
        click(v, R.id.cg_precios_restaurantes, 3);
        v.findViewById(R.id.cp_servicio_domicilio).performClick();
        // With no expected names, load waits until a business request was made and the adapter is
        // empty.
        load(f, () -> v.findViewById(R.id.btn_aplicar).performClick());
        View placeholder = f.getView().findViewById(R.id.ll_placeholder);
        assertTrue(AppHost.waitFor(placeholder::isShown));
        assertEquals("No hay resultados con estos filtros", ((TextView) placeholder.findViewById(R.id.tv_subtitulo)).getText().toString());
        // The map item is disabled, and invoking it anyway puts no map screen on top.
        assertFalse(menu(f, 1).isEnabled());
        menu(f, 1).invoke();
        assertFalse(top(f) instanceof RestaurantesMapaFragment);

        View otra = filtro(f, RestaurantesFiltroFragment.class);
        // Tapping price index 3 again unchecks it and leaves delivery alone, which gives the same
        // three names as delivery=1 in the restaurant filter test.
        click(otra, R.id.cg_precios_restaurantes, 3);
        load(f, () -> otra.findViewById(R.id.btn_aplicar).performClick(), "Pulpería A Feira", "Pizzería Miño", "Asador do Parque");
        assertFalse(placeholder.isShown());
        // A non-empty result hides the placeholder and enables the map item again.
        assertTrue(menu(f, 1).isEnabled());
    }
}
