/*
 * Drives the guide viewer from the home screen down to the full-screen photo gallery, then checks
 * the gallery's paging and caption toggling. The guide, its first group page, an entry row and a
 * photo row are found through the shared step helpers. The gallery is then read from the fragment
 * that cima finds over the main tab. settle() is called after the photo click and after the page
 * change, before any gallery view is read.
 */
package com.valbevan.valbevan.ui.fotos.galeria;

import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.valbevan.valbevan.R;
import com.valbevan.valbevan.adapters.goaz.GoazPageImplAdapter;
import com.valbevan.valbevan.ui.guias.visor.ExperienciaFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.valbevan.valbevan.ui.explorador.experiencias.GuiasPasos.*;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class FotosGaleriaFragmentTest {

    /** Viewing photos full-screen: an entry's photo opens the gallery at that photo; pages swipe; a tap hides and shows the captions. */
    @Test
    public void aPhotoOpensTheGalleryAtItAndTapsToggleTheCaptions() {
        FragmentActivity main = home();
        ExperienciaFragment guia = abrirGuia(main, 0);
        ViewPager grupos = guia.getView().findViewById(R.id.vp_grupos);
        RecyclerView entradas = lista(((GoazPageImplAdapter) grupos.getAdapter()).getGoazFragment(0));
        // Adapter position 1 is the Catedral entry. Clicking its photo at position 1 should open a
        // two-photo gallery at index 1, which the next assertions check.
        RecyclerView fotos = entradas.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.rv_fotos);
        fotos.findViewHolderForAdapterPosition(1).itemView.performClick();
        settle();

        View galeria = cima(tab(main)).getView();
        ViewPager paginas = galeria.findViewById(R.id.vp_zoom);
        assertEquals(2, paginas.getAdapter().getCount());
        assertEquals(1, paginas.getCurrentItem());
        assertEquals("Catedral de Ourense (2)", texto(galeria, R.id.tv_texto));

        paginas.setCurrentItem(0, true);
        settle();
        assertEquals("Catedral de Ourense (1)", texto(galeria, R.id.tv_texto));

        // Clicking the current page fragment's root view hides the toolbar and the caption block
        // together. A second click shows both again, and the caption still belongs to page 0.
        View foto = ((GoazPageImplAdapter) paginas.getAdapter()).getGoazFragment(0).getView();
        foto.performClick();
        assertEquals(View.GONE, galeria.findViewById(R.id.toolbar).getVisibility());
        assertEquals(View.GONE, galeria.findViewById(R.id.ll_textos).getVisibility());
        foto.performClick();
        assertEquals(View.VISIBLE, galeria.findViewById(R.id.toolbar).getVisibility());
        assertEquals(View.VISIBLE, galeria.findViewById(R.id.ll_textos).getVisibility());
        assertEquals("Catedral de Ourense (1)", texto(galeria, R.id.tv_texto));
    }
}
