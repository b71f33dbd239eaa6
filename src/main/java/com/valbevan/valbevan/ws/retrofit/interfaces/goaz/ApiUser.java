/*
 * Declares the Retrofit endpoints under user/, in three groups: session handling, the session
 * user's own data under user/me, and other users addressed by numeric id or slugname. Every method
 * returns an unexecuted Call. Login, federated login and register map their reply to a
 * LoginResult, and refreshToken returns one without the wrapper. Paged lists share one pattern:
 * int limit and page query values with a Paginable reply. Several paths are declared more than
 * once as overloads that differ only in the query values they add, and because Retrofit drops null
 * query values, a null extra argument gives the shorter request.
 */
package com.valbevan.valbevan.ws.retrofit.interfaces.goaz;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.google.gson.JsonObject;
import com.valbevan.valbevan.ws.responses.goaz.Empty;
import com.valbevan.valbevan.ws.responses.goaz.Paginable;
import com.valbevan.valbevan.ws.responses.goaz.ResponseWrapper;
import com.valbevan.valbevan.ws.responses.goaz.feed.ExperienciaFeed;
import com.valbevan.valbevan.ws.responses.goaz.guardados.Regiones;
import com.valbevan.valbevan.ws.responses.goaz.home.Concursos;
import com.valbevan.valbevan.ws.responses.goaz.home.announce.Anuncio;
import com.valbevan.valbevan.ws.responses.goaz.login.Disponibilidad;
import com.valbevan.valbevan.ws.responses.goaz.login.LoginResult;
import com.valbevan.valbevan.ws.responses.goaz.notificaciones.Notificacion;
import com.valbevan.valbevan.ws.responses.goaz.postal.Postal;
import com.valbevan.valbevan.ws.responses.goaz.promociones.CodigoPromocionalResult;
import com.valbevan.valbevan.ws.responses.goaz.settings.ConfiguracionNotificaciones;
import com.valbevan.valbevan.ws.responses.goaz.usuario.Usuario;
import com.valbevan.valbevan.ws.responses.goaz.usuario.UsuarioBase;
import com.valbevan.valbevan.ws.responses.goaz.usuario.UsuarioGoaz;
import com.valbevan.valbevan.ws.responses.goaz.usuario.album.AlbumViajeDestino;
import com.valbevan.valbevan.ws.responses.goaz.usuario.album.AlbumViajeFechaVisita;

import java.util.ArrayList;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Users. "me" is the session's user (the one of GoazInterceptor's token).
 */
public interface ApiUser {

	// ---------------------------------------- SESSION ----------------------------------------

	@POST("user/login")
	Call<JsonNode> iniciarSesion(@Body JsonObject body);

	/**
	 * Unlike user/login, whose reply arrives as a raw JsonNode the caller must inspect, this reply
	 * is mapped to ResponseWrapper<LoginResult>.
	 */
	@POST("user/login/federated")
	Call<ResponseWrapper<LoginResult>> loginFederated(@Body JsonObject body);

	@POST("user/register")
	Call<ResponseWrapper<LoginResult>> registrarUsuario(@Body JsonObject body);

	@FormUrlEncoded
	@POST("user/token/refresh")
	Call<LoginResult> refreshToken(@Field("refreshToken") String refreshToken);

	@POST("user/password/reset")
	Call<ResponseWrapper<Empty>> resetUserPassword(@Body JsonObject body);

	/**
	 * Either value may be null, and Retrofit then omits it, so the request can carry just the
	 * email, just the username, or both.
	 */
	@GET("user/exists")
	Call<ResponseWrapper<Disponibilidad>> comprobarCuenta(@Query("email") String email, @Query("username") String usuario);

	@GET("user/slugname/exists")
	Call<ResponseWrapper<Disponibilidad>> slugnameExists(@Query("slugname") String slugname);

	@POST("user/logout")
	Call<ResponseWrapper<Empty>> cerrarSesion();

	// ---------------------------------------- OWN PROFILE ------------------------------------

