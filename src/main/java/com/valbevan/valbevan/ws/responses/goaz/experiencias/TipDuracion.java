/*
 * Adds start and end values to a tip, read from the JSON keys "start" and "end", and renders them
 * as a localized range of minutes and hours. getTextoUx formats both bounds with the same rule,
 * joins them with " - ", and adds the inherited text on a new line when there is any. Parceling
 * writes the parent fields first and then start and end, and the Parcel constructor reads them
 * back in that same order.
 */
package com.valbevan.valbevan.ws.responses.goaz.experiencias;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import gugo.webservices.R;

@JsonIgnoreProperties(ignoreUnknown = true)
public class TipDuracion extends Tip {

    @JsonProperty("start")
    private int inicio;
    @JsonProperty("end")
    private int fin;

    public TipDuracion() {
    }

    public int getInicio() {
        return inicio;
    }

    public String getTextoUx(Context context) {
        StringBuilder text = new StringBuilder();
        // Values under 60 go entirely into the minute string. Otherwise the value is split into
        // whole hours plus any remainder. For example, 135 becomes 2 hours (135/60f is 2.25,
        // truncated by the int cast) followed by 15 minutes, while 120 gives only the hour part
        // because 120 % 60 is 0.
        if (inicio < 60) {
            text.append(context.getString(R.string.ruta_duracion_min, inicio));
        } else {
            // The hour resource is used as a format pattern, and String.format fills its
            // placeholder with the truncated hour count.
            text.append(String.format(context.getString(R.string.hour), (int) (inicio / 60f)));
            if (inicio % 60 != 0) {
                text.append(" ".concat(context.getString(R.string.ruta_duracion_min, inicio % 60)));
            }
        }
        text.append(" - ");
        // The end bound follows exactly the same minute and hour rule as the start bound.
        if (fin < 60) {
            text.append(context.getString(R.string.ruta_duracion_min, fin));
        } else {
            text.append(String.format(context.getString(R.string.hour), (int) (fin / 60f)));
            if (fin % 60 != 0) {
                text.append(" ".concat(context.getString(R.string.ruta_duracion_min, fin % 60)));
            }
        }
        // The free text is appended only when it is non-null and non-empty, so a range with no
        // text has no trailing newline.
        if (tieneTexto()) {
            text.append("\n");
            text.append(getTexto());
        }
        return text.toString();
    }

    public void setInicio(int inicio) {
        this.inicio = inicio;
    }

    public int getFin() {
        return fin;
    }

    public void setFin(int fin) {
        this.fin = fin;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parent fields must be written first, because the Parcel constructor calls super(in)
        // before it reads inicio and fin.
        super.writeToParcel(dest, flags);
        dest.writeInt(this.inicio);
        dest.writeInt(this.fin);
    }

    protected TipDuracion(Parcel in) {
        super(in);
        this.inicio = in.readInt();
        this.fin = in.readInt();
    }

    public static final Parcelable.Creator<TipDuracion> CREATOR = new Parcelable.Creator<TipDuracion>() {
        @Override
        public TipDuracion createFromParcel(Parcel source) {
            return new TipDuracion(source);
        }

        @Override
        public TipDuracion[] newArray(int size) {
            return new TipDuracion[size];
        }
    };
}
