/*
 * Supplies user suggestions for mentions. The filter queries the user search service with the
 * typed text and loads up to three results into the adapter. Each row shows the user's photo,
 * slugname and display name, and reports taps to a listener. android.widget.Filter runs the query
 * on its worker thread and publishes on the UI thread. Photos are loaded and cleaned up through
 * the shared request manager set in SocialAdapter.
 */
package com.valbevan.valbevan.adapters.social;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.emoji.text.EmojiCompat;

import com.valbevan.valbevan.R;
import com.valbevan.valbevan.widgets.InfluenciaUsuarioImageView;
import com.valbevan.valbevan.ws.responses.goaz.Paginable;
import com.valbevan.valbevan.ws.responses.goaz.usuario.UsuarioBase;
import com.valbevan.valbevan.ws.retrofit.client.UserClient;

import goaz.social.adapters.GoazViewHolder;

import java.util.ArrayList;

public class MencionAdapter extends SocialAdapter<UsuarioBase, MencionAdapter.MencionHolder> {
    /**
     * Receives the tapped user's slugname; when it is null, taps are ignored.
     */
    private MencionListener mListener;

    public MencionAdapter(Context context, MencionListener listener) {
        super(context);
        this.mListener = listener;
    }

    @Override
    protected MencionHolder crearItem(@NonNull ViewGroup parent, int viewType) {
        return new MencionHolder(inflateItem(parent, R.layout.item_usuario));
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults filterResults = new FilterResults();
                // Null or empty input returns count 0 and null values without any network call.
                if (constraint == null || constraint.length() == 0) {
                    return filterResults;
                }
                try {
                    // Text with nothing left after lowercasing and keeping only a-z, 0-9 and
                    // underscore, such as "@" or "@!", is also skipped. Otherwise the original
                    // text, symbols included, goes to the search.
                    if (constraint.toString().toLowerCase().replaceAll("[^a-z0-9_]","").equals("")) {
                        return filterResults;
                    }
                    // Requests page 1 with three results and the "strict" argument. Any failure,
                    // including a response without a body, is caught below and leaves the results
                    // empty.
                    Paginable<UsuarioBase> usuarioBasePaginable = UserClient.getInstance(mContext)
                            .find(constraint != null ? constraint.toString() : "" , 3, 1, "strict")
                            .execute()
                            .body()
                            .getData();
                    filterResults.count = usuarioBasePaginable.getCount();
                    filterResults.values = usuarioBasePaginable.getResult();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                try {
                    // Hands the returned list to the adapter; after a skipped or failed search,
                    // values is null and that null is what update receives.
                    update((ArrayList<UsuarioBase>) results.values);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
    }

    public class MencionHolder extends GoazViewHolder {
        InfluenciaUsuarioImageView foto;
        TextView sluganme, nombre;

        MencionHolder(View view) {
            super(view);
            foto = findViewById(R.id.iv_perfil);
            sluganme = findViewById(R.id.tv_slugname);
            nombre = findViewById(R.id.tv_nombre);
        }

        @Override
        public void limpiar() {
            foto.limpiar(mRequestManager);
        }

        @Override
        public void bind(int position) {
            final UsuarioBase usuario = getItem(position);
            foto.setUsuario(usuario, mRequestManager);
            sluganme.setText(usuario.getSlugname());
            // An empty name blanks the field so a recycled row does not keep the previous user's
            // name. EmojiCompat.get() requires EmojiCompat to be initialized before any non-empty
            // name is bound.
            if (TextUtils.isEmpty(usuario.getNombre())) {
                nombre.setText("");
            } else {
                nombre.setText(EmojiCompat.get().process(usuario.getNombre()));
            }
            // Rebuilt on each bind so the click reports the slugname of the user currently shown.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onUsuarioClick(usuario.getSlugname());
                    }
                }
            });
        }
    }

    public interface MencionListener {
        void onUsuarioClick(String slugname);
    }
}
