/*
 * Lists one group's entries (Entrada) next to a map. When the experience is grupable, row 0 is a
 * header with the group's name and description, and every entry moves down one row. Entry rows
 * show a claim text, the name, a thumbnail and the distance from the last stored location. Clicks
 * on the photo, the navigate button or the row go to the fragment's GrupoMapListener. Detaching
 * from the RecyclerView drops the location and the listener and destroys the group. destroy()
 * triggers that detach.
 */
package com.valbevan.valbevan.adapters.guias.mapa;

import android.location.Location;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestManager;
import com.valbevan.valbevan.R;
import com.valbevan.valbevan.app.glide.GlideApp;
import com.valbevan.valbevan.utils.DistanceUtils;
import com.valbevan.valbevan.ws.responses.goaz.Place;
import com.valbevan.valbevan.ws.responses.goaz.experiencias.Entrada;
import com.valbevan.valbevan.ws.responses.goaz.experiencias.Experiencia;
import com.valbevan.valbevan.ws.responses.goaz.experiencias.Grupo;

import goaz.social.adapters.GoazViewHolder;

public class GrupoMapaAdapter extends RecyclerView.Adapter<GoazViewHolder> {

        /**
         * Created with GlideApp.with(fragment), so its loads follow the fragment's lifecycle.
         */
        private final RequestManager mRequestManager;
        /**
         * Set when the adapter is attached. Stays null until then, and destroy() does nothing
         * while it is null.
         */
        private RecyclerView mRecyclerView;
        private GrupoMapListener listener;
        /**
         * Read once from the experience in the constructor. setGrupo does not change it.
         */
        private boolean mIsGrupable;
        private Grupo mGrupo;
        /**
         * A private copy that holds only latitude and longitude. It is null until a non-null
         * location is set, and while null no distances are shown.
         */
        private Location mUltimaPosicion;

        public interface GrupoMapListener {
        void onNavegarClick(Entrada entrada);
        void onFotoClick(Entrada entrada);
        void onEntradaClick(Entrada entrada);
    }

        private interface TIPO {
        int GRUPO = 0;
        int ENTRADA = 1;
        int COMPRA = 2;
    }

        /**
         * The fragment must implement GrupoMapListener, or the cast throws ClassCastException.
         */
        public GrupoMapaAdapter(Fragment fragment, Experiencia experiencia, Grupo grupo) {
                this.mGrupo = grupo;
                this.mIsGrupable = experiencia.isGrupable();
                this.listener = ((GrupoMapListener) fragment);
                this.mRequestManager = GlideApp.with(fragment);
            }

        /**
         * With grupable true, position 0 is the GRUPO header and 1, 2 and so on are ENTRADA rows.
         * Otherwise every row is an entry.
         */
        @Override
        public int getItemViewType(int position) {
                    // El primer elemento es el nombre del grupo.
                    return position == 0 && mIsGrupable ? TIPO.GRUPO : TIPO.ENTRADA;
                }

