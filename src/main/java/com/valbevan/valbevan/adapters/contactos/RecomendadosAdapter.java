/*
 * Shows recommended users as rows with a profile image and a slug name, and passes the user of a
 * tapped row to the listener given at construction. The adapter keeps the list it is handed and
 * reads it directly for the item count, for binding and for the click lookup, so changes to that
 * list appear only once the adapter is notified.
 */
package com.valbevan.valbevan.adapters.contactos;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valbevan.valbevan.R;
import com.valbevan.valbevan.app.glide.GlideApp;
import com.valbevan.valbevan.ws.responses.goaz.usuario.UsuarioBase;

import java.util.ArrayList;

public class RecomendadosAdapter extends RecyclerView.Adapter<RecomendadosAdapter.Holder> {


    /**
     * Held by reference, not copied; its size is the item count.
     */
    private ArrayList<UsuarioBase> usuarios;
    private OnRecomendadosClickListener listener;

    public RecomendadosAdapter(ArrayList<UsuarioBase> usuarios, OnRecomendadosClickListener listener) {
        this.usuarios = usuarios;
        this.listener = listener;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_selected_recomended_user, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        // Any failure while binding is printed and swallowed, so a bad entry leaves the row
        // showing whatever the reused views last held.
        try {

            final UsuarioBase user = usuarios.get(position);


            // Glide loads the image URL into the row's image view, with the request tied to that
            // view.
            GlideApp.with(holder.iv)
                    .load(user.getImagenUrl())
                    .into(holder.iv);

            holder.tv.setText(user.getSlugname());

            // The user is looked up by the holder's current adapter position, which is -1 while the
            // row is being removed, so the guard checks that position and not the bind one.
            holder.itemView.setOnClickListener(v -> {
                int actual = holder.getAdapterPosition();
                if (actual >= 0 && usuarios.size() > actual)
                    listener.onRecomendadosClick(usuarios.get(actual));
            });


        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    public int getItemCount() {
        return usuarios.size();
    }

    /**
     * Looks up the image and name views once per inflated row, so binding does not search the
     * layout again.
     */
    class Holder extends RecyclerView.ViewHolder {

        ImageView iv;
        TextView tv;

        Holder(@NonNull View itemView) {
            super(itemView);
            iv = itemView.findViewById(R.id.iv_perfil);
            tv = itemView.findViewById(R.id.tv_name);
        }
    }

    public interface OnRecomendadosClickListener {

        void onRecomendadosClick(UsuarioBase user);



    }



}
