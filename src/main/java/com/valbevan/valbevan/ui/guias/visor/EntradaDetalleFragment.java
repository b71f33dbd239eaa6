/*
 * Shows the detail screen for one Entrada passed in through the fragment arguments: its name and
 * group in the toolbar, its reclamo text or a prompt, a paged photo strip and a tips list.
 * newInstance packs the entry and group name into the arguments. onCreate reads the entry into
 * mEntrada, which the toolbar, listener and view setup hooks all read, so it must be set before
 * those hooks run. A photo tap opens a gallery fragment at that photo's position, and the navigate
 * button launches TurboActivity centred on the entry's coordinates.
 */
package com.valbevan.valbevan.ui.guias.visor;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.valbevan.valbevan.R;
import com.valbevan.valbevan.adapters.fotos.galerias.PublicFotosAdapter;
import com.valbevan.valbevan.adapters.guias.visor.TipsAdapter;
import com.valbevan.valbevan.listeners.FotosListener;
import com.valbevan.valbevan.model.config.ConfiguracionMapa;
import com.valbevan.valbevan.ui.fotos.galeria.FotosGaleriaFragment;
import com.valbevan.valbevan.ui.goaz.GoazFragment;
import com.valbevan.valbevan.ui.turbo.TurboActivity;
import com.valbevan.valbevan.utils.ToolbarConfig;
import com.valbevan.valbevan.ws.responses.goaz.experiencias.Entrada;
import com.valbevan.valbevan.ws.responses.goaz.experiencias.Foto;
import com.mapbox.mapboxsdk.geometry.LatLng;

import goaz.social.DimensionUtils;
import goaz.social.decoration.DividerItemDecoration;
import goaz.social.decoration.EspacioItemDecoration;

public class EntradaDetalleFragment extends GoazFragment implements FotosListener {

    /**
     * Rebuilt from the "extra_entrada" argument in onCreate rather than kept from newInstance, so
     * it is restored whenever the fragment is recreated from its arguments.
     */
    private Entrada mEntrada;

    /**
     * The keys "extra_entrada" and "extra_grupo" must match the ones read in onCreate and
     * setupToolbar.
     */
    public static Fragment newInstance(Entrada objEntrada, String nombreGrupo) {

        Fragment frg = new EntradaDetalleFragment();

        Bundle args = new Bundle();

        args.putParcelable("extra_entrada", objEntrada);
        args.putString("extra_grupo", nombreGrupo);

        frg.setArguments(args);
        return frg;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assumes the fragment was built through newInstance, so that getArguments() is non-null
        // and holds the entry.
        mEntrada = getArguments().getParcelable("extra_entrada");
    }

    @Override
    public int getLayout() {
        return R.layout.activity_experiencia_entrada;
    }

    @Override
    protected boolean setDefaultWindowBackground() {
        return true;
    }

    @Override
    protected void setupToolbar(Toolbar toolbar) {
        super.setupToolbar(toolbar);

        ToolbarConfig.newBuilder(toolbar)
                .setTitulo(mEntrada.getNombre())
                .setSubtitulo(getArguments().getString("extra_grupo", ""))
                .build();
    }

    @Override
    public void setupListeners(View v) {
        super.setupListeners(v);
        // The name is clickable only when the entry has a place id; otherwise no listener is
        // attached to it.
        if (mEntrada.tienePlaceId()) {
            setOnClickListener(v, R.id.tv_nombre, this::onPlaceClick);
        }
        setOnClickListener(v, R.id.btn_navegar, this::onNavegarClick);
    }

    @Override
    public void setupViews(View v) {
        super.setupViews(v);

        TextView tvReclamo = findViewById(R.id.tv_reclamo);
        // Both the text and the colour test tieneReclamo, so a missing reclamo shows the prompt
        // string in the inactive colour and a present one shows its own text in the active colour.
        tvReclamo.setText(mEntrada.tieneReclamo() ? mEntrada.getReclamo() : getString(R.string.establecer_reclamo));
        tvReclamo.setTextColor(ContextCompat.getColor(getContext(), mEntrada.tieneReclamo() ? R.color.texto_activo : R.color.texto_inactivo));

        setText(R.id.tv_nombre, mEntrada.getNombre());

        RecyclerView rvFotos = findViewById(R.id.rv_fotos);
        // The photo strip is configured only when there are photos; otherwise it is set to GONE so
        // it takes no space in the layout.
        if (mEntrada.tieneFotos()) {
            rvFotos.setHasFixedSize(true);
            rvFotos.setLayoutManager(new LinearLayoutManager(rvFotos.getContext(), LinearLayoutManager.HORIZONTAL, false));
            rvFotos.addItemDecoration(new EspacioItemDecoration(DimensionUtils.convertDpToPixelInt(1, rvFotos.getContext()), 0));

            // The snap helper makes each fling settle on a single photo, so the horizontal list
            // behaves like a pager.
            new PagerSnapHelper().attachToRecyclerView(rvFotos);

            // The fragment is passed both as host and as FotosListener, so photo taps come back to
            // onFotoClick below.
            rvFotos.setAdapter(new PublicFotosAdapter(this, mEntrada.getFotos(), DimensionUtils.convertDpToPixelInt(275, getContext()), this));
            // Turning off nested scrolling lets the enclosing scroll container handle vertical
            // scrolling instead of the list.
            ViewCompat.setNestedScrollingEnabled(rvFotos, false);
        } else {
            rvFotos.setVisibility(View.GONE);
        }

        RecyclerView rvTips = findViewById(R.id.rv_tips);
        // Shown when the entry has either tips or access info; TipsAdapter receives the whole
        // entry and builds its rows from it.
        if (mEntrada.tieneTips() || mEntrada.tieneInfoAcceso()) {
            rvTips.setLayoutManager(new LinearLayoutManager(rvTips.getContext()));
            rvTips.addItemDecoration(new DividerItemDecoration(rvTips.getContext(), LinearLayoutManager.VERTICAL, DimensionUtils.convertDpToPixelInt(56, rvTips.getContext())));
            rvTips.setAdapter(new TipsAdapter(mEntrada, false));
            ViewCompat.setNestedScrollingEnabled(rvTips, false);
        } else {
            rvTips.setVisibility(View.GONE);
        }
    }

    private void onPlaceClick(View v) {

    }

    private void onNavegarClick(View v) {
        // The map opens interactive and centred on the entry's own latitude and longitude.
        TurboActivity.lanzar(getContext(), mEntrada, ConfiguracionMapa.newBuilder()
                .setCentro(new LatLng(mEntrada.getLatitud(), mEntrada.getLongitud()))
                .modoInteractuable()
                .build());
    }

    @Override
    public void onFotoClick(Foto objFoto) {
        // getIndexOf supplies the gallery's starting position, so the gallery opens on the tapped
        // photo within the entry's full photo list.
        addFragment(FotosGaleriaFragment.newInstance(mEntrada.getNombre(), mEntrada.getFotos(), mEntrada.getIndexOf(objFoto)));
    }
}
