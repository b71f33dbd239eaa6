/*
 * Robolectric tests that open the restaurant and hotel list tabs through BusinessListTest, open a
 * business's detail and its map, and check what they show for the fixed data. Screens are pushed
 * as child fragments of the list fragment, so top waits for each transition and takes the last
 * child fragment. Map checks read the highlighted marker's place id. tapMarker and
 * arrastrarDespacio drive the map and the card list with synthetic touch events, and AppHost waits
 * let animations and scrolling settle.
 */
package com.valbevan.valbevan.ui.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.PointF;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mapbox.mapboxsdk.maps.MapView;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.valbevan.valbevan.R;
import com.valbevan.valbevan.adapters.business.BusinessAdapter;
import com.valbevan.valbevan.ui.business.filtro.AlojamientosFiltroFragment;
import com.valbevan.valbevan.ui.business.lista.AlojamientosListFragment;
import com.valbevan.valbevan.ui.business.lista.BusinessListTest;
import com.valbevan.valbevan.ui.business.lista.RestaurantesListFragment;
import com.valbevan.valbevan.ui.goaz.map.GoazPlacesMapaFragment;
import com.valbevan.valbevan.ui.turbo.TurboActivity;
import com.valbevan.valbevan.ws.responses.goaz.Place;
import com.valbevan.valbevan.ws.responses.goaz.business.Alojamiento;
import com.valbevan.valbevan.widgets.GradientTextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.List;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;
import standin.AppHost;

/** A restaurant's or hotel's detail and the business map, reached from the list tabs. */
@RunWith(RobolectricTestRunner.class)
public class BusinessDetailMapTest {

    /**
     * Idling 700 ms lets the fragment transaction and its animation finish; the last fragment in
     * the child manager is taken to be the screen on top.
     */
    static Fragment top(Fragment f) {
        AppHost.idleFor(700);
        List<Fragment> l = f.getChildFragmentManager().getFragments();
        return l.get(l.size() - 1);
    }

    static GoazPlacesMapaFragment mapa(Fragment f) {
        for (Fragment x : f.getChildFragmentManager().getFragments()) if (x instanceof GoazPlacesMapaFragment) return (GoazPlacesMapaFragment) x;
        return null;
    }

    /**
     * Returns null when no marker is highlighted, otherwise its place id, so assertions compare
     * plain strings.
     */
    static String resaltado(GoazPlacesMapaFragment m) {
        return m.getMarkerResaltado() == null ? null : m.getMarkerResaltado().getPlaceId();
    }

    @Test
    public void restaurantDetailShowsPhotosPriceDeliveryAndSeesItOnTheMap() {
        RestaurantesListFragment f = (RestaurantesListFragment) BusinessListTest.openTab(R.id.tab_restaurantes, RestaurantesListFragment.class);
        RecyclerView rv = f.getView().findViewById(R.id.rv);
        // Clicking a list row opens that business's detail as a new child fragment of the list
        // fragment.
        rv.getChildAt(1).performClick();
        BusinessFragment d = (BusinessFragment) top(f);
        View v = d.getView();
        ViewPager vp = v.findViewById(R.id.vp);
        // This restaurant has two photos, a price tag with a party size and a visible delivery
        // badge.
        assertEquals(2, vp.getAdapter().getCount());
        assertEquals("10€ - 20€ (2 pax)", ((TextView) v.findViewById(R.id.tv_tag)).getText().toString());
        assertTrue(v.findViewById(R.id.fr_delivery).isShown());

        vp.setCurrentItem(1);
        AppHost.idleFor(500);
        // the second photo's six-line description shows four lines until tapped
        GradientTextView texto = null;
        // The pager keeps more than one page as children, so the page is picked by its description
        // text rather than by index.
        for (int i = 0; i < vp.getChildCount(); i++) {
            GradientTextView t = vp.getChildAt(i).findViewById(R.id.tv_descripcion);
            if (t.getText().toString().startsWith("Pulpería A Feira: foto 2")) texto = t;
        }
        // The collapsed text shows 4 lines and a tap expands it to all 6. The second tap collapses
        // it after a short animation, hence the idle before the check.
        assertEquals(4, texto.getLineCount());
        texto.performClick();
        assertTrue(texto.isExpanded());
        assertEquals(6, texto.getText().toString().split("\n").length);
        texto.performClick();
        AppHost.idleFor(100);
        assertFalse(texto.isExpanded());

        v.findViewById(R.id.btn_ver_mapa).performClick();
        BusinessMapaFragment m = (BusinessMapaFragment) top(f);
        // The map opens with this restaurant's marker, place id 12, already highlighted and the
        // navigate button visible.
        assertEquals("12", resaltado(mapa(m)));
        assertTrue(m.getView().findViewById(R.id.btn_navegar).isShown());

        // tapping its only marker, then dragging its card, is no crash
        tapMarker(mapa(m), new LatLng(42.338, -7.869));
        AppHost.idleFor(100);
        // The pager's first child is taken as the card list. A 60 px slow drag must leave the
        // highlight on the same place, since there is only one.
        arrastrarDespacio((RecyclerView) ((ViewGroup) m.getView().findViewById(R.id.vp)).getChildAt(0), -60);
        assertEquals("12", resaltado(mapa(m)));
    }

