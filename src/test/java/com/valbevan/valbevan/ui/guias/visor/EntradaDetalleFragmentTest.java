/*
 * Opens a guide's map through ExperienciaMapaFragmentTest.abrirMapaDeGuia, goes to its groups and
 * clicks the Catedral card to open its detail screen. The test checks the toolbar title and
 * subtitle, the headline, the name and the tips list. It also checks that navigation starts
 * TurboActivity with the place, and that a photo opens the gallery at the tapped index.
 */
package com.valbevan.valbevan.ui.guias.visor;

import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.valbevan.valbevan.R;
import com.valbevan.valbevan.ui.fotos.galeria.FotosGaleriaFragment;
import com.valbevan.valbevan.ui.goaz.map.Mapas;
import com.valbevan.valbevan.ui.guias.mapa.ExperienciaMapaFragment;
import com.valbevan.valbevan.ui.guias.mapa.ExperienciaMapaFragmentTest;
import com.valbevan.valbevan.ui.turbo.TurboActivity;
import com.valbevan.valbevan.ws.responses.goaz.Place;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Seeing one place of a guide in detail, from its card on the guide map (guias.json 101, group Mañana). */
@RunWith(RobolectricTestRunner.class)
public class EntradaDetalleFragmentTest {

    @Test
    public void reclamoNombreFotosConsejosYNavegar() {
        FragmentActivity a = Mapas.home();
        ExperienciaMapaFragment guia = ExperienciaMapaFragmentTest.abrirMapaDeGuia(a);
        // The help strip moves from the cover to the groups page. There, row 1 is the group's
        // first place, since row 0 holds the group's name.
        guia.getView().findViewById(R.id.ll_ayuda).performClick();
        Mapas.fila(guia.getView().findViewById(R.id.rv_entradas), 1).performClick();
        EntradaDetalleFragment detalle = Mapas.esperar(a.getSupportFragmentManager(), EntradaDetalleFragment.class);

        Toolbar toolbar = detalle.getView().findViewById(R.id.toolbar);
        assertEquals("Catedral de Ourense", toolbar.getTitle().toString());
        // The subtitle is the name of the group the entry belongs to.
        assertEquals("Mañana", toolbar.getSubtitle().toString());
        assertEquals("El corazón de la ciudad", ((TextView) detalle.getView().findViewById(R.id.tv_reclamo)).getText().toString());
        assertEquals("Catedral de Ourense", ((TextView) detalle.getView().findViewById(R.id.tv_nombre)).getText().toString());
        assertEquals(5, ((RecyclerView) detalle.getView().findViewById(R.id.rv_tips)).getAdapter().getItemCount()); // 4 tips + access

        detalle.getView().findViewById(R.id.btn_navegar).performClick();
        // Robolectric records the launch, and getNextStartedActivity returns it without starting
        // TurboActivity.
        Intent turbo = Shadows.shadowOf(a).getNextStartedActivity();
        assertEquals(TurboActivity.class.getName(), turbo.getComponent().getClassName());
        assertEquals("Catedral de Ourense", ((Place) turbo.getParcelableExtra("extra_place")).getNombre());

        RecyclerView fotos = detalle.getView().findViewById(R.id.rv_fotos);
        assertEquals(2, fotos.getAdapter().getItemCount());
        // Photo 1 is clicked, so the gallery receives both photos and extra_jump_to is 1.
        Mapas.fila(fotos, 1).performClick();
        FotosGaleriaFragment galeria = Mapas.esperar(a.getSupportFragmentManager(), FotosGaleriaFragment.class);
        assertEquals(2, galeria.getArguments().getParcelableArrayList("extra_foto").size());
        assertEquals(1, galeria.getArguments().getInt("extra_jump_to"));
    }
}
