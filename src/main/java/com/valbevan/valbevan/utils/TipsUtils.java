/*
 * Maps tip type keys to an icon and to a short hint for writing a new tip of that type.
 */
package com.valbevan.valbevan.utils;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.DrawableRes;

import com.valbevan.valbevan.R;

public class TipsUtils {

    /**
     * @param tipo "advice", "informative", "must", "price", "duration", "personal", "phone"
     *
     * @return image del tipo de consejo.
     */
    @DrawableRes
    public static int getTipImagen(String tipo) {

        // A null or empty type returns 0, just like an unknown key, so callers must treat 0 as
        // meaning no image.
        if (TextUtils.isEmpty(tipo)) {
            return 0;
        }

        switch (tipo) {
            case "advice":
                return R.drawable.ic_lightbulb_outline;
            case "informative":
                return R.drawable.ic_info_outline_75;
            case "must":
                return R.drawable.ic_stars_24dp;
            case "price":
                return R.drawable.ic_monetization_on;
            case "duration":
                return R.drawable.ic_hourglass_empty;
            case "personal":
                return R.drawable.ic_format_quote;
            case "phone":
                return R.drawable.ic_phone_gray;
            default:
                return 0;
        }
    }


    /**
     * Unlike getTipImagen there is no empty check: tipo must be non-null, because a switch on a
     * null String throws NullPointerException.
     */
    public static String getTipNuevo(Context c, String tipo) {

        switch (tipo) {
            case "personal":
                return c.getString(R.string.hint_corto_comentario_personal) + "...";
            case "informative":
                return c.getString(R.string.hint_corto_dato_informativo) + "...";
            case "advice":
                return c.getString(R.string.hint_corto_consejo) + "...";
            case "price":
                // The price hint is returned without the trailing "..." that the other hints get;
                // any other type yields an empty string.
                return c.getString(R.string.hint_corto_precio);
            default:
                return "";
        }
    }
}
