/*
 * Builds the map-exploration requests for the EXPLORE api, turning a Region's north-east and
 * south-west corners into strings and adding the device language to every request. Each method
 * returns the unexecuted Retrofit Call from the inherited mRetrofit.
 */
package com.valbevan.valbevan.ws.retrofit.client;

import android.content.Context;

import com.valbevan.valbevan.ws.responses.goaz.Paginable;
import com.valbevan.valbevan.ws.responses.goaz.ResponseWrapper;
import com.valbevan.valbevan.ws.responses.goaz.experiencias.Region;
import com.valbevan.valbevan.ws.responses.goaz.feed.ExperienciaFeed;
import com.valbevan.valbevan.ws.responses.goaz.place.GoazPlace;
import com.valbevan.valbevan.ws.responses.goaz.postal.Postal;
import com.valbevan.valbevan.ws.retrofit.interfaces.goaz.ApiExplorer;

import java.util.ArrayList;
import java.util.Locale;

import retrofit2.Call;

public class ExploreClient extends GoazClient<ApiExplorer> {

    ExploreClient(Context context) {
        super(context, ApiExplorer.class);
    }

    public synchronized static ExploreClient getInstance(Context context) {
        return getClient(context, Apis.EXPLORE);
    }

    /**
     * Note the parameter order, size before page, which differs from FeedClient; the strings
     * "small" and "official" are fixed on every request.
     */
    public Call<ResponseWrapper<Paginable<ExperienciaFeed>>> getExperiences(Region region, int tamano, int pagina) {
        return mRetrofit.getExperiences(Locale.getDefault().getLanguage(), region.getNorthEastToString(), region.getSouthWestToString(), tamano, pagina, "small", "official");
    }

    public Call<ResponseWrapper<ArrayList<Region>>> getPopularDestination() {
        return mRetrofit.getPopularDestination(Locale.getDefault().getLanguage());
    }

    /**
     * Takes only the region's bounds and the language, with no paging.
     */
    public Call<ResponseWrapper<ArrayList<GoazPlace>>> getPlaces(Region region) {
        return mRetrofit.getPlaces(Locale.getDefault().getLanguage(), region.getNorthEastToString(), region.getSouthWestToString());
    }

    /**
     * Same bounds, size and page as getExperiences, plus the postal string as given.
     */
    public Call<ResponseWrapper<Paginable<Postal>>> getPostals(Region region, int tamano, int pagina, String postal) {
        return mRetrofit.getPostals(Locale.getDefault().getLanguage(), region.getNorthEastToString(), region.getSouthWestToString(), tamano, pagina, postal);
    }
}
