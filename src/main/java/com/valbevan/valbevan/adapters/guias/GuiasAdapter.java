/*
 * Shows ExperienciaFeed items in a RecyclerView as either grid cells or list rows, chosen by the
 * mModoLista flag through the view type. Row clicks turn the feed into an experience with
 * GuiaUtils and pass it to the owning fragment, which must implement GuiasListener. Images load
 * through a Glide request manager built from that fragment. The limpiar methods clear those loads
 * so that a reused view does not show another item's picture.
 */
package com.valbevan.valbevan.adapters.guias;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Priority;
import com.valbevan.valbevan.R;
import com.valbevan.valbevan.listeners.GuiasListener;
import com.valbevan.valbevan.utils.GlideUtils;
import com.valbevan.valbevan.utils.GuiaUtils;
import com.valbevan.valbevan.ws.responses.goaz.experiencias.Foto;
import com.valbevan.valbevan.ws.responses.goaz.feed.ExperienciaFeed;

import goaz.social.adapters.GoazSimpleRecyclerViewAdapter;
import goaz.social.adapters.GoazViewHolder;
import goaz.social.widgets.goaz.GoazImageView;

import timber.log.Timber;

public class GuiasAdapter extends GoazSimpleRecyclerViewAdapter<ExperienciaFeed, GuiasAdapter.ViewHolder> {

    /**
     * The constructor casts the fragment, so a fragment that does not implement GuiasListener
     * throws ClassCastException.
     */
    private final GuiasListener mListener;
    private boolean mModoLista;

    public GuiasAdapter(Fragment fragment) {
        mRequestManager = GlideUtils.getDefaultReguestManager(fragment);
        mListener = ((GuiasListener) fragment);
        mModoLista = true;
    }

    /**
     * Only changes the flag and does not notify. Rows already on screen keep their layout until
     * the caller refreshes the adapter.
     */
    public void setModo(boolean modoLista) {
        this.mModoLista = modoLista;
    }

    @Override
    protected int getCustomItemViewType(int position) {
        // true gives 1 (list) and false gives 0 (grid), the two values that crearItem checks.
        return mModoLista ? 1 : 0;
    }

    @NonNull
    @Override
    protected ViewHolder crearItem(@NonNull ViewGroup parent, int tipo) {
        // Any type other than 0 gets the list layout.
        if (tipo == 0) {
            return new GuiaGridHolder(inflateItem(parent, R.layout.item_experiencia_simple));
        } else {
            return new GuiaListHolder(inflateItem(parent, R.layout.actividad_crear_experiencia_pro));
        }
    }

    @Override
    public void onBindItem(@NonNull ViewHolder holder, int position) {
        holder.bind(position);
    }

    class ViewHolder extends GoazViewHolder {
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    /**
     * VISTA EN GRID PARA LAS EXPERIENCIAS
     */
    class GuiaGridHolder extends ViewHolder {

        TextView title;
        GoazImageView portrait;
        RatingBar rbRating;

        public GuiaGridHolder(@NonNull View itemView) {
            super(itemView);
            title = findViewById(R.id.tv_titulo);
            portrait = findViewById(R.id.img);
            rbRating = findViewById(R.id.rv_rating);
            // Set once per holder. The item is looked up at click time through getAdapterPosition,
            // so a reused holder reports the item it currently shows.
            itemView.setOnClickListener(v -> onGuiaClick(v));
        }

        private void onGuiaClick(View v) {
            if (GuiasAdapter.this.mListener != null)
                GuiasAdapter.this.mListener.onExperienciaClick(GuiaUtils.getExperiencia(getItem(getAdapterPosition())));
        }

        @Override
        public void bind(int position) {
            super.bind(position);
            // Calls the private bind(ExperienciaFeed) overload with the item at this position.
            bind(getItem(position));
        }

