/*
 * Turns a latitude and longitude into up to maxResult addresses in the background, then reports on
 * the main thread through overridable callbacks. doInBackground yields the list, or null when the
 * lookup fails or finds nothing; onPostExecute does nothing if the task was cancelled, calls agua
 * on null, and otherwise calls direccionObtenida with the first address and then
 * direccionesObtenidas with the whole list.
 */
package goaz.social.geocoder;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.AsyncTask;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Locale;

/**
 * Clase para obtener varias direcciones
 */
@Deprecated
public abstract class MultipleGeocoderTask extends AsyncTask<Void, Void, List<Address>> {

    private final WeakReference<Context> context;
    private final double latitude;
    private final double longitude;
    private final Locale locale;
    private final int maxResult;

    public MultipleGeocoderTask(Context context, double latitude, double longitude, Locale locale, int maxResult) {
        this.context = new WeakReference<>(context);
        this.latitude = latitude;
        this.longitude = longitude;
        this.locale = locale;
        this.maxResult = maxResult;
    }

    @Override
    protected List<Address> doInBackground(Void... args) {

        try {
            Geocoder geocoder = new Geocoder(this.context.get(), this.locale);
            List<Address> addresses = geocoder.getFromLocation(this.latitude, this.longitude, this.maxResult);

            // An empty list is folded into null, so agua covers both no match and failure.
            if (addresses != null && addresses.size() > 0) {
                return addresses;
            }

        } catch (Exception e) {
            // Any exception from the geocoder is printed and ends as a null result.
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(List<Address> result) {

        try {
            if (isCancelled()) {
                return;
            }

            if (result == null) {
                agua(result);
                return;
            }

            direccionObtenida(result.get(0));
            direccionesObtenidas(result);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void direccionesObtenidas(List<Address> direcciones) {
    }

    public void direccionObtenida(Address direccion) {
    }

    // Se llama cuando no se obtuvo ninguna direccion
    public void agua(List<Address> direcciones) {
    }
}
