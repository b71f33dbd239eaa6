/*
 * Shows a list of Postal items, one row each with the place name and the first photo's thumbnail,
 * and reports row taps to the owning fragment. That fragment is both the click listener and the
 * source of the Glide request manager used for every thumbnail. The listener reference is dropped
 * when the adapter is detached from its RecyclerView.
 */
package com.valbevan.valbevan.adapters.postal;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.valbevan.valbevan.R;
import com.valbevan.valbevan.listeners.PostalsListener;
import com.valbevan.valbevan.utils.GlideUtils;
import com.valbevan.valbevan.ws.responses.goaz.experiencias.Foto;
import com.valbevan.valbevan.ws.responses.goaz.postal.Postal;

import goaz.social.adapters.GoazSimpleRecyclerViewAdapter;
import goaz.social.adapters.GoazViewHolder;

import java.util.ArrayList;

public class PostalSimpleAdapter extends GoazSimpleRecyclerViewAdapter<Postal, PostalSimpleAdapter.PostalHolder> {

    private PostalsListener listener;

    public PostalSimpleAdapter(Fragment fragment) {
        super();
        // The fragment must implement PostalsListener. Otherwise this cast throws and the adapter
        // is not created.
        this.listener = (PostalsListener) fragment;
        mRequestManager = GlideUtils.getDefaultReguestManager(fragment);
    }

    public PostalSimpleAdapter(Fragment fragment, ArrayList<Postal> postales) {
        super(postales);
        this.listener = (PostalsListener) fragment;
        mRequestManager = GlideUtils.getDefaultReguestManager(fragment);
    }

    @Override
    protected PostalHolder crearItem(@NonNull ViewGroup parent, int viewType) {
        return new PostalHolder(inflateItem(parent, R.layout.item_postal_simple));
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView view) {
        super.onDetachedFromRecyclerView(view);
        // After detaching, onClick finds no listener and ignores taps.
        if (listener != null) listener = null;
    }

    class PostalHolder extends GoazViewHolder implements View.OnClickListener {

        /**
         * Field initializers run after super(itemView) returns, so these lookups happen once the
         * holder has its view.
         */
        TextView tvTitulo = findViewById(R.id.tx_action);
        TextView nombre = findViewById(R.id.tx_point);
        ImageView img = findViewById(R.id.img);

        PostalHolder(@NonNull View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (listener != null) listener.onPostalClick(PostalSimpleAdapter.this.getItem(getAdapterPosition()));
        }

        @Override
        public void bind(int position) {
            Postal p = PostalSimpleAdapter.this.getItem(position);
            nombre.setText(p.getPlace().getNombre());
            ArrayList<Foto> fotos = p.getFotos();
            // With no photos nothing is loaded, so img keeps whatever it showed before unless
            // limpiar has cleared it.
            if (fotos.size() > 0) mRequestManager.load(fotos.get(0).getThumbnail()).into(img);
        }

        @Override
        public void limpiar() {
            super.limpiar();
            // Cancels any pending thumbnail load for img and clears it, so a recycled row does not
            // show the previous postal's photo.
            mRequestManager.clear(img);
        }
    }
}
