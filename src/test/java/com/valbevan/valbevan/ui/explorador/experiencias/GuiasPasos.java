/*
 * Shared steps for the guide tests, run with Robolectric's choreographer paused so frames come
 * only as settle moves the clock. home starts the app and closes the explanation. tab and guias
 * reach tab 0 through MainAdapter. abrirGuia taps a row and waits until the guide screen is on top
 * with its cover loader hidden. Every wait ends in settle, which alternates looper time and real
 * sleep so background network answers arrive.
 */
package com.valbevan.valbevan.ui.explorador.experiencias;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.valbevan.valbevan.R;
import com.valbevan.valbevan.adapters.home.MainAdapter;
import com.valbevan.valbevan.ui.guias.visor.ExperienciaFragment;

import org.robolectric.shadows.ShadowChoreographer;

import java.util.function.BooleanSupplier;

import standin.AppHost;

/** Steps the guide tests share: the home as a first-time user sees it, opening a guide of tab 0, finding texts. */
public final class GuiasPasos {

    private GuiasPasos() {
    }

    /**
     * Starts the app and closes the guides tab's explanation. A guide's cover stories loop forever, so frames are
     * drawn only as the clock moves (settle, esperar), not on every idle.
     */
    public static FragmentActivity home() {
        // Paused before the activity starts, so the looping cover animations never run while the
        // looper idles.
        ShadowChoreographer.setPaused(true);
        FragmentActivity main = (FragmentActivity) AppHost.startHome();
        settle();
        main.findViewById(R.id.btn_cerrar).performClick();
        settle();
        return main;
    }

    /** Tab 0 as MainAdapter built it. */
    public static GuiasRegionFragment tab(FragmentActivity main) {
        // Reads the fragment from MainAdapter rather than searching the fragment manager.
        return (GuiasRegionFragment) ((MainAdapter) ((ViewPager) main.findViewById(R.id.vp_main)).getAdapter()).getGoazFragment(0);
    }

    /** Tab 0 once its first page is shown. */
    public static GuiasRegionFragment guias(FragmentActivity main) {
        GuiasRegionFragment guias = tab(main);
        esperar(() -> guias.getItemCount() > 0);
        return guias;
    }

    public static RecyclerView lista(Fragment f) {
        return f.getView().findViewById(R.id.rv);
    }

    /** Taps a row of tab 0 and returns the guide screen once the guide has loaded. */
    public static ExperienciaFragment abrirGuia(FragmentActivity main, int fila) {
        GuiasRegionFragment guias = guias(main);
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so fila
        // must be a laid-out row.
        lista(guias).findViewHolderForAdapterPosition(fila).itemView.performClick();
        // Waits for both conditions because the guide screen can be on top while its cover is
        // still loading.
        esperar(() -> cima(guias) instanceof ExperienciaFragment
                && !cima(guias).getView().findViewById(R.id.pg_loading_portada).isShown());
        return (ExperienciaFragment) cima(guias);
    }

    /** The screen on top of a tab's own stack. */
    public static Fragment cima(Fragment tab) {
        Fragment top = null;
        // Takes the last child fragment that has a view, skipping fragments without one; returns
        // null if no child has a view.
        for (Fragment f : tab.getChildFragmentManager().getFragments()) if (f.getView() != null) top = f;
        return top;
    }

    /** Lets network answers arrive and the clock (and with it layout and animations) move on. */
    public static void settle() {
        // Eight steps of 50 ms looper time plus 25 ms sleep: 400 ms of looper time and at least
        // 200 ms of wall clock per settle.
        for (int i = 0; i < 8; i++) paso();
    }

    /** AppHost.waitFor, then settles. */
    public static void esperar(BooleanSupplier condicion) {
        AppHost.waitFor(condicion);
        settle();
    }

    private static void paso() {
        AppHost.idleFor(50);
        try {
            // The real sleep gives network threads time to deliver; an interrupt is restored
            // rather than lost.
            Thread.sleep(25);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    public static boolean enPantalla(Activity activity, String texto) {
        return buscar(activity.getWindow().getDecorView(), texto);
    }

    /**
     * Depth-first search for a shown TextView whose whole text equals texto; partial matches do
     * not count.
     */
    private static boolean buscar(View v, String texto) {
        if (v instanceof TextView && v.isShown() && texto.equals(((TextView) v).getText().toString())) return true;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (buscar(((ViewGroup) v).getChildAt(i), texto)) return true;
        return false;
    }

    public static String texto(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
