/*
 * Builds the account, social, notification, postcard, album and promotion requests for the
 * signed-in user or for other users. Each returns an unexecuted Call from the ApiUser instance in
 * mRetrofit. Most methods pass their arguments through. The others first assemble a body: a
 * Jackson ObjectNode for profile and password changes, a Gson JsonObject elsewhere, or a multipart
 * body for the profile image. Several list methods replace a size of 0 with
 * Paginable.PAGE_DEFAULT_SIZE and add the device language from Locale.getDefault().
 */
package com.valbevan.valbevan.ws.retrofit.client;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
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
import com.valbevan.valbevan.ws.retrofit.interfaces.goaz.ApiUser;
import com.google.gson.JsonObject;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;

public class UserClient extends GoazClient<ApiUser>
{
    UserClient(Context context)
    {
        super(context, ApiUser.class);
    }

    public static synchronized UserClient getInstance(Context context)
    {
        return getClient(context, Apis.USER);
    }

    /**
     * Builds a partial update that holds only the fields with a value, so absent fields are left
     * out of the body rather than sent empty.
     */
    public Call<ResponseWrapper<Usuario>> actualizaUsuario(Usuario usuario)
    {
        ObjectNode objectNode = new ObjectMapper().getNodeFactory().objectNode();
        // Name and slugname are skipped when null or empty, and phone is added only when
        // tieneTelefono() is true.
        if (!TextUtils.isEmpty(usuario.getNombre()))
            objectNode.put("name", usuario.getNombre());
        if (usuario.tieneTelefono())
            objectNode.put("phone", usuario.getTelefono());
        if (!TextUtils.isEmpty(usuario.getSlugname()))
            objectNode.put("slugname", usuario.getSlugname());
        // Bio is checked only against null, so an empty bio is still sent. Example: name "N", no
        // phone, an empty slugname and bio "" give {"name":"N","bio":""}.
        if (usuario.getBiografia() != null)
            objectNode.put("bio", usuario.getBiografia());

        return mRetrofit.actualizarUsuario(objectNode);
    }

    public Call<ResponseWrapper<Empty>> actualizarTelefono(String phoneNumber)
    {
        JsonObject object = new JsonObject();
        object.addProperty("phone_number", phoneNumber);
        return mRetrofit.actualizarTelefono(object);
    }

    /**
     * Both passwords go in one body, unchecked here. Jackson stores a null value as a JSON null.
     */
    public Call<ResponseWrapper<Empty>> cambiarPassword(String passwordActual, String passwordNueva)
    {
        ObjectNode object = new ObjectMapper().getNodeFactory().objectNode();
        object.put("current_password", passwordActual);
        object.put("new_password", passwordNueva);
        return mRetrofit.cambiarPassword(object);
    }

    public Call<ResponseWrapper<Empty>> cerrarSesion()
    {
        return mRetrofit.cerrarSesion();
    }

    public Call<ResponseWrapper<Empty>> eliminarCuenta()
    {
        return mRetrofit.eliminarCuenta();
    }

    public Call<ResponseWrapper<Empty>> follow(int id)
    {
        return mRetrofit.follow(id);
    }

    /**
     * A size of 0 becomes Paginable.PAGE_DEFAULT_SIZE, and any other size, negative ones included,
     * is sent as given. The language code comes from Locale.getDefault(), for example "es" on a
     * device set to Spanish.
     */
    public Call<ResponseWrapper<Paginable<UsuarioBase>>> misFollowers(int size, int page, String filtros)
    {
        return mRetrofit.misFollowers(size == 0 ? Paginable.PAGE_DEFAULT_SIZE: size, page, Locale.getDefault().getLanguage(), filtros);
    }

    public Call<ResponseWrapper<Paginable<UsuarioBase>>> misFollowing(int size, int page, String filtros)
    {
        return mRetrofit.misFollowing(size == 0 ? Paginable.PAGE_DEFAULT_SIZE: size, page, Locale.getDefault().getLanguage(), filtros);
    }

    /**
     * Uses the same size default as misFollowers but sends no language parameter.
     */
    public Call<ResponseWrapper<Paginable<UsuarioBase>>> getBlockeds(int size, int page, String filtros)
    {
        return mRetrofit.getBlockeds(size == 0 ? Paginable.PAGE_DEFAULT_SIZE: size, page, filtros);
    }