	@GET("user/me")
	Call<ResponseWrapper<Usuario>> obtenerInfoUsuario();

	/**
	 * Only the fields the caller puts into the ObjectNode are sent in the PUT body. The updated
	 * Usuario comes back in the reply.
	 */
	@PUT("user/me")
	Call<ResponseWrapper<Usuario>> actualizarUsuario(@Body ObjectNode body);

	/**
	 * The payload type is Empty, so the caller learns only whether the call succeeded.
	 */
	@DELETE("user/me")
	Call<ResponseWrapper<Empty>> eliminarCuenta();

	@PUT("user/me/phone")
	Call<ResponseWrapper<Empty>> actualizarTelefono(@Body JsonObject body);

	@PUT("user/me/password")
	Call<ResponseWrapper<Empty>> cambiarPassword(@Body ObjectNode body);

	@Multipart
	@POST("user/me/image")
	Call<ResponseWrapper<Usuario>> subirImagenUsuario(@Part MultipartBody.Part profileImage, @Part("data") RequestBody data);

	@POST("user/me/tos")
	Call<ResponseWrapper<Empty>> tosAccepted();

	@GET("user/me/settings/notifications")
	Call<ResponseWrapper<ConfiguracionNotificaciones>> getNotificationsSettings();

	/**
	 * Writes back the settings that getNotificationsSettings reads, taking a Gson JsonObject built
	 * by the caller. Nothing but success or failure comes back.
	 */
	@PUT("user/me/settings/notifications")
	Call<ResponseWrapper<Empty>> actualizarNotificationsSettings(@Body JsonObject body);

	/**
	 * The player id travels in the path and is URL-encoded. The matching DELETE below takes the
	 * same id.
	 */
	@POST("user/me/onesignal/{playerId}")
	Call<ResponseWrapper<Empty>> enviarOneSignalPlayerId(@Path("playerId") String playerId);

	/**
	 * Carries its own authorization header; GoazInterceptor does not replace it.
	 */
	@DELETE("user/me/onesignal/{playerId}")
	Call<ResponseWrapper<Empty>> borrarOneSignalPlayerId(@Path("playerId") String playerId, @Header("Authorization") String authorization);

	/**
	 * Two overloads share this path. This one pages with limit and page, while the next sends only
	 * a long jumpTo value and neither limit nor page.
	 */
	@GET("user/me/notifications")
	Call<ResponseWrapper<Paginable<Notificacion>>> notifications(@Query("limit") int limit, @Query("page") int page);

	@GET("user/me/notifications")
	Call<ResponseWrapper<Paginable<Notificacion>>> notifications(@Query("jumpTo") long time);

	/**
	 * The id is a String path segment, so characters such as a slash are percent-encoded instead
	 * of adding a path level. anuncioLeido follows the same pattern.
	 */
	@PUT("user/me/notifications/{id}/read")
	Call<ResponseWrapper<Empty>> notificacionLeida(@Path("id") String id);

	/**
	 * lang is passed straight through as a query value, and with null it is left out. getConcursos
	 * treats lang the same way.
	 */
	@GET("user/me/announces")
	Call<ResponseWrapper<ArrayList<Anuncio>>> comprobarAnuncio(@Query("lang") String lang);

	@PUT("user/me/announces/{id}/read")
	Call<ResponseWrapper<Empty>> anuncioLeido(@Path("id") String id);

	@GET("user/me/contests")
	Call<ResponseWrapper<Concursos>> getConcursos(@Query("lang") String lang);

	/**
	 * The code is a path segment, so Retrofit percent-encodes spaces or slashes typed into it
	 * instead of letting them split the URL.
	 */
	@POST("user/me/redeem/{code}")
	Call<ResponseWrapper<CodigoPromocionalResult>> canjear(@Path("code") String codigo);

	/**
	 * The payload is a plain list of Integer values, with no further fields per entry.
	 */
	@GET("user/me/redeemables")
	Call<ResponseWrapper<ArrayList<Integer>>> getGuiasCanjeables();

