/*
 * Lists photos queued for upload. Each row shows the local file, rotated by its stored
 * orientation, plus a state label and a spinner, done icon or action button. A full bind loads the
 * image and then the state. actualizarFoto replaces one photo and notifies with a payload, which
 * goes to the payload overload and redraws only the state, leaving the image alone. Among the
 * handled states, only the error state leaves the action button visible and enabled. Its click
 * reports the photo to PostalSubidaFotosListener.onOmitirClick.
 */
package com.valbevan.valbevan.adapters.postal;

import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.valbevan.valbevan.R;
import com.valbevan.valbevan.app.glide.GlideApp;
import com.valbevan.valbevan.app.glide.RotateTransformation;
import com.valbevan.valbevan.ws.responses.goaz.experiencias.Foto;

import goaz.social.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class PostalSubidaFotosAdapter extends RecyclerView.Adapter<PostalSubidaFotosAdapter.ViewHolder> {

    /**
     * Not copied: the adapter reads the caller's list, and actualizarFoto replaces elements in it
     * in place.
     */
    private List<Foto> fotos;
    /**
     * Stored when the adapter is attached and exposed through getRecyclerView. It stays null until
     * then.
     */
    private RecyclerView mRecyclerView;
    private final PostalSubidaFotosListener listener;

    /**
     * Crea una instancia de {@link PostalSubidaFotosAdapter}.
     *
     * @param fotos    la lista de fotos.
     * @param listener el listener para los eventos del adapter.
     */
    public PostalSubidaFotosAdapter(List<Foto> fotos, PostalSubidaFotosListener listener) {
        this.fotos = fotos;
        this.listener = listener;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        this.mRecyclerView = recyclerView;
    }

    @NonNull
    @Override
    public PostalSubidaFotosAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_foto_subida, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        try {
            Foto foto = fotos.get(position);
            GlideApp.with(holder.icono)
                    .load(foto.getLocal())
                    .transform(new RotateTransformation(foto.getOrientation()))
                    .placeholder(R.drawable.placeholder_region)
                    .into(holder.icono);
            onBindEstado(holder, foto);
        } catch (OutOfMemoryError | Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // A non-empty payload, such as the one from actualizarFoto, rebinds only the state. An
        // empty list falls back to the full bind, which reloads the image.
        if (!payloads.isEmpty()) {
            onBindEstado(holder, fotos.get(position));
        } else {
            super.onBindViewHolder(holder, position, payloads);
        }
    }

    private void onBindEstado(ViewHolder holder, Foto foto) {
        try {
            // Default label for ESPERANDO, which sets no message of its own, and for any state not
            // listed below. For such states the views also keep their previous visibility.
            int mensaje = R.string.esperando;
            switch (foto.getEstadoFoto()) {
                // Each case sets all three indicator views because rows are recycled and would
                // otherwise keep the previous photo's indicators.
                case Foto.EstadoFoto.ERROR: // error
                    mensaje = R.string.error;
                    holder.progressBar.setVisibility(View.GONE);
                    holder.subida.setVisibility(View.GONE);
                    holder.accion.setVisibility(View.VISIBLE);
                    holder.accion.setEnabled(true);
                    // A reused row may still have the grey tint of an omitted photo.
                    ViewCompat.setBackgroundTintList(holder.accion, holder.tintAccion);
                    break;
                case Foto.EstadoFoto.OMITIDA: // omitida
                    mensaje = R.string.omitida;
                    holder.progressBar.setVisibility(View.GONE);
                    holder.subida.setVisibility(View.GONE);
                    holder.accion.setVisibility(View.VISIBLE);
                    // Disabled and greyed so no further onOmitirClick is sent for an omitted
                    // photo. The error case undoes both.
                    holder.accion.setEnabled(false);
                    ViewCompat.setBackgroundTintList(holder.accion, ColorStateList.valueOf(ContextCompat.getColor(holder.itemView.getContext(), R.color.gray_B3B3B3)));
                    break;
                case Foto.EstadoFoto.SUBIENDO: // subiendo
                    mensaje = R.string.subiendo;
                    holder.progressBar.setVisibility(View.VISIBLE);
                    holder.subida.setVisibility(View.GONE);
                    holder.accion.setVisibility(View.GONE);
                    break;
                case Foto.EstadoFoto.HECHO: // subida
                    mensaje = R.string.dialog_finish;
                    holder.progressBar.setVisibility(View.GONE);
                    holder.subida.setVisibility(View.VISIBLE);
                    holder.accion.setVisibility(View.GONE);
                    break;
                case Foto.EstadoFoto.ESPERANDO: // esperando
                    holder.progressBar.setVisibility(View.GONE);
                    holder.subida.setVisibility(View.GONE);
                    holder.accion.setVisibility(View.GONE);
                    break;
            }
            holder.nombre.setText(StringUtils.toUpperCamelCase(holder.itemView.getContext().getString(mensaje)));
            // Reattached on every state bind. The position is read at click time, so it matches
            // the row's current place in the list.
            holder.accion.setOnClickListener(v -> {
                if (listener != null) listener.onOmitirClick(fotos.get(holder.getAdapterPosition()));
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty rather than failing.
        return fotos != null ? fotos.size() : 0;
    }

    public List<Foto> getFotos() {
        return fotos;
    }

    public void actualizarFoto(Foto foto) {
        try {
            // Matching uses Foto.equals, so the incoming object may be a different instance
            // describing the same photo, and it replaces the stored one. Only the first match is
            // updated, and a photo not in the list is ignored.
            if (fotos.contains(foto)) {
                int pos = fotos.indexOf(foto);
                fotos.set(pos, foto);
                // The "Estado" payload keeps the row's image from being reloaded; see the payload
                // overload of onBindViewHolder.
                notifyItemChanged(pos, "Estado");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setFotos(ArrayList<Foto> fotos) {
        // No notify call is made, so rows already on screen keep their old binding until a refresh
        // is triggered.
        this.fotos = fotos;
    }

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView icono;
        public TextView nombre;
        public ProgressBar progressBar;
        public ImageView subida;
        public Button accion;
        ColorStateList tintAccion;

        public ViewHolder(View itemView) {
            super(itemView);
            icono = itemView.findViewById(R.id.iv_tipo);
            nombre = itemView.findViewById(R.id.tv_nombre);
            progressBar = itemView.findViewById(R.id.pg_loading);
            subida = itemView.findViewById(R.id.iv_subida);
            accion = itemView.findViewById(R.id.btn_accion);
            // Captures the button's tint from the layout before any bind changes it, so the error
            // state can restore it after the omitted state has greyed the button.
            tintAccion = ViewCompat.getBackgroundTintList(accion);
        }
    }

    public interface PostalSubidaFotosListener {
        void onOmitirClick(Foto foto);
    }
}
