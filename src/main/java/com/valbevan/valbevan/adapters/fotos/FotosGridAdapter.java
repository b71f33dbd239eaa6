/*
 * Shows photos in a grid of cropped image tiles, with the first tile taller than the rest, and
 * reports a tapped photo to a listener. Each tile is a plain ImageView built in code rather than
 * an inflated layout, and the view type returned for a position sets its height. The Activity or
 * Fragment it is built from supplies both the listener and the Glide request manager, which is
 * given a placeholder for loading and for errors.
 */
package com.valbevan.valbevan.adapters.fotos;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import com.valbevan.valbevan.R;
import com.valbevan.valbevan.app.glide.GlideApp;
import com.valbevan.valbevan.listeners.FotosListener;
import com.valbevan.valbevan.ws.responses.goaz.experiencias.Foto;

import goaz.social.DimensionUtils;
import goaz.social.adapters.GoazSimpleRecyclerViewAdapter;
import goaz.social.adapters.GoazViewHolder;

import java.util.ArrayList;

public class FotosGridAdapter extends GoazSimpleRecyclerViewAdapter<Foto, FotosGridAdapter.FotoViewHolder> {

    /**
     * The adapter's own request manager, which carries the placeholder defaults; the holders load
     * through it.
     */
    private RequestManager mRequestManager;

    private FotosListener mListener;

    public FotosGridAdapter(Activity activity, ArrayList<Foto> fotos) {
        super(fotos);
        this.mRequestManager = GlideApp.with(activity)
                .applyDefaultRequestOptions(new RequestOptions()
                        .placeholder(R.drawable.ic_foto_placeholder)
                        .error(R.drawable.ic_foto_placeholder));

        // The activity must implement FotosListener, or this cast throws ClassCastException.
        this.mListener = (FotosListener) activity;
    }

    public FotosGridAdapter(Fragment fragment) {
        this.mRequestManager = GlideApp.with(fragment)
                .applyDefaultRequestOptions(
                        new RequestOptions().placeholder(R.drawable.ic_foto_placeholder)
                                .error(R.drawable.ic_foto_placeholder));

        // The same rule applies here: the fragment must implement FotosListener.
        this.mListener = (FotosListener) fragment;
    }

    @Override
    protected FotoViewHolder crearItem(@NonNull ViewGroup parent, int viewType) {
        ImageView foto = new ImageView(parent.getContext());

        // Center crop fills the fixed-height tile and trims the overflow instead of leaving empty
        // bars.
        foto.setScaleType(ImageView.ScaleType.CENTER_CROP);

        // The first item (view type 0) is shown taller than the rest
        foto.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                DimensionUtils.convertDpToPixelInt(viewType == 0 ? 180 : 120, parent.getContext())));

        return new FotoViewHolder(foto);
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 gets type 0; for example, position 3 returns 1 and gets a 120 dp tile.
        if (position == 0)
            return 0;
        return 1;
    }

    class FotoViewHolder extends GoazViewHolder implements View.OnClickListener {

        ImageView foto;

        FotoViewHolder(View itemView) {
            super(itemView);
            // The item view is the ImageView built in crearItem, so it is cast back rather than
            // looked up.
            this.foto = (ImageView) itemView;

            itemView.setOnClickListener(this);
        }

        @Override
        public void bind(int position) {
            super.bind(position);

            mRequestManager.load(getItem(position).getThumbnail())
                    .into(foto);
        }

        @Override
        public void onClick(View v) {
            // Taps are ignored when no listener is set.
            if (mListener != null)
                mListener.onFotoClick(getItem(getAdapterPosition()));
        }
    }
}
