/*
 * Builds requests for tours, destinations, categories, reviews and attraction details through the
 * ApiViator instance, using a service address given to the GoazClient constructor. getTours and
 * getAtraccionDetalles assemble a JSON search body and wrap it as an application/json RequestBody;
 * the currency in that body comes from the device locale through codigoMoneda. The other methods
 * pass their arguments straight through. Both body builders catch any exception, print it and
 * return null instead of a Call.
 */
package com.valbevan.valbevan.ws.retrofit.client;

import android.content.Context;

import com.valbevan.valbevan.ws.responses.goaz.ResponseWrapper;
import com.valbevan.valbevan.ws.responses.goaz.experiencias.Foto;
import com.valbevan.valbevan.ws.responses.viator.Atraccion;
import com.valbevan.valbevan.ws.responses.viator.product.Orden;
import com.valbevan.valbevan.ws.responses.viator.product.Producto;
import com.valbevan.valbevan.ws.responses.viator.product.ProductoDetail;
import com.valbevan.valbevan.ws.responses.viator.product.Review;
import com.valbevan.valbevan.ws.responses.viator.taxonomy.Categoria;
import com.valbevan.valbevan.ws.responses.viator.taxonomy.Destino;
import com.valbevan.valbevan.ws.retrofit.interfaces.tours.ApiViator;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Currency;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;

public class ViatorClient extends GoazClient<ApiViator>
{
    ViatorClient(Context context)
    {
        // This one-element array sets the service address for the client, unlike the other clients
        // here, which pass only the context and the interface.
        super(context, ApiViator.class, new String[]{"https://viatorapi.viator.com/service/"});
    }

    public static synchronized ViatorClient getInstance(Context context)
    {
        return getClient(context, Apis.VIATOR);
    }

    /**
     * Searches tours in a window from today to 30 days ahead, sorted by orden and limited by
     * nTours. It returns null if building the body throws, so callers must check the result.
     */
    public Call<ResponseWrapper<ArrayList<Producto>>> getTours(int destinationId, Orden orden, int categoria, int nTours)
    {
        // With SimpleDateFormat, "yyy" still prints the full year because only two letters
        // truncate it. Locale.US keeps the digits ASCII whatever the device locale.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyy-MM-dd", Locale.US);
        Calendar calendar = Calendar.getInstance();

        JsonObject jsonObject = new JsonObject();

        try
        {
            jsonObject.addProperty("startDate", dateFormat.format(calendar.getTime()));
            // Adding to DAY_OF_YEAR rolls over month and year ends, so a start date late in
            // December gives a valid end date in January.
            calendar.add(Calendar.DAY_OF_YEAR, 30);
            jsonObject.addProperty("endDate", dateFormat.format(calendar.getTime()));
            // name() sends the enum constant's name, so renaming a constant of Orden changes the
            // value sent.
            jsonObject.addProperty("sortOrder", orden.name());
            jsonObject.addProperty("destId", destinationId);
            jsonObject.addProperty("currencyCode", codigoMoneda(Locale.getDefault()));
            // A category of -1 is sent as 0, the same value that subCatId always carries.
            jsonObject.addProperty("catId", categoria == -1 ? 0 : categoria);
            jsonObject.addProperty("subCatId", 0);
            jsonObject.addProperty("dealsOnly", false);
            // An nTours from 0 to 100 is kept, and anything else becomes 100: 20 gives "1-20", -1
            // or 250 gives "1-100", and 0 gives "1-0".
            jsonObject.addProperty("topX", "1-" + (nTours >= 0 && nTours <= 100 ? nTours : 100));

            RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());

            return mRetrofit.getProductos(body);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return null;
        }
    }

    public Call<ResponseWrapper<ArrayList<Destino>>> getDestinos()
    {
        return mRetrofit.getDestinos();
    }

    public Call<ResponseWrapper<ProductoDetail>> getTourDetalles(String productoCode)
    {
        return mRetrofit.getProductoDetalle(productoCode);
    }

    public Call<ResponseWrapper<ArrayList<Foto>>> getTourFotos(String productoCode)
    {
        return mRetrofit.getTourFotos(productoCode);
    }

    public Call<ResponseWrapper<ArrayList<Categoria>>> getCategorias(int destinationId)
    {
        return mRetrofit.getCategorias(destinationId);
    }

    public Call<ResponseWrapper<ArrayList<Review>>> getTourReviews(String productoCode, String langId)
    {
        return mRetrofit.getTourReviews(productoCode, langId);
    }

    /**
     * Searches for one product by the attraction title: topX "1-1" asks for a single result, and
     * searchTypes limits the search to PRODUCT. It returns null if building the body throws, for
     * example when atraccion is null.
     */
    public Call<ResponseWrapper<Atraccion>> getAtraccionDetalles(Atraccion atraccion)
    {
        JsonObject jsonBody = new JsonObject();
        try
        {
            jsonBody.addProperty("topX", "1-1");
            jsonBody.addProperty("currencyCode", codigoMoneda(Locale.getDefault()));
            JsonArray searchTypes = new JsonArray();
            searchTypes.add("PRODUCT");
            jsonBody.add("searchTypes", searchTypes);
            jsonBody.addProperty("text", atraccion.getTitle());

            RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonBody.toString());

            return mRetrofit.getAtraccionDetalles(body);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Currency.getInstance throws IllegalArgumentException for a locale without a supported
     * country, such as a language-only locale, and gives null for a country without a currency;
     * those ask in euros, the currency of the region's tours.
     */
    private static String codigoMoneda(Locale locale)
    {
        try
        {
            // For example, Locale.US gives "USD" and a locale for Spain gives "EUR".
            return Currency.getInstance(locale).getCurrencyCode();
        }
        catch (Exception e)
        {
            return "EUR";
        }
    }
}
