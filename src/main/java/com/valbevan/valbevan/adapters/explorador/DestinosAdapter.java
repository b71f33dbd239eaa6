/*
 * Lists regions as rows with a photo, a name and a subtitle, and passes the tapped region to a
 * listener. Rows come from the base adapter's hooks: crearItem builds a holder, bind fills it and
 * limpiar drops its image request, and the holder reads items through the base's getItem. Photos
 * load through the Glide request manager supplied by the caller.
 */
package com.valbevan.valbevan.adapters.explorador;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.RequestManager;
import com.valbevan.valbevan.R;
import com.valbevan.valbevan.ws.responses.goaz.experiencias.Region;

import goaz.social.adapters.GoazSimpleRecyclerViewAdapter;
import goaz.social.adapters.GoazViewHolder;

import java.util.ArrayList;

public class DestinosAdapter extends GoazSimpleRecyclerViewAdapter<Region, DestinosAdapter.ViewHolder> {

    private DestinosListener mListener;

    public DestinosAdapter(RequestManager requestManager, DestinosListener mListener) {
        // Starts with no list, so null is passed on to the base.
        this(requestManager, null, mListener);
    }

    public DestinosAdapter(RequestManager requestManager, ArrayList<Region> list, DestinosListener mListener) {
        super(list);

        this.mListener = mListener;

        // Stored in the inherited request manager field, which the holders use for every load and
        // clear.
        this.mRequestManager = requestManager;

    }


    @Override
    protected ViewHolder crearItem(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(inflateItem(parent, R.layout.item_destino));
    }

    public class ViewHolder extends GoazViewHolder implements View.OnClickListener {

        ImageView foto = findViewById(R.id.iv_destino);
        TextView nombre = findViewById(R.id.tv_nombre);
        TextView subtitulo = findViewById(R.id.tv_subtitulo);

        public ViewHolder(View itemView) {
            super(itemView);

            itemView.setOnClickListener(this);


        }

        @Override
        public void bind(int position) {
            Region region = getItem(position);

            nombre.setText(region.getNombre());
            subtitulo.setText(region.getSubtitulo());
            mRequestManager.load(region.getFoto())
                    .into(foto);

        }

        @Override
        public void onClick(View view) {

            // The listener is optional; with none set, taps are ignored.
            if (mListener != null)
                mListener.onDestinoClick(getItem(getAdapterPosition()));
        }

        @Override
        public void limpiar() {
            // Clearing the request cancels a pending load, so a reused holder does not show the
            // previous region's photo.
            mRequestManager.clear(foto);
        }
    }


    public interface DestinosListener {

        void onDestinoClick(@NonNull Region region);
    }
}
