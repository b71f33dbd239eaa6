/*
 * Turns Postal objects and plain ids into ApiPostal calls, cached as the POSTAL client. crear and
 * editar flatten a Postal into a Gson JsonObject: crear also describes the place, while editar
 * sends only text, photos and visit date along with the postal's id. comment and report build
 * small bodies as well, and the remaining methods forward ids and paging values unchanged.
 */
package com.valbevan.valbevan.ws.retrofit.client;

import android.content.Context;
import android.text.TextUtils;

import com.valbevan.valbevan.ws.responses.goaz.Empty;
import com.valbevan.valbevan.ws.responses.goaz.Paginable;
import com.valbevan.valbevan.ws.responses.goaz.ResponseWrapper;
import com.valbevan.valbevan.ws.responses.goaz.comentarios.Comentario;
import com.valbevan.valbevan.ws.responses.goaz.experiencias.Foto;
import com.valbevan.valbevan.ws.responses.goaz.place.GoazPlace;
import com.valbevan.valbevan.ws.responses.goaz.postal.Postal;
import com.valbevan.valbevan.ws.responses.goaz.usuario.UsuarioBase;
import com.valbevan.valbevan.ws.retrofit.interfaces.goaz.ApiPostal;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import retrofit2.Call;

public class PostalClient extends GoazClient<ApiPostal> {

	PostalClient(Context context) {
		super(context, ApiPostal.class);
	}

	public static synchronized PostalClient getInstance(Context context) {
		return getClient(context, GoazClient.Apis.POSTAL);
	}

	/**
	 * postal.getPlace() must be non-null. A place with a non-empty getId() and a tipo of
	 * goazpoint, ignoring case, is sent by reference only, with getPlaceId() as its id. Any other
	 * place is sent by coordinates, name and icon, with category and placeId added only when
	 * present.
	 */
	public Call<ResponseWrapper<Postal>> crear(Postal postal) {

		JsonObject metadata = new JsonObject();
		// PLACE

		JsonObject place = new JsonObject();
		GoazPlace goazPlace = postal.getPlace();
		if (!TextUtils.isEmpty(goazPlace.getId()) && "goazpoint".equalsIgnoreCase(goazPlace.getTipo())) {
			place.addProperty("id", goazPlace.getPlaceId());
		} else {
			place.addProperty("lat", goazPlace.getLatitud());
			place.addProperty("lng", goazPlace.getLongitud());
			place.addProperty("name", goazPlace.getNombre());
			if (goazPlace.tieneCategoria()) {
				place.addProperty("category", goazPlace.getCategoria());
			}
			place.addProperty("icon", goazPlace.getIcono());
			if (!TextUtils.isEmpty(goazPlace.getPlaceId())) {
				place.addProperty("placeId", goazPlace.getPlaceId());
			}
		}
		metadata.add("place", place);
		//TEXT
		metadata.addProperty("text", postal.getText());
		//PHOTOS
		JsonArray photos = new JsonArray();
		// Photos flagged isOmitida are left out, so three photos with one omitted give an array of
		// two; text and description are added only when their flags say so.
		for (Foto photo : postal.getFotos()) {
			if (photo.isOmitida()) {
				continue;
			}
			JsonObject tempPhoto = new JsonObject();
			tempPhoto.addProperty("id", photo.getId());
			if (photo.tieneTexto()) {
				tempPhoto.addProperty("text", photo.getTexto());
			}
			if (photo.tieneDescripcion()) {
				tempPhoto.addProperty("description", photo.getDescripcion());
			}
			photos.add(tempPhoto);

		}
		metadata.add("photos", photos);
		// visitedAt takes the value of getFechaCreacion.
		metadata.addProperty("visitedAt", postal.getFechaCreacion());
		return mRetrofit.create(metadata);
	}

