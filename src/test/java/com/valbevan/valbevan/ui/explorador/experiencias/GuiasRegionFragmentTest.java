/*
 * Checks the region guides tab against the experiences endpoint by counting requests for each
 * page. pedidos counts logged requests for the region's query with a given page, and each test
 * counts before starting the app, so only the requests it causes are measured. The tests cover the
 * first page without the hidden guide, the list/grid toggle, paging up to the last page, refresh,
 * and the placeholder for a failed or empty load. All waiting goes through GuiasPasos.settle and
 * esperar.
 */
package com.valbevan.valbevan.ui.explorador.experiencias;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.ViewGroup;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.valbevan.valbevan.R;
import com.valbevan.valbevan.adapters.guias.GuiasAdapter;
import com.valbevan.valbevan.ui.guias.visor.ExperienciaFragment;
import com.valbevan.valbevan.utils.RegionUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowConnectivityManager;

import standin.AppHost;

import static com.valbevan.valbevan.ui.explorador.experiencias.GuiasPasos.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class GuiasRegionFragmentTest {

    private static final String PEDIDO = "/api/explore/experiences?";
    /**
     * Ends in page= so the page number is appended; because pedidos uses contains, page=1 also
     * matches page=10 and above.
     */
    private static final String OURENSE = "ne=42.35829409999999,-7.8470722&sw=42.3184311,-7.880299&limit=40&page=";

    /** Browsing the region's best guides: the region's official guides, without the hidden ones, as a list or a grid; a row opens the guide. */
    @Test
    public void guidesOfTheRegionAsListOrGridOpenOnTap() {
        // Counted before home(), so the assertion measures only the load this start causes.
        int antes = pedidos(OURENSE + "1");
        FragmentActivity main = home();
        GuiasRegionFragment guias = guias(main);
        RecyclerView rv = lista(guias);
        GuiasAdapter adapter = (GuiasAdapter) rv.getAdapter();

        assertEquals(antes + 1, pedidos(OURENSE + "1"));
        assertEquals("Ourense", texto(guias.getView(), R.id.tv_subtitle));
        // The server's first page holds 40 guides; 9999 is in the remote-config defaults for the flavor.
        assertEquals(39, adapter.getItemCount());
        // None of the 39 shown items has that id.
        for (int i = 0; i < adapter.getItemCount(); i++) assertTrue(adapter.getItem(i).getId() != 9999);
        assertEquals("Ourense en un día", texto(rv.getChildAt(0), R.id.tv_title));

        // The menu shows one action at a time: grid while the list shows, list while the grid shows.
        ViewGroup acciones = (ViewGroup) ((ViewGroup) guias.getView().findViewById(R.id.toolbar)).getChildAt(1);
        assertEquals(1, acciones.getChildCount());
        acciones.getChildAt(0).performClick();
        settle();
        assertTrue(rv.getLayoutManager() instanceof GridLayoutManager);
        // Grid rows use tv_titulo where list rows use tv_title.
        assertEquals("Termas y río Miño", texto(rv.getChildAt(1), R.id.tv_titulo));
        assertEquals(1, acciones.getChildCount());
        acciones.getChildAt(0).performClick();
        settle();
        assertFalse(rv.getLayoutManager() instanceof GridLayoutManager);

        rv.findViewHolderForAdapterPosition(1).itemView.performClick();
        settle();
        // The opened guide receives the tapped item as the parcelable extra_guia; row 1 has id
        // 102.
        assertEquals(102, ((ExperienciaFragment) cima(guias)).getArguments().<com.valbevan.valbevan.ws.responses.goaz.experiencias.Experiencia>getParcelable("extra_guia").getId());
    }

    /** Scrolling to the end asks for the next page until the last one; pulling to refresh starts again at page 1. */
    @Test
    public void pagesLoadAsTheListScrollsUpToTheLastAndRefreshRestarts() {
        int[] antes = {pedidos(OURENSE + "1"), pedidos(OURENSE + "2"), pedidos(OURENSE + "3")};
        GuiasRegionFragment guias = guias(home());
        RecyclerView rv = lista(guias);
        int[] insertadas = new int[2];
        // Records the last inserted range, so the test can check that page 2 was appended at the
        // end rather than the list being rebuilt.
        rv.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int desde, int cuantas) {
                insertadas[0] = desde;
                insertadas[1] = cuantas;
            }
        });

        alFinal(rv);
        // Page 1's 39 items plus page 2's one make 40.
        esperar(() -> rv.getAdapter().getItemCount() == 40);
        assertEquals(antes[1] + 1, pedidos(OURENSE + "2"));
        // Page 2's one guide is announced where it was appended.
        assertEquals(39, insertadas[0]);
        assertEquals(1, insertadas[1]);
        assertEquals("Ruta 337", texto(rv.findViewHolderForAdapterPosition(39).itemView, R.id.tv_title));

        // Page 2 of 2 was the last: scrolling on asks for nothing more.
        alFinal(rv);
        assertEquals(antes[2], pedidos(OURENSE + "3"));
        assertEquals(40, rv.getAdapter().getItemCount());

        guias.onRefresh();
        // Refresh sends page 1 again and replaces the 40 items with page 1's 39.
        esperar(() -> pedidos(OURENSE + "1") == antes[0] + 2 && rv.getAdapter().getItemCount() == 39);
        assertEquals(antes[0] + 2, pedidos(OURENSE + "1"));
        assertEquals(39, rv.getAdapter().getItemCount());
    }

    /** A first load that fails (no network) or comes back empty shows the placeholder instead of the list. */
    @Test
    public void placeholderWhenTheFirstLoadFailsOrIsEmpty() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo conectada = cm.getActiveNetworkInfo();
        ShadowConnectivityManager red = Shadows.shadowOf(cm);
        // Saves the connected NetworkInfo, then sets none active so the app sees no connection.
        red.setActiveNetworkInfo(null);
        int antes = pedidos(OURENSE + "1");
        FragmentActivity main = home();
        GuiasRegionFragment guias = tab(main);
        // The error is a short snackbar that comes and goes (one per tab that fails): wait for both to show at once.
        assertTrue(AppHost.waitFor(() -> guias.getView().findViewById(R.id.ll_placeholder).isShown()
                && enPantalla(main, main.getString(R.string.error_conexion))));
        // No page 1 request reached the server while offline.
        assertEquals(antes, pedidos(OURENSE + "1"));

        // Restores the saved connection before refreshing.
        red.setActiveNetworkInfo(conectada);
        guias.onRefresh();
        esperar(() -> guias.getItemCount() == 39);
        assertTrue(lista(guias).isShown());

        // A region where the server has no guide.
        GuiasRegionFragment vacia = GuiasRegionFragment.newInstance(RegionUtils.build("Mar", "",
                new LatLngBounds(new LatLng(40, -20), new LatLng(41, -19))));
        guias.addFragment(vacia);
        esperar(() -> vacia.getView() != null && vacia.getView().findViewById(R.id.ll_placeholder).isShown());
        assertTrue(vacia.getView().findViewById(R.id.ll_placeholder).isShown());
        // The subtitle shows the name given to RegionUtils.build.
        assertEquals("Mar", texto(vacia.getView(), R.id.tv_subtitle));
        assertEquals(0, vacia.getItemCount());
    }

    private static void alFinal(RecyclerView rv) {
        // Scrolling to the last row is what asks for the next page; settle lets the answer arrive.
        rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
        settle();
    }

    private static int pedidos(String parte) {
        int n = 0;
        for (String r : AppHost.server().requests()) if (r.contains(PEDIDO) && r.contains(parte)) n++;
        return n;
    }
}
