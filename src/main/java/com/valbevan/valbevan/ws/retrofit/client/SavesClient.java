/*
 * Builds request calls for saved items, the regions used to filter them, map GeoJSON and guides.
 * Each method hands its arguments unchanged to the ApiSaves instance in mRetrofit, which getClient
 * supplies for Apis.SAVES. A returned Call does nothing until the caller executes or enqueues it.
 */
package com.valbevan.valbevan.ws.retrofit.client;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.valbevan.valbevan.ws.responses.goaz.Paginable;
import com.valbevan.valbevan.ws.responses.goaz.ResponseWrapper;
import com.valbevan.valbevan.ws.responses.goaz.feed.ExperienciaFeed;
import com.valbevan.valbevan.ws.responses.goaz.guardados.Guardado;
import com.valbevan.valbevan.ws.responses.goaz.guardados.Regiones;
import com.valbevan.valbevan.ws.retrofit.interfaces.goaz.ApiSaves;

import java.util.ArrayList;

import retrofit2.Call;

public class SavesClient extends GoazClient<ApiSaves>
{
    SavesClient(Context context)
    {
        super(context, ApiSaves.class);
    }

    /**
     * Being synchronized, concurrent first calls reach getClient one thread at a time.
     */
    public static synchronized SavesClient getInstance(Context context)
    {
        return getClient(context, Apis.SAVES);
    }

    public Call<ResponseWrapper<Paginable<Guardado>>> getGuardados(int page, int size, @Nullable String filter, @Nullable String order)
    {
        return mRetrofit.getGuardados(page, size, filter, order);
    }

    /**
     * The arguments are reordered here, so the place id goes first to getPlacesSaves, followed by
     * page and size.
     */
    public Call<ResponseWrapper<Paginable<Guardado>>> getPlaceSaves(int page, int size, @NonNull String placeId)
    {
        return mRetrofit.getPlacesSaves(placeId, page, size);
    }

    public Call<ResponseWrapper<ArrayList<Regiones>>> getRegiones()
    {
        return mRetrofit.getRegiones();
    }

    /**
     * A null filter is passed through as is, and the GeoJSON comes back as a raw Jackson
     * ObjectNode for the caller to read.
     */
    public Call<ResponseWrapper<ObjectNode>> getGeoJson(@Nullable String filtros)
    {
        return mRetrofit.getGeoJson(filtros);
    }

    public Call<ResponseWrapper<ArrayList<ExperienciaFeed>>> getGuias(@Nullable String filtros)
    {
        return mRetrofit.getGuias(filtros);
    }
}
