/*
 * Robolectric tests of the guide viewer reached from the home's guide list. The first test reads a
 * guide's texts, cover story bars, group tabs, entries, tips and the dial action. The second
 * checks that the open guide reloads when connectivity returns. The third checks that a guide the
 * server no longer has is reported and closed. Navigation and lookups come from the statically
 * imported GuiasPasos steps, and the server's recorded requests are read through AppHost.
 */
package com.valbevan.valbevan.ui.guias.visor;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.valbevan.valbevan.R;
import com.valbevan.valbevan.adapters.guias.GuiasAdapter;
import com.valbevan.valbevan.adapters.guias.visor.TipsAdapter;
import com.valbevan.valbevan.ui.explorador.experiencias.GuiasRegionFragment;
import com.valbevan.valbevan.ws.responses.goaz.experiencias.Experiencia;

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
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ExperienciaFragmentTest {

    /** Reading a guide: cover stories, texts and counts, groups as tabs, entries with photos, tips and access; a phone tip dials. */
    @Test
    public void readAGuide() {
        FragmentActivity main = home();
        ExperienciaFragment guia = abrirGuia(main, 0);
        View v = guia.getView();

        assertEquals("Ourense en un día", texto(v, R.id.tv_titulo));
        assertEquals("Lo imprescindible del casco histórico, de la catedral a las termas.", texto(v, R.id.tv_descripcion));
        assertEquals("Ourense", texto(v, R.id.tv_region));
        // Joins three views so that one assertion covers all three counts.
        assertEquals("5 lugares · 9 tips · 7 fotos", texto(v, R.id.tv_num_lugares) + texto(v, R.id.tv_num_tips) + texto(v, R.id.tv_num_fotos));

        // One bar per cover photo; each fills in 3 s, then the next photo shows; a tap skips to the next.
        ViewGroup barras = v.findViewById(R.id.pg_portada);
        assertEquals(3, barras.getChildCount());
        // Waits until the second bar has started filling, which means the first photo's time is
        // over. The first bar must then be full and the second only partly filled.
        esperar(() -> relleno(barras, 1) > 0);
        assertEquals(1f, relleno(barras, 0), 0);
        assertTrue(relleno(barras, 1) < 1);
        // A tap on the cover completes the current bar at once and starts the next one. Bar 2 is
        // therefore near empty, with a 0.1 tolerance for frames already run.
        v.findViewById(R.id.fr_portada).performClick();
        assertEquals(1f, relleno(barras, 1), 0);
        assertEquals(0f, relleno(barras, 2), 0.1);

        ViewPager grupos = v.findViewById(R.id.vp_grupos);
        assertEquals(2, grupos.getAdapter().getCount());
        assertTrue(v.findViewById(R.id.tl_grupos).isShown());
        assertTrue(enPantalla(main, "Mañana") && enPantalla(main, "Tarde"));

        RecyclerView entradas = lista(guia.mTabAdapter.getGoazFragment(0));
        // Row 0 of the entries is the group's description in a simple text row, so entry rows
        // start at 1.
        assertEquals("Casco histórico a pie.", texto(entradas.getChildAt(0), android.R.id.text1));
        View catedral = entradas.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Catedral de Ourense", texto(catedral, R.id.tv_nombre));
        assertEquals(2, ((RecyclerView) catedral.findViewById(R.id.rv_fotos)).getAdapter().getItemCount());
        RecyclerView tips = catedral.findViewById(R.id.rv_tips);
        // Collapsed, the entry shows only one tip.
        assertEquals(1, tips.getAdapter().getItemCount());
        // "Ver más" (the entry's button, not a tip row's) shows the 4 tips and the access information.
        ((View) catedral.findViewById(R.id.btn_navegar).getParent()).findViewById(R.id.btn_expandir).performClick();
        settle();
        assertEquals(5, tips.getChildCount());
        // Child 3 is the phone tip and child 4 is the access row, which holds the schedule and
        // ticket notices and the opening-hours text.
        assertEquals("988220992", texto(tips.getChildAt(3), R.id.tv_texto));
        View acceso = tips.getChildAt(4);
        assertEquals(main.getString(R.string.sujeto_horario), texto(acceso, R.id.tv_comercial));
        assertEquals(main.getString(R.string.se_necesita_entrada), texto(acceso, R.id.tv_entrada));
        assertEquals("De 11:00 a 13:30 y de 16:00 a 19:30", texto(acceso, R.id.tv_texto));

        tips.getChildAt(3).performClick();
        Intent llamada = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, llamada.getAction());
        assertEquals("tel:988220992", llamada.getDataString());

        // The phone tip's row, reused for a plain tip, dials no more; bound to the phone tip again, it does.
        TipsAdapter.ViewHolder fila = (TipsAdapter.ViewHolder) tips.getChildViewHolder(tips.getChildAt(3));
        TipsAdapter adapter = (TipsAdapter) tips.getAdapter();
        // Calling onBindViewHolder directly reproduces recycling without scrolling. A null
        // getNextStartedActivity proves that the earlier dial action did not survive the rebind.
        adapter.onBindViewHolder(fila, 0);
        fila.itemView.performClick();
        assertNull(Shadows.shadowOf(main).getNextStartedActivity());
        adapter.onBindViewHolder(fila, 3);
        fila.itemView.performClick();
        assertEquals(Intent.ACTION_DIAL, Shadows.shadowOf(main).getNextStartedActivity().getAction());
    }

    /** NetworkChangeReceiver -> NetworkOnEvent: the open guide loads again once there is a connection, not before. */
    @Test
    public void theGuideReloadsWhenTheNetworkComesBack() {
        Application app = RuntimeEnvironment.getApplication();
        // A device installs the manifest's content providers at start, Robolectric on first use; the lifecycle one
        // starts ProcessLifecycleOwner, whose ON_RESUME makes GoazApp register NetworkChangeReceiver.
        if (ProcessLifecycleOwner.get().getLifecycle().getCurrentState() == Lifecycle.State.INITIALIZED)
            app.getContentResolver().acquireContentProviderClient("com.valbevan.valbevan.lifecycle-process").close();
        ExperienciaFragment guia = abrirGuia(home(), 0);
        // The loaded instance is kept so that a reload can be detected by identity as a new
        // object.
        Experiencia cargada = guia.getGuia();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo conectada = cm.getActiveNetworkInfo();
        ShadowConnectivityManager red = Shadows.shadowOf(cm);

        // With no active network, the broadcast must not start a load, so the same object is still
        // held after settling.
        red.setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        settle();
        assertSame(cargada, guia.getGuia());

        // Restoring the original NetworkInfo and broadcasting again starts the reload. The fresh
        // guide keeps id 101 and its title is bound again.
        red.setActiveNetworkInfo(conectada);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        esperar(() -> guia.getGuia() != cargada);
        assertNotSame(cargada, guia.getGuia());
        assertEquals(101, guia.getGuia().getId());
        assertEquals("Ourense en un día", texto(guia.getView(), R.id.tv_titulo));
    }

    /** A listed guide the server no longer has: the screen says it was removed and closes. */
    @Test
    public void aGuideTheServerDoesNotHaveIsReportedAndClosed() {
        FragmentActivity main = home();
        GuiasRegionFragment guias = guias(main);
        ((GuiasAdapter) lista(guias).getAdapter()).getItem(0).setId(4242);
        lista(guias).findViewHolderForAdapterPosition(0).itemView.performClick();
        esperar(() -> enPantalla(main, main.getString(R.string.experiencia_eliminada)));
        assertTrue(enPantalla(main, main.getString(R.string.experiencia_eliminada)));
        assertTrue(AppHost.server().requests().stream().anyMatch(r -> r.startsWith("GET /api/experience/4242?")));
        // Afterwards, the fragment that cima finds over the list is not a guide screen.
        assertFalse(cima(guias) instanceof ExperienciaFragment);
    }

    private static float relleno(ViewGroup barras, int i) {
        // Each bar is a ViewGroup, and the horizontal scale of its first child is the fill, from 0
        // to 1.
        return ((ViewGroup) barras.getChildAt(i)).getChildAt(0).getScaleX();
    }
}
