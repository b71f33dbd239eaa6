/*
 * Declares the Retrofit calls for guides, from whole-guide operations through cover photos,
 * groups, entries, tips, reviews and comments. Each method only builds a Call, nothing goes over
 * the network until the caller executes or enqueues it, and every answer comes inside a
 * ResponseWrapper. Nested paths repeat every parent id, so editing a tip needs the guide, group
 * and entry ids as well as its own. Request bodies are free-form Gson JsonObjects whose keys are
 * set by the caller, not by this interface.
 */
package com.valbevan.valbevan.ws.retrofit.interfaces.goaz;

import com.google.gson.JsonObject;
import com.valbevan.valbevan.ws.responses.goaz.Empty;
import com.valbevan.valbevan.ws.responses.goaz.Id;
import com.valbevan.valbevan.ws.responses.goaz.Paginable;
import com.valbevan.valbevan.ws.responses.goaz.ResponseWrapper;
import com.valbevan.valbevan.ws.responses.goaz.comentarios.Comentario;
import com.valbevan.valbevan.ws.responses.goaz.experiencias.Entrada;
import com.valbevan.valbevan.ws.responses.goaz.experiencias.Experiencia;
import com.valbevan.valbevan.ws.responses.goaz.experiencias.Feedback;
import com.valbevan.valbevan.ws.responses.goaz.experiencias.FeedbackItem;
import com.valbevan.valbevan.ws.responses.goaz.experiencias.FeedbackResponse;
import com.valbevan.valbevan.ws.responses.goaz.experiencias.Foto;
import com.valbevan.valbevan.ws.responses.goaz.experiencias.Grupo;
import com.valbevan.valbevan.ws.responses.goaz.experiencias.PublishResult;
import com.valbevan.valbevan.ws.responses.goaz.feed.ExperienciaFeed;

import java.util.ArrayList;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Guides. Inside a guide, the groups (days) hold the entries, and these the photos and the tips.
 */
public interface ApiExperience {

	/**
	 * Creates a guide from the given JSON and answers with the new Experiencia.
	 */
	@POST("experience/")
	Call<ResponseWrapper<Experiencia>> create(@Body JsonObject body);

	/**
	 * Both get overloads reach the same path. This one takes the id as a String and sends only
	 * lang; the next takes an int and can also send representation. Retrofit writes either id into
	 * the path as text, so 42 and "42" give the same URL.
	 */
	@GET("experience/{id}")
	Call<ResponseWrapper<Experiencia>> get(@Path("id") String id, @Query("lang") String lang);

	/**
	 * A null representation or lang is left out of the query string, so with both null this builds
	 * the same request as the overload above.
	 */
	@GET("experience/{id}")
	Call<ResponseWrapper<Experiencia>> get(@Path("id") int id, @Query("lang") String lang, @Query("representation") String representation);

	/**
	 * edit, delete and exists share the guide path and differ only in HTTP method and suffix; the
	 * DELETE carries no body, only the id.
	 */
	@PUT("experience/{id}")
	Call<ResponseWrapper<Empty>> edit(@Path("id") int id, @Body JsonObject body);

	@DELETE("experience/{id}")
	Call<ResponseWrapper<Empty>> delete(@Path("id") int id);

	/**
	 * Answers with a wrapped Boolean saying whether the guide exists.
	 */
	@GET("experience/{id}/exists")
	Call<ResponseWrapper<Boolean>> exists(@Path("id") int id);

	/**
	 * Paged text search that takes the page before the limit, so (query, 2, 20) asks for the
	 * second page of 20 guides. ApiExplorer, ApiHashtags.find and ApiBusiness take limit first, so
	 * swapping the two ints by habit goes unnoticed by the compiler.
	 */
	@GET("experience/find/")
	Call<ResponseWrapper<Paginable<ExperienciaFeed>>> find(@Query("q") String query, @Query("page") int page, @Query("limit") int limit);

	/**
	 * Sends only the id and lang and answers with a PublishResult rather than the guide.
	 */
	@POST("experience/{id}/publish")
	Call<ResponseWrapper<PublishResult>> publish(@Path("id") int id, @Query("lang") String lang);

	/**
	 * Posts a JSON body and answers with the guide as Experiencia; setSku below instead sends the
	 * sku as a query value on a PUT with no body.
	 */
	@POST("experience/{id}/buy")
	Call<ResponseWrapper<Experiencia>> buy(@Path("id") int id, @Body JsonObject body);

	@PUT("experience/{id}/sku")
	Call<ResponseWrapper<Empty>> setSku(@Path("id") int id, @Query("sku") String sku);

	/**
	 * Liking is set with POST and cleared with DELETE on the same path, and wish follows the same
	 * pattern; save has no DELETE counterpart in this interface.
	 */
	@POST("experience/{id}/like")
	Call<ResponseWrapper<Empty>> like(@Path("id") int id);

