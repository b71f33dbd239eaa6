/*
 * Wraps the experience endpoints of the ApiExperience interface so that callers pass plain ids and
 * model objects instead of building request bodies. Each public method packs its arguments into a
 * Gson JsonObject, a JsonArray or a multipart part where the endpoint needs a body, and returns
 * the Retrofit Call from the inherited mRetrofit without running it, so the caller must execute or
 * enqueue it. Instances come from getInstance, which hands the GUIDES key to the parent's
 * getClient. Several requests add the device language from Locale.getDefault(), so the same call
 * can send a different locale on another device.
 */
package com.valbevan.valbevan.ws.retrofit.client;

import android.content.Context;
import android.text.TextUtils;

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
import com.valbevan.valbevan.ws.responses.goaz.experiencias.InfoAcceso;
import com.valbevan.valbevan.ws.responses.goaz.experiencias.PublishResult;
import com.valbevan.valbevan.ws.responses.goaz.experiencias.Tip;
import com.valbevan.valbevan.ws.responses.goaz.experiencias.TipDuracion;
import com.valbevan.valbevan.ws.responses.goaz.feed.ExperienciaFeed;
import com.valbevan.valbevan.ws.responses.goaz.place.GoazPlace;
import com.valbevan.valbevan.ws.retrofit.interfaces.goaz.ApiExperience;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;

public class ExperienceClient extends GoazClient<ApiExperience> {

    ExperienceClient(Context context) {
        super(context, ApiExperience.class);
    }

    /**
     * Synchronized and static, so concurrent callers go through getClient one at a time; the
     * result is whatever getClient returns for Apis.GUIDES.
     */
    public synchronized static ExperienceClient getInstance(Context context) {
        return getClient(context, Apis.GUIDES);
    }

    /**
     * Uploads one image as the form field "cover1" with a fixed file name, plus an empty JSON
     * object ("{}") as the text part; the two trailing nulls go to editCover unchanged.
     */
    public Call<ResponseWrapper<Foto>> addCover(int idExperience, File imagen) {
        MultipartBody.Part portada = MultipartBody.Part.createFormData("cover1", "goaz.jpg", MultipartBody.create(MediaType.parse("image/jpg"), imagen));
        RequestBody jsonBody = RequestBody.create(MediaType.parse("multipart/form-data"), new JsonObject().toString());
        return mRetrofit.editCover(idExperience, jsonBody, portada, null, null);
    }

    /**
     * Links photos that already have ids rather than uploading files: for photos with ids 4 and 9
     * the body is {"mediaIds":[4,9]}, in list order.
     */
    public Call<ResponseWrapper<ArrayList<Foto>>> addCovers(int idExperience, ArrayList<Foto> list) {
        JsonObject json = new JsonObject();
        JsonArray array = new JsonArray();
        for (Foto foto : list) {
            array.add(foto.getId());
        }
        json.add("mediaIds", array);
        return mRetrofit.addCover(idExperience, json);
    }

    /**
     * Name and coordinates are always sent; category, icon and placeId are added only when placeId
     * is neither null nor empty, so a place without a placeId posts just three keys.
     */
    public Call<ResponseWrapper<Entrada>> addEntry(int idExperience, int idDia, GoazPlace goazPlace) {
        JsonObject json = new JsonObject();
        json.addProperty("name", goazPlace.getNombre());
        json.addProperty("lat", goazPlace.getLatitud());
        json.addProperty("lng", goazPlace.getLongitud());
        if (!TextUtils.isEmpty(goazPlace.getPlaceId())) {
            json.addProperty("category", goazPlace.getCategoria());
            json.addProperty("icon", goazPlace.getIcono());
            json.addProperty("placeId", goazPlace.getPlaceId());
        }
        return mRetrofit.addEntry(idExperience, idDia, json);
    }

    /**
     * Same endpoint as the other addEntry overloads, but the body holds only a "place" key with
     * the given name.
     */
    public Call<ResponseWrapper<Entrada>> addEntry(int idExperience, int idDia, String name) {
        JsonObject json = new JsonObject();
        json.addProperty("place", name);
        return mRetrofit.addEntry(idExperience, idDia, json);
    }

    /**
     * Same endpoint again, with a body holding only the "postal" id.
     */
    public Call<ResponseWrapper<Entrada>> addEntry(int idExperience, int idDia, int idPostal) {
        JsonObject json = new JsonObject();
        json.addProperty("postal", idPostal);
        return mRetrofit.addEntry(idExperience, idDia, json);
    }

    /**
     * The three buy methods share one endpoint and differ only in the "platform" number; only this
     * one also sends the token as "payload".
     */
    public Call<ResponseWrapper<Experiencia>> buy(int id, String token) {
        JsonObject json = new JsonObject();
        json.addProperty("platform", 1);
        json.addProperty("payload", token);
        return mRetrofit.buy(id, json);
    }