    /**
     * The id selects whose followers are listed, and a size of 0 again falls back to the default
     * page size.
     */
    public Call<ResponseWrapper<Paginable<UsuarioBase>>> followers(int id, int size, int page, String filtros)
    {
        return mRetrofit.followers(id, size == 0 ? Paginable.PAGE_DEFAULT_SIZE: size, page, Locale.getDefault().getLanguage(), filtros);
    }

    public Call<ResponseWrapper<Paginable<UsuarioBase>>> following(int id, int size, int page, String filtros)
    {
        return mRetrofit.following(id, size == 0 ? Paginable.PAGE_DEFAULT_SIZE: size, page, Locale.getDefault().getLanguage(), filtros);
    }

    public Call<ResponseWrapper<UsuarioGoaz>> getInfoUsuario(int id)
    {
        return mRetrofit.getinfoUsuario(id);
    }
    public Call<ResponseWrapper<UsuarioGoaz>> getInfoUsuario(String slugname)
    {
        return mRetrofit.getinfoUsuario(String.valueOf(slugname));
    }
    /**
     * Dispatches on the runtime type. A String goes to the slugname overload, and anything else is
     * turned into text and parsed as an int. Example: Integer 42 becomes "42" and then 42 for the
     * id overload. A null becomes "null" and makes parseInt throw NumberFormatException.
     */
    public Call<ResponseWrapper<UsuarioGoaz>> getInfoUsuario(Object object)
    {
        if (object instanceof String)
            return getInfoUsuario(String.valueOf(object));
        else
            return getInfoUsuario(Integer.parseInt(String.valueOf(object)));
    }

    /**
     * Size and page are passed unchanged, with no default for a size of 0.
     */
    public Call<ResponseWrapper<Paginable<Notificacion>>> getNotifications(int size, int page)
    {
        return mRetrofit.notifications(size, page);
    }

    /**
     * Sends the timestamp as given, in place of size and page.
     */
    public Call<ResponseWrapper<Paginable<Notificacion>>> getNotifications(long timestamp)
    {
        return mRetrofit.notifications(timestamp);
    }

    public Call<JsonObject> getUserBySlugname(String slugname)
    {
        return mRetrofit.getUserBySlugname(slugname);
    }

    /**
     * The email is sent under the key "username". The response is a raw Jackson JsonNode rather
     * than a ResponseWrapper, so the caller reads its fields itself.
     */
    public Call<JsonNode> iniciarSesion(String email, String password)
    {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("username", email);
        jsonObject.addProperty("password",  password);
        return mRetrofit.iniciarSesion(jsonObject);
    }

    public Call<ResponseWrapper<Usuario>> obtenerInfoUsuario()
    {
        return mRetrofit.obtenerInfoUsuario();
    }

    /**
     * The utm object is nested as is under "utm", and tos is sent as a JSON boolean. Gson stores a
     * null utm as a JSON null.
     */
    public Call<ResponseWrapper<LoginResult>> registrarUsuario(String email, String password, boolean tos, JsonObject utm)
    {
        JsonObject object = new JsonObject();
        object.addProperty("email", email);
        object.addProperty("password",  password);
        object.addProperty("tos", tos);
        object.add("utm",  utm);
        return mRetrofit.registrarUsuario(object);
    }

    public Call<ResponseWrapper<Empty>> resetUserPassword(String email)
    {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("email", email);
        return mRetrofit.resetUserPassword(jsonObject);
    }

    public Call<ResponseWrapper<ArrayList<UsuarioBase>>> searchUsers(String text)
    {
        return mRetrofit.searchUsers(text);
    }

    public Call<ResponseWrapper<Disponibilidad>> slugnameExists(String slugname)
    {
        return mRetrofit.slugnameExists(slugname);
    }

    public Call<ResponseWrapper<Empty>> unfollow(int id)
    {
        return mRetrofit.unFollow(id);
    }

