/*
 * Declares the explore-screen calls, each scoped by language and most by a map box whose corners
 * travel as the ne and sw strings. Experiences and postals come back paged, while destinations and
 * places come back as one whole list per answer.
 */
package com.valbevan.valbevan.ws.retrofit.interfaces.goaz;

import com.valbevan.valbevan.ws.responses.goaz.Paginable;
import com.valbevan.valbevan.ws.responses.goaz.ResponseWrapper;
import com.valbevan.valbevan.ws.responses.goaz.experiencias.Region;
import com.valbevan.valbevan.ws.responses.goaz.feed.ExperienciaFeed;
import com.valbevan.valbevan.ws.responses.goaz.place.GoazPlace;
import com.valbevan.valbevan.ws.responses.goaz.postal.Postal;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * ExploreClient's callers pass (size, page), so the fourth parameter is the limit and the fifth the
 * page.
 */
public interface ApiExplorer {

	/**
	 * representation and type are optional; when either is null, Retrofit drops it from the query
	 * string.
	 */
	@GET("explore/experiences")
	Call<ResponseWrapper<Paginable<ExperienciaFeed>>> getExperiences(@Query("lang") String lang, @Query("ne") String ne,
	                                                                @Query("sw") String sw, @Query("limit") int limit,
	                                                                @Query("page") int page,
	                                                                @Query("representation") String representation,
	                                                                @Query("type") String type);

	/**
	 * Only the language is sent, so the answer does not depend on the visible map.
	 */
	@GET("explore/destinations")
	Call<ResponseWrapper<ArrayList<Region>>> getPopularDestination(@Query("lang") String lang);

	/**
	 * Not paged: every place inside the box comes back in a single list.
	 */
	@GET("explore/places")
	Call<ResponseWrapper<ArrayList<GoazPlace>>> getPlaces(@Query("lang") String lang, @Query("ne") String ne, @Query("sw") String sw);

	/**
	 * The postal parameter narrows the paged postal list, and it is left out when null.
	 */
	@GET("explore/postals")
	Call<ResponseWrapper<Paginable<Postal>>> getPostals(@Query("lang") String lang, @Query("ne") String ne, @Query("sw") String sw,
	                                                   @Query("limit") int limit, @Query("page") int page,
	                                                   @Query("postal") String postal);
}