    public Call<ResponseWrapper<Experiencia>> buyFree(int id) {
        JsonObject json = new JsonObject();
        json.addProperty("platform", 2);
        return mRetrofit.buy(id, json);
    }

    public Call<ResponseWrapper<Experiencia>> buyRedeemable(int id) {
        JsonObject json = new JsonObject();
        json.addProperty("platform", 3);
        return mRetrofit.buy(id, json);
    }

    /**
     * The new experience is tagged with the device language code, for example "es" when the
     * default locale is Spanish.
     */
    public Call<ResponseWrapper<Experiencia>> create(String titulo) {
        JsonObject json = new JsonObject();
        json.addProperty("locale", Locale.getDefault().getLanguage());
        json.addProperty("name", titulo);
        return mRetrofit.create(json);
    }

    public Call<ResponseWrapper<Empty>> delete(int id) {
        return mRetrofit.delete(id);
    }

    public Call<ResponseWrapper<Empty>> deleteCover(int idExperience, int idCover) {
        return mRetrofit.deleteCover(idExperience, idCover);
    }

    public Call<ResponseWrapper<Empty>> deleteEntry(int idExperience, int idDay, int idEntry) {
        return mRetrofit.deleteEntry(idExperience, idDay, idEntry);
    }

    public Call<ResponseWrapper<Feedback>> deleteReview(int id) {
        return mRetrofit.deleteReview(id);
    }

    /**
     * Only the title and description of the Experiencia are sent; its id picks the resource in the
     * path.
     */
    public Call<ResponseWrapper<Empty>> edit(Experiencia e) {
        JsonObject json = new JsonObject();
        json.addProperty("name", e.getTitulo());
        json.addProperty("description", e.getDescripcion());
        return mRetrofit.edit(e.getId(), json);
    }

    /**
     * Text, claim, name and coordinates are always sent; place data follows the same placeId rule
     * as addEntry.
     */
    public Call<ResponseWrapper<Empty>> editEntry(int idExperience, int idDia, Entrada entrada) {
        JsonObject json = new JsonObject();
        json.addProperty("text", entrada.getDescripcion());
        json.addProperty("claim", entrada.getReclamo());
        json.addProperty("name", entrada.getNombre());
        json.addProperty("lat", entrada.getLatitud());
        json.addProperty("lng", entrada.getLongitud());
        if (!TextUtils.isEmpty(entrada.getPlaceId())) {
            json.addProperty("category", entrada.getCategoria());
            json.addProperty("icon", entrada.getIcono());
            json.addProperty("placeId", entrada.getPlaceId());
        }
        // Access keys are sent only when the entry has access info; inside it, the 24-hour and
        // ticket flags are each added only if their info is present, while accessText is added
        // whenever the block is entered.
        if (entrada.tieneInfoAcceso()) {
            InfoAcceso infoAcceso = entrada.getInfoAcceso();
            if (infoAcceso.tieneInfoApertura()) {
                json.addProperty("twentyFourHours", infoAcceso.isAbierto24Horas());
            }
            if (infoAcceso.tieneInfoEntrada()) {
                json.addProperty("needsToken", infoAcceso.isNecesitaEntrada());
            }
            json.addProperty("accessText", infoAcceso.getTexto());
        }
        return mRetrofit.editEntry(idExperience, idDia, entrada.getId(), json);
    }

    /**
     * The caption goes out under "description" and the url under "text".
     */
    public Call<ResponseWrapper<Empty>> editPicture(int idExperience, int idDia, String pie, String url) {
        JsonObject json = new JsonObject();
        json.addProperty("description", pie);
        json.addProperty("text", url);
        return mRetrofit.editPicture(idExperience, idDia, json);
    }

    /**
     * A String id goes to the string-keyed lookup with the device language. Any other value is
     * turned into text and parsed as an int, e.g. Integer 42 becomes "42" and then 42; an object
     * whose text is not a whole number, or null (which becomes "null"), throws
     * NumberFormatException.
     */
    public Call<ResponseWrapper<Experiencia>> get(Object id) {
        if (id instanceof String) {
            return mRetrofit.get(String.valueOf(id), Locale.getDefault().getLanguage());
        } else {
            return get(Integer.valueOf(String.valueOf(id)), false);
        }
    }

    /**
     * Always asks for the "full" form in the device language.
     */
    public Call<ResponseWrapper<Experiencia>> get(int id, boolean draft) {
        return mRetrofit.get(id, Locale.getDefault().getLanguage(), "full");
    }

    /**
     * Page-based listing; getFeedbackJumpTo uses the other getFeedback overload, which takes a
     * single long instead of page and size.
     */
    public Call<ResponseWrapper<Paginable<FeedbackItem>>> getFeedback(int id, int pagina, int tamano) {
        return mRetrofit.getFeedback(id, pagina, tamano);
    }