	@GET("user/me/purchases")
	Call<ResponseWrapper<Paginable<ExperienciaFeed>>> getPurchasedExperiences(@Query("limit") int limit, @Query("page") int page);

	/**
	 * Two overloads share user/me/experiences. The second adds type, and a null type gives exactly
	 * this request.
	 */
	@GET("user/me/experiences")
	Call<ResponseWrapper<Paginable<ExperienciaFeed>>> getOwnExperiences(@Query("limit") int limit, @Query("page") int page);

	@GET("user/me/experiences")
	Call<ResponseWrapper<Paginable<ExperienciaFeed>>> getOwnExperiences(@Query("limit") int limit, @Query("page") int page, @Query("type") String type);

	/**
	 * getPostals is overloaded. This one reads the session user's postals, and the one taking an
	 * int id reads user/{id}/postals.
	 */
	@GET("user/me/postals")
	Call<ResponseWrapper<Paginable<Postal>>> getPostals(@Query("limit") int limit, @Query("page") int page);

	/**
	 * The order is limit, page, lang, filter. limit and page are both ints, so the compiler cannot
	 * catch them being swapped. misFollowing uses the same order.
	 */
	@GET("user/me/followers")
	Call<ResponseWrapper<Paginable<UsuarioBase>>> misFollowers(@Query("limit") int limit, @Query("page") int page,
	                                                          @Query("lang") String lang, @Query("filter") String filtros);

	@GET("user/me/following")
	Call<ResponseWrapper<Paginable<UsuarioBase>>> misFollowing(@Query("limit") int limit, @Query("page") int page,
	                                                          @Query("lang") String lang, @Query("filter") String filtros);

	/**
	 * Unlike the follower lists, this takes no lang value. A null filter is dropped.
	 */
	@GET("user/me/blocked")
	Call<ResponseWrapper<Paginable<UsuarioBase>>> getBlockeds(@Query("limit") int limit, @Query("page") int page, @Query("filter") String filtros);

	/**
	 * year fills the path as a number, while visitedAt is sent as the caller's String without any
	 * parsing.
	 */
	@GET("user/me/album/{year}/postals")
	Call<ResponseWrapper<Paginable<Postal>>> getAlbumViajePostalesDestino(@Path("year") int anio, @Query("visitedAt") String fechaVisita,
	                                                                     @Query("limit") int limit, @Query("page") int page);

	// ---------------------------------------- OTHER USERS ------------------------------------

	/**
	 * MencionAdapter passes (text, 3, 1, "strict"): at most 3 users of page 1, so the size comes
	 * before the page.
	 */
	@GET("user/find/")
	Call<ResponseWrapper<Paginable<UsuarioBase>>> find(@Query("q") String text, @Query("limit") int limit, @Query("page") int page);

	/**
	 * Adds a type value to the same user/find/ request, and a null followerType gives exactly the
	 * three-argument request.
	 */
	@GET("user/find/")
	Call<ResponseWrapper<Paginable<UsuarioBase>>> find(@Query("q") String text, @Query("limit") int limit, @Query("page") int page,
	                                                  @Query("type") String followerType);

	/**
	 * Unlike find, this takes only the text, has no paging and returns a plain list.
	 */
	@GET("user/search")
	Call<ResponseWrapper<ArrayList<UsuarioBase>>> searchUsers(@Query("q") String text);

	/**
	 * The reply is a raw Gson JsonObject rather than a ResponseWrapper, so the caller parses it by
	 * hand.
	 */
	@GET("user/slugname/{slugname}")
	Call<JsonObject> getUserBySlugname(@Path("slugname") String slugname);

	/**
	 * Both overloads fill the same {id} slot, one from a number and one from a slugname, so an id
	 * of 42 and a slug both produce user/<segment>.
	 */
	@GET("user/{id}")
	Call<ResponseWrapper<UsuarioGoaz>> getinfoUsuario(@Path("id") int id);

