/*
 * Covers the app's start: the splash, the hand-off to the five-tab home, and the one-time
 * explanation each tab shows. The first test records activity creation to catch the splash that
 * AppHost.startHome passes through. It then walks the bottom bar tab by tab, closing each
 * explanation, which it finds by a tag prefix plus a per-tab key. The other two tests build the
 * splash directly and advance the clock by 1600 ms. They check that back on the splash cancels the
 * hand-off, and that recreating the home keeps exactly one explanation.
 */
package com.valbevan.valbevan.ui.splash;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.valbevan.valbevan.R;
import com.valbevan.valbevan.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import standin.AppHost;

import static com.valbevan.valbevan.ui.explorador.experiencias.GuiasPasos.texto;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /** Opening the app: the splash names the city, hands on to the five-tab home; each tab explains itself once. */
    @Test
    public void splashThenHomeWithOneTimeExplanationPerTab() {
        // The callbacks are registered before startHome so the splash, which startHome does not
        // return, is recorded as the first created activity.
        List<Activity> creadas = new ArrayList<>();
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity a, Bundle b) { creadas.add(a); }
            public void onActivityStarted(Activity a) { }
            public void onActivityResumed(Activity a) { }
            public void onActivityPaused(Activity a) { }
            public void onActivityStopped(Activity a) { }
            public void onActivitySaveInstanceState(Activity a, Bundle b) { }
            public void onActivityDestroyed(Activity a) { }
        });
        FragmentActivity main = (FragmentActivity) AppHost.startHome();
        AppHost.idleFor(100);

        // Index 0 is the splash because it is created before the home.
        Activity splash = creadas.get(0);
        assertEquals("Ourense", texto(splash.getWindow().getDecorView(), R.id.tv_destino));
        // By the time the home exists, the splash is already finishing.
        assertTrue(splash.isFinishing());
        assertTrue(main instanceof MainActivity);
        BottomNavigationView barra = main.findViewById(R.id.bnv_main);
        ViewPager paginas = main.findViewById(R.id.vp_main);
        // The bottom bar and the pager both hold five entries, one per tab.
        assertEquals(5, barra.getMenu().size());
        assertEquals(5, paginas.getAdapter().getCount());

        // The three arrays run in the same tab order: position i names the bar item, the tag key
        // of its explanation and the title string it must show; the hotels tab uses the key
        // "alojamientos".
        int[] tabs = {R.id.tab_guias, R.id.tab_lugares, R.id.tab_restaurantes, R.id.tab_hoteles, R.id.tab_tours};
        String[] claves = {"guias", "lugares", "restaurantes", "alojamientos", "tours"};
        int[] titulos = {R.string.onboarding_guias_title, R.string.onboarding_lugares_title, R.string.onboarding_lista_restaurantes_titulo,
                R.string.onboarding_lista_hoteles_titulo, R.string.onboarding_tours_title};
        for (int i = 0; i < tabs.length; i++) {
            // Tab 0 is the one selected on opening, so only the later tabs are picked on the bar.
            if (i > 0) barra.setSelectedItemId(tabs[i]);
            AppHost.idleFor(100);
            // Bar item i must move the pager to page i.
            assertEquals(i, paginas.getCurrentItem());
            Fragment explicacion = explicacion(main, claves[i]);
            assertEquals(main.getString(titulos[i]), texto(explicacion.getView(), R.id.tv_titulo));
            explicacion.getView().findViewById(R.id.btn_cerrar).performClick();
            AppHost.idleFor(100);
            // Closing removes the explanation fragment, so its tag no longer resolves.
            assertNull(explicacion(main, claves[i]));
        }
        // Going back to any tab shows no explanation again.
        for (int tab : tabs) {
            barra.setSelectedItemId(tab);
            AppHost.idleFor(100);
        }
        // After revisiting every tab, no fragment carries an explanation tag; a null tag is
        // allowed for fragments added without one.
        for (Fragment f : main.getSupportFragmentManager().getFragments())
            assertTrue(f.getTag(), f.getTag() == null || !f.getTag().startsWith("GoazExplicacionFragment"));
    }

    /** Back on the splash before its hand-off: the home does not open afterwards. */
    @Test
    public void backOnTheSplashOpensNoHome() {
        AppHost.server();
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        // Back is pressed right after setup. The splash is then destroyed before the clock moves,
        // so any hand-off still pending would fire on a destroyed activity.
        splash.get().onBackPressed();
        assertTrue(splash.get().isFinishing());
        splash.pause().stop().destroy();
        // 1600 ms is enough for the hand-off to happen, as recreatedHomeKeepsOneExplanation shows
        // by finding the started intent after the same wait.
        AppHost.idleFor(1600);
        // No intent was started, so pressing back cancelled the hand-off.
        assertNull(Shadows.shadowOf(splash.get()).getNextStartedActivity());
    }

    /** The home recreated (turned) while a tab explains itself still shows that explanation once. */
    @Test
    public void recreatedHomeKeepsOneExplanation() {
        AppHost.server();
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        AppHost.idleFor(1600);
        // The home is built from the exact intent the splash started, so it gets whatever that
        // intent carries.
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class, Shadows.shadowOf(splash).getNextStartedActivity()).setup();
        AppHost.idleFor(100);
        // recreate runs the save-and-restore cycle of a rotation while the guides explanation is
        // showing.
        home.recreate();
        AppHost.idleFor(100);
        int guias = 0;
        // Counting by exact tag catches both a lost explanation (0) and one re-added on top of the
        // restored copy (2).
        for (Fragment f : home.get().getSupportFragmentManager().getFragments())
            if ("GoazExplicacionFragment_onboarding_guias".equals(f.getTag())) guias++;
        assertEquals(1, guias);
    }

    /**
     * Explanation fragments are tagged "GoazExplicacionFragment_onboarding_" plus the tab key and
     * live in the activity's own fragment manager; this returns null once one is closed.
     */
    private static Fragment explicacion(FragmentActivity main, String clave) {
        return main.getSupportFragmentManager().findFragmentByTag("GoazExplicacionFragment_onboarding_" + clave);
    }
}
