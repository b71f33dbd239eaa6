/*
 * Lists featured places with a thumbnail, a name and, when a last known location is stored, the
 * distance to it. The constructing fragment supplies the Glide request manager, acts as the click
 * listener and gives the context used to read the last location. A mode flag picks between two row
 * layouts, and a private copy of the user position is compared with each place's coordinates at
 * bind time.
 */
package com.valbevan.valbevan.adapters.explorador;

import android.location.Location;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.valbevan.valbevan.R;
import com.valbevan.valbevan.listeners.GoazPlaceListener;
import com.valbevan.valbevan.utils.DistanceUtils;
import com.valbevan.valbevan.utils.GlideUtils;
import com.valbevan.valbevan.utils.LoginInfoUtils;
import com.valbevan.valbevan.ws.responses.goaz.place.GoazPlace;

import goaz.social.adapters.GoazSimpleRecyclerViewAdapter;
import goaz.social.adapters.GoazViewHolder;

public class LugaresDestacadosAdapter extends GoazSimpleRecyclerViewAdapter<GoazPlace, LugaresDestacadosAdapter.LugarDestacadoHolder> {
    private Location mUltimaPosicion;
    /**
     * Read only when holders are created, so changing it affects rows inflated afterwards, not
     * rows already built.
     */
    private boolean mModoMapa;

    private GoazPlaceListener mListener;

    public LugaresDestacadosAdapter(Fragment fragment) {

        this.mRequestManager = GlideUtils.getDefaultReguestManager(fragment);
        // The fragment must implement GoazPlaceListener, or this cast throws ClassCastException.
        this.mListener = (GoazPlaceListener) fragment;

        setUltimaPosicion(LoginInfoUtils.getUltimaLocalizacion(fragment.getContext()));
    }

    public void setModo(boolean modoMapa) {

        this.mModoMapa = modoMapa;
    }


    @Override
    protected LugarDestacadoHolder crearItem(@NonNull ViewGroup parent, int viewType) {

        // Map mode uses the featured-place layout; otherwise the general place row layout is used.
        if (mModoMapa)
            return new LugarDestacadoHolder(inflateItem(parent, R.layout.item_lugar_destacado));
        else
            return new LugarDestacadoHolder(inflateItem(parent, R.layout.item_goaz_place));
    }


    public void setUltimaPosicion(@Nullable Location ultimaPosicion) {
        // A null position is ignored and any earlier one is kept, so distances stay shown instead
        // of disappearing.
        if (ultimaPosicion == null)
            return;

        // Only latitude and longitude are copied into a new Location, so later changes to the
        // caller's object do not move the reference point.
        this.mUltimaPosicion = new Location("");

        this.mUltimaPosicion.setLatitude(ultimaPosicion.getLatitude());
        this.mUltimaPosicion.setLongitude(ultimaPosicion.getLongitude());

    }

    public class LugarDestacadoHolder extends GoazViewHolder implements View.OnClickListener {


        ImageView thumbail = findViewById(R.id.img);
        TextView nombre = findViewById(R.id.tx_point);
        TextView distancia = findViewById(R.id.tv_distancia);

        LugarDestacadoHolder(View itemView) {
            super(itemView);

            itemView.setOnClickListener(this);
        }

        @Override
        public void bind(int position) {
            super.bind(position);
            // A place whose media or other fields fail stops the bind here; the error is printed
            // and the rest of the row keeps older values.
            try {
                final GoazPlace place = getItem(position);

                mRequestManager.load(place.getMedia().getThumbnail())
                        .into(thumbail);

                nombre.setText(place.getNombre());
                // Without a stored position the distance view is made INVISIBLE, which keeps its
                // space in the layout.
                if (mUltimaPosicion != null) {
                    Location ubicacion = new Location("");
                    ubicacion.setLatitude(place.getLatitud());
                    ubicacion.setLongitude(place.getLongitud());

                    // distanceTo returns metres, so a place 1500 m away is passed to the formatter
                    // as 1500.0.
                    distancia.setText(DistanceUtils.formatDist(ubicacion.distanceTo(mUltimaPosicion)));
                    distancia.setVisibility(View.VISIBLE);
                } else
                    distancia.setVisibility(View.INVISIBLE);


            } catch (Exception e) {

                e.printStackTrace();
            }
        }

        @Override
        public void limpiar() {
            mRequestManager.clear(thumbail);
        }

        @Override
        public void onClick(View view) {

            if (mListener != null)
                mListener.onGoazPlaceClik(getItem(getAdapterPosition()));


        }
    }
}