    /**
     * Sends two parts. The first is the image file under profile_image, with the fixed file name
     * goaz.jpg and type image/jpg; OkHttp reads it from disk when the body is written. The second
     * is the fixed JSON text {"id": "0"}.
     */
    public Call<ResponseWrapper<Usuario>> subirImagenUsuario(File archivo)
    {
        String jsonData = "{\"id\": \"0\"}";

        MultipartBody.Part body = MultipartBody.Part.createFormData("profile_image", "goaz.jpg", RequestBody.create(MediaType.parse("image/jpg"), archivo));
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), jsonData);
        return mRetrofit.subirImagenUsuario(body, requestBody);
    }

    public Call<ResponseWrapper<ConfiguracionNotificaciones>> getNotificationsSettings()
    {
        return mRetrofit.getNotificationsSettings();
    }

    /**
     * Both event and value are sent as strings, so a setting state travels as text.
     */
    public Call<ResponseWrapper<Empty>> actualizarNotificationsSettings(String event, String value)
    {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("event", event);
        jsonObject.addProperty("value", value);

        return mRetrofit.actualizarNotificationsSettings(jsonObject);
    }

    public Call<ResponseWrapper<Empty>> enviarOneSignalPlayerId(String oneSignalPlayerId)
    {
        return mRetrofit.enviarOneSignalPlayerId(oneSignalPlayerId);
    }

    /**
     * Unlike the other calls, this one takes the token as an argument and prefixes it with
     * "GoazToken" and one space; for example, token "t" becomes "GoazToken t".
     */
    public Call<ResponseWrapper<Empty>> borrarOneSignalPlayerId(String oneSignalId, String goazToken)
    {
        return mRetrofit.borrarOneSignalPlayerId(oneSignalId, "GoazToken " + goazToken);
    }

    /**
     * The type goes under "provider" and access under "accessToken", next to the nested utm
     * object.
     */
    public Call<ResponseWrapper<LoginResult>> loginFederated(String type, String access, JsonObject utmJSON)
    {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("provider", type);
        jsonObject.addProperty("accessToken", access);
        jsonObject.add("utm", utmJSON);
        return mRetrofit.loginFederated(jsonObject);
    }

    public Call<ResponseWrapper<Empty>> tosAccepted()
    {
        return mRetrofit.tosAccepted();
    }

    public Call<ResponseWrapper<Disponibilidad>> comprobarCuenta(String email, String usuario)
    {
        return mRetrofit.comprobarCuenta(email, usuario);
    }

    public Call<ResponseWrapper<Empty>> notificacionLeida(String idNotificacion)
    {
        return mRetrofit.notificacionLeida(idNotificacion);
    }

    /**
     * Size is passed unchanged here. The overload below adds an id ahead of size and page.
     */
    public Call<ResponseWrapper<Paginable<Postal>>> getPostals(int size, int page)
    {
        return mRetrofit.getPostals(size, page);
    }

    public Call<ResponseWrapper<Paginable<Postal>>> getPostals(int id, int size, int page)
    {
        return mRetrofit.getPostals(id, size, page);
    }

    /**
     * A size of 0 falls back to the default page size. The second overload adds a type argument
     * after page.
     */
    public Call<ResponseWrapper<Paginable<ExperienciaFeed>>> getOwnExperiences(int size, int page)
    {
        return mRetrofit.getOwnExperiences(size == 0 ? Paginable.PAGE_DEFAULT_SIZE: size, page);
    }

    public Call<ResponseWrapper<Paginable<ExperienciaFeed>>> getOwnExperiences(int size, int page, String type)
    {
        return mRetrofit.getOwnExperiences(size == 0 ? Paginable.PAGE_DEFAULT_SIZE: size, page, type);
    }

    public Call<ResponseWrapper<Paginable<ExperienciaFeed>>> getExperiencesFromUser(int id, int size, int page)
    {
        // Defaults to the "small" representation and excludes no experience.
        return mRetrofit.getExperiencesFromUser(id, size, page, "small", null);
    }

    public Call<ResponseWrapper<Paginable<ExperienciaFeed>>> getExperiencesFromUser(int id, int size, int page, String representation, @Nullable String excludeId)
    {
        return mRetrofit.getExperiencesFromUser(id, size, page, representation, excludeId);
    }

    /**
     * Size is passed unchanged. The overload below adds a followerType argument.
     */
    public Call<ResponseWrapper<Paginable<UsuarioBase>>> find(String text, int size, int page)
    {
        return mRetrofit.find(text, size, page);
    }

    public Call<ResponseWrapper<Paginable<UsuarioBase>>> find(String text, int size, int page, String followerType)
    {
        return mRetrofit.find(text, size, page, followerType);
    }

    /**
     * Only the device language code is sent, and the reply is a list of Anuncio.
     */
    public Call<ResponseWrapper<ArrayList<Anuncio>>> comprobarAnuncio()
    {
        return mRetrofit.comprobarAnuncio(Locale.getDefault().getLanguage());
    }

    /**
     * The int id is converted to text before it is sent.
     */
    public  Call<ResponseWrapper<Empty>> anuncioLeido(int id)
    {
        return mRetrofit.anuncioLeido(String.valueOf(id));
    }

    public  Call<ResponseWrapper<Paginable<ExperienciaFeed>>> getPurchasedExperiences(int size, int page)
    {
        return mRetrofit.getPurchasedExperiences(size == 0 ? Paginable.PAGE_DEFAULT_SIZE: size, page);
    }

    public Call<ResponseWrapper<Concursos>> getConcursos()
    {
        return mRetrofit.getConcursos(Locale.getDefault().getLanguage());
    }

    /**
     * The result is a bare LoginResult, not wrapped in ResponseWrapper as it is for
     * registrarUsuario and loginFederated.
     */
    public Call<LoginResult> refreshToken(String refreshToken)
    {
        return mRetrofit.refreshToken(refreshToken);
    }

    public Call<ResponseWrapper<ObjectNode>> getPostalesGeoJson(int id)
    {
        return mRetrofit.getPostalesGeoJson(id);
    }

    public Call<ResponseWrapper<ObjectNode>> getPostalesGeoJson(int id, String filtros)
    {
        return mRetrofit.getPostalesGeoJson(id, filtros);
    }

    /**
     * The three overloads pass the id alone, the id with filters, or the id with a GeoJSON type
     * and filters.
     */
    public Call<ResponseWrapper<ObjectNode>> getPostalesGeoJson(int id, String tipoGeoJson, String filtros)
    {
        return mRetrofit.getPostalesGeoJson(id, tipoGeoJson, filtros);
    }

    public Call<ResponseWrapper<Paginable<AlbumViajeFechaVisita>>> getPostalesFechaVisita(int id, int size, int page)
    {
        return mRetrofit.getPostalesFechaVisita(id, size, page);
    }

    /**
     * Of the album groupings, only the destination one sends the device language, placed between
     * the id and size.
     */
    public Call<ResponseWrapper<Paginable<AlbumViajeDestino>>> getPostalesDestino(int id, int size, int page)
    {
        return mRetrofit.getPostalesDestino(id, Locale.getDefault().getLanguage(), size, page);
    }

    public Call<ResponseWrapper<Paginable<Postal>>> getAlbumViajePostalesFechaVisita(int id, String fechaVisita, String pais, int size, int page)
    {
        return mRetrofit.getAlbumViajePostalesFechaVisita(id, fechaVisita, pais, size, page);
    }

    public Call<ResponseWrapper<Paginable<Postal>>> getAlbumViajePostalesDestino(int anio, String fechaVisita, int size, int page)
    {
        return mRetrofit.getAlbumViajePostalesDestino(anio, fechaVisita, size, page);
    }

    public Call<ResponseWrapper<CodigoPromocionalResult>> canjear(String codigo)
    {
        return mRetrofit.canjear(codigo);
    }

    public Call<ResponseWrapper<ArrayList<Integer>>> getGuiasCanjeables()
    {
        return mRetrofit.getGuiasCanjeables();
    }

    public Call<ResponseWrapper<ArrayList<Regiones>>> getRegionesFiltro(int id)
    {
        return mRetrofit.getRegionesFiltro(id);
    }

    /**
     * Both block and unBlock return the UsuarioGoaz carried in the response.
     */
    public Call<ResponseWrapper<UsuarioGoaz>> block(int userId)
    {
        return mRetrofit.block(userId);
    }

    public Call<ResponseWrapper<UsuarioGoaz>> unBlock(int userId)
    {
        return mRetrofit.unBlock(userId);
    }
}