	@DELETE("experience/{id}/like")
	Call<ResponseWrapper<Empty>> unLike(@Path("id") int id);

	@POST("experience/{id}/save")
	Call<ResponseWrapper<Empty>> save(@Path("id") int id);

	@POST("experience/{id}/wish")
	Call<ResponseWrapper<Empty>> wish(@Path("id") int id);

	@DELETE("experience/{id}/wish")
	Call<ResponseWrapper<Empty>> unwish(@Path("id") int id);

	/**
	 * hide and unhide answer with a wrapped Boolean, while like and wish answer only with Empty.
	 */
	@POST("experience/{id}/hide")
	Call<ResponseWrapper<Boolean>> hide(@Path("id") int id);

	@DELETE("experience/{id}/hide")
	Call<ResponseWrapper<Boolean>> unhide(@Path("id") int id);

	/**
	 * Answers with the share text as a wrapped String; no body is sent.
	 */
	@GET("experience/{id}/share")
	Call<ResponseWrapper<String>> share(@Path("id") int id);

	@POST("experience/{id}/recommend")
	Call<ResponseWrapper<Empty>> recommend(@Path("id") int id, @Body JsonObject body);

	/**
	 * report and recommend both post a caller-built JSON body to a sub-path of the guide.
	 */
	@POST("experience/{id}/report")
	Call<ResponseWrapper<Empty>> report(@Path("id") int id, @Body JsonObject body);

	// ---------------------------------------- COVER ------------------------------------------

	@Multipart
	@POST("experience/{id}/cover")
	Call<ResponseWrapper<Foto>> editCover(@Path("id") int id, @Part("json") RequestBody json, @Part MultipartBody.Part cover1,
	                                      @Part MultipartBody.Part cover2, @Part MultipartBody.Part cover3);

	/**
	 * Adds covers described in the JSON body and answers with the list of resulting Foto.
	 * editCover above uploads up to three files as multipart parts instead, and Retrofit leaves
	 * out any of those parts passed as null.
	 */
	@POST("experience/{id}/cover/media")
	Call<ResponseWrapper<ArrayList<Foto>>> addCover(@Path("id") int id, @Body JsonObject body);

	/**
	 * The new order travels in the JSON body; the path names only the guide.
	 */
	@PUT("experience/{id}/cover/order")
	Call<ResponseWrapper<Empty>> orderCoverPhotos(@Path("id") int id, @Body JsonObject body);

	/**
	 * Both ids go in the path: the guide id, then the cover media id.
	 */
	@DELETE("experience/{id}/cover/{mediaId}")
	Call<ResponseWrapper<Empty>> deleteCover(@Path("id") int id, @Path("mediaId") int mediaId);

	// ---------------------------------------- GROUPS -----------------------------------------

	@POST("experience/{id}/groups")
	Call<ResponseWrapper<Boolean>> enableGroups(@Path("id") int id, @Body JsonObject body);

	/**
	 * Turning groups off answers with the whole guide as Experiencia, while turning them on
	 * through the POST above answers only with a Boolean.
	 */
	@DELETE("experience/{id}/groups")
	Call<ResponseWrapper<Experiencia>> disableGroups(@Path("id") int id);

	/**
	 * Creates a group inside guide id; createGroup and editGroup both answer with the Grupo.
	 */
	@POST("experience/{id}/group")
	Call<ResponseWrapper<Grupo>> createGroup(@Path("id") int id, @Body JsonObject body);

	@PUT("experience/{id}/group/{groupId}")
	Call<ResponseWrapper<Grupo>> editGroup(@Path("id") int id, @Path("groupId") int groupId, @Body JsonObject body);

	@DELETE("experience/{id}/group/{groupId}")
	Call<ResponseWrapper<Empty>> deleteGroup(@Path("id") int id, @Path("groupId") int groupId);

	/**
	 * order, transfer and editPicture each PUT a JSON body to a sub-path of one group, so both the
	 * guide id and the group id are needed.
	 */
	@PUT("experience/{id}/group/{groupId}/order")
	Call<ResponseWrapper<Empty>> order(@Path("id") int id, @Path("groupId") int groupId, @Body JsonObject body);

	@PUT("experience/{id}/group/{groupId}/transfer")
	Call<ResponseWrapper<Empty>> transfer(@Path("id") int id, @Path("groupId") int groupId, @Body JsonObject body);

	@PUT("experience/{id}/group/{groupId}/picture")
	Call<ResponseWrapper<Empty>> editPicture(@Path("id") int id, @Path("groupId") int groupId, @Body JsonObject body);

	// ---------------------------------------- ENTRIES ----------------------------------------

	@POST("experience/{id}/group/{groupId}/entry")
	Call<ResponseWrapper<Entrada>> addEntry(@Path("id") int id, @Path("groupId") int groupId, @Body JsonObject body);