	@GET("user/{id}")
	Call<ResponseWrapper<UsuarioGoaz>> getinfoUsuario(@Path("id") String slugname);

	/**
	 * follow and unFollow share a path and differ only in POST versus DELETE. block and unBlock do
	 * the same but return the updated UsuarioGoaz.
	 */
	@POST("user/{id}/follow")
	Call<ResponseWrapper<Empty>> follow(@Path("id") int id);

	@DELETE("user/{id}/follow")
	Call<ResponseWrapper<Empty>> unFollow(@Path("id") int id);

	@POST("user/{id}/block")
	Call<ResponseWrapper<UsuarioGoaz>> block(@Path("id") int id);

	@DELETE("user/{id}/block")
	Call<ResponseWrapper<UsuarioGoaz>> unBlock(@Path("id") int id);

	/**
	 * Same argument order as misFollowers, with the user's numeric id first.
	 */
	@GET("user/{id}/followers")
	Call<ResponseWrapper<Paginable<UsuarioBase>>> followers(@Path("id") int id, @Query("limit") int limit, @Query("page") int page,
	                                                       @Query("lang") String lang, @Query("filter") String filtros);

	@GET("user/{id}/following")
	Call<ResponseWrapper<Paginable<UsuarioBase>>> following(@Path("id") int id, @Query("limit") int limit, @Query("page") int page,
	                                                       @Query("lang") String lang, @Query("filter") String filtros);

	@GET("user/{id}/postals")
	Call<ResponseWrapper<Paginable<Postal>>> getPostals(@Path("id") int id, @Query("limit") int limit, @Query("page") int page);

	/**
	 * representation and exclude are optional query values, and a null for either leaves it out of
	 * the request.
	 */
	@GET("user/{id}/experiences")
	Call<ResponseWrapper<Paginable<ExperienciaFeed>>> getExperiencesFromUser(@Path("id") int id, @Query("limit") int limit,
	                                                                        @Query("page") int page,
	                                                                        @Query("representation") String representation,
	                                                                        @Query("exclude") String excludeId);

	@GET("user/{id}/regions")
	Call<ResponseWrapper<ArrayList<Regiones>>> getRegionesFiltro(@Path("id") int id);

	/**
	 * Three overloads of one GeoJSON path: no filter, filter only, or type plus filter. With nulls
	 * dropped, the third with both null sends the same request as the first.
	 */
	@GET("user/{id}/postals/geojson")
	Call<ResponseWrapper<ObjectNode>> getPostalesGeoJson(@Path("id") int id);

	@GET("user/{id}/postals/geojson")
	Call<ResponseWrapper<ObjectNode>> getPostalesGeoJson(@Path("id") int id, @Query("filter") String filtros);

	@GET("user/{id}/postals/geojson")
	Call<ResponseWrapper<ObjectNode>> getPostalesGeoJson(@Path("id") int id, @Query("type") String tipo, @Query("filter") String filtros);

	@GET("user/{id}/album/dates")
	Call<ResponseWrapper<Paginable<AlbumViajeFechaVisita>>> getPostalesFechaVisita(@Path("id") int id, @Query("limit") int limit,
	                                                                               @Query("page") int page);

	/**
	 * Here lang comes before limit and page, unlike followers, where it follows them.
	 */
	@GET("user/{id}/album/destinations")
	Call<ResponseWrapper<Paginable<AlbumViajeDestino>>> getPostalesDestino(@Path("id") int id, @Query("lang") String lang,
	                                                                       @Query("limit") int limit, @Query("page") int page);

	/**
	 * visitedAt and country are sent as given, each dropped when null, with limit then page after
	 * them.
	 */
	@GET("user/{id}/album/dates/postals")
	Call<ResponseWrapper<Paginable<Postal>>> getAlbumViajePostalesFechaVisita(@Path("id") int id, @Query("visitedAt") String fechaVisita,
	                                                                         @Query("country") String pais, @Query("limit") int limit,
	                                                                         @Query("page") int page);
}
