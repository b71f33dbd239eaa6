/*
 * Builds a RecyclerTabLayout tab strip for a ViewPager whose adapter is a GruposAdapter, with one
 * tab per pager page. Each tab shows its group's name or a generic label followed by the index.
 * The tab at the indicator position gets the accent color. Clicking a tab moves the pager to that
 * page.
 */
package com.valbevan.valbevan.adapters.guias.grupos;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.valbevan.valbevan.R;
import com.valbevan.valbevan.ws.responses.goaz.experiencias.Grupo;
import com.nshmura.recyclertablayout.RecyclerTabLayout;

import goaz.social.DimensionUtils;

public class GruposTabAdapter extends RecyclerTabLayout.Adapter<GruposTabAdapter.ViewHolder> {

    private final GruposAdapter mGruposAdapter;

    public GruposTabAdapter(ViewPager viewPager) {
        super(viewPager);
        // The pager must already have its GruposAdapter set. The tab count and group lookups all
        // go through it.
        mGruposAdapter = ((GruposAdapter) viewPager.getAdapter());
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new GrupoHolder(LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.tab_experiencia_grupo, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ((GrupoHolder) holder).bind(position);
    }

    @Override
    public int getItemCount() {
        // Mirrors the pager's page count, so there is always at least one tab.
        return mGruposAdapter.getCount();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    public class GrupoHolder extends ViewHolder implements View.OnClickListener {

        TextView nombre;

        GrupoHolder(View itemView) {
            super(itemView);
            nombre = itemView.findViewById(R.id.tv_nombre);
            itemView.setOnClickListener(this);
        }

        void bind(int position) {
            try {
                // With no groups, the single tab gets a null group. The next call then throws, and
                // the catch below leaves the label as inflated.
                final Grupo grupo = mGruposAdapter.getGrupo(position);
                if (grupo.tieneNombre()) nombre.setText(grupo.getNombre());
                else
                    nombre.setText(grupo.getNombreUx(itemView.getContext())
                            .concat(" ")
                            .concat(String.valueOf(position)));
                // Colors are set only when a tab is bound. A tab changes color when it is bound
                // again after the indicator moves.
                nombre.setTextColor(ContextCompat.getColor(itemView.getContext(),
                        position == getCurrentIndicatorPosition() ? R.color.colorAccent :
                                R.color.texto_inactivo));

                // Si tiene un único grupo ocupará el 100% de la pantalla
                if (getItemCount() == 1) {
                    // A lone tab is stretched to the full screen width.
                    itemView.setMinimumWidth(DimensionUtils.getScreenWidth());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onClick(View v) {
            // The tab's adapter position is used directly as the pager page index.
            getViewPager().setCurrentItem(getAdapterPosition());
        }
    }

}