    @Test
    public void hotelStarsComeFromTheStarCharactersOfTheStarsText() {
        AlojamientosListFragment f = (AlojamientosListFragment) BusinessListTest.openTab(R.id.tab_hoteles, AlojamientosListFragment.class);
        Alojamiento termal = (Alojamiento) ((BusinessAdapter<?>)
                ((RecyclerView) f.getView().findViewById(R.id.rv)).getAdapter()).getItem(5);
        // Each case holds the stars text, the expected star count (or "gone" when the rating bar
        // is hidden) and the expected text beside it. Star characters are counted and removed,
        // leaving " Superior"; text without stars, or empty text, hides the bar.
        String[][] casos = {{"★★★★ Superior", "4", " Superior"}, {"Hostal", "gone", "Hostal"}, {"", "gone", ""}};
        for (String[] caso : casos) {
            termal.setEstrellas(caso[0]);
            f.onBusinessClick(termal);
            View v = top(f).getView();
            MaterialRatingBar rating = v.findViewById(R.id.rv_rating);
            // The case's input is used as the assertion message, so a failure names the text that
            // broke.
            assertEquals(caso[0], caso[1], rating.isShown() ? String.valueOf(rating.getNumStars()) : "gone");
            assertEquals(caso[0], caso[2], ((TextView) v.findViewById(R.id.tv_rating)).getText().toString());
            assertEquals("€€€", ((TextView) v.findViewById(R.id.tv_tag)).getText().toString());
            // Back closes the detail, so the next case opens a fresh one on top of the list.
            f.getActivity().onBackPressed();
        }
    }