	/**
	 * Entries sit under a group, so the guide and group ids precede the entry id. addEntry above
	 * answers with the new Entrada, while editEntry answers only with Empty.
	 */
	@PUT("experience/{id}/group/{groupId}/entry/{entryId}")
	Call<ResponseWrapper<Empty>> editEntry(@Path("id") int id, @Path("groupId") int groupId, @Path("entryId") int entryId,
	                                       @Body JsonObject body);

	@DELETE("experience/{id}/group/{groupId}/entry/{entryId}")
	Call<ResponseWrapper<Empty>> deleteEntry(@Path("id") int id, @Path("groupId") int groupId, @Path("entryId") int entryId);

	/**
	 * Attaches the pictures described in the body to the entry and answers with the list of Foto.
	 */
	@POST("experience/{id}/group/{groupId}/entry/{entryId}/picture")
	Call<ResponseWrapper<ArrayList<Foto>>> picture(@Path("id") int id, @Path("groupId") int groupId, @Path("entryId") int entryId,
	                                               @Body JsonObject body);

	@PUT("experience/{id}/group/{groupId}/entry/{entryId}/picture/order")
	Call<ResponseWrapper<Empty>> orderEntryPhotos(@Path("id") int id, @Path("groupId") int groupId, @Path("entryId") int entryId,
	                                              @Body JsonObject body);

	@DELETE("experience/{id}/group/{groupId}/entry/{entryId}/picture/{pictureId}")
	Call<ResponseWrapper<Empty>> unassignPicture(@Path("id") int id, @Path("pictureId") int pictureId, @Path("entryId") int entryId,
	                                             @Path("groupId") int groupId);

	/**
	 * Adding a tip answers only with an Id rather than the whole tip; editTip and removeTip then
	 * take a tipId in the path.
	 */
	@POST("experience/{id}/group/{groupId}/entry/{entryId}/tip")
	Call<ResponseWrapper<Id>> addTip(@Path("id") int id, @Path("groupId") int groupId, @Path("entryId") int entryId,
	                                 @Body JsonObject body);

	@PUT("experience/{id}/group/{groupId}/entry/{entryId}/tip/{tipId}")
	Call<ResponseWrapper<Empty>> editTip(@Path("id") int id, @Path("groupId") int groupId, @Path("entryId") int entryId,
	                                     @Path("tipId") int tipId, @Body JsonObject body);

	@DELETE("experience/{id}/group/{groupId}/entry/{entryId}/tip/{tipId}")
	Call<ResponseWrapper<Empty>> removeTip(@Path("id") int id, @Path("groupId") int groupId, @Path("entryId") int entryId,
	                                       @Path("tipId") int tipId);

	// ---------------------------------------- REVIEWS AND COMMENTS ---------------------------

	@GET("experience/{id}/feedback")
	Call<ResponseWrapper<Paginable<FeedbackItem>>> getFeedback(@Path("id") int id, @Query("page") int page, @Query("limit") int limit);

	/**
	 * Second overload of the feedback list: it sends jumpTo with a long time value instead of page
	 * and limit. comments below repeats the same pair.
	 */
	@GET("experience/{id}/feedback")
	Call<ResponseWrapper<Paginable<FeedbackItem>>> getFeedback(@Path("id") int id, @Query("jumpTo") long time);

	/**
	 * Posting a review answers with FeedbackResponse. Deleting it below needs only the guide id
	 * and answers with the Feedback.
	 */
	@POST("experience/{id}/feedback")
	Call<ResponseWrapper<FeedbackResponse>> review(@Path("id") int id, @Body JsonObject body);

	@DELETE("experience/{id}/feedback")
	Call<ResponseWrapper<Feedback>> deleteReview(@Path("id") int id);

	@GET("experience/{id}/feedback/exists")
	Call<ResponseWrapper<Boolean>> existsFeedback(@Path("id") int id);

	@GET("experience/{id}/comments")
	Call<ResponseWrapper<Paginable<Comentario>>> comments(@Path("id") int id, @Query("page") int page, @Query("limit") int limit);

	@GET("experience/{id}/comments")
	Call<ResponseWrapper<Paginable<Comentario>>> comments(@Path("id") int id, @Query("jumpTo") long time);

	@POST("experience/{id}/comments")
	Call<ResponseWrapper<Comentario>> comment(@Path("id") int id, @Body JsonObject body);

	/**
	 * Deleting a comment needs its commentId in the path, unlike deleteReview, which names only
	 * the guide.
	 */
	@DELETE("experience/{id}/comments/{commentId}")
	Call<ResponseWrapper<Empty>> deleteComment(@Path("id") int id, @Path("commentId") int commentId);

	/**
	 * Checks by guide id alone; no comment id is sent.
	 */
	@GET("experience/{id}/comments/exists")
	Call<ResponseWrapper<Boolean>> existsComment(@Path("id") int id);
}
