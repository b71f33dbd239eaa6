/*
 * Checks the tours tab against the server AppHost runs and provides helpers that
 * TourDetalleFragmentTest reuses. openToursTab selects the tab on the home and waits for six
 * tours. The tests then drive the toolbar's order and category actions, which open list dialogs.
 * They check both the titles the adapter holds and the JSON body of the last search. Sort and
 * category persist: a pull to refresh repeats the search with both still set.
 */
package com.valbevan.valbevan.ui.viajes.tours;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.view.menu.MenuItemImpl;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.valbevan.valbevan.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import standin.AppHost;

/** Browsing tours and activities: the tours tab against the server stand-in, on a Spanish device (prices in euros). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "es-rES")
public class ToursFeedFragmentTest {

    @Test
    public void toursTabListsToursThenSortsAndFiltersByCategory() {
        ToursFeedFragment feed = openToursTab();
        View first = row(feed, 0);
        // Default order REVIEW_AVG_RATING_D: the catamaran (avg 4.76 of 205) leads.
        assertEquals("Cañón del Sil en catamarán", text(first, R.id.tv_name));
        // The row shows the review count, 205, rather than the average.
        assertEquals("205 reseñas", text(first, R.id.tv_rating));
        assertEquals("Catamarán por el Sil", text(first, R.id.tv_descripcion).trim());
        // Price in euros with the sign after the number, as the es-rES device gives.
        assertEquals("90€", text(first, R.id.tv_tag));
        assertEquals(View.VISIBLE, first.findViewById(R.id.rv_rating).getVisibility());
        // The row image loads asynchronously, hence the wait.
        assertTrue(AppHost.waitFor(() -> ((ImageView) first.findViewById(R.id.iv)).getDrawable() != null));
        assertEquals(6, titles(feed).size());
        // The search body asks for currency EUR.
        assertTrue(body().contains("\"currencyCode\":\"EUR\""));

        menu(feed, 0);
        pick(2); // "Precio: de menor a mayor"
        // After sorting by price ascending, the cheapest tour leads.
        assertTrue(AppHost.waitFor(() -> titles(feed).get(0).equals("Museos de Ourense")));
        assertTrue(body().contains("\"sortOrder\":\"PRICE_FROM_A\""));

        menu(feed, 1);
        ListView categorias = dialogList();
        assertEquals(5, categorias.getCount()); // "Todas" + the destination's 4 categories
        assertEquals("Todas", categorias.getItemAtPosition(0).toString());
        pick(2); // "Gastronomía y vino", id 2
        // Only the two food and wine tours remain, in the price order chosen before.
        assertTrue(AppHost.waitFor(() -> titles(feed).size() == 2));
        assertEquals("[Pulpo y tapas al anochecer, Cata de vinos del Ribeiro]", titles(feed).toString());

        // Refresh must send exactly one more search, and that search still carries both the
        // category and the sort, so neither resets.
        int busquedas = searches();
        feed.onRefresh(); // pull to refresh
        assertTrue(AppHost.waitFor(() -> searches() == busquedas + 1));
        assertTrue(body(), body().contains("\"catId\":2") && body().contains("PRICE_FROM_A"));
    }

    /** The dialog marks the chosen category; its "Todas" row (id -1) is sent as 0, i.e. every tour. */
    @Test
    public void chosenCategoryIsMarkedAndAllSendsZero() {
        ToursFeedFragment feed = openToursTab();
        menu(feed, 1);
        pick(3); // "Aire libre", id 3
        assertTrue(AppHost.waitFor(() -> titles(feed).size() == 2));
        assertTrue(body().contains("\"catId\":3"));
        menu(feed, 1);
        // Reopening the dialog shows the chosen row, position 3, checked.
        assertEquals(3, dialogList().getCheckedItemPosition());
        pick(0);
        assertTrue(AppHost.waitFor(() -> titles(feed).size() == 6));
        assertTrue(body().contains("\"catId\":0"));
    }

    // ---- shared with TourDetalleFragmentTest

    static ToursFeedFragment openToursTab() {
        // Selecting the bar item creates the tours feed inside the home activity's fragment
        // manager.
        Activity home = AppHost.startHome();
        ((BottomNavigationView) home.findViewById(R.id.bnv_main)).setSelectedItemId(R.id.tab_tours);
        ToursFeedFragment feed = null;
        // The feed is the last ToursFeedFragment among the activity's fragments.
        for (Fragment f : ((FragmentActivity) home).getSupportFragmentManager().getFragments()) {
            if (f instanceof ToursFeedFragment) feed = (ToursFeedFragment) f;
        }
        assertNotNull(feed);
        // Copied into tab because feed is reassigned in the loop and the lambda needs an
        // effectively final variable.
        ToursFeedFragment tab = feed;
        // Six tours is the unfiltered list the tab opens with.
        assertTrue(AppHost.waitFor(() -> titles(tab).size() == 6));
        return feed;
    }

    static View row(ToursFeedFragment feed, int position) {
        // Uses the first RecyclerView found in the feed's view, depth first.
        return row(find(feed.getView(), RecyclerView.class), position);
    }

    /** Lays a list out tall enough to hold every row and returns one. */
    static View row(RecyclerView rv, int position) {
        // Without this layout, a row off the screen has no view holder and itemView would throw on
        // null; 8000 px of height holds every row these tests use.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 8000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    static List<String> titles(ToursFeedFragment feed) {
        List<String> out = new ArrayList<>();
        // Reads the adapter's items, not views, so it works without layout.
        for (int i = 0; i < feed.getDefinedAdapter().getItemCount(); i++) out.add(feed.getDefinedAdapter().getItem(i).getTitle());
        return out;
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * Depth-first search in child order: returns the view itself if it matches, and null when
     * nothing does.
     */
    static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) return type.cast(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T found = find(((ViewGroup) v).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static int searches() {
        int n = 0;
        // An exact match on method and path counts product searches only.
        for (String r : AppHost.server().requests()) if (r.equals("POST /service/search/products")) n++;
        return n;
    }

    private static String body() {
        // The server's lastBody, used as the JSON of the latest search.
        return AppHost.server().lastBody();
    }

    /** Taps toolbar action 0 (order) or 1 (category). */
    private static void menu(ToursFeedFragment feed, int index) {
        ((MenuItemImpl) ((Toolbar) feed.getView().findViewById(R.id.toolbar)).getMenu().getItem(index)).invoke();
        // invoke on MenuItemImpl runs the item's action as a tap would; the idle lets its dialog
        // appear.
        AppHost.idleFor(100);
    }

    private static ListView dialogList() {
        // Expects the latest dialog to be an androidx AlertDialog with a list.
        return ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
    }

    private static void pick(int position) {
        ListView list = dialogList();
        // The row view is built from the adapter and passed with its position as both the position
        // and the id the click handler receives.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        AppHost.idleFor(100);
    }
}
