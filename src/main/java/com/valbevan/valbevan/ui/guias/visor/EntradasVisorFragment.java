/*
 * Lists the entries of one group of a guide as a loading list, with a placeholder when the group
 * is empty. The group index comes from the arguments. The guide itself is read from a
 * GuiaViewModel scoped to the parent fragment, so this fragment only works as a child of a
 * fragment that holds that view model. Entry and navigate taps both open TurboActivity centred on
 * the entry, and photo taps open a gallery on the tapped photo.
 */
package com.valbevan.valbevan.ui.guias.visor;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import com.valbevan.valbevan.R;
import com.valbevan.valbevan.adapters.guias.visor.EntradasAdapter;
import com.valbevan.valbevan.listeners.EntradasListListener;
import com.valbevan.valbevan.model.config.ConfiguracionMapa;
import com.valbevan.valbevan.model.experiencias.GuiaViewModel;
import com.valbevan.valbevan.ui.fotos.galeria.FotosGaleriaFragment;
import com.valbevan.valbevan.ui.goaz.list.GoazLoadingListFragment;
import com.valbevan.valbevan.ui.turbo.TurboActivity;
import com.valbevan.valbevan.ws.responses.goaz.experiencias.Entrada;
import com.valbevan.valbevan.ws.responses.goaz.experiencias.Experiencia;
import com.valbevan.valbevan.ws.responses.goaz.experiencias.Foto;
import com.mapbox.mapboxsdk.geometry.LatLng;

import goaz.social.DimensionUtils;
import goaz.social.decoration.EspacioItemDecoration;

import timber.log.Timber;

public class EntradasVisorFragment extends GoazLoadingListFragment<EntradasAdapter> implements EntradasListListener, EntradasAdapter.EntradasListener {

    /**
     * The position is stored under "extra_grupo" and read back in getAdapter as the group index
     * within the guide.
     */
    public static EntradasVisorFragment newInstance(int position) {

        EntradasVisorFragment frg = new EntradasVisorFragment();

        Bundle args = new Bundle();
        args.putInt("extra_grupo", position);

        frg.setArguments(args);
        return frg;
    }

    @NonNull
    @Override
    protected EntradasAdapter getAdapter() {
        // The view model is looked up on the parent fragment, not on this one, so that every group
        // page reads the same guide instance; getParentFragment() must therefore be non-null.
        GuiaViewModel guiaViewModel = ViewModelProviders.of(getParentFragment()).get(GuiaViewModel.class);
        Experiencia guia = guiaViewModel.getItem();
        // The fragment is passed twice, once as host and once as the listener that receives entry,
        // navigate and photo taps.
        return new EntradasAdapter(this, guia, guia.getGrupo(getArguments().getInt("extra_grupo")), this);
    }

    @Nullable
    @Override
    protected RecyclerView.ItemDecoration getItemDecoration() {
        // Spacing is 0 in the first dimension and 10dp, converted to pixels, in the second.
        return new EspacioItemDecoration(0, DimensionUtils.convertDpToPixelInt(10, getContext()));
    }

    @Override
    protected String getPlaceHolderTitulo() {
        return getString(R.string.no_hay_nada_que_ver);
    }

    @Override
    protected String getPlaceHolderSubtitulo() {
        return getString(R.string.aqui_veras_organizar_nada_que_ver_text);
    }

    @Override
    protected int getPlaceholderImagen() {
        // Returns 0 instead of an image resource id.
        return 0;
    }

    @Override
    public void onEntradaClick(Entrada objEntrada) {
        // Same launch as onNavegarClick: an interactive map centred on the tapped entry's
        // coordinates.
        TurboActivity.lanzar(getContext(), objEntrada, ConfiguracionMapa.newBuilder()
                .setCentro(new LatLng(objEntrada.getLatitud(), objEntrada.getLongitud()))
                .modoInteractuable()
                .build());
    }

    @Override
    public void onNuevaEntradaClick() {

    }

    @Override
    public void onFotoClick(Entrada objEntrada, Foto objFoto) {
        // Navegar a la galería de fotos.
        try {
            Timber.i("Entrada %s, Foto %s", objEntrada.getNombre(), objFoto.getId());
            // Any exception from the lookup or the fragment transaction is caught and printed, so
            // a failed tap leaves the list as it was.
            addFragment(FotosGaleriaFragment.newInstance(objEntrada.getNombre(), objEntrada.getFotos(), objEntrada.getIndexOf(objFoto)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNavegarClick(Entrada objEntrada) {
        TurboActivity.lanzar(getContext(), objEntrada, ConfiguracionMapa.newBuilder()
                .setCentro(new LatLng(objEntrada.getLatitud(), objEntrada.getLongitud()))
                .modoInteractuable()
                .build());
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Chooses the view once the view exists, from the adapter's item count: a group with 0
        // entries shows the placeholder strings, and any other count shows the list.
        if (getItemCount() > 0) {
            mostrarContenido();
        } else {
            mostrarPlaceholder();
        }
    }
}
