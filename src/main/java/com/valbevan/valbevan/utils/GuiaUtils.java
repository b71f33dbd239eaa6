/*
 * Static helpers for experiences (Experiencia) and their feed form (ExperienciaFeed): map bounds
 * built from entry coordinates, the last viewed bounds saved per route, date and relative-time
 * text, feedback scores shown in views, photo checks and removal, field copying between the two
 * types, and a share intent. setUltimoBound and getUltimoBound must agree on one string format
 * under a preferences key built from the route id. No state is kept in the class itself. Most
 * methods catch any exception and fall back to null, an empty string or false instead of throwing.
 */
package com.valbevan.valbevan.utils;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valbevan.valbevan.R;
import com.valbevan.valbevan.utils.track.GoazTrackUtils;
import com.valbevan.valbevan.ws.responses.goaz.experiencias.Entrada;
import com.valbevan.valbevan.ws.responses.goaz.experiencias.Experiencia;
import com.valbevan.valbevan.ws.responses.goaz.experiencias.ExperienciaBase;
import com.valbevan.valbevan.ws.responses.goaz.experiencias.Feedback;
import com.valbevan.valbevan.ws.responses.goaz.experiencias.FeedbackItem;
import com.valbevan.valbevan.ws.responses.goaz.experiencias.Foto;
import com.valbevan.valbevan.ws.responses.goaz.experiencias.Region;
import com.valbevan.valbevan.ws.responses.goaz.feed.ExperienciaFeed;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.geometry.LatLngBounds;

import goaz.social.PreferencesUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

public class GuiaUtils {