        @NonNull
        @Override
        public GoazViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                // Every view type other than GRUPO gets an entry holder.
                if (viewType == TIPO.GRUPO) {
                        return new GrupoHolder(
                        LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mapa_grupo, parent, false));
                    } else {
                        return new EntradaHolder(
                        LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mapa_entrada, parent, false));
                    }
            }

        @Override
        public void onBindViewHolder(@NonNull GoazViewHolder holder, int position) {
                try {
                        // The header reads mGrupo directly. Entry rows go through getItem, which
                        // applies the one-row header shift.
                        if (holder instanceof GrupoHolder) {
                                ((GrupoHolder) holder).bind(mGrupo.getNombre(), mGrupo.getDescripcion());
                            } else if (holder instanceof EntradaHolder) {
                                ((EntradaHolder) holder).bind(getItem(position));
                            }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
            }

        /**
         * For example, 3 entries give 4 rows when grupable and 3 rows otherwise.
         */
        @Override
        public int getItemCount() {
                // Si el grupo es agrupable hay un item más para la cabecera del grupo
                return mGrupo.getNumeroEntradas() + (mIsGrupable ? 1 : 0);
            }

        /**
         * A place not in the list gives -1 from indexOf, also when grupable, so it never maps to
         * the header row.
         */
        public int indexOf(Place place) {
                // The match uses the entry list's equals. A grupable entry at list index 2 maps to
                // row 3.
                final int index = mGrupo.getEntradas().indexOf(place);
                return mIsGrupable && index >= 0 ? index + 1 : index;
            }

        public Entrada getItem(int position) {
                // When grupable, row 1 maps to entry 0. Row 0 would ask for index -1, so this is
                // only called for entry rows.
                return mGrupo.getEntradas().get(mIsGrupable ? position - 1 : position);
            }

        public RecyclerView getRecyclerView() {
                return mRecyclerView;
            }

        @Override
        public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
                // Keeps the RecyclerView so that getRecyclerView and destroy can reach it.
                this.mRecyclerView = recyclerView;
            }

        public void setUltimaPosicion(@Nullable Location ultimaPosicion) {
                // A null location is ignored and the previous one is kept. Nothing is notified, so
                // distances change only when rows are bound again.
                if (ultimaPosicion == null) return;
                mUltimaPosicion = new Location("");
                mUltimaPosicion.setLatitude(ultimaPosicion.getLatitude());
                mUltimaPosicion.setLongitude(ultimaPosicion.getLongitude());
            }

        public void setGrupo(Grupo grupo) {
                this.mGrupo = grupo;
                // Redraws every row. The header row still depends on the mIsGrupable value taken
                // from the constructor.
                notifyDataSetChanged();
            }

        public Grupo getGrupo() {
                return mGrupo;
            }

        @Override
        public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
                // After this the adapter holds no group. Attaching it again without setGrupo would
                // make getItemCount and binding fail.
                super.onDetachedFromRecyclerView(recyclerView);
                // Libera las referencias al desvincularse
                if (mUltimaPosicion != null) {
                        mUltimaPosicion.reset();
                        mUltimaPosicion = null;
                    }
                if (mGrupo != null) {
                        // Destroys the same Grupo instance that the caller passed in or set, not a
                        // copy.
                        mGrupo.destroy();
                        mGrupo = null;
                    }
                // The click handlers check the listener for null, so clicks after detaching do
                // nothing.
                listener = null;
            }

        public void destroy() {
                // Setting the adapter to null makes the RecyclerView detach this adapter, which
                // runs the cleanup in onDetachedFromRecyclerView.
                if (mRecyclerView != null) mRecyclerView.setAdapter(null);
            }

        public class GrupoHolder extends GoazViewHolder {

                private TextView nombre;

                private TextView descripcion;

                private TextView sinDescripcion;

                GrupoHolder(@NonNull View itemView) {
                        super(itemView);
                        nombre = findViewById(R.id.tv_nombre);
                        descripcion = findViewById(R.id.tv_descripcion);
                        sinDescripcion = findViewById(R.id.tv_sin_descripcion);
                    }

                void bind(String nombreGrupo, String descripcionGrupo) {
                        // A null or empty name shows the localized "no name" string.
                        nombre.setText(TextUtils.isEmpty(nombreGrupo) ? getString(R.string.sin_nombre) : nombreGrupo);
                        // With a description, the "no description" label is hidden. Without one,
                        // the text is blanked and the label is shown.
                        if (!TextUtils.isEmpty(descripcionGrupo)) {
                                descripcion.setText(descripcionGrupo);
                                sinDescripcion.setVisibility(View.GONE);
                            } else {
                                descripcion.setText("");
                                sinDescripcion.setVisibility(View.VISIBLE);
                            }
                    }
            }

        public class EntradaHolder extends GoazViewHolder {
        private TextView reclamo;
        private TextView nombre;
        private TextView distancia;
        public ImageView foto;

        EntradaHolder(View itemView) {
                super(itemView);
                reclamo = findViewById(R.id.tv_reclamo);
                nombre = findViewById(R.id.tv_nombre);
                foto = findViewById(R.id.iv_foto);
                // The photo, the navigate button and the whole row each report this entry through
                // a different listener method.
                foto.setOnClickListener(this::onFotoClick);
                distancia = findViewById(R.id.tv_distancia);
                findViewById(R.id.btn_navegar).setOnClickListener(this::onNavegarClick);
                itemView.setOnClickListener(this::onEntradaClick);
            }

        private void onNavegarClick(View v) {
                if (listener != null) {
                        listener.onNavegarClick(getEntradaClick());
                    }
            }

        private void onFotoClick(View v) {
                if (listener != null) {
                        listener.onFotoClick(getEntradaClick());
                    }
            }

        private void onEntradaClick(View v) {
                if (listener != null) {
                        listener.onEntradaClick(getEntradaClick());
                    }
            }

        private Entrada getEntradaClick() {
                // Reads the position at click time and applies the same header shift as getItem.
                return mGrupo.getEntradas().get(mIsGrupable ? getAdapterPosition() - 1 : getAdapterPosition());
            }

        void bind(Entrada entrada) {
                try {
                        reclamo.setText(entrada.tieneReclamo() ? entrada.getReclamo() : getString(R.string.sin_reclamo));
                        nombre.setText(entrada.getNombre());
                        // An entry without photos loads nothing and sets no placeholder into foto.
                        if (entrada.tieneFotos()) {
                                mRequestManager.load(entrada.getFoto().getThumbnail()).into(foto);
                            }
                        if (mUltimaPosicion != null) {
                                final Location placeLocation = new Location("");
                                placeLocation.setLatitude(entrada.getLatitud());
                                placeLocation.setLongitude(entrada.getLongitud());
                                // Location.distanceTo gives metres, which DistanceUtils formats
                                // for display.
                                distancia.setText(DistanceUtils.formatDist(placeLocation.distanceTo(mUltimaPosicion)));
                                distancia.setVisibility(View.VISIBLE);
                            } else {
                                // INVISIBLE hides the distance but keeps its space in the layout.
                                distancia.setVisibility(View.INVISIBLE);
                            }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
            }

        @Override
        public void limpiar() {
                // Cancels the thumbnail load into foto.
                mRequestManager.clear(foto);
            }
    }
}
