/*
 * Declares the calls for postals: create, read, edit and delete, likes, hiding, saving, reports
 * and comments. Every call except create and existsComment takes the postal id in the path. Each
 * flag is set with POST and cleared with DELETE on the same path, answering with a wrapped
 * Boolean.
 */
package com.valbevan.valbevan.ws.retrofit.interfaces.goaz;

import com.google.gson.JsonObject;
import com.valbevan.valbevan.ws.responses.goaz.Empty;
import com.valbevan.valbevan.ws.responses.goaz.Paginable;
import com.valbevan.valbevan.ws.responses.goaz.ResponseWrapper;
import com.valbevan.valbevan.ws.responses.goaz.comentarios.Comentario;
import com.valbevan.valbevan.ws.responses.goaz.postal.Postal;
import com.valbevan.valbevan.ws.responses.goaz.usuario.UsuarioBase;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ApiPostal {

	@POST("postal/")
	Call<ResponseWrapper<Postal>> create(@Body JsonObject body);

	/**
	 * The body comes first and the id second here, the reverse of report and comment. Retrofit
	 * binds by annotation, so only the caller's argument order is affected.
	 */
	@PUT("postal/{id}")
	Call<ResponseWrapper<Postal>> edit(@Body JsonObject body, @Path("id") int id);

	@GET("postal/{id}")
	Call<ResponseWrapper<Postal>> getPostal(@Path("id") String id);

	/**
	 * Overload for an Integer id; an int argument picks it by boxing. A null id in either overload
	 * makes Retrofit throw, because a path value must not be null, and a literal null argument
	 * matches both and does not compile.
	 */
	@GET("postal/{id}")
	Call<ResponseWrapper<Postal>> getPostal(@Path("id") Integer id);

	@DELETE("postal/{id}")
	Call<ResponseWrapper<Empty>> delete(@Path("id") int id);

	@GET("postal/{id}/exists")
	Call<ResponseWrapper<Boolean>> exists(@Path("id") int id);

	@POST("postal/{id}/report")
	Call<ResponseWrapper<Empty>> report(@Path("id") int id, @Body JsonObject body);

	@POST("postal/{id}/like")
	Call<ResponseWrapper<Boolean>> like(@Path("id") int id);

	@DELETE("postal/{id}/like")
	Call<ResponseWrapper<Boolean>> unLike(@Path("id") int id);

	/**
	 * Unlike the comment list, likes take the limit before the page.
	 */
	@GET("postal/{id}/likes")
	Call<ResponseWrapper<Paginable<UsuarioBase>>> getLikes(@Path("id") int id, @Query("limit") int limit, @Query("page") int page);

	@POST("postal/{id}/hide")
	Call<ResponseWrapper<Boolean>> hide(@Path("id") int id);

	@DELETE("postal/{id}/hide")
	Call<ResponseWrapper<Boolean>> unhide(@Path("id") int id);

	@POST("postal/{id}/save")
	Call<ResponseWrapper<Boolean>> save(@Path("id") int id);

	@DELETE("postal/{id}/save")
	Call<ResponseWrapper<Boolean>> unsave(@Path("id") int id);

	@GET("postal/{id}/comments")
	Call<ResponseWrapper<Paginable<Comentario>>> getComments(@Path("id") int id, @Query("page") int page, @Query("limit") int limit);

	/**
	 * Overload that sends jumpTo with a long time value in place of page and limit.
	 */
	@GET("postal/{id}/comments")
	Call<ResponseWrapper<Paginable<Comentario>>> getComments(@Path("id") int id, @Query("jumpTo") long time);

	@POST("postal/{id}/comments")
	Call<ResponseWrapper<Comentario>> comment(@Path("id") int id, @Body JsonObject body);

	@DELETE("postal/{id}/comments/{commentId}")
	Call<ResponseWrapper<Empty>> deleteComment(@Path("id") int id, @Path("commentId") int commentId);

	/**
	 * Checks a comment by its own id alone; no postal id is in the path.
	 */
	@GET("postal/comments/{commentId}/exists")
	Call<ResponseWrapper<Boolean>> existsComment(@Path("commentId") int commentId);
}
