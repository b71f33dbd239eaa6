/*
 * Declares the Retrofit tour endpoints: two POST searches taking a prebuilt body, taxonomy lists
 * of destinations and of categories for one destination id, and product detail, photos and reviews
 * looked up by product code.
 */
package com.valbevan.valbevan.ws.retrofit.interfaces.tours;

import com.valbevan.valbevan.ws.responses.goaz.ResponseWrapper;
import com.valbevan.valbevan.ws.responses.goaz.experiencias.Foto;
import com.valbevan.valbevan.ws.responses.viator.Atraccion;
import com.valbevan.valbevan.ws.responses.viator.product.Producto;
import com.valbevan.valbevan.ws.responses.viator.product.ProductoDetail;
import com.valbevan.valbevan.ws.responses.viator.product.Review;
import com.valbevan.valbevan.ws.responses.viator.taxonomy.Categoria;
import com.valbevan.valbevan.ws.responses.viator.taxonomy.Destino;

import java.util.ArrayList;

import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Tours (own base URL in ViatorClient). Searches go by POST with the JSON body the client builds.
 */
public interface ApiViator {

	@POST("search/products")
	Call<ResponseWrapper<ArrayList<Producto>>> getProductos(@Body RequestBody json);

	@POST("search/freetext")
	Call<ResponseWrapper<Atraccion>> getAtraccionDetalles(@Body RequestBody json);

	@GET("taxonomy/destinations")
	Call<ResponseWrapper<ArrayList<Destino>>> getDestinos();

	/**
	 * destId is an int query value, so unlike the String codes below, it can never be left out.
	 */
	@GET("taxonomy/categories")
	Call<ResponseWrapper<ArrayList<Categoria>>> getCategorias(@Query("destId") int destId);

	@GET("product")
	Call<ResponseWrapper<ProductoDetail>> getProductoDetalle(@Query("code") String code);

	@GET("product/photos")
	Call<ResponseWrapper<ArrayList<Foto>>> getTourFotos(@Query("code") String code);

	/**
	 * Both values are Strings, and a null langId is omitted from the query.
	 */
	@GET("product/reviews")
	Call<ResponseWrapper<ArrayList<Review>>> getTourReviews(@Query("code") String code, @Query("langId") String langId);
}
