/*
 * Builds the activity-feed requests for the FEED api. Three of the four methods share one
 * getActividades endpoint and differ only in the type string from Tipo; each returns the
 * unexecuted Retrofit Call from the inherited mRetrofit.
 */
package com.valbevan.valbevan.ws.retrofit.client;

import android.content.Context;

import com.valbevan.valbevan.ws.responses.goaz.Paginable;
import com.valbevan.valbevan.ws.responses.goaz.ResponseWrapper;
import com.valbevan.valbevan.ws.responses.goaz.feed.Actividad;
import com.valbevan.valbevan.ws.responses.goaz.usuario.UsuarioSugerido;
import com.valbevan.valbevan.ws.retrofit.interfaces.goaz.ApiFeed;

import retrofit2.Call;

public class FeedClient extends GoazClient<ApiFeed> {

    FeedClient(Context context) {
        super(context, ApiFeed.class);
    }

    public synchronized static FeedClient getInstance(Context context) {
        return getClient(context, Apis.FEED);
    }

    /**
     * Requests the "all" type, which takes in both the social and the content variants below.
     */
    public Call<ResponseWrapper<Paginable<Actividad>>> getActividades(int pagina, int tamano) {
        return mRetrofit.getActividades(pagina, tamano, Tipo.TODO);
    }

    /**
     * The only method here that uses a separate endpoint, with just page and size.
     */
    public Call<ResponseWrapper<Paginable<UsuarioSugerido>>> getSugeridos(int pagina, int tamano) {
        return mRetrofit.getSugeridos(pagina, tamano);
    }

    public Call<ResponseWrapper<Paginable<Actividad>>> getFeedSocial(int pagina, int tamano) {
        return mRetrofit.getActividades(pagina, tamano, Tipo.SOCIAL);
    }

    public Call<ResponseWrapper<Paginable<Actividad>>> getFeedContenido(int pagina, int tamano) {
        return mRetrofit.getActividades(pagina, tamano, Tipo.CONTENIDO);
    }

    /**
     * Private, so callers choose a feed by method rather than by passing these strings.
     */
    private interface Tipo {
        String CONTENIDO = "content";
        String SOCIAL = "social";
        String TODO = "all";
    }
}
