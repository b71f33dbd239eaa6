/*
 * Turns a past Unix time in seconds into a short relative label: "recent" under a minute, then
 * minutes, hours or days, and a d/MM/yy date from 30 days on.
 */
package com.valbevan.valbevan.utils;

import android.content.Context;

import com.valbevan.valbevan.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {

    /**
     * @param fecha fecha expresada en segundos.
     * @return "Reciente" si han pasado menos de 60 segundos, y expresado en minutos, horas, días o fecha en otro caso.
     */
    public static String differenceToNow(Context context, long fecha) {
        // Converts the clock from milliseconds to seconds to match fecha; a future fecha gives a
        // negative difference and so is reported as recent.
        long segundos = (System.currentTimeMillis() / 1000) - fecha;

        if (segundos< 60) {
            return context.getString(R.string.filter_reciente);
        }

        long minutos = segundos/60;

        if (minutos < 60) {
            // Both placeholder styles are replaced, so the resource works whether it is written
            // with %d or %1$s. Example: 150 seconds gives 150/60 = 2 minutes, since integer
            // division truncates.
            return context.getString(R.string.ruta_duracion_min)
                    .replace("%1$s", String.valueOf(minutos))
                    .replace("%d", String.valueOf(minutos));
        }

        long horas = minutos/60;

        if (horas < 24) {
            return context.getString(R.string.hour)
                    .replace("%d", String.valueOf(horas))
                    .replace("%1$s", String.valueOf(horas));
        }

        // Each unit is truncated from the previous one, so 47 hours yields 1 day, and 29 days 23
        // hours still yields 29 days.
        long dias = horas/24;

        if (dias < 30) {
            return context.getString(R.string.day)
                    .replace("%d", String.valueOf(dias))
                    .replace("%1$s", String.valueOf(dias));
        }

        // Reached only at 30 days or more; fecha is multiplied back to milliseconds for Date and
        // formatted in the device locale.
        SimpleDateFormat format = new SimpleDateFormat("d/MM/yy", Locale.getDefault());

        return format.format(new Date(fecha * 1000));
    }
}