	/**
	 * Unlike crear, no place is sent, and every kept photo always carries text and description
	 * keys, which Gson stores as JSON null when the values are null.
	 */
	public Call<ResponseWrapper<Postal>> editar(Postal postal) {

		JsonObject metadata = new JsonObject();
		//TEXT
		metadata.addProperty("text", postal.getText());
		//PHOTOS
		JsonArray photos = new JsonArray();
		for (Foto photo : postal.getFotos()) {
			if (photo.isOmitida()) {
				continue;
			}
			JsonObject tempPhoto = new JsonObject();
			tempPhoto.addProperty("id", photo.getId());
			tempPhoto.addProperty("text", photo.getTexto());
			tempPhoto.addProperty("description", photo.getDescripcion());
			photos.add(tempPhoto);

		}
		metadata.add("photos", photos);
		metadata.addProperty("visitedAt", postal.getFechaCreacion());
		return mRetrofit.edit(metadata, postal.getId());
	}

	public Call<ResponseWrapper<Comentario>> comment(int id, String texto) {
		JsonObject metadata = new JsonObject();
		metadata.addProperty("text", texto);
		return mRetrofit.comment(id, metadata);
	}

	/**
	 * Only the first explanation is used, and only if it is non-empty; report(7, 2) and report(7,
	 * 2, "") both send just choice.
	 */
	public Call<ResponseWrapper<Empty>> report(int id, int choice, String... explicacion) {
		JsonObject metadata = new JsonObject();
		metadata.addProperty("choice", choice);
		if (explicacion.length > 0 && !TextUtils.isEmpty(explicacion[0])) {
			metadata.addProperty("text", explicacion[0]);
		}
		return mRetrofit.report(id, metadata);
	}

	public Call<ResponseWrapper<Boolean>> like(int postal) {
		return mRetrofit.like(postal);
	}

	/**
	 * A String id goes to the String overload. Anything else is turned into text and parsed, so
	 * Integer 42 or Long 42 both become 42, while null or a non-numeric value throws
	 * NumberFormatException.
	 */
	public Call<ResponseWrapper<Postal>> getPostal(Object postal) {
		if (postal instanceof String) {
			return mRetrofit.getPostal(String.valueOf(postal));
		}
		return mRetrofit.getPostal(Integer.valueOf(String.valueOf(postal)));
	}

	public Call<ResponseWrapper<Paginable<Comentario>>> getComments(int id, int page, int size) {
		return mRetrofit.getComments(id, page, size);
	}

	/**
	 * Fetches comments by a long time value instead of by page and size.
	 */
	public Call<ResponseWrapper<Paginable<Comentario>>> getComments(int id, long time) {
		return mRetrofit.getComments(id, time);
	}

	public Call<ResponseWrapper<Empty>> deleteComment(int postal, int idComentario) {
		return mRetrofit.deleteComment(postal, idComentario);
	}

	public Call<ResponseWrapper<Boolean>> unLike(int postal) {
		return mRetrofit.unLike(postal);
	}

	public Call<ResponseWrapper<Empty>> delete(int postal) {
		return mRetrofit.delete(postal);
	}

	public Call<ResponseWrapper<Boolean>> exists(int postal) {
		return mRetrofit.exists(postal);
	}

	public Call<ResponseWrapper<Boolean>> existsComment(int comment) {
		return mRetrofit.existsComment(comment);
	}

	public Call<ResponseWrapper<Boolean>> hide(int postal) {
		return mRetrofit.hide(postal);
	}

	public Call<ResponseWrapper<Boolean>> unhide(int postal) {
		return mRetrofit.unhide(postal);
	}

	public Call<ResponseWrapper<Boolean>> save(int postal) {
		return mRetrofit.save(postal);
	}

	public Call<ResponseWrapper<Boolean>> unsave(int postal) {
		return mRetrofit.unsave(postal);
	}

	/**
	 * Here size comes before page, unlike in getComments.
	 */
	public Call<ResponseWrapper<Paginable<UsuarioBase>>> getLikes(int postal, int size, int page) {
		return mRetrofit.getLikes(postal, size, page);
	}
}
