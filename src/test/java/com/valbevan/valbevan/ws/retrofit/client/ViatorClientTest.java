/*
 * Checks the JSON body that ViatorClient.getTours puts in its request for destination 26109.
 * body() writes the request body into an okio Buffer and parses it with Gson, and nothing is sent.
 * Tests set the default Locale before building the body, because the expected currency follows it.
 * restoreLocale puts back the locale captured with the test instance.
 */
package com.valbevan.valbevan.ws.retrofit.client;

import static org.junit.Assert.assertEquals;

import org.robolectric.RuntimeEnvironment;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.valbevan.valbevan.ws.responses.viator.product.Orden;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.time.LocalDate;
import java.util.Locale;

import okio.Buffer;
import standin.AppHost;

/** The JSON body of the tour search (browsing tours): what the tours tab asks the server for. */
@RunWith(RobolectricTestRunner.class)
public class ViatorClientTest {

    /**
     * JUnit builds a new instance for each test, so this holds the locale in force before that
     * test changed it.
     */
    private final Locale locale = Locale.getDefault();

    @After
    public void restoreLocale() {
        Locale.setDefault(locale);
    }

    /**
     * request() builds the HTTP request without executing the call.
     */
    private static JsonObject body(Orden orden, int categoria, int nTours) throws IOException {
        AppHost.server(); // clients are built once per run: point them at the stand-in like every other test
        Buffer buffer = new Buffer();
        ViatorClient.getInstance(RuntimeEnvironment.getApplication()).getTours(26109, orden, categoria, nTours)
                .request().body().writeTo(buffer);
        return JsonParser.parseString(buffer.readUtf8()).getAsJsonObject();
    }

    /** Today to today+30 as yyyy-MM-dd, the order's name, the destination and the device locale's currency. */
    @Test
    public void searchCoversTheNextThirtyDaysInTheOrderAndLocalCurrency() throws IOException {
        Locale.setDefault(Locale.JAPAN);
        LocalDate hoy = LocalDate.now();
        // PRICE_FROM_D, category 3 and 20 tours come back as sortOrder, catId 3 and topX "1-20".
        JsonObject b = body(Orden.PRICE_FROM_D, 3, 20);
        assertEquals(hoy.toString(), b.get("startDate").getAsString());
        assertEquals(hoy.plusDays(30).toString(), b.get("endDate").getAsString());
        assertEquals("PRICE_FROM_D", b.get("sortOrder").getAsString());
        assertEquals(26109, b.get("destId").getAsInt());
        assertEquals("JPY", b.get("currencyCode").getAsString());
        assertEquals(3, b.get("catId").getAsInt());
        // No argument sets subCatId or dealsOnly; the body carries them as 0 and false.
        assertEquals(0, b.get("subCatId").getAsInt());
        assertEquals(false, b.get("dealsOnly").getAsBoolean());
        assertEquals("1-20", b.get("topX").getAsString());
    }

    /** Dates keep ASCII digits under a locale with its own digits; a locale without a country asks in euros. */
    @Test
    public void datesInAsciiDigitsAndCurrencyWithoutCountry() throws IOException {
        // LocalDate.toString writes ISO yyyy-MM-dd in ASCII under any locale, so it serves as the
        // expected text.
        Locale.setDefault(new Locale("ar", "EG"));
        JsonObject b = body(Orden.TOP_SELLERS, 2, 20);
        assertEquals(LocalDate.now().toString(), b.get("startDate").getAsString());
        assertEquals(LocalDate.now().plusDays(30).toString(), b.get("endDate").getAsString());
        Locale.setDefault(new Locale("es"));
        assertEquals("EUR", body(Orden.TOP_SELLERS, 2, 20).get("currencyCode").getAsString());
    }

    /** A count outside 0..100 asks for the first 100. */
    @Test
    public void outOfRangeCountAsksForTheFirstHundred() throws IOException {
        // 250, above the range, and -5, below it, both give "1-100".
        assertEquals("1-100", body(Orden.TOP_SELLERS, 2, 250).get("topX").getAsString());
        assertEquals("1-100", body(Orden.TOP_SELLERS, 2, -5).get("topX").getAsString());
    }
}
