/*
 * Shows a set of photos, each with an optional description line. An item spans the full screen
 * width when it is the only one and uses a width given by the caller otherwise. Local photos load
 * from their stored file and remote ones from their thumbnail, rotated by the photo's orientation,
 * and GIF sources are drawn as still bitmaps. A FOTO payload lets callers refresh only the
 * description without reloading the image, and every bind also registers the photo's source for
 * zoom on tap.
 */
package com.valbevan.valbevan.adapters.fotos.galerias;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.valbevan.valbevan.R;
import com.valbevan.valbevan.adapters.holders.ZoomyViewHolder;
import com.valbevan.valbevan.app.glide.GlideApp;
import com.valbevan.valbevan.app.glide.RotateTransformation;
import com.valbevan.valbevan.listeners.FotosListener;
import com.valbevan.valbevan.utils.ImageUtils;
import com.valbevan.valbevan.ws.responses.goaz.experiencias.Foto;

import goaz.social.DimensionUtils;
import goaz.social.adapters.GoazSimpleRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class PublicFotosAdapter extends GoazSimpleRecyclerViewAdapter<Foto, PublicFotosAdapter.ViewHolder> {

    /**
     * Screen width, read once at construction and used when only one photo is shown.
     */
    private final int anchoFotoUnica;
    /**
     * Width given to each item whenever there is more than one.
     */
    private final int anchoFotoMultiples;

    private FotosListener mFotosListener;

    public PublicFotosAdapter(Activity activity, ArrayList<Foto> fotos, int anchoFotoMultiples, FotosListener fotosListener) {
        super(fotos);

        anchoFotoUnica = DimensionUtils.getScreenWidth();

        this.anchoFotoMultiples = anchoFotoMultiples;
        this.mFotosListener = fotosListener;

        this.mRequestManager = GlideApp.with(activity);
    }

    public PublicFotosAdapter(Fragment fragment, ArrayList<Foto> fotos, int anchoFotoMultiples, FotosListener fotosListener) {
        super(fotos);

        anchoFotoUnica = DimensionUtils.getScreenWidth();

        this.anchoFotoMultiples = anchoFotoMultiples;
        this.mFotosListener = fotosListener;

        this.mRequestManager = GlideApp.with(fragment);
    }

    @Override
    protected ViewHolder crearItem(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(inflateItem(parent, R.layout.item_entrada_foto));
    }

    @Override
    protected void onBindItem(@NonNull ViewHolder holder, int position, @NonNull List payloads) {
        if (payloads.isEmpty())
            return;
        try {
            // Partial rebind: the FOTO payload only refreshes the description
            if (payloads.get(0) instanceof String) {
                // Only the first payload is checked, and any string other than FOTO is ignored.
                switch (String.valueOf(payloads.get(0))) {
                    case Paayloads.FOTO:
                        holder.bindDescripcion(getItem(position));
                        break;
                }
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Extends ZoomyViewHolder so the bound photo can be registered for zoom on tap.
     */
    class ViewHolder extends ZoomyViewHolder {

        ImageView foto = findViewById(R.id.iv_foto);
        TextView descripcion = findViewById(R.id.tv_descripcion);


        ViewHolder(View itemView) {
            super(itemView);

            itemView.setOnClickListener(v -> onFotoClick(v));

        }

        private void onFotoClick(View view) {
            if (mFotosListener != null)
                mFotosListener.onFotoClick(getItem(getAdapterPosition()));
        }

        @Override
        public void bind(int position) {


            Foto foto = getItem(position);


            // The width depends on the current count: with 1 item the view spans anchoFotoUnica,
            // the screen width, and with 2 or more each item takes anchoFotoMultiples; the height
            // fills the parent.
            itemView.setLayoutParams(new RecyclerView.LayoutParams(getItemCount() == 1 ? anchoFotoUnica : anchoFotoMultiples, RecyclerView.LayoutParams.MATCH_PARENT));

            // The source is the local file path for local photos and the thumbnail otherwise. A
            // GIF is loaded with asBitmap, which draws a single still frame. Before each load, the
            // priority is set on the shared request manager's default options: HIGH for adapter
            // position 0 and LOW for all others.
            if (ImageUtils.isGifFormat(foto.isLocal() ? foto.getLocal().getPath() : foto.getThumbnail()))
                mRequestManager.applyDefaultRequestOptions(RequestOptions.priorityOf(getAdapterPosition() == 0 ? Priority.HIGH : Priority.LOW))
                        .asBitmap()
                        .load(foto.isLocal() ? foto.getLocal().getPath() : foto.getThumbnail())
                        .transform(new RotateTransformation(foto.getOrientation()))
                        .into(this.foto);
            else
                mRequestManager.applyDefaultRequestOptions(RequestOptions.priorityOf(getAdapterPosition() == 0 ? Priority.HIGH : Priority.LOW))
                        .load(foto.isLocal() ? (Object) foto.getLocal() : (Object) foto.getThumbnail())
                        .transform(new RotateTransformation(foto.getOrientation()))
                        .into(this.foto);

            // Shared with the payload path, so a description-only refresh and a full bind set the
            // line the same way.
            bindDescripcion(foto);

            //region listeners
            registrarZoomyTap(this.foto, foto.isLocal() ? foto.getLocal().getPath() : foto.getThumbnail());
            //endregion listeners
        }


        /**
         * The line shows when the photo has a description or text and is GONE otherwise. Having
         * text adds a trailing icon, and passing 0 removes any icon left from a reused row.
         */
        void bindDescripcion(Foto foto) {
            try {
                descripcion.setVisibility(foto.tieneDescripcion() || foto.tieneTexto() ? View.VISIBLE : View.GONE);
                descripcion.setText(foto.getDescripcion());

                descripcion.setCompoundDrawablesWithIntrinsicBounds(0, 0, foto.tieneTexto() ? R.drawable.ic_short_text_white : 0, 0);


            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Payload keys for partial rebinds; FOTO refreshes only the description.
     */
    public interface Paayloads {
        String FOTO = "foto";
    }
}