    public Call<ResponseWrapper<Paginable<FeedbackItem>>> getFeedbackJumpTo(int id, long jumpTo) {
        return mRetrofit.getFeedback(id, jumpTo);
    }

    public Call<ResponseWrapper<Empty>> like(int id) {
        return mRetrofit.like(id);
    }

    public Call<ResponseWrapper<Empty>> unLike(int id) {
        return mRetrofit.unLike(id);
    }

    /**
     * The array keeps the order of idEntradas, so {7,3,5} sends {"order":[7,3,5]}; an empty array
     * sends an empty list.
     */
    public Call<ResponseWrapper<Empty>> order(int idExperience, int idDia, int[] idEntradas) {
        JsonObject json = new JsonObject();
        JsonArray array = new JsonArray();
        for (int id : idEntradas) {
            array.add(id);
        }
        json.add("order", array);
        return mRetrofit.order(idExperience, idDia, json);
    }

    /**
     * Same "order" body as order, applied to the cover photos.
     */
    public Call<ResponseWrapper<Empty>> orderCoverPhotos(int idExperience, int[] idFotos) {
        JsonObject json = new JsonObject();
        JsonArray array = new JsonArray();
        for (int id : idFotos) {
            array.add(id);
        }
        json.add("order", array);
        return mRetrofit.orderCoverPhotos(idExperience, json);
    }

    /**
     * Same "order" body again, scoped to one entry's photos.
     */
    public Call<ResponseWrapper<Empty>> orderEntryPhotos(int idExperience, int idDia, int idEntrada, int[] idFotos) {
        JsonObject json = new JsonObject();
        JsonArray array = new JsonArray();
        for (int id : idFotos) {
            array.add(id);
        }
        json.add("order", array);
        return mRetrofit.orderEntryPhotos(idExperience, idDia, idEntrada, json);
    }

    /**
     * Only photos whose id is 0 are included, and by mediaId: for ids [0,5,0] with mediaIds
     * [11,12,13] the body is {"mediaIds":[11,13]}. If every photo has an id, an empty array is
     * still sent.
     */
    public Call<ResponseWrapper<ArrayList<Foto>>> assignPictures(int idExperience, int idDia, int idEntrada, List<Foto> fotos) {
        JsonObject json = new JsonObject();
        JsonArray array = new JsonArray();
        for (Foto foto : fotos) {
            if (foto.getId() == 0) {
                array.add(foto.getMediaId());
            }
        }
        json.add("mediaIds", array);
        return mRetrofit.picture(idExperience, idDia, idEntrada, json);
    }

    public Call<ResponseWrapper<PublishResult>> publish(int id) {
        return mRetrofit.publish(id, Locale.getDefault().getLanguage());
    }

    /**
     * Only the first explanation is used, and only when it is non-empty; with no extra argument,
     * or an empty first one, the body holds just "choice".
     */
    public Call<ResponseWrapper<Empty>> report(int id, int motivo, String... explicacion) {
        JsonObject json = new JsonObject();
        json.addProperty("choice", motivo);
        if (explicacion.length > 0 && !TextUtils.isEmpty(explicacion[0])) {
            json.addProperty("text", explicacion[0]);
        }
        return mRetrofit.report(id, json);
    }

    /**
     * Score, comment and device language are always sent together.
     */
    public Call<ResponseWrapper<FeedbackResponse>> review(int id, int score, String texto) {
        JsonObject json = new JsonObject();
        json.addProperty("score", score);
        json.addProperty("comment", texto);
        json.addProperty("locale", Locale.getDefault().getLanguage());
        return mRetrofit.review(id, json);
    }

    public Call<ResponseWrapper<Empty>> save(int id) {
        return mRetrofit.save(id);
    }

    public Call<ResponseWrapper<String>> share(int id) {
        return mRetrofit.share(id);
    }

    /**
     * The user list is turned into a JSON string and parsed back into a JsonArray, so [3,7]
     * becomes "users":[3,7].
     */
    public Call<ResponseWrapper<Empty>> recommend(int id, ArrayList<Integer> usuarios, String comentario) {
        JsonObject json = new JsonObject();
        json.add("users", new Gson().fromJson(new Gson().toJson(usuarios), JsonArray.class));
        json.addProperty("text", comentario);
        return mRetrofit.recommend(id, json);
    }

    public Call<ResponseWrapper<Empty>> unassignPicture(int idExperience, int idPicture, int idEntry, int idDay) {
        return mRetrofit.unassignPicture(idExperience, idPicture, idEntry, idDay);
    }

    public Call<ResponseWrapper<Boolean>> exists(int id) {
        return mRetrofit.exists(id);
    }

    public Call<ResponseWrapper<Boolean>> existsFeedback(int id) {
        return mRetrofit.existsFeedback(id);
    }

