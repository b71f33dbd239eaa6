/*
 * Follows a tour from its row in the tours tab into its detail screen and the screens the detail
 * opens. Every screen is a fragment pushed into the tours feed's child fragment manager, in the
 * container that is the feed's own view. top() reads whatever is showing there, and back() leaves
 * it through the activity's back press; tap, open and back each idle 100 ms so the transaction
 * runs. The tests cover the detail's fields, its overview, schedule, reviews, photos and gallery,
 * the per-star rating bars and the booking intent. They also cover booking before the detail
 * loads, and failure for an unknown tour code.
 */
package com.valbevan.valbevan.ui.viajes.tours;

import static com.valbevan.valbevan.ui.viajes.tours.ToursFeedFragmentTest.find;
import static com.valbevan.valbevan.ui.viajes.tours.ToursFeedFragmentTest.openToursTab;
import static com.valbevan.valbevan.ui.viajes.tours.ToursFeedFragmentTest.row;
import static com.valbevan.valbevan.ui.viajes.tours.ToursFeedFragmentTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.valbevan.valbevan.R;
import com.valbevan.valbevan.ui.fotos.galeria.FotosGaleriaFragment;
import com.valbevan.valbevan.ws.responses.viator.product.Producto;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.AppHost;

/** Reading a tour's details and booking it: a tour's details, its sub-screens, photos and booking, from a row of the tours tab. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "es-rES")
public class TourDetalleFragmentTest {

    @Test
    public void tourRowOpensDetailsSubScreensPhotosAndBooking() {
        ToursFeedFragment feed = openToursTab();
        tap(row(feed, 1)); // "Paseo por el casco histórico", 26109P1
        // Title, price and rating are checked at once, while the thumbnail and code below need a
        // wait, since those come with the detail's own answer.
        View v = top(feed, TourDetalleFragment.class).getView();
        assertEquals("Paseo por el casco histórico", text(v, R.id.tv_titulo));
        // With the es-rES qualifiers, the price shows in euros with the sign after the number.
        assertEquals("25€", text(v, R.id.tv_precio_desde));
        assertEquals("100 opiniones", text(v, R.id.tv_reviews_cantidad));
        assertEquals(4.7f, ((RatingBar) v.findViewById(R.id.rb_rating)).getRating(), 0.26f);
        assertEquals(View.VISIBLE, v.findViewById(R.id.ll_video).getVisibility());
        assertTrue(AppHost.waitFor(() -> ((ImageView) v.findViewById(R.id.iv_thumbail)).getDrawable() != null));
        assertTrue(AppHost.waitFor(() -> text(v, R.id.tv_codigo).equals("26109P1")));
        assertEquals("Casco histórico a pie. Salida desde el centro de Ourense.", text(v, R.id.tv_resumen).trim());
        assertEquals("Ourense, España", text(v, R.id.tv_localizacion));
        assertEquals("2 horas", text(v, R.id.tv_duracion));
        assertEquals("Se acepta el bono en el móvil", text(v, R.id.tv_cupon));
        assertTrue(text(v, R.id.tv_incluye), text(v, R.id.tv_incluye).contains("Guía") && text(v, R.id.tv_incluye).contains("Entradas"));
        assertEquals(View.VISIBLE, v.findViewById(R.id.ll_reviews).getVisibility());
        // This tour has no offer, so its row is gone; perStarBarsAndSpecialOffer covers the shown
        // case.
        assertEquals(View.GONE, v.findViewById(R.id.ll_oferta).getVisibility());

        open(v, R.id.ll_overview);
        // The overview screen repeats the detail's summary text.
        assertEquals(text(v, R.id.tv_resumen), text(top(feed, TourOverviewFragment.class).getView(), R.id.tv_descripcion));
        back(feed);
        open(v, R.id.ll_schedule);
        View horario = top(feed, TourScheduleFragment.class).getView();
        assertEquals("Praza Maior", text(horario, R.id.tv_departure_point));
        assertEquals("10:00", text(horario, R.id.tv_departure_time));
        back(feed);
        open(v, R.id.ll_reviews);
        RecyclerView opiniones = top(feed, TourReviewsFragment.class).getView().findViewById(R.id.rv_reviews);
        assertEquals(2, opiniones.getAdapter().getItemCount());
        // Tapping a review opens a dialog with its full text.
        tap(row(opiniones, 0));
        AlertDialog dialogo = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Muy recomendable", ((TextView) dialogo.findViewById(android.R.id.message)).getText().toString().trim());
        dialogo.dismiss();
        back(feed);

        open(v, R.id.btn_num_fotos);
        TourFotosFragment fotos = top(feed, TourFotosFragment.class);
        // The photo list fills asynchronously; four photos are expected.
        assertTrue(AppHost.waitFor(() -> fotos.getDefinedAdapter().getItemCount() == 4));
        tap(row(find(fotos.getView(), RecyclerView.class), 2));
        View galeria = top(feed, FotosGaleriaFragment.class).getView();
        // The gallery opens on the index of the tapped photo, 2.
        assertEquals(2, ((ViewPager) galeria.findViewById(R.id.vp_zoom)).getCurrentItem());
        // Two backs: first the gallery, then the photo list, leaving the detail on top for
        // booking.
        back(feed);
        back(feed);

        open(v, R.id.btn_reservar);
        // The booking page leaves the app, so its intent is read from the activity's shadow.
        Intent web = shadowOf(feed.getActivity()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        // The URL is the server's base, then tours/, then the tour code.
        assertEquals(AppHost.server().url() + "tours/26109P1", web.getDataString());
        assertTrue(web.hasExtra(CustomTabsIntent.EXTRA_SESSION)); // a custom tab, in the browser the host has
        // No package is set, so any browser may answer; WebUtilsTest covers the case with Chrome
        // installed.
        assertNull(web.getPackage());
    }

    /** Bars are each star's share of all reviews, truncated (30,10,2,0,1 of 43: 69,23,4,0,2), alike on the reviews screen; a review without a date shows its text and no date. */
    @Test
    public void perStarBarsAndSpecialOffer() {
        ToursFeedFragment feed = openToursTab();
        tap(row(feed, 3)); // "Cata de vinos del Ribeiro", 26109P2, with an offer
        View v = top(feed, TourDetalleFragment.class).getView();
        assertTrue(AppHost.waitFor(() -> text(v, R.id.tv_codigo).equals("26109P2")));
        // Taking 30 of 43: 3000 / 43 = 69.77 shows as 69, so each share is truncated, not rounded.
        assertBars(v, 69, 23, 4, 0, 2);
        assertEquals(View.VISIBLE, v.findViewById(R.id.ll_oferta).getVisibility());
        assertEquals("10% de descuento en septiembre", text(v, R.id.tv_oferta));
        open(v, R.id.ll_reviews);
        View opiniones = top(feed, TourReviewsFragment.class).getView();
        assertBars(opiniones, 69, 23, 4, 0, 2);
        // Row 1 is the review without a date; its date text is empty.
        View sinFecha = row((RecyclerView) opiniones.findViewById(R.id.rv_reviews), 1);
        assertEquals("Buena bodega", text(sinFecha, R.id.tv_descripcion).trim());
        assertEquals("", text(sinFecha, R.id.tv_desde));
    }

    @Test
    public void bookingBeforeTheDetailHasArrivedOpensTheBookingPage() {
        ToursFeedFragment feed = openToursTab();
        row(feed, 1).performClick();
        feed.getChildFragmentManager().executePendingTransactions(); // the detail's answer waits on the main looper
        // Booking still opens the tour's page, using the code 26109P1 that the row's product
        // already carries.
        top(feed, TourDetalleFragment.class).getView().findViewById(R.id.btn_reservar).performClick();
        assertEquals(AppHost.server().url() + "tours/26109P1", shadowOf(feed.getActivity()).getNextStartedActivity().getDataString());
    }

    @Test
    public void failedLoadShowsItsMessageAndGoesBack() throws Exception {
        ToursFeedFragment feed = openToursTab();
        // A product built from minimal JSON with only a code, a title and a currency; its code
        // matches no tour.
        Producto desconocido = new ObjectMapper().readValue("{\"code\":\"26109X9\",\"title\":\"?\",\"currencyCode\":\"EUR\"}", Producto.class);
        // Pushed straight onto the feed, bypassing the list.
        feed.addFragment(TourDetalleFragment.newInstance(desconocido));
        AppHost.idleFor(100);
        // The cast fails if anything but the detail is on top.
        top(feed, TourDetalleFragment.class);
        String error = feed.getString(R.string.tour_detalles_error);
        assertTrue(AppHost.waitFor(() -> error.equals(ShadowToast.getTextOfLatestToast())));
        AppHost.idleFor(100);
        // After the toast the detail is gone and the container holds no fragment.
        assertNull(feed.getChildFragmentManager().findFragmentById(feed.getView().getId()));
    }

    /**
     * Returns whatever fragment occupies the feed's own view container; the cast throws if it is
     * another type.
     */
    private static <F extends Fragment> F top(ToursFeedFragment feed, Class<F> type) {
        return type.cast(feed.getChildFragmentManager().findFragmentById(feed.getView().getId()));
    }

    private static void open(View screen, int id) {
        tap(screen.findViewById(id));
    }

    /**
     * The 100 ms idle lets whatever the click queued run before the next check.
     */
    private static void tap(View view) {
        view.performClick();
        AppHost.idleFor(100);
    }

    /**
     * Back is pressed on the activity, as a user would, and returns to the screen below.
     */
    private static void back(ToursFeedFragment feed) {
        feed.getActivity().onBackPressed();
        AppHost.idleFor(100);
    }

    /**
     * Bars are listed from 5 stars down to 1, matching ids pg_ratin_5 to pg_ratin_1; the failure
     * message names the star count.
     */
    private static void assertBars(View screen, int... bars) {
        int[] ids = {R.id.pg_ratin_5, R.id.pg_ratin_4, R.id.pg_ratin_3, R.id.pg_ratin_2, R.id.pg_ratin_1};
        for (int i = 0; i < ids.length; i++) {
            assertEquals((5 - i) + " stars", bars[i], ((ProgressBar) screen.findViewById(ids[i])).getProgress());
        }
    }
}