    /**
     * Returns null when the experience has no entries, and also when anything in the loop or the
     * build throws.
     */
    public static LatLngBounds getEntradasBounds(@NonNull Experiencia experiencia) {
        try {
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            if (experiencia.tieneEntradas()) {
                for (Entrada entrada : experiencia.getEntradas()) {
                    // The corners of a box from MapBoxUtils.getBounds around each entry, not the
                    // bare entry point, go into the builder, so the result encloses all those
                    // boxes.
                    LatLngBounds tempBounds = MapBoxUtils.getBounds(new LatLng(entrada.getLatitud(), entrada.getLongitud()), 50);
                    builder.includes(Arrays.asList(tempBounds.toLatLngs()));
                }
                return builder.build();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * bounds is read without a null check, so it must not be null.
     */
    public static void setUltimoBound(Context context, int rutaId, LatLngBounds bounds) {
        double latNorth = bounds.getLatNorth();
        double lonEast = bounds.getLonEast();
        double latSouth = bounds.getLatSouth();
        double lonWest = bounds.getLonWest();

        // Stored as north&east&south&west, e.g. "40.5&-3.7&40.3&-3.9". getUltimoBound splits on
        // "&" and reads the parts in this same order.
        String boundsSaveValue = latNorth + "&" + lonEast + "&" + latSouth + "&" + lonWest;
        PreferencesUtils.setString(context, "ultimo_bound_visitado_" + rutaId, boundsSaveValue);
    }

    @Nullable
    public static LatLngBounds getUltimoBound(Context context, int rutaId) {
        try {
            // Nothing saved for this route id yields null. A stored string with fewer than four
            // parts or a non-numeric part throws, which is caught and also gives null.
            String boundGuardado = PreferencesUtils.getString(context, "ultimo_bound_visitado_" + rutaId, null);
            if (boundGuardado != null) {
                String[] bounds = boundGuardado.split("&");

                double latNorth = Double.parseDouble(bounds[0]);
                double lonEast = Double.parseDouble(bounds[1]);
                double latSouth = Double.parseDouble(bounds[2]);
                double lonWest = Double.parseDouble(bounds[3]);

                // LatLngBounds.from takes north, east, south, west, which matches the order used
                // when saving.
                return LatLngBounds.from(latNorth, lonEast, latSouth, lonWest);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * time is in epoch seconds, hence the multiplication by 1000. The month is written out in full
     * in the device locale. Returns "" if formatting fails.
     */
    public  static String getFechaActualizacionUi(long time) {
        String fecha = "";
        try{
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd MMMM, yyyy", Locale.getDefault());
            Date tempdate = new Date();
            tempdate.setTime(time * 1000);
            fecha = simpleDateFormat.format(tempdate);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return fecha;
    }

    public static String getRegionUi(Context context, Region region) {
        if (region == null) return "";
        return region.getNombre();
    }

    /**
     * modificado is in epoch seconds. The age is tested against minutes, hours, days, weeks and
     * months in turn. A future time gives a negative difference and therefore the "recent" text.
     * Ages of 365 days or more match no branch and return "".
     */
    public static String getTiempoUx(Context context, long modificado) {
        String tiempoMod = "";
        try {
            long dif = (System.currentTimeMillis() / 1000) - modificado;

            if (dif < 60) { // reciente
                tiempoMod = context.getString(R.string.filter_reciente);
            } else if ((dif / 60) < 60) { // es hace minutos
                // Both "%d" and "%1$s" are replaced, so the number is inserted whichever
                // placeholder the string resource uses.
                tiempoMod = context.getString(R.string.ruta_duracion_min)
                        .replace("%1$s", String.valueOf((dif / 60)))
                        .replace("%d", String.valueOf((dif / 60)));
            } else if (((dif / 60) / 60) < 24) { // hace horas
                // Example: a difference of 7200 s is 120 minutes, which fails the minutes test.
                // 7200/60/60 = 2 is below 24, so the hour text gets "2".
                tiempoMod = context.getString(R.string.hour)
                        .replace("%d", String.valueOf(((dif / 60) / 60)))
                        .replace("%1$s", String.valueOf(((dif / 60) / 60)));
            } else if ((((dif / 60) / 60) / 24) < 7) { // dentro de la semana en que fue modificado
                tiempoMod = context.getString(R.string.day)
                        .replace("%d", String.valueOf((((dif / 60) / 60) / 24)))
                        .replace("%1$s", String.valueOf((((dif / 60) / 60) / 24)));
            } else if ((((dif / 60) / 60) / 24) < 30) { // fue modificado este mes
                // Covers ages of 7 to 29 days, shown as whole weeks. Example: 20 days gives 20/7 =
                // 2.
                tiempoMod = context.getString(R.string.week)
                        .replace("%d", String.valueOf(((((dif / 60) / 60) / 24) / 7)))
                        .replace("%1$s", String.valueOf(((((dif / 60) / 60) / 24) / 7)));
            } else if ((((dif / 60) / 60) / 24) < 365) { // fue modificado este ano
                // Covers ages of 30 to 364 days, shown as days/30. Example: 100 days gives 3.
                tiempoMod = context.getString(R.string.month)
                        .replace("%d", String.valueOf(((((dif / 60) / 60) / 24) / 30)))
                        .replace("%1$s", String.valueOf(((((dif / 60) / 60) / 24) / 30)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return tiempoMod;
    }

    /**
     * Rellenar el componente con la imagen y el texto para representar la puntuación recibida
     * @param item
     * @param imgFeedback
     * @param txtFeedback
     */
    public static void rellenarFeedbackPuntuacion(FeedbackItem item, ImageView imgFeedback, TextView txtFeedback) {
        // Any score outside 1 to 5 falls to default, which shares the score-3 icon and text.
        switch (item.getPuntuacion()) {
            default:
            case 3:
                imgFeedback.setImageResource(R.drawable.ic_sentiment_neutral_orange_3);
                txtFeedback.setText(R.string.buena);
                break;

            case 5:
                imgFeedback.setImageResource(R.drawable.ic_sentiment_very_satisfied_orange_5);
                txtFeedback.setText(R.string.very_good);
                break;

            case 4:
                imgFeedback.setImageResource(R.drawable.ic_sentiment_satisfied_orange_4);
                txtFeedback.setText(R.string.very_good_2);
                break;

            case 2:
                imgFeedback.setImageResource(R.drawable.ic_sentiment_dissatisfied_orange_2);
                txtFeedback.setText(R.string.bad);
                break;

            case 1:
                imgFeedback.setImageResource(R.drawable.ic_sentiment_very_dissatisfied_black);
                txtFeedback.setText(R.string.very_bad);
                break;
        }
    }

    /**
     * Rellenar el componente con la imagen y el texto para representar la puntuación recibida
     * @param item
     * @param ratingFeedback
     * @param txtFeedback
     */
    public static void rellenarFeedbackPuntuacion(FeedbackItem item, MaterialRatingBar ratingFeedback, TextView txtFeedback) {
        // Out-of-range scores get the score-3 text, just as in the ImageView overload.
        switch (item.getPuntuacion()) {
            default:
            case 3:
                txtFeedback.setText(R.string.buena);
                break;

            case 5: txtFeedback.setText(R.string.very_good); break;

            case 4: txtFeedback.setText(R.string.very_good_2); break;

            case 2: txtFeedback.setText(R.string.bad); break;

            case 1: txtFeedback.setText(R.string.very_bad); break;
        }

        // The bar has as many stars as the score, all of them filled. For example, a score of 4
        // shows four full stars. The raw score is used here even when the text fell back to the
        // default.
        ratingFeedback.setNumStars(item.getPuntuacion());
        ratingFeedback.setRating(item.getPuntuacion());
    }

    /**
     * Stops at the first local photo. Returns false when there are no photos or when reading them
     * throws.
     */
    public static boolean tieneFotoLocales(Experiencia experiencia) {
        try {
            if (experiencia.tieneFotos()) {
                for (Foto foto: experiencia.getFotos()){
                    if (foto.isLocal()) return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * The photo is found through indexOf, which uses equals, and removed from the list returned by
     * getFotos. If it is not in the list, the index is -1 and remove throws. That exception is
     * caught, and nothing is removed.
     */
    public static void borrarFoto(Experiencia experiencia, Foto foto) {
        try {
            if (!experiencia.tieneFotos()) return;
            final ArrayList<Foto> fotos = experiencia.getFotos();
            final int index = fotos.indexOf(foto);
            fotos.remove(index);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * An experience counts as empty only when all six conditions hold, including not being
     * grupable and being grupo unico.
     */
    public static boolean isVacia(Experiencia experiencia) {
        return !experiencia.tieneTitulo()
                && !experiencia.tieneDescripcion()
                && !experiencia.tieneFotosPortada()
                && !experiencia.tieneEntradas()
                && !experiencia.isGrupable()
                && experiencia.isGrupoUnico();
    }

    /**
     * Enviar lanzar intent para compartir la ruta
     * @param mContext
     * @param mLinkRuta
     */
    public static void compartirPorExterna(Context mContext, String mLinkRuta) {
        // The share event is tracked before the chooser opens. A failure to start the activity is
        // caught and only logged.
        try{
            GoazTrackUtils.track(mContext, "gui_share_ini");
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_TEXT, mLinkRuta);
            sendIntent.setType("text/plain");
            mContext.startActivity(Intent.createChooser(sendIntent, mContext.getString(R.string.compartir_con)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean tieneFeedback(Feedback feedback) {
        // True when there is at least one rating or the mean is above zero. A null feedback gives
        // false.
        if (feedback != null && (feedback.getNumero()>0 | feedback.getMedia()>0f)) {
            return true;
        }
        return false;
    }

    public static float getFeedbackMedia(Feedback feedback) {
        return feedback != null ? feedback.getMedia() : 0;
    }

    /**
     * The first photo in the list is used as the cover. A null or empty list gives null.
     */
    public static Foto getFotoPortada(ArrayList<Foto> fotos) {
        if(fotos != null && fotos.size() > 0) return fotos.get(0);
        return null;
    }

    /**
     * Nine fields are copied. publicado and borrador, which getExperienciaFeed does copy, are not
     * set in this direction.
     */
    public static Experiencia getExperiencia(ExperienciaFeed feed) {
        Experiencia experiencia = new Experiencia();
        experiencia.setId(feed.getId());
        experiencia.setTitulo(feed.getTitulo());
        experiencia.setDescripcion(feed.getDescripcion());
        experiencia.setSku(feed.getSku());
        experiencia.setPropietario(feed.getPropietario());
        experiencia.setFotos(feed.getFotos());
        experiencia.setRegion(feed.getRegion());
        experiencia.setPrice(feed.getPrice());
        experiencia.setGratuita(feed.isGratuita());
        return experiencia;
    }

    /**
     * The reverse of getExperiencia, but this direction also carries over publicado and borrador.
     */
    public static ExperienciaFeed getExperienciaFeed(Experiencia experiencia) {
        ExperienciaFeed experienciaFeed = new ExperienciaFeed();
        experienciaFeed.setId(experiencia.getId());
        experienciaFeed.setTitulo(experiencia.getTitulo());
        experienciaFeed.setDescripcion(experiencia.getDescripcion());
        experienciaFeed.setSku(experiencia.getSku());
        experienciaFeed.setPropietario(experiencia.getPropietario());
        experienciaFeed.setFotos(experiencia.getFotos());
        experienciaFeed.setRegion(experiencia.getRegion());
        experienciaFeed.setPrice(experiencia.getPrice());
        experienciaFeed.setPublicado(experiencia.isPublicado());
        experienciaFeed.setBorrador(experiencia.isBorrador());
        experienciaFeed.setGratuita(experiencia.isGratuita());
        return experienciaFeed;
    }

    public static boolean tieneFotosPortada(ExperienciaBase feed) {
        final ArrayList<Foto> fotos = feed.getFotos();
        return (fotos != null && fotos.size() > 0);
    }

    public static boolean tieneTitulo(ExperienciaBase feed) {
        final String titulo = feed.getTitulo();
        // A title counts only when it is non-null, non-empty and not exactly one space. For
        // example, " " is rejected, but "  " with two spaces is accepted.
        return (!TextUtils.isEmpty(titulo) && !titulo.equals(" "));
    }

    public static boolean tieneDescripcion(ExperienciaFeed feed) {
        final String desc = feed.getDescripcion();
        return (!TextUtils.isEmpty(desc) && !desc.equals(" "));
    }

    /**
     * This goes by the entry count, not by the entry list itself.
     */
    public static boolean tieneEntradas(Experiencia experiencia) {
        return experiencia.getNumeroEntradas() > 0;
    }

    public static boolean tieneCapturaMapa(ExperienciaFeed experienciaFeed) {
        // True for any non-null, non-empty map capture value.
        return !TextUtils.isEmpty(experienciaFeed.getCapturaMapa());
    }
}