    @Test
    public void hotelMapShowsTheFilteredListBehindACoverWithCardsInStepWithMarkersAndNavigates() {
        AlojamientosListFragment f = (AlojamientosListFragment) BusinessListTest.openTab(R.id.tab_hoteles, AlojamientosListFragment.class);
        View filtro = BusinessListTest.filtro(f, AlojamientosFiltroFragment.class);
        // Selects the chip at index 3, which shows up in the request below as category=4.
        BusinessListTest.click(filtro, R.id.cg_categorias, 3);
        BusinessListTest.load(f, () -> filtro.findViewById(R.id.btn_aplicar).performClick(), "Gran Hotel Ourense", "Hotel Termal");
        // Menu item 1 opens the map; load returns the requests made, and the map asks for the
        // whole filtered list with limit=0.
        List<String> pedidas = BusinessListTest.load(f, () -> BusinessListTest.menu(f, 1).invoke(), "Gran Hotel Ourense", "Hotel Termal");
        assertEquals(BusinessListTest.FIND_H + "&category=4&limit=0&page=1", pedidas.get(0));
        BusinessMapaFragment m = (BusinessMapaFragment) top(f);
        GoazPlacesMapaFragment mapa = mapa(m);
        // Waits until the map fragment has its places, then idles while the camera and the pager
        // settle.
        assertTrue(AppHost.waitFor(mapa::tienePlaces));
        AppHost.idleFor(700);

        ViewPager vp = m.getView().findViewById(R.id.vp);
        View nav = m.getView().findViewById(R.id.btn_navegar);
        // Page 0 is a help cover: the help is shown and navigation is hidden until the card page
        // is opened.
        assertEquals(0, vp.getCurrentItem());
        assertTrue(m.getView().findViewById(R.id.ll_ayuda).isShown());
        assertFalse(nav.isShown());

        vp.setCurrentItem(1);
        AppHost.idleFor(500);
        assertEquals("25", resaltado(mapa));
        assertTrue(nav.isShown());
        RecyclerView cards = null;
        // The card RecyclerView is found by type among the pager's children.
        for (int i = 0; i < vp.getChildCount(); i++) if (vp.getChildAt(i) instanceof RecyclerView) cards = (RecyclerView) vp.getChildAt(i);
        assertEquals(2, cards.getAdapter().getItemCount());
        // Scrolling the cards to the second hotel moves the highlight from 25 to 26; 1500 ms
        // covers the smooth scroll and the snap.
        cards.smoothScrollToPosition(1);
        AppHost.idleFor(1500);
        assertEquals("26", resaltado(mapa));

        nav.performClick();
        // Navigation starts TurboActivity with the highlighted place as the parcelable extra_place
        // extra.
        Intent ruta = Shadows.shadowOf(f.getActivity()).getNextStartedActivity();
        assertEquals(TurboActivity.class.getName(), ruta.getComponent().getClassName());
        assertEquals("26", ((Place) ruta.getParcelableExtra("extra_place")).getPlaceId());

        // a marker is highlighted and brings its card into view, and navigation follows it
        tapMarker(mapa, new LatLng(42.333, -7.86));
        AppHost.idleFor(500);
        // The tapped marker's card becomes the first fully visible card, and navigation then uses
        // that place.
        assertEquals(0, ((LinearLayoutManager) cards.getLayoutManager()).findFirstCompletelyVisibleItemPosition());
        assertEquals("25", resaltado(mapa));
        nav.performClick();
        assertEquals("25", ((Place) Shadows.shadowOf(f.getActivity()).getNextStartedActivity().getParcelableExtra("extra_place")).getPlaceId());

        // a slow drag that stops between two cards settles on one of them
        arrastrarDespacio(cards, -100);
        assertTrue(((LinearLayoutManager) cards.getLayoutManager()).findFirstCompletelyVisibleItemPosition() != RecyclerView.NO_POSITION);
    }

    /** Drags a list by dx and holds the finger still before lifting it, so there is no fling; waits until it rests. */
    public static void arrastrarDespacio(RecyclerView rv, float dx) {
        // Starts at the list's centre; the coordinates are relative to the view because the events
        // are dispatched to it directly.
        float x = rv.getWidth() / 2f, y = rv.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Fourteen moves, 50 ms apart. The first ten step dx/10 each and the last four stay at x +
        // dx, so the finger is still when lifted. Example with dx -100: x-10, x-20 … x-100, then
        // held there.
        for (int i = 1; i <= 14; i++) rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 50 * i, MotionEvent.ACTION_MOVE, x + dx * Math.min(i, 10) / 10, y, 0));
        // The lift comes at 800 ms, 100 ms after the last move at 700 ms, at the final point.
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 800, MotionEvent.ACTION_UP, x + dx, y, 0));
        AppHost.waitFor(() -> rv.getScrollState() == RecyclerView.SCROLL_STATE_IDLE);
        AppHost.idleFor(500);
    }

    /** Taps the map where a marker stands. */
    static void tapMarker(GoazPlacesMapaFragment mapa, LatLng donde) {
        MapView view = mapView(mapa.getView());
        // A one-element array lets the lambda hand out the map; the callback is expected to have
        // run within the 50 ms idle.
        MapboxMap[] map = new MapboxMap[1];
        view.getMapAsync(m -> map[0] = m);
        AppHost.idleFor(50);
        // Projects the marker's coordinates to the MapView's pixel coordinates so the tap lands on
        // it.
        PointF p = map[0].getProjection().toScreenLocation(donde);
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, p.x, p.y, 0));
        // Up comes 50 ms after down at the same point, which makes it a tap rather than a drag or
        // a long press.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, p.x, p.y, 0));
    }

    /**
     * Depth-first search of the view tree for the first MapView, returning null when there is
     * none.
     */
    static MapView mapView(View v) {
        if (v instanceof MapView) return (MapView) v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            MapView m = mapView(((ViewGroup) v).getChildAt(i));
            if (m != null) return m;
        }
        return null;
    }
}