        private void bind(ExperienciaFeed feed) {
            try {
                // The rating is always hidden in grid mode.
                rbRating.setVisibility(View.GONE);
                title.setText(GuiaUtils.tieneTitulo(feed) ? feed.getTitulo() : "");
                if (GuiaUtils.tieneFotosPortada(feed)) {
                    // Loads the thumbnail of the first photo, showing the region placeholder while
                    // loading and on error.
                    mRequestManager.load(feed.getFotos().get(0).getThumbnail())
                            .placeholder(R.drawable.placeholder_region)
                            .error(R.drawable.placeholder_region)
                            .priority(Priority.HIGH)
                            .into(portrait);
                } else {
                    portrait.setImageResource(R.drawable.placeholder_region);
                }
            } catch (Exception e) {
                // A failure part way through leaves the cell partly bound, and the error is only
                // printed.
                e.printStackTrace();
            }
        }

        @Override
        public void limpiar() {
            Timber.d("");
            // Clearing cancels any pending load into this view, so the reused cell cannot receive
            // the old item's image.
            mRequestManager.clear(portrait);
        }
    }

    /**
     * VISTA EN LISTA PARA LAS EXPERIENCIAS
     */
    protected class GuiaListHolder extends ViewHolder {

        /**
         * Field initializers run after super(itemView) returns, so findViewById already has the
         * item view to search.
         */
        TextView titulo = findViewById(R.id.tv_title);
        TextView descripcion = findViewById(R.id.tv_description);
        ImageView portada = findViewById(R.id.img);
        ImageView mapa = findViewById(R.id.img1);
        RatingBar feedback;

        public GuiaListHolder(@NonNull View itemView) {
            super(itemView);
        }

        @Override
        public void bind(int position) {
            super.bind(position);
            bind(getItem(position));
        }

        @Override
        public void limpiar() {
            // Runs the base cleanup, then cancels both image loads.
            super.limpiar();
            mRequestManager.clear(portada);
            mRequestManager.clear(mapa);
        }

        public void bind(ExperienciaFeed feed) {
            bindFotoPortada(feed);
            bindMapa(feed);
            bindTitulo(feed);
            bindDescripcion(feed);
            // The listener is set again on every bind and captures this feed, unlike the grid
            // holder, which reads the position at click time.
            itemView.setOnClickListener(v -> {
                GuiasAdapter.this.mListener.onExperienciaClick(GuiaUtils.getExperiencia(feed));
            });
        }

        private void bindTitulo(ExperienciaFeed feed) {
            // Falls back to a localized "undefined title" string, where the grid cell shows an
            // empty title.
            titulo.setText(GuiaUtils.tieneTitulo(feed) ? feed.getTitulo() : getString(R.string.titulo_sin_definir));
        }

        private void bindDescripcion(ExperienciaFeed feed) {
            descripcion.setText(GuiaUtils.tieneDescripcion(feed) ? feed.getDescripcion() : getString(R.string.sin_descripcion));
        }

        private void bindFotoPortada(ExperienciaFeed feed) {
            if (!GuiaUtils.tieneFotosPortada(feed)) {
                portada.setImageResource(R.drawable.placeholder_region);
            } else {
                // This local variable hides the portada field, which is why the load below names
                // the ImageView as GuiaListHolder.this.portada.
                final Foto portada = GuiaUtils.getFotoPortada(feed.getFotos());
                mRequestManager.load(portada.getThumbnail()).into(GuiaListHolder.this.portada);
            }
        }

        private void bindMapa(ExperienciaFeed feed) {
            if (!GuiaUtils.tieneCapturaMapa(feed)) {
                mapa.setImageResource(R.drawable.mapa_placeholder);
            } else {
                // The map capture loads at low priority. A failed load shows the map placeholder.
                mRequestManager
                        .load(feed.getCapturaMapa())
                        .error(R.drawable.mapa_placeholder)
                        .priority(Priority.LOW)
                        .into(mapa);
            }
        }
    }
}
