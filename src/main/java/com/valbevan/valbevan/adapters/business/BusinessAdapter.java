/*
 * Binds Business items to rows whose layout, list or map card, is fixed when each holder is
 * created. The adapter keeps its own copy of the last position, and every bind measures the
 * distance from it to the item. A click on a row goes to the fragment that built the adapter, cast
 * to BusinessListener. Images load through the fragment's Glide request manager and are cleared
 * again in limpiar.
 */
package com.valbevan.valbevan.adapters.business;

import android.location.Location;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.valbevan.valbevan.R;
import com.valbevan.valbevan.utils.DistanceUtils;
import com.valbevan.valbevan.utils.GlideUtils;
import com.valbevan.valbevan.ws.responses.goaz.business.Alojamiento;
import com.valbevan.valbevan.ws.responses.goaz.business.Business;
import com.valbevan.valbevan.ws.responses.goaz.business.Restaurante;

import goaz.social.adapters.GoazSimpleRecyclerViewAdapter;
import goaz.social.adapters.GoazViewHolder;

/**
 * Restaurants or lodgings, as list rows or as map cards. Each row shows the first photo, the
 * name, the price and, once a position is known, the distance to it.
 */
public class BusinessAdapter<T extends Business> extends GoazSimpleRecyclerViewAdapter<T, BusinessAdapter<T>.BusinessHolder> {

    private final BusinessListener mListener;
    /**
     * Null until setUltimaPosicion receives a location; while null, bind hides the distance.
     */
    private Location mUltimaPosicion;
    /**
     * Read only in crearItem, so it must be set before the RecyclerView creates its rows.
     */
    private boolean mMapMode;

    /**
     * The fragment must implement BusinessListener, or the cast fails here at construction.
     */
    public BusinessAdapter(Fragment fragment) {
        this.mRequestManager = GlideUtils.getDefaultReguestManager(fragment);
        this.mListener = (BusinessListener) fragment;
    }

    /**
     * Only holders created after this call use the new layout.
     */
    public void setMapMode(boolean mapMode) {
        this.mMapMode = mapMode;
    }

    /**
     * A null location is ignored. Only latitude and longitude are copied. Rows already bound
     * change on the next bind.
     */
    public void setUltimaPosicion(@Nullable Location ultimaPosicion) {
        if (ultimaPosicion == null) return;
        // A new Location owned by the adapter, so later changes to the caller's object do not
        // reach the rows.
        mUltimaPosicion = new Location("");
        mUltimaPosicion.setLatitude(ultimaPosicion.getLatitude());
        mUltimaPosicion.setLongitude(ultimaPosicion.getLongitude());
    }

    @Override
    protected BusinessHolder crearItem(@NonNull ViewGroup parent, int viewType) {
        // viewType is not used; the layout depends only on mMapMode at the moment of creation.
        return new BusinessHolder(inflateItem(parent, mMapMode ? R.layout.item_business_mapa : R.layout.item_business_lista));
    }

    public class BusinessHolder extends GoazViewHolder implements View.OnClickListener {

        /**
         * Field initializers run after super(itemView) returns, so the view has already been
         * handed to the superclass when these lookups run.
         */
        ImageView imagen = findViewById(R.id.iv_imagen);
        TextView nombre = findViewById(R.id.tv_nombre);
        TextView precio = findViewById(R.id.tv_precio);
        TextView distancia = findViewById(R.id.tv_distancia);

        BusinessHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void bind(int position) {
            Business business = getItem(position);

            // With no photos the image view is not touched here.
            if (business.getFotos() != null && !business.getFotos().isEmpty()) {
                mRequestManager.load(business.getFotos().get(0).getUrl()).into(imagen);
            }
            nombre.setText(business.getNombre());

            // A Restaurante shows getPrecioUx, an Alojamiento shows getPrecio, and any other
            // Business gets null, which hides the price below.
            String textoPrecio = business instanceof Restaurante ? ((Restaurante) business).getPrecioUx()
                    : business instanceof Alojamiento ? ((Alojamiento) business).getPrecio() : null;
            precio.setText(textoPrecio);
            precio.setVisibility(TextUtils.isEmpty(textoPrecio) ? View.GONE : View.VISIBLE);

            // Without a known position the distance keeps its space but is not shown.
            if (mUltimaPosicion != null) {
                Location ubicacion = new Location("");
                ubicacion.setLatitude(business.getLatitud());
                ubicacion.setLongitude(business.getLongitud());
                // distanceTo gives metres; e.g. a business at the same coordinates as the position
                // gives 0.
                distancia.setText(DistanceUtils.formatDist(ubicacion.distanceTo(mUltimaPosicion)));
                distancia.setVisibility(View.VISIBLE);
            } else {
                distancia.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public void limpiar() {
            // Cancels this row's pending Glide load so a late image does not land in a reused
            // view.
            mRequestManager.clear(imagen);
        }

        @Override
        public void onClick(View view) {
            // The position is read at click time, so the item passed is the one the row shows now.
            if (mListener != null) mListener.onBusinessClick(getItem(getAdapterPosition()));
        }
    }

    public interface BusinessListener {
        void onBusinessClick(Business business);
    }
}
