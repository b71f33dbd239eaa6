package com.valbevan.valbevan.ws.retrofit.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.valbevan.valbevan.utils.RegionUtils;
import com.valbevan.valbevan.ws.responses.goaz.Paginable;
import com.valbevan.valbevan.ws.responses.goaz.business.Restaurante;
import com.valbevan.valbevan.ws.responses.goaz.experiencias.Region;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import standin.AppHost;

@RunWith(RobolectricTestRunner.class)
public class BusinessClientTest {

    /** Issue 9: a filtered, paged request is answered from the data (restaurants of price id 1, page 2 of 1-item pages). */
    @Test
    public void restaurantsOfOnePriceIdPageTwo() throws Exception {
        int desde = AppHost.server().requests().size();
        Region ourense = RegionUtils.build("Ourense", "", LatLngBounds.builder()
                .include(new LatLng(42.35829409999999, -7.8470722)).include(new LatLng(42.3184311, -7.880299)).build());
        Paginable<Restaurante> pagina = BusinessClient.getInstance(RuntimeEnvironment.getApplication())
                .getRestaurantes(ourense, "1", null, null, 1, 2).execute().body().getData();
        List<String> requests = AppHost.server().requests();
        assertTrue(requests.subList(desde, requests.size()).contains(
                "GET /api/business/restaurant/find?ne=42.35829409999999,-7.8470722&sw=42.3184311,-7.880299&price=1&limit=1&page=2"));
        assertEquals(2, pagina.getCount());
        assertEquals(2, pagina.getPage());
        assertEquals(1, pagina.getResult().size());
        assertEquals("Pulpería A Feira", pagina.getResult().get(0).getNombre());
    }
}