    /**
     * Page-based listing; the overload below takes a long jumpTo instead of page and size.
     */
    public Call<ResponseWrapper<Paginable<Comentario>>> getComentarios(int id, int pagina, int tamano) {
        return mRetrofit.comments(id, pagina, tamano);
    }

    public Call<ResponseWrapper<Paginable<Comentario>>> getComentarios(int id, long jumpTo) {
        return mRetrofit.comments(id, jumpTo);
    }

    public Call<ResponseWrapper<Comentario>> comentar(int id, String comentario) {
        JsonObject json = new JsonObject();
        json.addProperty("text", comentario);
        return mRetrofit.comment(id, json);
    }

    public Call<ResponseWrapper<Empty>> eliminarComentario(int id, int idComentario) {
        return mRetrofit.deleteComment(id, idComentario);
    }

    public Call<ResponseWrapper<Boolean>> existsComentario(int id) {
        return mRetrofit.existsComment(id);
    }

    public Call<ResponseWrapper<Paginable<ExperienciaFeed>>> find(String texto, int pagina, int tamano) {
        return mRetrofit.find(texto, pagina, tamano);
    }

    public Call<ResponseWrapper<Grupo>> createGroup(int id, String nombre) {
        JsonObject json = new JsonObject();
        json.addProperty("name", nombre);
        return mRetrofit.createGroup(id, json);
    }

    public Call<ResponseWrapper<Grupo>> editGroup(int idExperience, Grupo grupo) {
        JsonObject json = new JsonObject();
        json.addProperty("name", grupo.getNombre());
        json.addProperty("description", grupo.getDescripcion());
        return mRetrofit.editGroup(idExperience, grupo.getId(), json);
    }

    public Call<ResponseWrapper<Empty>> deleteGroup(int id, int idDia) {
        return mRetrofit.deleteGroup(id, idDia);
    }

    /**
     * Sends an empty JSON object as the body.
     */
    public Call<ResponseWrapper<Boolean>> enableGroups(int id) {
        JsonObject json = new JsonObject();
        return mRetrofit.enableGroups(id, json);
    }

    public Call<ResponseWrapper<Experiencia>> disableGroups(int id) {
        return mRetrofit.disableGroups(id);
    }

    /**
     * Entry ids go in list order under "entries".
     */
    public Call<ResponseWrapper<Empty>> transfer(int idExperience, int idDia, List<Integer> idsEntradas) {
        JsonObject json = new JsonObject();
        JsonArray array = new JsonArray();
        for (Integer idEntry : idsEntradas) {
            array.add(idEntry);
        }
        json.add("entries", array);
        return mRetrofit.transfer(idExperience, idDia, json);
    }

    /**
     * The type string is sent as given; start and end are added only when the tip is a
     * TipDuracion.
     */
    public Call<ResponseWrapper<Id>> addTip(int idExperience, int idDia, int idEntrada, String type, Tip tip) {
        JsonObject json = new JsonObject();
        json.addProperty("type", type);
        json.addProperty("text", tip.getTexto());
        if (tip instanceof TipDuracion) {
            json.addProperty("start", ((TipDuracion) tip).getInicio());
            json.addProperty("end", ((TipDuracion) tip).getFin());
        }
        return mRetrofit.addTip(idExperience, idDia, idEntrada, json);
    }

    public Call<ResponseWrapper<Empty>> removeTip(int idExperience, int idDia, int idEntrada, int idTip) {
        return mRetrofit.removeTip(idExperience, idDia, idEntrada, idTip);
    }

    /**
     * The tip id is sent both in the path and in the body as "id"; unlike addTip, no type is sent.
     */
    public Call<ResponseWrapper<Empty>> editTip(int idExperience, int idDia, int idEntrada, Tip tip) {
        JsonObject json = new JsonObject();
        json.addProperty("id", tip.getId());
        json.addProperty("text", tip.getTexto());
        if (tip instanceof TipDuracion) {
            json.addProperty("start", ((TipDuracion) tip).getInicio());
            json.addProperty("end", ((TipDuracion) tip).getFin());
        }
        return mRetrofit.editTip(idExperience, idDia, idEntrada, tip.getId(), json);
    }

    public Call<ResponseWrapper<Boolean>> hide(int id) {
        return mRetrofit.hide(id);
    }

    public Call<ResponseWrapper<Boolean>> unhide(int id) {
        return mRetrofit.unhide(id);
    }

    public Call<ResponseWrapper<Empty>> setSku(int id, String sku) {
        return mRetrofit.setSku(id, sku);
    }

    public Call<ResponseWrapper<Empty>> wish(int id) {
        return mRetrofit.wish(id);
    }

    public Call<ResponseWrapper<Empty>> unwish(int id) {
        return mRetrofit.unwish(id);
    }

}
